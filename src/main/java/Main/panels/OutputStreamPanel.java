/*
 * Text passed to log is appended to a scrollable text area, and the Clear button empties that
 * area. Both logn variants go through log, so the text area is written to in one place only.
 */
package Main.panels;

import Main.util.Log;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The panel which displays solver outputStream.
 */
public class OutputStreamPanel extends JPanel implements Log {
	private final String CLEAR = "Clear";

	// The text area.
	JTextArea mText;

	// The button to clear the screen.
	JButton mClearButton;

	/**
	 * Create the panel.
	 */
	public OutputStreamPanel() {
		setLayout(new GridBagLayout());
		mText = new JTextArea();
		GridBagConstraints g = new GridBagConstraints();
		g.fill = GridBagConstraints.BOTH;
		g.anchor = GridBagConstraints.NORTH;
		g.gridx = 1;
		g.gridy = 1;
		g.gridwidth = 3;
		g.gridheight = 3;
		g.weighty = 1;
		g.weightx = 1;
		g.insets = new Insets(5, 5, 5, 5);
		// The constraints and the add call target the scroll pane, not the text area, so the area
		// scrolls while the scroll pane fills the grid cells.
		JScrollPane scroll = new JScrollPane(mText);
		((GridBagLayout) this.getLayout()).setConstraints(scroll, g);
		this.add(scroll);

		mClearButton = new JButton(CLEAR);
		g = new GridBagConstraints();
		g.fill = GridBagConstraints.NONE;
		// The button sits in column 3, row 4, just below the right edge of the area, which spans
		// columns 1 to 3 and rows 1 to 3.
		g.gridx = 3;
		g.gridy = 4;
		g.insets = new Insets(5, 5, 5, 5);
		((GridBagLayout) this.getLayout()).setConstraints(mClearButton, g);
		this.add(mClearButton);

		mClearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				mText.setText("");
			}
		});
	}

	/**
	 * Appends the text exactly as given, with no newline; both logn variants append one
	 * themselves.
	 */
	public void log(String line) {
		mText.append(line);
	}

	public void logn(String line) {
		log(line + "\n");
	}

	public void logn() {
		log("\n");
	}
}
