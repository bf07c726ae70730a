package Main.algorithms;

/**
 * Checks a solution found by another algorithm. Matrices U and V are recalculated
 * with each element U[i][j] multiplied by Y[j] and V[i][j] by X[i] from the proposed
 * evaluation XY, solved again with SimpleSolver, and the resulting payoffs are
 * compared with U* and V* of the checked solution.
 */
public class Evaluation extends AbstractAlgorithm {
	
	/**
	 * Hides AbstractAlgorithm.indeksas. Code typed as AbstractAlgorithm, including
	 * solveFineProblem, reads the inherited field.
	 */
	public int indeksas;

	private double[][] mMatrixXY;

	private AbstractAlgorithm mAlgorithm; //Algorithm whose solution is checked
	
	public void setAlgorithm(AbstractAlgorithm algorithm){
		mAlgorithm = algorithm;
	}
	
	public AbstractAlgorithm getAlgorithm(){
		return mAlgorithm;
	}
	
	public void setMatrixXY(double[][] mat){
		mMatrixXY = mat;
	}
	
	public void solve(boolean doesntMatter){
		solve();
	}
	
	public void solve(){
		
		mAlgorithm.calculateMatrixU();
		mAlgorithm.calculateMatrixV();
		
		// U* and V* must be read before reset() below clears the checked algorithm's result and
		// matrices.
		double u_1 = mAlgorithm.calculateU();
		double v_1 = mAlgorithm.calculateV();
		
		SimpleSolver algorithm = new SimpleSolver();
		algorithm.setMatrix(mAlgorithm.getMatrix());
		// The matrix reference was handed to the SimpleSolver before the reset.
		mAlgorithm.reset();
		
		calculateMatrixU();
		calculateMatrixV();
		
		algorithm.setMatrixU(matrixU);
		algorithm.setMatrixV(matrixV);		
		algorithm.solve(false);
		
		// From here on, getAlgorithm returns the SimpleSolver, not the checked algorithm.
		mAlgorithm = algorithm;
		
		result = algorithm.getResult();
		U = algorithm.U;
		V = algorithm.V;
		
		mLog.logn("U* = " + Utility.Round(u_1));
		mLog.logn(" V* = " + Utility.Round(v_1));
		
		mLog.logn("Umax = " + Utility.Round(U));
		mLog.logn(" Vmax = " + Utility.Round(V));
		
		/* Equilibrium is found if the solver succeeds and Umax equals U* and Vmax equals V*
		 * within a tolerance of 0.00000001.
		 */
		setSolved(algorithm.isSolved() && (Math.abs(u_1 - U)) < 0.00000001 && (Math.abs(v_1 - V)) < 0.00000001);
		
		if(!algorithm.isSolved()){
			mLog.logn("EVALUATION EQUATION SOLVER FAILED");
			fineProblemFlag = 0;
		}
		
		if(isSolved()){
			mLog.logn("TESTING CONDITIONS ARE TRUE");
			mLog.logn("Umax <= U* AND Vmax <= V*");
			mLog.logn("EQUILIBRIUM FOUND");
			mLog.logn("----------------------------------");
			fineProblemFlag = 5;
			indeksas = 0;
		} else {
			mLog.logn("TESTING CONDITIONS ARE FALSE: ");
			mLog.logn("Umax > U* OR Vmax > V*");
			mLog.logn("EQUILIBRIUM NOT FOUND");
			indeksas = 10;
			fineProblemFlag = 0;
			solveCount = 0;
		}
	}
	
	public void calculateMatrixU(){
		super.calculateMatrixU();
		for(int i=0; i<matrixU.length; i++){
			for(int j=0; j<matrixU[i].length; j++){
				// Column j is scaled by Y[j] from column 1 of XY. For example, U=4 and Y=0.5 give
				// 2. XY needs a row for every data row.
				matrixU[i][j] *= mMatrixXY[j][1];
			}
		}
	}
	
	public void calculateMatrixV(){
		super.calculateMatrixV();
		for(int i=0; i<matrixV.length; i++){
			for(int j=0; j<matrixV[i].length; j++){
				// Row i is scaled by X[i] from column 0 of XY.
				matrixV[i][j] *= mMatrixXY[i][0];
			}
		}
	}
}
