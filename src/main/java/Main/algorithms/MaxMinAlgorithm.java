/*
 * Finds strategy weights for U and V with two maximizing linear programs, each requiring every
 * weighted column to reach at least a common value. The first program, built from U, fills
 * result[.][1]. The second, built from V, fills result[.][0] and sets V to its objective.
 * calculateU and calculateV then fill u and v. Either program failing, or any negative weight,
 * leaves the run unsolved and is logged.
 */
package Main.algorithms;

import java.util.Arrays;

import lp.lprec;
import lp.solve;

/**
 * Works like IFAlgorithm, except that both programs read columns of U and V, the strategy rows use
 * constraint type solve.GE, and an extra solve.GE row is added on each strategy's x+ - x-.
 */
public class MaxMinAlgorithm extends AbstractAlgorithm {

	public void solve() {
		solve(true);
	}

	public void solve(boolean calculateMatrixes) {
		solve(calculateMatrixes, false);
	}
	
	public void solve(boolean calculateMatrixes, boolean calculUV) {
		
		indeksas = 10;
		
		// Logging and matrix output happen only while solveCount is 0. solveCount is incremented at
		// the end, so only the first run logs.
		if (solveCount == 0){
			mLog.logn("----------------------------------");
			mLog.logn("ALTRUISTIC ALGORITHM BEGINS");
			if (calculateMatrixes) {
				mLog.logn("-- MATRIX U");
				calculateMatrixU();
				outputMatrix(getMatrixU());
				mLog.logn("-- MATRIX V");
				calculateMatrixV();
				outputMatrix(getMatrixV());
			}
		} else 
			if  (calculateMatrixes) {
				calculateMatrixU();
				calculateMatrixV();	
			}

		// Uses the same layout as IFAlgorithm: for k strategies there are m = k+2 rows and n =
		// 2k+3 columns. Row 0 and column 0 are unused, the x+/x- pairs sit in columns 1..2k, and
		// the value pair sits in columns 2k+1 and 2k+2.
		int m = matrixU.length + 2;
		int n = (matrixU.length * 2) + 3;

		double[][] matrix = new double[m][n];

		for (int i = 1; i < (m - 1); i++) {
			int r = 1;
			int c = 1;
			do {
				// Equation i takes column i-1 of U, so each constraint bounds one weighted column
				// sum from below.
				matrix[i][c] = matrixU[r - 1][i - 1];
				matrix[i][c + 1] = -matrixU[r - 1][i - 1];
				c += 2;
				r++;
			} while (c < (n - 2));
			// Under solve.GE, this reads: weighted column sum >= column n-1 minus column n-2, the
			// value the objective maximizes.
			matrix[i][n - 1] = -1;
			matrix[i][n - 2] = 1;
		}
		for (int i = 1; i < (n - 2); i += 2) {
			matrix[m - 1][i] = 1;
			matrix[m - 1][i + 1] = -1;
		}
		matrix[m - 1][n - 1] = 0;
		matrix[m - 1][n - 2] = 0;

		// Row i puts +1 and -1 on strategy i's x+ and x- columns, so under solve.GE its net weight
		// must be non-negative. For k = 2, row 0 covers columns 1 and 2, and row 1 covers columns
		// 3 and 4.
		double[][] matrix2 = new double[m - 1][n];

		for (int k = 0; k < matrix2.length; k++)
			Arrays.fill(matrix2[k], 0);

		for (int i = 0; i < (m - 1); i++) {
			matrix2[i][(i * 2) + 1] = 1;
			matrix2[i][(i * 2) + 2] = -1;
		}

		//Construct a model with X variables
		solve lpSolve = new solve();
		lprec lp = new lprec(0, n - 1);
		double[] obj = new double[n];

		Arrays.fill(obj, 0);
		obj[n - 1] = 1;
		obj[n - 2] = -1;

		lpSolve.set_obj_fn(lp, obj);
		lpSolve.set_maxim(lp);

		for (int i = 1; i < (m - 1); i++)
			lpSolve.add_constraint(lp, matrix[i], solve.GE, 0);
		// Only k of these rows are added, one per strategy.
		for (int i = 0; i < (m - 2); i++)
			lpSolve.add_constraint(lp, matrix2[i], solve.GE, 0);
		lpSolve.add_constraint(lp, matrix[matrix.length - 1], solve.EQ, 1);

		// A failure is only logged and recorded; the solution is still read below.
		if (lpSolve.solve(lp) != solve.OPTIMAL) {
			mLog.logn("-- ALTRUISTIC ALGORITHM FAILED");
			setSolved(false);
		} else {
			setSolved(true);
		}

		result = new double[matrixU.length][2];
		for (int i = 1, j = 0; i < (n - 2); i += 2, j++) {
			// getRows()+i indexes column i in the best-solution array, which lists the objective
			// and each row before the columns.
			double a = lp.getBestSolution(lp.getRows() + i);
			double b = lp.getBestSolution(lp.getRows() + i + 1);
			double d = a - b;
			result[j][1] = d;
		}

		for (int i = 1, j = 0; j < result.length; i++, j++) {
			double a = lp.getBestSolution(lp.getRows() + i);
			System.out.println("BEST SOLUTION" + j + " :  " + a);
		}

		lpSolve.print_lp(lp);
		lpSolve.print_duals(lp);
		lpSolve.print_solution(lp);
		lpSolve.print_scales(lp);

		double[][] matrixV = new double[m][n];
		for (int i = 1; i < (m - 1); i++) {
			int r = 1;
			int c = 1;
			do {
				matrixV[i][c] = this.matrixV[r - 1][i - 1];
				matrixV[i][c + 1] = -this.matrixV[r - 1][i - 1];
				c += 2;
				r++;
			} while (c < (n - 2));
			matrixV[i][n - 1] = -1;
			matrixV[i][n - 2] = 1;
		}
		// This loop reaches n-2 and writes into the value columns, which the two lines after it
		// reset to 0.
		for (int i = 1; i <= (n - 2); i += 2) {
			matrixV[m - 1][i] = 1;
			matrixV[m - 1][i + 1] = -1;
		}
		matrixV[m - 1][n - 1] = 0;
		matrixV[m - 1][n - 2] = 0;

		//Construct a model with X variables
		solve lpSolve2 = new solve();
		lprec lp2 = new lprec(0, n - 1);
		lpSolve2.set_obj_fn(lp2, obj);
		lpSolve2.set_maxim(lp2);

		// The loop starts at row 0, which is all zero, so lp2 has one more row than lp. The
		// getRows() offsets absorb the difference.
		for (int i = 0; i < (m - 1); i++)
			lpSolve2.add_constraint(lp2, matrixV[i], solve.GE, 0);
		for (int i = 0; i < (m - 2); i++)
			lpSolve2.add_constraint(lp2, matrix2[i], solve.GE, 0);
		
		lpSolve2.add_constraint(lp2, matrixV[matrixV.length - 1], solve.EQ, 1);
		if (lpSolve2.solve(lp2) != solve.OPTIMAL) {
			mLog.logn("-- ALTRUISTIC ALGORITHM FAILED");
			setSolved(false);
		} else {
			// Keeping the first program's status means one failure is enough to leave the run
			// unsolved.
			setSolved(isSolved());
		}
		for (int i = 1, j = 0; i < (n - 2); i += 2, j++) {
			double a = lp2.getBestSolution(lp2.getRows() + i);
			double b = lp2.getBestSolution(lp2.getRows() + i + 1);
			double d = a - b;
			result[j][0] = d;
		}
		double a = lp2.getBestSolution(lp2.getRows() + n - 2);
		double b = lp2.getBestSolution(lp2.getRows() + n - 2 + 1);
		// V becomes column n-1 minus column n-2, the second program's objective value.
		V = b - a;
		lpSolve2.print_lp(lp2);
		lpSolve2.print_duals(lp2);
		lpSolve2.print_solution(lp2);
		lpSolve2.print_scales(lp2);

		if (solveCount == 0)
			mLog.logn("-- GENERATING OUTPUT:");
		// A negative weight marks the run unsolved. fineProblemFlag is set to 5 below whether or
		// not the run succeeded.
		for (int i = 0; i < result.length; i++){
			if ((result[i][0] < 0) || (result[i][1] < 0)){
				mLog.logn("-- ALTRUISTIC ALGORITHM FAILED");
				setSolved(false);
				break;
			}
		} 
		
		
			// u and v are filled only after both weight vectors are in result; the capital U is
			// not set in this method.
			u = calculateU();
			v=calculateV();
		
		fineProblemFlag = 5;

		// The count is incremented, so it grows with each run; the logging checks only test for 0.
		solveCount++;

	}
}//end class
