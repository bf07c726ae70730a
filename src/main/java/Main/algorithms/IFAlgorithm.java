/*
 * Finds strategy weight vectors for matrices U and V by solving two linear programs with lp_solve:
 * one built from the rows of U fills result[.][1], and one built from the columns of V fills
 * result[.][0] and sets V. Each program writes every free weight as x+ minus x- (two non-negative
 * columns), adds a pair of columns for a common value, and maximizes that value while the weights
 * sum to 1. The run is solved only if both programs are optimal and no weight is negative.
 */
package Main.algorithms;

import java.util.Arrays;

import lp.lprec;
import lp.solve;

public class IFAlgorithm extends AbstractAlgorithm {

	public void solve() {
		solve(true);
	}

	/**
	 * When calculateMatrixes is false, U and V keep whatever was set from outside; this is how the
	 * reducing callers pass in shrunk matrices. solveCount is 0 only before the first run, so only
	 * that run logs.
	 */
	public void solve(boolean calculateMatrixes) {

		// Each run starts at 5; every failure path below sets it to 0.
		indeksas = 0;
		fineProblemFlag = 5;

		if (solveCount == 0) {
			mLog.logn("----------------------------------");
			mLog.logn("IFA BEGINS");
		}

		if (calculateMatrixes) {
			if (solveCount == 0)
				mLog.logn("-- MATRIX U");

			calculateMatrixU();

			if (solveCount == 0) {
				outputMatrix(getMatrixU());

				mLog.logn("-- MATRIX V");
			}

			calculateMatrixV();

			if (solveCount == 0)
				outputMatrix(getMatrixV());
		}

		// For k = matrixU.length, row 0 stays zero, rows 1..k hold one equation per strategy, and
		// row k+1 holds the sum-to-one row. Columns 1..2k hold the x+ and x- pairs, and columns
		// 2k+1 and 2k+2 hold the value pair. Column 0 is skipped because lp_solve ignores index 0
		// of a row array. For k = 2 this gives m = 4 and n = 7.
		int m = matrixU.length + 2;
		int n = (matrixU.length * 2) + 3;

		double[][] matrix = new double[m][n];

		for (int i = 1; i < (m - 1); i++) {
			int r = 1;
			int c = 1;
			do {
				matrix[i][c] = matrixU[i - 1][r - 1];
				matrix[i][c + 1] = -matrixU[i - 1][r - 1];
				c += 2;
				r++;
			} while (c < (n - 2));
			// With +1 on column n-2 and -1 on column n-1, each equation sets the weighted sum of
			// U's row equal to column n-1 minus column n-2, which is the quantity the objective
			// maximizes.
			matrix[i][n - 1] = -1;
			matrix[i][n - 2] = 1;
		}
		for (int i = 1; i < (n - 2); i += 2) {
			matrix[m - 1][i] = 1;
			matrix[m - 1][i + 1] = -1;
		}
		matrix[m - 1][n - 1] = 0;
		matrix[m - 1][n - 2] = 0;

		for (int i = 0; i < m; i++) {
			System.out.print("R&V: ");
			for (int j = 0; j < n; j++) {
				System.out.print(matrix[i][j] + " ");
			}
			System.out.println("");
		}

		//Construct a model with X variables
		solve lpSolve = new solve();
		// The model starts with no rows and n-1 columns, so each constraint array is one longer
		// than the column count.
		lprec lp = new lprec(0, n - 1);
		double[] obj = new double[n];

		Arrays.fill(obj, 0);
		obj[n - 1] = 1;
		obj[n - 2] = -1;

		lpSolve.set_obj_fn(lp, obj);
		lpSolve.set_maxim(lp);

		for (int i = 1; i < (m - 1); i++)
			lpSolve.add_constraint(lp, matrix[i], solve.EQ, 0);

		lpSolve.add_constraint(lp, matrix[matrix.length - 1], solve.EQ, 1);
		// The status is recorded here, but the solution is read below even when the program was
		// not optimal.
		if (lpSolve.solve(lp) != solve.OPTIMAL) {
			fineProblemFlag = 0;
			setSolved(false);
		} else {
			setSolved(true);
		}

		result = new double[matrixU.length][2];
		for (int i = 1, j = 0; i < (n - 2); i += 2, j++) {
			// The best-solution array lists the objective, then one entry per row, then the
			// columns, so getRows()+i is column i. Using getRows() keeps this offset correct for
			// the second program, which adds one more row.
			double a = lp.getBestSolution(lp.getRows() + i);
			double b = lp.getBestSolution(lp.getRows() + i + 1);
			double d = a - b;
			result[j][1] = d;
		}

		for (int i = 1, j = 0; j < result.length; i++, j++) {
			double a = lp.getBestSolution(lp.getRows() + i);
			System.out.println("BEST SOLUTION" + j + " :  " + a);
		}

		double[][] matrixV = new double[m][n];
		for (int i = 1; i < (m - 1); i++) {
			int r = 1;
			int c = 1;
			do {
				// This program reads V by column: equation i uses column i-1 of V.
				matrixV[i][c] = this.matrixV[r - 1][i - 1];
				matrixV[i][c + 1] = -this.matrixV[r - 1][i - 1];
				c += 2;
				r++;
			} while (c < (n - 2));
			matrixV[i][n - 1] = -1;
			matrixV[i][n - 2] = 1;
		}
		for (int i = 1; i <= (n - 2); i += 2) {
			matrixV[m - 1][i] = 1;
			matrixV[m - 1][i + 1] = -1;
		}
		// These resets matter, because the loop above runs up to n-2 and so also writes 1 and -1
		// into the value columns.
		matrixV[m - 1][n - 1] = 0;
		matrixV[m - 1][n - 2] = 0;

		//Construct a model with X variables
		solve lpSolve2 = new solve();
		lprec lp2 = new lprec(0, n - 1);
		lpSolve2.set_obj_fn(lp2, obj);
		lpSolve2.set_maxim(lp2);

		for (int i = 0; i < (m - 1); i++)
			lpSolve2.add_constraint(lp2, matrixV[i], solve.EQ, 0);

		lpSolve2.add_constraint(lp2, matrixV[matrixV.length - 1], solve.EQ, 1);
		if (lpSolve2.solve(lp2) != solve.OPTIMAL) {
			fineProblemFlag = 0;
			setSolved(false);
		} else {
			// Keeping the first program's status means the run counts as solved only if both
			// programs were optimal.
			setSolved(isSolved());
		}
		for (int i = 1, j = 0; i < (n - 2); i += 2, j++) {
			double a = lp2.getBestSolution(lp2.getRows() + i);
			double b = lp2.getBestSolution(lp2.getRows() + i + 1);
			double d = a - b;
			result[j][0] = d;
		}
		// V becomes column n-1 minus column n-2, which is the second program's objective value.
		double a = lp2.getBestSolution(lp2.getRows() + n - 2);
		double b = lp2.getBestSolution(lp2.getRows() + n - 2 + 1);
		V = b - a;

		U = 0; //suskaiciuoja Umax

		// U is result[.][0] times matrix U times result[.][1].
		for (int i = 0; i < result.length; i++)
			for (int j = 0; j < result.length; j++)
				U += result[i][0] * getMatrixU()[i][j] * result[j][1];

		lpSolve2.print_lp(lp2);
		lpSolve2.print_duals(lp2);
		lpSolve2.print_solution(lp2);
		lpSolve2.print_scales(lp2);

		if (solveCount == 0)
			mLog.logn("-- GENERATING OUTPUT");

		// Zero weights pass this check; only a negative weight in either vector marks the run
		// unsolved.
		for (int i = 0; i < result.length; i++) {
			if (result[i][0] < 0 || result[i][1] < 0) {
				setSolved(false);
				fineProblemFlag = 0;
				break;
			}
		}

		// The count is set to 1 rather than incremented, since the logging checks only test for 0.
		solveCount = 1;

	}
}//end class
