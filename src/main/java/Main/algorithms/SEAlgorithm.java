/*
 * Finds strategy weights by repeated elimination. It runs IFAlgorithm, drops every strategy whose
 * weight is zero or negative in either result vector, cuts U and V down to the strategies left,
 * and runs again until all weights are positive. indexes keeps one slot per original strategy and
 * marks dropped ones with -1. indexesClone lists the original indices still in play, in the order
 * the reduced matrices use. At the end, the last IFA result is written back into result at those
 * original indices, and dropped strategies keep 0.
 */
package Main.algorithms;

public class SEAlgorithm extends AbstractAlgorithm {

	/**
	 * A new helper is created on each solve; it is null until the first solve.
	 */
	protected IFAlgorithm mIFA;
	protected double[][] mTempMatrix;
	protected int[] indexes;
	protected int[] indexesClone;

	public void solve() {
		solve(true);
	}

	public void solve(boolean calculateMatrixes) {
		mLog.logn("----------------------------------");
		mLog.logn("SEA BEGINS");

		if (calculateMatrixes) {
			mLog.logn("-- MATRIX U");

			calculateMatrixU();
			outputMatrix(getMatrixU());

			mLog.logn("-- MATRIX V");

			calculateMatrixV();
			outputMatrix(getMatrixV());
		}

		// Every entry starts at -1. Dropped strategies are set to 0 and kept ones are filled at
		// the end, so -1 survives only when a run returns early.
		result = new double[matrix.length][2];
		fillMatrix(result, -1);
		indexes = new int[matrix.length];
		fillIndexes(indexes);
		indexesClone = indexes.clone();

		boolean finished = false;
		mTempMatrix = matrix.clone();
		mIFA = new IFAlgorithm();
		mIFA.setMatrix(mTempMatrix);
		mIFA.setMatrixU(getMatrixU());
		mIFA.setMatrixV(getMatrixV());
		do {
			// issprendziam
			mIFA.solve(finished);
			double[][] results = mIFA.getResult();

			// perduodu ir tikrinu rezultatus
			mLog.logn("-- Throwing negative --");
			// An exception from throwNegative ends the run unsolved and leaves result only partly
			// filled.
			try {
				if (throwNegative(results))
					finished = false;
				else
					finished = true;
			} catch (Exception e) {
				mLog.logn("--SEA ALGORITHM FAILED");
				setSolved(finished = false);
				return;
			}
			// sumazinu ir redukuoju ir kartoju
			if (!finished) {
				mLog.logn("-- Setting reduced matrix U --");
				// Reduction always starts from this object's full U and V, which stay unchanged
				// until the loop ends. This works because indexesClone holds original indices.
				mIFA.setMatrixU(reduceMatrixUV(indexesClone, getMatrixU()));
				mLog.logn("-- Setting reduced matrix V --");
				mIFA.setMatrixV(reduceMatrixUV(indexesClone, getMatrixV()));
			} else {
				// Only now are this object's U and V replaced by the final reduced matrices.
				setMatrixU(mIFA.getMatrixU());
				setMatrixV(mIFA.getMatrixV());
				mLog.logn("-- Marging results --");
				fillRestOfRezult(indexesClone, results);

				U = mIFA.U;
				V = mIFA.V;
			}

		} while (!finished);
		setSolved(true);
		mLog.logn("SEA ENDS");
		mLog.logn("----------------------------------");
	}

	protected void fillMatrix(double[][] s, double val) {
		for (int i = 0; i < s.length; i++) {
			for (int j = 0; j < s[i].length; j++) {
				s[i][j] = val;
			}
		}
	}

	protected void fillIndexes(int[] s) {
		for (int i = 0; i < s.length; i++) {
			s[i] = i;
		}
	}

	// if non-positive results are found, set them to zero, mark their indexes
	// as removed and drop them from indexesClone
	// return true if any were found
	protected boolean throwNegative(double[][] s) throws IllegalArgumentException {
		int howMuch = 0;
		for (int i = 0; i < s.length; i++) {
			boolean negativeFound = false;
			// Zero counts as a drop here, while IFAlgorithm's own check rejects only negative
			// weights.
			if (s[i][0] <= 0) {
				negativeFound = true;
			}
			if (s[i][1] <= 0) {
				negativeFound = true;
			}
			if (negativeFound) {
				// Row i of the current reduced problem is original strategy indexesClone[i], so
				// that original slot is the one zeroed and marked.
				result[indexesClone[i]][0] = 0;
				result[indexesClone[i]][1] = 0;
				indexes[indexesClone[i]] = -1;
				indexesClone[i] = -1;
				howMuch += 1;
			}
		}
		if (howMuch != 0) {
			int cloneIndex = 0;
			// Compacts indexesClone and keeps its order. For [0,1,2,3] with rows 1 and 3 dropped,
			// it becomes [0,2], and indexes becomes [0,-1,2,-1].
			int[] tempIndexes = new int[indexesClone.length - howMuch];
			for (int i = 0; i < indexesClone.length; i++) {
				if (indexesClone[i] != -1) {
					tempIndexes[cloneIndex] = indexesClone[i];
					cloneIndex++;
				}
			}
			indexesClone = tempIndexes;
			return true;
		}
		return false;
	}

	/**
	 * Row i of s must correspond to entry i of indexesClone, as throwNegative leaves it, so the
	 * two must have the same length.
	 */
	protected void fillRestOfRezult(int[] indexesClone, double[][] s) {
		for (int i = 0; i < s.length; i++) {
			result[indexesClone[i]][0] = s[i][0];
			result[indexesClone[i]][1] = s[i][1];
		}
	}

	/**
	 * Keeps the rows and columns listed in indexes, in that order. For indexes [0,2], a 4x4 matrix
	 * becomes the 2x2 made of rows and columns 0 and 2.
	 */
	protected double[][] reduceMatrixUV(int[] indexes, double[][] s) {
		double[][] tempMatrix = new double[indexes.length][];
		for (int i = 0; i < indexes.length; i++) {
			tempMatrix[i] = reduceRows(indexes, s[indexes[i]]);
		}
		return tempMatrix;
	}

	protected double[] reduceRows(int[] indexes, double[] s) {
		double[] tempRow = new double[indexes.length];
		for (int i = 0; i < indexes.length; i++) {
			tempRow[i] = s[indexes[i]];
		}
		return tempRow;
	}

	protected void printArray(int[] s) {
		for (int i = 0; i < s.length; i++) {
			mLog.log(" " + s[i]);
		}
		mLog.logn("");
	}

	protected void printArray(double[][] s) {
		for (int i = 0; i < s.length; i++) {
			for (int j = 0; j < s[i].length; j++) {
				mLog.log(" " + s[i][j]);
			}
			mLog.logn("");
		}
	}

	public IFAlgorithm getIFA() {
		return mIFA;
	}

}
