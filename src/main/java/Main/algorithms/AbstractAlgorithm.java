package Main.algorithms;

import Main.MainWindow;
import Main.data.InputDataSlot;
import Main.panels.RezultsPanel;
import Main.parser.EquationsManager;
import Main.util.Log;

/**
 * Base for the game solvers: holds the data matrix, the n×n evaluation matrices U and V built from
 * it, and a result whose column 0 weights the rows and column 1 weights the columns of U and V.
 */
public abstract class AbstractAlgorithm {

	public double u;
	public double v;
	public double U;
	public double V;
	public int indeksas;
	public int solveCount = 0;
	/**
	 * When equal to 5, solveFineProblem() solves the fine problem.
	 */
	public int fineProblemFlag = 5;
	public int indeksas5 = 0;
	public double U_deal;
	public double V_deal;
	public double penalty = 0;

	protected static Log mLog;
	
	protected double[][] matrix; //Data matrix

	protected double[][] result = null; //Algorithm result for currect solution
	
	protected double[][] matrixU = null; //Evaluations of U
	
	protected double[][] matrixV = null; //Evaluations of V
	
	private final String I = "i", J = "j";
	
	/**
	 * True if current solution is solved.
	 */
	private boolean mSolved;
	
	public abstract void solve();
	
	/*
	 * Executes the algorithm.
	 * @param recalculate - pass true to calculate matrixU and V before solving.
	 */
	public abstract void solve(boolean recalculate);
	
	public void setMatrix(double[][] m){
		matrix = m;
	}
	
	public double[][] getMatrix(){
		return matrix;
	}
	
	public double[][] getResult(){
		return result;
	}
	
	/**
	 * Calculates U matrix by evaluating U_EQUATION for each pair of data rows.
	 */
	public void calculateMatrixU(){
		// The matrix is square, with n equal to the number of data rows, and every row needs at
		// least DATA_NAMES.length fields.
		matrixU = new double[matrix.length][matrix.length];
		
		for(int i=0; i<matrix.length; i++){
			for(int j=0; j<matrix.length; j++){
				matrixU[i][j] = getU(i,j);
			}
		}
	}
	
	public double[][] getMatrixU(){
		return matrixU;
	}
	
	protected void setMatrixU(double[][] aMatrix){
		matrixU = aMatrix;
	}
	
	/**
	 * Calculates V matrix by evaluating V_EQUATION for each pair of data rows.
	 */
	public void calculateMatrixV(){
		matrixV = new double[matrix.length][matrix.length];
		for(int i=0; i<matrix.length; i++){
			for(int j=0; j<matrix.length; j++){
				matrixV[i][j] = getV(i,j);
			}
		}
	}
	
	public double[][] getMatrixV(){
		return matrixV;
	}
	
	protected void setMatrixV(double[][] aMatrix){
		matrixV = aMatrix;
	}
	
	/**
	 * U_EQUATION is shared through the EquationsManager singleton, so every field of rows i and j
	 * and the indices themselves are substituted again for each pair before calculate. Field "X"
	 * of row i becomes variable "Xi", and of row j "Xj".
	 */
	private double getU(int i, int j) {
		for (int k = 0; k < InputDataSlot.DATA_NAMES.length; k++) {
			EquationsManager.getInstance().replaceValues(createVariableI(InputDataSlot.
					DATA_NAMES[k]), matrix[i][k], EquationsManager.U_EQUATION);
			EquationsManager.getInstance().replaceValues(createVariableJ(InputDataSlot.
					DATA_NAMES[k]), matrix[j][k], EquationsManager.U_EQUATION);
		}
		EquationsManager.getInstance().replaceValues(I, i, EquationsManager.U_EQUATION);
		EquationsManager.getInstance().replaceValues(J, j, EquationsManager.U_EQUATION);

		return EquationsManager.getInstance().calculate(EquationsManager.U_EQUATION);
	}
	
	private double getV(int i, int j) {
		for (int k = 0; k < InputDataSlot.DATA_NAMES.length; k++) {
			EquationsManager.getInstance().replaceValues(createVariableI(InputDataSlot.
					DATA_NAMES[k]), matrix[i][k], EquationsManager.V_EQUATION);
			EquationsManager.getInstance().replaceValues(createVariableJ(InputDataSlot.
					DATA_NAMES[k]), matrix[j][k], EquationsManager.V_EQUATION);
		}
		EquationsManager.getInstance().replaceValues(I, i, EquationsManager.V_EQUATION);
		EquationsManager.getInstance().replaceValues(J, j, EquationsManager.V_EQUATION);

		return EquationsManager.getInstance().calculate(EquationsManager.V_EQUATION);
	}
	
	/**
	 * Solves fine problem: calculates the deal values and the penalty at which
	 * an unauthorized deal is prevented, and shows the results.
	 */
	public void solveFineProblem(){

		// solveCount is 0 only before the first DSA solve after a reset, so U is rebuilt from
		// result as the sum of result[j][0]*U[j][s]*result[s][1].
		if(solveCount == 0){
			U=0;
			for(int j=0;j<result.length ;j++)
			{
				for(int s=0;s<result.length;s++){
					U+=result[j][0]*getMatrixU()[j][s]*result[s][1];
				}
			}
		}

		
		// Evaluation sets indeksas to 10 when no equilibrium is found. matrix.clone() copies only
		// the outer array, so the new DSAAlgorithm shares the data rows and the U and V matrices.
		if(indeksas == 10){
 			if(Math.abs(u-U) > 0.00000001 || Math.abs(v - V) > 0.00000001)
			{
 				AbstractAlgorithm dsa =new DSAAlgorithm();
				dsa.setMatrix(matrix.clone());
				dsa.setMatrixU(this.getMatrixU());
				dsa.setMatrixV(this.getMatrixV());
				dsa.solve(this.isSolved());
			}			
		}
		if (fineProblemFlag == 5){
			mLog.logn("--------- Solving fine problem --------------");
			if(this instanceof QSEAlgorithm || this instanceof SEAlgorithm){
				this.calculateMatrixU();
				this.calculateMatrixV();
			}	
			U=0;
			for(int j=0;j<result.length ;j++)
			{
				for(int s=0;s<result.length;s++){
					U+=result[j][0]*getMatrixU()[j][s]*result[s][1];
				}
			}
			// Example: C=10, maxU=3, maxV=2 gives U_deal=(10+3-2)/2-3=2.5, V_deal=2.5 and
			// penalty=(10-3-2)/2=2.5. U_deal and V_deal always equal penalty.
			double maxU = Utility.Round(U);
			double maxV = Utility.Round(V);
			
			double C = calculateC();
			U_deal = (C+maxU-maxV)/2 - maxU;
			V_deal = (C+maxV-maxU)/2 - maxV;
			// Expected fine is the fine times its probability. The deal goes ahead when penalty is
			// at least this value.
			double fine = MainWindow.getInstance().getInputDataPanel().getFine() *
				MainWindow.getInstance().getInputDataPanel().getFineProbability();
			mLog.logn("Max guarantee : Umaxmin = " + Utility.Round(maxU));
			mLog.logn("Max guarantee : Vmaxmin = " + Utility.Round(maxV));

			
			
			mLog.logn("C = " + Utility.Round(C));
			mLog.logn("fine = " + Utility.Round(fine));
			mLog.logn("deal U = " + Utility.Round(U_deal));
			mLog.logn("deal V = " + Utility.Round(V_deal));
			
			penalty = (C-maxU-maxV)/2;
			
			if(penalty >= fine)
			{
				mLog.logn("Unauthorized deal");
			}
			else
			{
				mLog.logn("Unauthorized deal prevented");
			}


			mLog.logn("Unauthorized deal will be prevented at value: " + Utility.Round(penalty));

			//Fine X procenta rezultatas, pries jo buvusi formulei: X * I = P
			//X = P / I
			double X_procentas= MainWindow.getInstance().getInputDataPanel().getFineX();
			// A fineX of 0 leaves the result at 0 instead of dividing. A negative penalty also
			// reports 0.
			if (X_procentas!=0)
				X_procentas = penalty /X_procentas;

			if (penalty<0)
				X_procentas =0;

			RezultsPanel.FineRez(Utility.Round(X_procentas));
			RezultsPanel.FineRezProb(Utility.Round(penalty));
			
			solveCount = 0;
		}
		// Resetting solveCount makes the next DSA solve log in full again.
		solveCount = 0;
	}
	
	/**
	 * Penalty calculated by solveFineProblem().
	 */
	public double getPenalty() {
		return penalty;
	}

	/**
	 * Maxmin for U: the minimum of each column, then the largest of those. Returns -1 before
	 * matrixU is calculated. The temp length comes from rows and the loop runs over columns, so U
	 * must be square.
	 */
	public double calculateMaxUGuaranty(){
		if(matrixU == null)
			return -1;
		
		double[] temp = new double[matrixU.length];
		for(int i=0; i<matrixU[0].length; i++){
			double row;
			row = matrixU[0][i];
			
			for(int j=0; j<matrixU.length; j++){
				if(matrixU[j][i] < row){
					row = matrixU[j][i];
				}
			}
			temp[i] = row;
		}
		
		return findMax(temp);
	}
	
	/**
	 * Throws on an empty array, because element 0 is read first.
	 */
	private double findMax(double[] matrix){
		double max = matrix[0];
		
		for(int i=0; i<matrix.length; i++){
			if(matrix[i] > max){
				max = matrix[i];
			}
		}
		
		return max;
	}
	
	/**
	 * Maxmin for V: the minimum of each row, then the largest of those. Returns -1 before matrixV
	 * is calculated.
	 */
	public double calculateMaxVGuaranty(){
		if(matrixV == null){
			return -1;
		}
		
		double[] temp = new double[matrixV.length];
		for(int i=0; i<matrixV.length; i++){
			double row = matrixV[i][0];
			
			for(int j=0; j<matrixV[0].length; j++){
				if(matrixV[i][j] < row){
					row = matrixV[i][j];
				}
			}
			temp[i] = row;
		}
		return findMax(temp);
	}
	
	/**
	 * 
	 * @return max(Qi * Gi) over data rows. -1 if no Q and G fields, 0 if no data.
	 */
	private double calculateC(){
		if(matrix == null || matrix.length == 0) {
			return 0;
		}
		
		int qFieldIndex = InputDataSlot.getIndexOf("Q");
		int gFieldIndex = InputDataSlot.getIndexOf("G");

		if(qFieldIndex == -1 || gFieldIndex == -1) {
			mLog.logn("THERE ARE NO Q OR G FIELDS - C will not be calculated");
			return -1;
		}
		
		// Products below -1 never replace the start value, so the result is never less than -1.
		double max = -1;
		for(int i=0; i<matrix.length; i++){
			double dotProduct = matrix[i][qFieldIndex] * matrix[i][gFieldIndex];
			
			if(dotProduct > max){
				max = dotProduct;
			}
		}
		
		return max;
	}
	
	/**
	 * Stores current solution solved flag. 
	 * @param solved
	 */
	protected void setSolved(boolean solved){
		mSolved = solved;
	}
	
	/**
	 * 
	 * @return The same value as set at setSolved()
	 * @see setSolved
	 */
	public boolean isSolved(){
		return mSolved;
	}
	
	public void reset(){
		result = null;
		matrixU = null;
		matrixV = null;
	}
	
	private String createVariableI(String value){
		return value + I;
	}
	
	private String createVariableJ(String value){
		return value + J;
	}
	
	public static void setLog(Log aLog){
		mLog = aLog;
	}
	
	/**
	 * With a DSA result that has a single 1 in each column, this equals U at the chosen cell.
	 * result must be set and sized like matrixU.
	 */
	public double calculateU() {
		double u = 0.0;
		for (int i = 0; i < matrixU.length; i++)
			for (int j = 0; j < matrixU[i].length; j++) {
				u += matrixU[i][j] * result[i][0] * result[j][1];
			}
		return u;
	}
	
	public double calculateV() {
		double v = 0.0;
		for (int i = 0; i < matrixV.length; i++)
			for (int j = 0; j < matrixV[i].length; j++) {
				v += matrixV[i][j] * result[i][0] * result[j][1];
			}
		return v;
	}
	
	protected void outputMatrix(double[][] matrix) {
		for (int i = 0; i < matrix.length; i++) {
			for (int j = 0; j < matrix[i].length; j++)
				mLog.log(Utility.Round(matrix[i][j]) + "  ");
			mLog.logn();
		}
	}
	
}
