package Main.panels;

import Main.MainWindow;
import Main.algorithms.AbstractAlgorithm;
import Main.algorithms.DSAAlgorithm;
import Main.algorithms.Evaluation;
import Main.algorithms.IFAlgorithm;
import Main.algorithms.MaxMinAlgorithm;
import Main.algorithms.QSEAlgorithm;
import Main.algorithms.SEAlgorithm;
import Main.data.InputDataSlot;
import Main.data.OutputDataSlotXY;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * In this panel the initial data is loaded or saved and the problem is solved.
 */
public class MainPanel extends JPanel {

	public int solveCount = 0;
	public int fineProblemFlag = 5;

	// The default url for initial data loading.
	private final String DEFAULT_URL = "Default";

	// Labels used for loading data and solving problem.
	private final String SPECIFIED_URL = "Load URL";
	private final String USE_URL = "Use URL";
	private final String SOLVE = "Solve";
	private final String ALGORITHMS = "Algorithms";

	// The name of the writing cgi file.
	private final String CGI_SAVER = "writer.cgi";

	// The variants of algorithms.
	public static final String DSA = "Direct Search Algorithm";

	public static final String IFA = "Irrelevant Fraud Algorithm";
	public static final String NSCA = "Necessary And Sufficient Conditions";
	public static final String SEA = "Strategy Elimination Algorithm";
	public static final String QSEA = "Quadratic Strategy Elimination Algorithm";
	public static final String Altruistic = "Altruistic Algorithm";

	// Values used for messaging
	public static final String LOAD_DATA = "Load Data";
	public static final String BAD_URL_FORMAT = "Bad URL format.";
	public static final String CANT_ESTABLISH_CONECTION = "Can't establish connection!";
	public static final String DATA_LOAD_SUCCESSFUL = "Data loaded successfully!";
	public static final String DATA_SAVE_SUCCESSFUL = "Data saved successfully!";
	public static final String HEADER_MARK = "PGQ";
	public static final String FILE_FORMAT_NOT_RECOGNIZED = "File format not recognized!";
	public static final String SAVE_DATA = "Save Data";
	public static final String SAVE_REZULTS = "Save Rezults";
	public static final String WRITE_ERROR = "Savaing failed!";
	public static final String REZULTS_SAVE_SUCCESSFUL = "Results saved successfully";

	// List of the selectable algorithms.
	private final String[] ALGORITHMS_LIST = { IFA, QSEA };

	// The field with specified url for data loading.
	JTextField mSpecifiedURL;

	// The field with specified url for data saving.
	JTextField mSaveDataURL;

	// The field with specified url for rezults saving.
	JTextField mSaveRezultsURL;

	// The button for loading data from Specified URL.
	JButton mLoadURLButton;

	// The button for saving data to Specified URL.
	JButton mSaveURLButton;

	// The button for saving rezults to Specified URL.
	JButton mSaveRezultsURLButton;

	// The checkbox for data usage.
	JCheckBox useData;

	// The button for starting problem solving.
	JButton solve;

	// Combobox for algorithms selection.
	JComboBox mAlgorithms;

	/**
	 * Create the panel.
	 */
	public MainPanel() {
		setLayout(new GridBagLayout());

		JPanel p = new JPanel();
		p.setLayout(new GridBagLayout());

		mLoadURLButton = new JButton(LOAD_DATA);
		GridBagConstraints g = new GridBagConstraints();
		g.gridx = 1;
		g.gridy = 1;
		g.weighty = 0;
		g.fill = GridBagConstraints.NONE;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.insets = new Insets(5, 5, 5, 5);
		((GridBagLayout) p.getLayout()).setConstraints(mLoadURLButton, g);
		p.add(mLoadURLButton);

		mLoadURLButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				loadData();
			}
		});

		mSpecifiedURL = new JTextField(DEFAULT_URL);
		g = new GridBagConstraints();
		g.gridx = 2;
		g.gridy = 1;
		g.weighty = 0;
		// Only the text fields take extra width; the buttons keep their preferred size.
		g.weightx = 1;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.insets = new Insets(5, 5, 5, 5);
		((GridBagLayout) p.getLayout()).setConstraints(mSpecifiedURL, g);
		p.add(mSpecifiedURL);

		mSaveURLButton = new JButton(SAVE_DATA);
		g = new GridBagConstraints();
		g.gridx = 1;
		g.gridy = 2;
		g.weighty = 0;
		g.fill = GridBagConstraints.NONE;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.insets = new Insets(5, 5, 5, 5);
		((GridBagLayout) p.getLayout()).setConstraints(mSaveURLButton, g);
		p.add(mSaveURLButton);

		mSaveURLButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				saveData();
			}
		});

		mSaveDataURL = new JTextField(DEFAULT_URL);
		g = new GridBagConstraints();
		g.gridx = 2;
		g.gridy = 2;
		g.weighty = 0;
		g.weightx = 1;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.insets = new Insets(5, 5, 5, 5);
		((GridBagLayout) p.getLayout()).setConstraints(mSaveDataURL, g);
		p.add(mSaveDataURL);

		mSaveRezultsURLButton = new JButton(SAVE_REZULTS);
		g = new GridBagConstraints();
		g.gridx = 1;
		g.gridy = 3;
		g.weighty = 0;
		g.fill = GridBagConstraints.NONE;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.insets = new Insets(5, 5, 5, 5);
		((GridBagLayout) p.getLayout()).setConstraints(mSaveRezultsURLButton,
				g);
		p.add(mSaveRezultsURLButton);

		mSaveRezultsURLButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				saveRezults();
			}
		});

		mSaveRezultsURL = new JTextField(DEFAULT_URL);
		g = new GridBagConstraints();
		g.gridx = 2;
		g.gridy = 3;
		g.weighty = 0;
		g.weightx = 1;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.insets = new Insets(5, 5, 5, 5);
		((GridBagLayout) p.getLayout()).setConstraints(mSaveRezultsURL, g);
		p.add(mSaveRezultsURL);

		// The URL panel spans the whole first row of this panel's grid; the grid positions below
		// refer to this panel, not to p.
		g = new GridBagConstraints();
		g.gridwidth = GridBagConstraints.REMAINDER;
		g.weighty = 0;
		g.weightx = 1;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.anchor = GridBagConstraints.NORTH;
		((GridBagLayout) this.getLayout()).setConstraints(p, g);
		this.add(p);

		JLabel l;
		l = new JLabel(ALGORITHMS + ":");
		g = new GridBagConstraints();
		g.gridx = 1;
		g.gridy = 3;
		g.weightx = 1;
		g.weighty = 0;
		g.fill = GridBagConstraints.NONE;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.insets = new Insets(5, 5, 5, 5);
		((GridBagLayout) this.getLayout()).setConstraints(l, g);
		this.add(l);

		mAlgorithms = new JComboBox(ALGORITHMS_LIST);
		g = new GridBagConstraints();
		g.gridx = 2;
		g.gridy = 3;
		g.weightx = 1;
		g.weighty = 0;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.insets = new Insets(5, 5, 5, 5);
		((GridBagLayout) this.getLayout()).setConstraints(mAlgorithms, g);
		this.add(mAlgorithms);
		// The listener is added after the combo box is built, so the initial selection fires no
		// event here.
		mAlgorithms.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Stays null if the selected text matches none of the branches; setAlgorithm(null)
				// then makes Solve a no-op.
				AbstractAlgorithm a = null;
				// Reads the current selection rather than the event item. A change fires both a
				// deselect and a select event, and both set the newly selected algorithm.
				Object choice = mAlgorithms.getSelectedItem();
				// Only IFA and QSEA are in ALGORITHMS_LIST; the other branches match only if that
				// list gains their names.
				if (choice.equals(DSA)) {
					a = new DSAAlgorithm();
				} else if (choice.equals(IFA)) {
					a = new IFAlgorithm();
				} else if (choice.equals(SEA)) {
					a = new SEAlgorithm();
				} else if (choice.equals(QSEA)) {
					a = new QSEAlgorithm();
				} else if (choice.equals(Altruistic)) {
					a = new MaxMinAlgorithm();
				}
				MainWindow.getInstance().setAlgorithm(a);
			}
		});

		solve = new JButton(SOLVE);
		g = new GridBagConstraints();
		g.gridx = 1;
		g.gridy = 4;
		g.fill = GridBagConstraints.NONE;
		g.anchor = GridBagConstraints.NORTHWEST;
		g.insets = new Insets(5, 5, 5, 5);
		((GridBagLayout) this.getLayout()).setConstraints(solve, g);
		this.add(solve);
		solve.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				solve();
			}
		});
	}

	/**
	 * This method calls for the computing.
	 */
	private void solve() {
		// Does nothing until an algorithm has been set, either by the selection listener or
		// elsewhere through MainWindow.
		AbstractAlgorithm a = MainWindow.getInstance().getAlgorithm();
		if (a == null)
			return;
		// The matrix is read from the input table on every click, so edits made since the last
		// solve are included.
		a.setMatrix(MainWindow.getInstance().getInputDataPanel()
				.getInputDataModel().getDataAsArray());
		// The first run must come before evaluation(), which reads isSolved(), getMatrix() and
		// getResult() from it.
		a.solve();
		evaluation(a);
		// The algorithm is run again after evaluation, so the output panel shows this second run
		// after solveFineProblem(), not the result that was compared.
		a.solve();
		a.solveFineProblem();
		MainWindow.getInstance().getOutputDataPanel().getOutputModel()
				.setDataAsArray(a.getResult());

	}

	/**
	 * Loads initial data from the specified URL.
	 */
	private void loadData() {
		URLConnection connection;
		InputStream in = null;
		try {
			// A null connection means getURLConnection already showed the error, so nothing more
			// is reported.
			connection = getURLConnection(mSpecifiedURL.getText());
			if (connection == null)
				return;
			connection.setDoInput(true);

			in = connection.getInputStream();
		} catch (Exception e) {
			showError(CANT_ESTABLISH_CONECTION);
			e.printStackTrace();
			return;
		}
		List list = MainWindow.getInstance().readData(in);
		// Columns are set before the rows so that setData fills a table with the known slot
		// columns.
		MainWindow.getInstance().getInputDataPanel().getInputDataModel()
				.setColumns(InputDataSlot.DATA_NAMES);
		MainWindow.getInstance().getInputDataPanel().getInputDataModel()
				.setData(list);
	}

	/**
	 * Returns the url connection for specified address.
	 * 
	 * @param url
	 *            the address of an url.
	 * @return the new connection for specified address.
	 */
	private URLConnection getURLConnection(String url) {
		URL u = null;
		try {
			// The text fields start as "Default", which has no protocol and so fails here with
			// BAD_URL_FORMAT until a real URL is entered.
			u = new URL(url);
		} catch (MalformedURLException e) {
			showError(BAD_URL_FORMAT);
			return null;
		}
		URLConnection connection = null;
		try {
			connection = u.openConnection();
		} catch (Exception e) {
			showError(CANT_ESTABLISH_CONECTION);
			e.printStackTrace();
			return null;
		}
		return connection;
	}

	/**
	 * Writes the representation header and the data to the DataOutputStream.
	 * 
	 * @param out
	 *            the data stream.
	 * @param data
	 *            the data string.
	 */
	private void writeData(DataOutputStream out, String data) {
		try {
			// The first line is the slot representation header; the data rows follow it.
			out.writeBytes(InputDataSlot.createRepresentationString() + "\n");

			writeString(out, data);
		} catch (Exception e1) {
			showError(WRITE_ERROR);
			return;
		} finally {
			try {
				out.close();
			} catch (Exception e2) {
				showError(e2.getMessage());
				return;
			}
		}
		// Reached only when both the write and the close succeeded.
		showInfo(DATA_SAVE_SUCCESSFUL);
	}

	/**
	 * Writes the results to the DataOutputStream.
	 * 
	 * @param out
	 *            the data stream.
	 * @param data
	 *            the results string.
	 */
	private void writeRezults(DataOutputStream out, String data) {
		try {
			writeString(out, data);
		} catch (Exception e1) {
			showError(WRITE_ERROR);
			return;
		} finally {
			try {
				out.close();
			} catch (Exception e2) {
				showError(e2.getMessage());
				return;
			}
		}
		showInfo(REZULTS_SAVE_SUCCESSFUL);
	}

	/**
	 * Writes specified multiline string to the DataOutputStream.
	 * 
	 * @param out
	 *            the data stream.
	 * @param data
	 *            the string.
	 * @throws Exception
	 *             is raised if can't write the string.
	 */
	private void writeString(DataOutputStream out, String data)
			throws Exception {
		// writeBytes keeps only the low eight bits of each char, so characters above 255 are
		// written altered.
		out.writeBytes(data);
	}

	/**
	 * Saves initial data into the specified URL.
	 */
	private void saveData() {
		URLConnection connection;
		DataOutputStream out = null;
		try {
			connection = getURLConnection(mSaveDataURL.getText());
			if (connection == null)
				return;
			// Only the path part of the URL is used, as a local file path. The connection is never
			// written to, and "file:/tmp/data.txt" writes /tmp/data.txt.
			File file = new File(connection.getURL().getFile());
			out = new DataOutputStream(new FileOutputStream(file));
		} catch (Exception e) {
			showError(CANT_ESTABLISH_CONECTION);
			e.printStackTrace();
			return;
		}
		writeData(out, getStringForDataSaving());
	}

	/**
	 * Returns the string which represents the initial data.
	 * 
	 * @return the string which represents the initial data.
	 */
	private String getStringForDataSaving() {
		List l = MainWindow.getInstance().getInputDataPanel()
				.getInputDataModel().getData();
		StringBuffer row = new StringBuffer();
		// A null list yields an empty string, and saving then writes only the header line.
		if (l != null) {
			Iterator i = l.iterator();
			InputDataSlot element;
			while (i.hasNext()) {
				element = (InputDataSlot) i.next();
				row.append(element.createDataString() + "\n");
			}
		}

		return row.toString();

	}

	/**
	 * Returns the string which represents the calculation results.
	 * 
	 * @return the string which represents the calculation results.
	 */
	private String getStringForRezultSaving() {
		List l = MainWindow.getInstance().getOutputDataPanel().getOutputModel()
				.getData();
		StringBuffer row = new StringBuffer();
		if (l != null) {
			Iterator i = l.iterator();
			OutputDataSlotXY element;
			while (i.hasNext()) {
				element = (OutputDataSlotXY) i.next();
				// One "x y" line per output slot; a slot with X 1.5 and Y 2.0 gives "1.5 2.0".
				row.append(element.getX() + " " + element.getY() + "\n");
			}
		}

		return row.toString();

	}

	/**
	 * Saves rezults into the specified URL.
	 */
	private void saveRezults() {
		URLConnection connection;
		DataOutputStream out = null;
		try {
			connection = getURLConnection(mSaveRezultsURL.getText());
			if (connection == null)
				return;
			// As in saveData, only the URL path is used, as a local file to overwrite.
			File file = new File(connection.getURL().getFile());
			out = new DataOutputStream(new FileOutputStream(file));
		} catch (Exception e) {
			showError(CANT_ESTABLISH_CONECTION);
			e.printStackTrace();
			return;
		}
		writeRezults(out, getStringForRezultSaving());
	}

	public static void showError(String s) {
		// Each dialog gets a fresh, unshown Frame as its owner instead of this panel's window.
		JOptionPane.showMessageDialog(new Frame(), s, "ERROR",
				JOptionPane.ERROR_MESSAGE);
	}

	public static void showInfo(String s) {
		JOptionPane.showMessageDialog(new Frame(), s, "INFORMATION",
				JOptionPane.INFORMATION_MESSAGE);
	}

	private void evaluation(AbstractAlgorithm a) {
		if (a.isSolved()) {
			Evaluation e = new Evaluation();
			e.setMatrix(a.getMatrix());
			e.setMatrixXY(a.getResult());
			e.setAlgorithm(a);
			double r[][] = a.getResult();
			e.solve();
			double r1[][] = e.getResult();
			// Rows follow the algorithm result. The Evaluation result must have at least as many
			// rows, or indexing r1 fails.
			Object result[][] = new Object[r.length][5];
			for (int i = 0; i < result.length; i++) {
				result[i][0] = new Integer(i);
				result[i][1] = new Double(r1[i][0]);
				result[i][2] = new Double(r1[i][1]);
				// The differences are the algorithm's values minus the evaluated ones, matching
				// the X0-X and Y0-Y columns. For r[i] = {3.0, 1.0} and r1[i] = {2.5, 1.2}, the row
				// is {i, 2.5, 1.2, 0.5, -0.2}.
				result[i][3] = new Double(r[i][0] - r1[i][0]);
				result[i][4] = new Double(r[i][1] - r1[i][1]);
			}
			MainWindow.getInstance().getRezultsComparingPanel().setData(result);
		} else {
			// An unsolved algorithm clears the comparison table instead of leaving the previous
			// comparison.
			MainWindow.getInstance().getRezultsComparingPanel().setData(null);
		}
	}

	/**
	 * Returns the url from where the data is loaded.
	 * 
	 * @return the url from where the data is loaded.
	 */
	public String getDataLoadURL() {
		return mSpecifiedURL.getText();
	}

	/**
	 * Sets the string as url from where the data is loaded.
	 * 
	 * @param url
	 *            the url from where the data is loaded.
	 */
	public void setDataLoadURL(String url) {
		mSpecifiedURL.setText(url);
	}

	/**
	 * Returns the url where the data is saved.
	 * 
	 * @return the url where the data is saved.
	 */
	public String getDataSaveURL() {
		return mSaveDataURL.getText();
	}

	/**
	 * Sets the string as url where the data is saved.
	 * 
	 * @param url
	 *            the url where the data is saved.
	 */
	public void setDataSaveURL(String url) {
		mSaveDataURL.setText(url);
	}

	/**
	 * Returns the url where the results are saved.
	 * 
	 * @return the url where the results are saved.
	 */
	public String getResultsSaveURL() {
		return mSaveRezultsURL.getText();
	}

	/**
	 * Sets the string as url where the results are saved.
	 * 
	 * @param url
	 *            the url where the results are saved.
	 */
	public void setResultsSaveURL(String url) {
		mSaveRezultsURL.setText(url);
	}
}
