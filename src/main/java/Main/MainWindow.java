package Main;

import Main.algorithms.AbstractAlgorithm;
import Main.algorithms.IFAlgorithm;
import Main.data.InputDataSlot;
import Main.panels.AlgorithmPanel;
import Main.panels.DataPanel;
import Main.panels.MainPanel;
import Main.panels.OutputStreamPanel;
import Main.panels.RezultsComparingPanel;
import Main.panels.RezultsPanel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * The main program window: one tab for each panel.
 */
public class MainWindow extends JFrame {

	private static MainWindow mInstance;

	private MainPanel mMainPanel = new MainPanel();
	private DataPanel mInputDataPanel = new DataPanel();
	private AlgorithmPanel mAlgorithmPanel = new AlgorithmPanel();
	private RezultsPanel mOutputDataPanel = new RezultsPanel();
	private RezultsComparingPanel mRezultsComparingPanel = new RezultsComparingPanel();
	private OutputStreamPanel mOutputStreamPanel = new OutputStreamPanel();

	/**
	 * IFA is the first entry of MainPanel's list, so Solve works before the selection changes.
	 */
	private AbstractAlgorithm mAlgorithm = new IFAlgorithm();

	/**
	 * Sets no log: analyse.MainWindow also creates this window and keeps its own log.
	 */
	private MainWindow() {
		super("Inspection games");
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Main", mMainPanel);
		tabs.addTab("Data", mInputDataPanel);
		tabs.addTab("Equations", mAlgorithmPanel);
		tabs.addTab("Results", mOutputDataPanel);
		tabs.addTab("Comparing", mRezultsComparingPanel);
		tabs.addTab("Output", mOutputStreamPanel);
		getContentPane().add(tabs);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	}

	public static MainWindow getInstance() {
		if (mInstance == null) {
			mInstance = new MainWindow();
		}
		return mInstance;
	}

	public static void main(String[] args) {
		MainWindow window = getInstance();
		AbstractAlgorithm.setLog(window.getOutputStreamPanel());
		window.pack();
		window.setVisible(true);
	}

	public AbstractAlgorithm getAlgorithm() {
		return mAlgorithm;
	}

	public void setAlgorithm(AbstractAlgorithm algorithm) {
		mAlgorithm = algorithm;
	}

	public DataPanel getInputDataPanel() {
		return mInputDataPanel;
	}

	public RezultsPanel getOutputDataPanel() {
		return mOutputDataPanel;
	}

	public RezultsComparingPanel getRezultsComparingPanel() {
		return mRezultsComparingPanel;
	}

	public OutputStreamPanel getOutputStreamPanel() {
		return mOutputStreamPanel;
	}

	/**
	 * Reads what Save Data writes: the column names separated by spaces on the first line, then
	 * one row of numbers a line. Sets InputDataSlot.DATA_NAMES to the names and returns one
	 * InputDataSlot a row; a stream in another format is reported and gives an empty list.
	 */
	public List readData(InputStream in) {
		List rows = new ArrayList();
		String[] names = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line = reader.readLine();
			if (line != null && line.trim().length() > 0) {
				names = line.trim().split("\\s+");
			}
			while (names != null && (line = reader.readLine()) != null) {
				if (line.trim().length() == 0) {
					continue;
				}
				String[] values = line.trim().split("\\s+");
				if (values.length != names.length) {
					names = null;
					break;
				}
				float[] data = new float[values.length];
				for (int i = 0; i < values.length; i++) {
					data[i] = Float.parseFloat(values[i]);
				}
				rows.add(new InputDataSlot(data));
			}
			reader.close();
		} catch (Exception e) {
			names = null;
		}
		if (names == null) {
			MainPanel.showError(MainPanel.FILE_FORMAT_NOT_RECOGNIZED);
			return new ArrayList();
		}
		InputDataSlot.DATA_NAMES = names;
		MainPanel.showInfo(MainPanel.DATA_LOAD_SUCCESSFUL);
		return rows;
	}
}
