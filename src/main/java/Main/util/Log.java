package Main.util;

/**
 * Where the algorithms write their progress; set through AbstractAlgorithm.setLog.
 */
public interface Log {

	/** Writes the text as is. */
	public void log(String line);

	/** Writes the text and ends the line. */
	public void logn(String line);

	/** Ends the line. */
	public void logn();
}
