/*
 * A five-column table of evaluation rows, built with its columns set up by hand. setData swaps in
 * a new DefaultTableModel each time it is called. Because column auto-creation is off, the
 * hand-made columns and their renderers stay in place across every swap.
 */
package Main.panels;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/*
 * The panel which displays rezults of the evaluation.
 */
public class RezultsComparingPanel extends JPanel implements TableModelListener {
	private JTable mTable;

	private TableModel mData;

	private String[] mColumns = { "N.", "X", "Y", "X0-X", "Y0-Y" };

	public RezultsComparingPanel() {
		this.setLayout(new BorderLayout());
		mTable = new JTable();
		// With auto-creation off, the setModel call in setData does not rebuild columns, so the
		// columns added below are kept.
		mTable.setAutoCreateColumnsFromModel(false);
		mTable.setPreferredScrollableViewportSize(new Dimension(300, 200));

		// This must run before the loop, because mData stays null until setData assigns it; the
		// empty model it creates supplies the five column names.
		setData(null);
		for (int i = 0; i < mData.getColumnCount(); i++) {

			TableColumn column;
			// Column 0 gets a 20-pixel default renderer; every other column gets a 40-pixel
			// FormatedRenderer.
			if (i == 0) {
				// Use the default renderer for the first column.
				column = new TableColumn(i, 20, new DefaultTableCellRenderer(),
						null);
				column.setMinWidth(20);
			} else {

				column = new TableColumn(i, 40, new FormatedRenderer(), null);
				column.setMinWidth(40);
			}
			column.setHeaderValue(mData.getColumnName(i));
			mTable.addColumn(column);
		}
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setSize(230, 250);

		JTableHeader h = mTable.getTableHeader();
		// The header is placed in its own horizontal BoxLayout viewport, which is then set as the
		// scroll pane's column header.
		JViewport vp = new JViewport();
		vp.setLayout(new BoxLayout(vp, BoxLayout.X_AXIS));
		vp.add(h);
		scrollPane.setColumnHeader(vp);

		scrollPane.getViewport().add(mTable);

		h.setUpdateTableInRealTime(false);

		this.add(scrollPane, BorderLayout.CENTER);

		mData.addTableModelListener(this);
		mTable.setVisible(true);
	}

	/**
	 * Sets the data for this model.
	 * 
	 * @param data
	 *            the data.
	 */
	public void setData(Object[][] data) {
		if (data == null) {
			// A null argument gives a model with zero rows but the same five column names.
			mData = new DefaultTableModel(new Object[0][], mColumns);
		} else {
			// Each row should hold five cells that line up with mColumns.
			mData = new DefaultTableModel(data, mColumns);
		}
		mTable.setModel(mData);
	}

	/**
	 * Ignores table model changes.
	 */
	public void tableChanged(TableModelEvent e) {
		e.getSource();
	}

	public TableModel getModel() {
		return mData;
	}
}
