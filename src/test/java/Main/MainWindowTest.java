/*
 * Drives the one static MainWindow as a user would: it fills rows through the table model, clicks
 * buttons by their text on the event thread, and reads results, saved files, the output log and
 * the messages that Swing collects from closed dialogs. All tests share the window, so emptyTable
 * resets its columns, rows and pending messages before each test, and a test that changes the
 * selected algorithm sets it back.
 */
package Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Main.data.InputDataModel;
import Main.data.InputDataSlot;
import Main.panels.AlgorithmPanel;
import Main.panels.EditColumns;
import Main.panels.MainPanel;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main program, worked through its window as a user works it.
 */
public class MainWindowTest {

	private static MainWindow window;
	private static InputDataModel data;

	@BeforeClass
	public static void start() throws Exception {
		// main runs on the event thread, so the window is built, gets its log and is shown before
		// any test reads it.
		Swing.onEdt(new Runnable() {
			public void run() {
				MainWindow.main(new String[0]);
			}
		});
		window = MainWindow.getInstance();
		data = window.getInputDataPanel().getInputDataModel();
	}

	@Before
	public void emptyTable() throws Exception {
		Swing.onEdt(new Runnable() {
			public void run() {
				// Both the static names and the model's columns are reset, because loading and
				// column editing change them.
				InputDataSlot.DATA_NAMES = new String[] { "P", "G", "Q" };
				data.setColumns(InputDataSlot.DATA_NAMES);
				data.setData(new Vector());
			}
		});
		// Drops messages left over from an earlier test.
		Swing.messages();
	}

	private static void click(final String button) throws Exception {
		Swing.onEdt(new Runnable() {
			public void run() {
				Swing.button(window, button).doClick();
			}
		});
	}

	/** Types a row as the table's cell editor hands it on. */
	private static void addRow(final String... values) throws Exception {
		click("Add Row");
		for (int c = 0; c < values.length; c++) {
			// Model column 0 is not a data column (table column 3 shows Q), so data starts at
			// column 1; values go in as strings, as typed.
			data.setValueAt(values[c], data.getRowCount() - 1, c + 1);
		}
	}

	/** The URL fields of the Main tab: load, save data, save results. */
	private static JTextField url(int index) {
		// find lists fields in component order, so the index picks the load, save data or save
		// results field.
		return Swing.find(Swing.first(window, MainPanel.class), JTextField.class).get(index);
	}

	private static String output() {
		return Swing.first(window.getOutputStreamPanel(), JTextArea.class).getText();
	}

	@Test
	public void theWindowShowsItsPanels() {
		assertTrue(window.isShowing());
		JTabbedPane tabs = Swing.first(window, JTabbedPane.class);
		assertEquals(6, tabs.getTabCount());
		// The first combo box is the algorithm choice, which stays on IFA unless a test changes
		// it.
		assertEquals("Irrelevant Fraud Algorithm", Swing.first(window, JComboBox.class).getSelectedItem());
	}

	@Test
	public void solveShowsResultsComparisonLogAndFine() throws Exception {
		// Rows of P, G and Q; G times Q is 6, 4 and 1, so the log shows C = 6.0, the largest.
		addRow("0.5", "2", "3");
		addRow("0.25", "1", "4");
		addRow("1", "1", "1");
		AlgorithmPanel equations = Swing.first(window, AlgorithmPanel.class);
		equations.setUEquation("-Qi, i = j\nGj, i < j | i > j");
		equations.setVEquation("Pi*Qj, i = j\n-Pj");
		click("PARSE");
		click("Solve");

		TableModel results = window.getOutputDataPanel().getOutputModel();
		assertEquals(3, results.getRowCount());
		assertEquals(19f / 72, (Float) results.getValueAt(0, 1), 1e-6);
		assertEquals(5f / 9, (Float) results.getValueAt(2, 2), 1e-6);
		assertEquals(3, window.getRezultsComparingPanel().getModel().getRowCount());
		assertTrue(output().contains("IFA BEGINS"));
		assertTrue(output().contains("EQUILIBRIUM FOUND"));
		assertTrue(output().contains("C = 6.0"));
		click("Refresh");
		String fine = Swing.first(window.getOutputDataPanel(), JTextArea.class).getText();
		// 2.930 is (C - U* - V*) / 2 with U* = 1/9 and V* = 1/36, as AlgorithmsTest works out for
		// the same data.
		assertTrue(fine, fine.contains("Average fine: 2.930"));

		File saved = File.createTempFile("results", ".txt");
		url(2).setText(saved.toURI().toString());
		click("Save Rezults");
		List<String> lines = Files.readAllLines(saved.toPath());
		assertEquals(3, lines.size());
		// The saved file holds one line per result row, and its first field is the same weight at
		// double precision.
		assertEquals(19.0 / 72, Double.parseDouble(lines.get(0).split(" ")[0]), 1e-9);
		assertEquals(Arrays.asList(MainPanel.REZULTS_SAVE_SUCCESSFUL), Swing.messages());

		final JComboBox algorithms = Swing.first(window, JComboBox.class);
		Swing.onEdt(new Runnable() {
			public void run() {
				// QSEA gives the same weights for this game; IFA is selected again afterwards
				// because later tests expect it.
				algorithms.setSelectedItem(MainPanel.QSEA);
			}
		});
		click("Solve");
		assertTrue(output().contains("QSEA BEGINS"));
		assertEquals(19f / 72, (Float) results.getValueAt(0, 1), 1e-6);
		Swing.onEdt(new Runnable() {
			public void run() {
				algorithms.setSelectedItem(MainPanel.IFA);
			}
		});

		click("Clear");
		assertEquals("", output());
	}

	@Test
	public void savedDataLoadsBackAndOtherFilesAreRefused() throws Exception {
		addRow("1", "2", "3");
		addRow("4.5", "5", "6");
		File file = File.createTempFile("data", ".txt");
		url(1).setText(file.toURI().toString());
		click("Save Data");
		assertEquals(Arrays.asList(MainPanel.DATA_SAVE_SUCCESSFUL), Swing.messages());

		emptyTable();
		// A different name set shows that the loaded names come from the file's header line.
		InputDataSlot.DATA_NAMES = new String[] { "X" };
		url(0).setText(file.toURI().toString());
		click("Load Data");
		assertEquals(Arrays.asList(MainPanel.DATA_LOAD_SUCCESSFUL), Swing.messages());
		assertArrayEquals(new String[] { "P", "G", "Q" }, InputDataSlot.DATA_NAMES);
		assertArrayEquals(new double[][] { { 1, 2, 3 }, { 4.5, 5, 6 } }, data.getDataAsArray());

		// A value that is not a number, a row shorter than the header and an empty file are each
		// refused.
		for (String bad : new String[] { "P G Q\n1 2 x\n", "P G Q\n1 2\n", "" }) {
			Files.write(file.toPath(), bad.getBytes());
			click("Load Data");
			assertEquals(Arrays.asList(MainPanel.FILE_FORMAT_NOT_RECOGNIZED), Swing.messages());
			assertArrayEquals(new String[] { "P", "G", "Q" }, InputDataSlot.DATA_NAMES);
			// Column 3 of the table still shows Q, so a refused load changes neither the names nor
			// the table.
			assertEquals("Q", Swing.first(window.getInputDataPanel(), JTable.class).getColumnModel().getColumn(3).getHeaderValue());
		}

		// Text that is not a URL and a URL to a missing file give different messages.
		url(0).setText("Default");
		click("Load Data");
		assertEquals(Arrays.asList(MainPanel.BAD_URL_FORMAT), Swing.messages());
		url(0).setText(new File(file.getPath() + ".missing").toURI().toString());
		click("Load Data");
		assertEquals(Arrays.asList(MainPanel.CANT_ESTABLISH_CONECTION), Swing.messages());
	}

	@Test
	public void dataTabEditsRowsColumnsAndFine() throws Exception {
		addRow("1", "2", "3");
		addRow("4", "5", "6");
		final JTable table = Swing.first(window.getInputDataPanel(), JTable.class);
		Swing.onEdt(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(0, 0);
			}
		});
		click("Remove Row");
		assertArrayEquals(new double[][] { { 4, 5, 6 } }, data.getDataAsArray());

		// invokeLater, not onEdt: the modal dialog would block invokeAndWait until it closed, so
		// the test thread waits for the dialog instead.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Swing.button(window, "Edit Columns").doClick();
			}
		});
		final EditColumns dialog = Swing.waitFor(EditColumns.class);
		Swing.onEdt(new Runnable() {
			public void run() {
				// Removing P and G and adding R leaves Q with its value 6, and the new R column is
				// filled with 0.
				for (String column : new String[] { "P", "G" }) {
					Swing.first(dialog, JComboBox.class).setSelectedItem(column);
					Swing.button(dialog, "Remove Column").doClick();
				}
				Swing.first(dialog, JTextField.class).setText("R");
				Swing.button(dialog, "Add Column").doClick();
				Swing.button(dialog, "OK").doClick();
			}
		});
		// Lets editRows finish once the modal dialog has closed.
		Swing.onEdt(new Runnable() {
			public void run() {
			}
		});
		assertArrayEquals(new String[] { "Q", "R" }, InputDataSlot.DATA_NAMES);
		assertEquals("R", table.getColumnModel().getColumn(2).getHeaderValue());
		assertArrayEquals(new double[][] { { 6, 0 } }, data.getDataAsArray());

		// Field 0 holds the fine and field 1 the fine probability; the second radio button
		// switches to the probability, which locks the fine field and makes getFine return 0, and
		// the first switches back and resets the probability to 0.
		final List<JTextField> fine = Swing.find(window.getInputDataPanel(), JTextField.class);
		Swing.onEdt(new Runnable() {
			public void run() {
				fine.get(0).setText("4");
				Swing.find(window.getInputDataPanel(), JRadioButton.class).get(1).doClick();
				fine.get(1).setText("0.25");
			}
		});
		assertEquals(0, window.getInputDataPanel().getFine(), 0);
		assertFalse(fine.get(0).isEditable());
		assertEquals(0.25, window.getInputDataPanel().getFineProbability(), 0);
		assertEquals(0.25, window.getInputDataPanel().getFineX(), 0);
		Swing.onEdt(new Runnable() {
			public void run() {
				Swing.find(window.getInputDataPanel(), JRadioButton.class).get(0).doClick();
			}
		});
		assertTrue(fine.get(0).isEditable());
		assertEquals(0, window.getInputDataPanel().getFineProbability(), 0);
	}
}
