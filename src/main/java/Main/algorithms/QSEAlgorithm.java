/*
 * Finds strategy weights by trying DSAAlgorithm first. Only if DSA returns no result does it fall
 * back to the elimination loop inherited from SEAlgorithm, which reruns IFAlgorithm on shrinking U
 * and V until no weight is zero or negative. Both helper solvers are created on the first run and
 * reused afterwards, and pureStrategy records whether DSA produced the answer.
 */
package Main.algorithms;

public class QSEAlgorithm extends SEAlgorithm {

	DSAAlgorithm mDSA;
	/**
	 * Reset to false at the start of each solve, and set to true only when DSA supplies the
	 * result.
	 */
	boolean pureStrategy = false;

	public void solve() {
		solve(true);
	}

	public void solve(boolean calculateMatrixes) {

		fineProblemFlag = 5;
		indeksas5 = 1;
		if (solveCount == 0) {
			mLog.logn("----------------------------------");
			mLog.logn("QSEA BEGINS");
		}

		if (calculateMatrixes) {
			if (solveCount == 0)
				mLog.logn("-- MATRIX U");

			calculateMatrixU();
			if (solveCount == 0)
				outputMatrix(getMatrixU());

			if (solveCount == 0)
				mLog.logn("-- MATRIX V");

			calculateMatrixV();
			if (solveCount == 0)
				outputMatrix(getMatrixV());
		}

		result = new double[matrix.length][2];
		fillMatrix(result, -1);
		indexes = new int[matrix.length];
		fillIndexes(indexes);
		indexesClone = indexes.clone();

		pureStrategy = false;
		boolean finished = false;
		boolean calculateInDsa = false;
		// clone copies only the outer array, so mTempMatrix shares its rows with matrix.
		mTempMatrix = matrix.clone();
		// The helpers are created only on the first run, so the first call must have solveCount at
		// 0.
		if (solveCount == 0) {
			mIFA = new IFAlgorithm();
			mDSA = new DSAAlgorithm();
		}
		mDSA.setMatrix(mTempMatrix);
		mDSA.setMatrixU(getMatrixU());
		mDSA.setMatrixV(getMatrixV());
		// With calculateInDsa false, DSA uses the U and V just set on it instead of computing its
		// own.
		mDSA.solve(calculateInDsa);
		// a non-empty DSA result is a pure strategy solution
		if (mDSA.getResult() != null && mDSA.getResult().length != 0) {
			result = mDSA.getResult();
			finished = true;
			U = mDSA.U;
			V = mDSA.V;
			pureStrategy = true;
		}

		mIFA.setMatrix(mTempMatrix);
		mIFA.setMatrixU(getMatrixU());
		mIFA.setMatrixV(getMatrixV());

		//if dsa failed, or didn't succeed this loop will be executed, otherwise it is bypassed
		while (!finished) {
			// finished is false at every call here, so IFA keeps the matrices set on it. Each
			// reduced pair is cut from this object's full U and V through indexesClone.
			mIFA.solve(finished);
			double[][] results = mIFA.getResult();

			try {
				if (throwNegative(results))
					finished = false;
				else
					finished = true;
			} catch (Exception e) {
				mLog.logn("--QSEA ALGORITHM FAILED");
				setSolved(finished = false);
				return;
			}

			if (!finished) {
				mIFA.setMatrixU(reduceMatrixUV(indexesClone, getMatrixU()));
				mIFA.setMatrixV(reduceMatrixUV(indexesClone, getMatrixV()));
			} else {
				setMatrixU(mIFA.getMatrixU());
				setMatrixV(mIFA.getMatrixV());

				fillRestOfRezult(indexesClone, results);

				U = mIFA.U;
				V = mIFA.V;
			}

		}
		// This is reached only after DSA or IFA gives an accepted result, because the failure path
		// returns before it. solveCount therefore grows only on success, and after a failed first
		// run the helpers are created again on the next call.
		setSolved(true);
		solveCount++;
	}

	public boolean isPureStrategy() {
		return pureStrategy;

	}

}//class end
