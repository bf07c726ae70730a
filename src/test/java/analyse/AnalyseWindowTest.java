/*
 * Drives the main window through one batch analysis and checks the report file it writes. Q gets
 * the range 5..6, EDIT adds a column R, and R gets the range -3..-2. The test then sets three
 * iterations of four objects, the epsilon and the U and V equations, and presses ANALYZE. Each
 * iteration's data block must list the columns P G Q R and hold Q and R within their ranges.
 */
package analyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Main.Swing;
import Main.data.InputDataSlot;
import Main.panels.EditColumns;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The batch analysis: ranges kept through EDIT, counts and equations set, ANALYZE writes the
 * report.
 */
public class AnalyseWindowTest {

	@Test
	public void analyzeWritesTheReport() throws Exception {
		InputDataSlot.DATA_NAMES = new String[] { "P", "G", "Q" };
		final MainWindow window = MainWindow.getInstance();
		final File report = File.createTempFile("analyze", ".txt");
		Swing.onEdt(new Runnable() {
			public void run() {
				setRange(window, "Q", "5", "6");
			}
		});
		// invokeLater lets this thread go on to waitFor the EditColumns window without waiting for
		// the click handler to finish.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				window.mEdit.doClick();
			}
		});
		final EditColumns edit = Swing.waitFor(EditColumns.class);
		Swing.onEdt(new Runnable() {
			public void run() {
				Swing.first(edit, JTextField.class).setText("R");
				Swing.button(edit, "Add Column").doClick();
				Swing.button(edit, "OK").doClick();
			}
		});
		Swing.onEdt(new Runnable() {
			public void run() {
				// R is only in the variable list after EDIT's OK, so its range has to be set here
				// rather than with Q's.
				setRange(window, "R", "-3", "-2");
				window.mAlgorithms.setSelectedItem(MainWindow.QSEA);
				window.mIterationsCount.setText("3");
				window.mInspectedObjectsCount.setText("4");
				window.mEpsilon.setText("0.001");
				window.mAlgPanel.setUEquation("-Qi, i = j\nGj, i < j | i > j");
				window.mAlgPanel.setVEquation("Pi*Qj, i = j\n-Pj");
				window.mSaveAnalyse.setText(report.getPath());
				Swing.button(window, "ANALYZE").doClick();
			}
		});
		List<String> lines = Files.readAllLines(report.toPath());
		// Each iteration i has a block that starts at its marker line. The header is at start+1,
		// the four object rows at start+2..start+5, and the end marker at start+6.
		for (int i = 0; i < 3; i++) {
			int start = lines.indexOf("DUOMENYS PRADZIA. ITERACIJA: " + i);
			assertEquals("P G Q R ", lines.get(start + 1));
			for (int row = 0; row < 4; row++) {
				// Values follow the header order P G Q R, so index 2 is Q, index 3 is R and index
				// 0 is P.
				String[] values = lines.get(start + 2 + row).split(" ");
				double q = Double.parseDouble(values[2]);
				assertTrue(q >= 5 && q < 6);
				assertTrue(Double.parseDouble(values[0]) < 1);
				assertTrue(Double.parseDouble(values[3]) < -2);
			}
			assertEquals("DUOMENYS PABAIGA", lines.get(start + 6));
		}
		assertTrue(lines.contains("SKAICIAVIMO NUSTATYTA PAKLAIDA: 0.001"));
		assertTrue(lines.contains("ISSPRESTU ALGORITMU SKAICIUS: 3"));
		assertTrue(lines.contains("SUTARTINES Udeal Vdeal IR REIKALINGA MINIMALI BAUDA APSAUGAI:"));
	}

	/** Chooses the variable, types its bounds and presses Set Values. */
	private static void setRange(MainWindow window, String name, String min, String max) {
		window.mVariables.setSelectedItem(variable(window, name));
		window.mMin.setText(min);
		window.mMax.setText(max);
		window.mSetValues.doClick();
	}

	private static Object variable(MainWindow window, String name) {
		for (int i = 0; i < window.mVariables.getItemCount(); i++) {
			if (window.mVariables.getItemAt(i).toString().equals(name)) {
				return window.mVariables.getItemAt(i);
			}
		}
		// A name not in the combo box fails the test with that name as the message.
		throw new AssertionError(name);
	}
}
