package Main.algorithms;

public class Utility {

	/**
	 * Rounds to 4 decimal places, e.g. 0.123456 gives 0.1235.
	 */
	public static double Round(double value) {
		return Math.round(value * 10000.0) / 10000.0;
	}
}
