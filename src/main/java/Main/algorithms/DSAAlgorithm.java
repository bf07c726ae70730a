package Main.algorithms;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Computes matrices of U and V evaluations from the data matrix, finds the
 * maximum elements of each column of U and of each row of V and takes the
 * first intersection of these maxima as the solution.
 */
public class DSAAlgorithm extends AbstractAlgorithm{

	/**
	 * DSA: the column maxima of U and the row maxima of V, with the first cell in both taken as a
	 * pure solution.
	 */
	public void solve(){
		solve(true);
	}
	
	/**
	 * solveCount counts calls since the last solveFineProblem. Logging happens only on the first
	 * call.
	 */
	public void solve(boolean calculate){
		indeksas = 0;
		
		if(solveCount == 0){
			mLog.logn("----------------------------------");
			mLog.logn("DSA BEGINS");
		}

		if(calculate){
			if(solveCount == 0){
				mLog.logn("-- MATRIX U");
				calculateMatrixU();
				outputMatrix(getMatrixU());
				mLog.logn("-- MATRIX V");
				calculateMatrixV();
				outputMatrix(getMatrixV());
			} else {
				calculateMatrixU();
				calculateMatrixV();
			}
		}
				
		Vector rowMaxU = new Vector(matrix.length);
		Vector rowMaxV = new Vector(matrix.length);
		
		if(solveCount == 0){
			mLog.logn("-- MAX by column in U");
		}
		
		for(int i=0; i<matrixU.length; i++){
			Vector temp = getMaxByCollumn(matrixU, i);
			rowMaxU.add(temp);
			if(solveCount == 0){
				mLog.log("{");
			}
			for(int j=0; j<temp.size(); j++){
				IJ ij = (IJ)temp.get(j);
				if(solveCount == 0){
					mLog.log("(" + ij.i + "," + ij.j + ") ");	
				}
			}
			if(solveCount == 0){
				mLog.log("}");
			}
		}
		if(solveCount == 0){
			mLog.logn();
		}
		
		if(solveCount == 0){
			mLog.logn("-- MAX by row in V");
		}
		
		for(int i=0; i<matrixV.length; i++){
			Vector temp = getMax(matrixV[i], i);
			rowMaxV.add(temp);
			if(solveCount == 0){
				mLog.log("{");
			}
			for(int j=0; j<temp.size(); j++){
				IJ ij = (IJ)temp.get(j);
				if(solveCount == 0){
					mLog.log("(" + ij.i + "," + ij.j + ") ");	
				}
			}
			if(solveCount == 0){
				mLog.log("}");
			}
		}
		if(solveCount == 0){
			mLog.logn();
		}
		
		int[][] intersection = getIntersection(rowMaxU, rowMaxV);
		
		if(intersection == null || intersection.length == 0){
			// fineProblemFlag other than 5 keeps solveFineProblem from solving the fine problem.
			fineProblemFlag = 0;
			if(solveCount == 0){
				mLog.logn("--DSA ALGORITHM FAILED");
			}
			setSolved(false);
		} else {
			fineProblemFlag = 5;
			
			result = new double[matrixU.length][2];
			
			if(solveCount == 0){
				mLog.logn("-- GENERATING OUTPUT");
			}
			
			for(int i=0; i<intersection.length; i++){
				if(solveCount == 0){
					mLog.logn("INTERSECTION IJ=(" + intersection[i][0] + "," + intersection[i][1] + ")");
				}
			}
			
			// Only the first intersection is used: row intersection[0][0] gets weight 1 in column
			// 0 and column intersection[0][1] in column 1.
			result[intersection[0][0]][0] = 1.0;
			result[intersection[0][1]][1] = 1.0;
			
			setSolved(true);
			
			U = calculateU();
			V = calculateV();
			
			fineProblemFlag = 5;
		}
		
		if(solveCount == 0){
			mLog.logn("DSA ENDS");
			mLog.logn("----------------------------------");
		}
		
		solveCount++;
	}
	
	/**
	 * returns vector of IJ
	 */
	private Vector getMax(double[] array, int ithCollumn){
		if(array == null || array.length == 0){
			return null;
		}
		Vector maxima = new Vector(1);
		double max = array[0];
		for(int i=0; i<array.length; i++){
			if(array[i] > max){
				max = array[i];
			}
		}
		
		for(int i=0; i<array.length; i++){
			// Near ties count as maxima: with a max of 5.0, the value 4.99995 is included.
			if(array[i] + 0.0001 >= max){
				maxima.add(new IJ(ithCollumn, i));
			}
		}		
		return maxima;
	}
	
	/**
	 * returns vector of IJ
	 */
	private Vector getMaxByCollumn(double[][] array, int ithCollumn){
		if(array == null || array.length == 0){
			return null;
		}
		Vector maxima = new Vector(1);
		// Same rule as getMax, applied down column ithCollumn.
		double max = array[0][ithCollumn];
		for(int i=0; i<array.length; i++){
			if(array[i][ithCollumn] > max){
				max = array[i][ithCollumn];
			}
		}
		
		for(int i=0; i<array.length; i++){
			if(array[i][ithCollumn] + 0.0001 >= max){
				maxima.add(new IJ(i, ithCollumn));
			}
		}
		
		return maxima;
	}
	
	/**
	 * Returns array of zero or more 2 indexes of matrix - list (IJ[]) with element/s that contains same value.
	 * this means intersection of two maximum value in U and V known as U_MaxIJ and V_MaxIJ.
	 * @param aUMaxIndexes vectors of IJ with maximum U values
	 * @param aVMaxIndexes vectors of IJ with maximum V values
	 * @return null if there is no intersection
	 */
	private int[][] getIntersection(Vector aUMaxIndexes, Vector aVMaxIndexes){
		List<Integer> jIndexes = new ArrayList<Integer>(1);
		List<Integer> kIndexes = new ArrayList<Integer>(1);
		
		boolean isIntersected = false;
		
		// U group i holds cells (r,i) and V group k holds cells (k,c), so a match means r==k and
		// c==i. Each U column adds at most one pair, as (row k, column i).
		for(int i=0; i<aUMaxIndexes.size(); i++){
			boolean isBreak = false;
			Vector items1 = (Vector)aUMaxIndexes.get(i);
			for(int j=0; j<items1.size() && isBreak == false; j++){
				for(int k=0; k<aVMaxIndexes.size() && isBreak == false; k++){
					Vector items2 = (Vector)aVMaxIndexes.get(k);
					for(int l=0; l<items2.size(); l++){
						if(items1.get(j).equals(items2.get(l))){
							isIntersected = true;
							jIndexes.add(new Integer(i));
							kIndexes.add(new Integer(k));
							isBreak = true;
							break;
						}
					}
				}
			}
		}

		if(isIntersected == false)
			return null;
		
		int[][] out = new int[jIndexes.size()][2];
		
		for(int i=0; i<out.length; i++){
			out[i][1] = jIndexes.get(i);
			out[i][0] = kIndexes.get(i);
		}
		
		return out;
	}
	
	/**
	 * Cell index pair, compared only through equals in getIntersection.
	 */
	class IJ{
		int i = -1;
		int j = -1;
		IJ(int i, int j){
			this.i = i;
			this.j = j;
		}
		
		public boolean equals(Object obj){
			if(obj instanceof IJ){
				IJ ij = (IJ)obj;
				if(this.i == ij.i && this.j == ij.j){
					return true;
				}
			}
			return false;
		}
	}
	
}
