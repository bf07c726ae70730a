/*
 * Shows input data in a JTable backed by an InputDataModel, with Add Row, Remove Row and Edit
 * Columns buttons and a radio choice between a fine and a fine probability value. Columns are not
 * built from the model automatically: the panel listens for the model's column-change property
 * event and rebuilds the TableColumns itself, and Edit Columns sends a modal EditColumns dialog's
 * result back into the model. The radio buttons keep the static baud flag in step with which text
 * field is editable, and getFineX and bauda read that flag, so one value is shared by every
 * DataPanel instance.
 */
package Main.panels;

import Main.MainWindow;
import Main.data.InputDataModel;
import Main.data.InputDataSlot;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 *  Display of Data Panel
 */

public class DataPanel extends JPanel implements TableModelListener , PropertyChangeListener {

    private final String ADD = "Add Row";
    private final String REMOVE = "Remove Row";
    private final String EDIT_COLUMNS = "Edit Columns";
    private final String FINE = "Fine:";
    private final String FINE_PROB = "Fine probability:";
    /**
     * True while the fine field is the active choice, false while fine probability is; being
     * static, all instances and the static bauda see one value.
     */
    static boolean baud =true;
    private ButtonGroup group = new ButtonGroup();
    private JRadioButton rbFine = new JRadioButton("", true);
    private JRadioButton rbFineProb = new JRadioButton("", false);

    private JTable mTable;
    private InputDataModel mData;
    private JButton mEditRowsButton;
    private JButton mAddButton;
    private JButton mRemoveButton;
    JTextField mFine;
    JTextField mFineProb;

    public DataPanel() {
	setLayout(new BorderLayout());

	mTable = new JTable();
	// Turned off so the table keeps only the columns that propertyChange builds, instead of
	// replacing them from the model's column count.
	mTable.setAutoCreateColumnsFromModel(false);
	mTable.setPreferredScrollableViewportSize(new Dimension(300, 200));
        // Create a TableModel for the JTable
        mData = new InputDataModel();
        // Install the model on the JTable
        mTable.setModel(mData);
        // Register the DataPanel for receiving property changes from the model
        mData.addPropertyChangeListener(this);
        // Set the InputDataSlots
        mData.setColumns(InputDataSlot.DATA_NAMES);
        // Put it in a scroll pane to display the header
        JScrollPane jsp = new JScrollPane();
        jsp.setSize(230, 250);

        // Prepare header
        JTableHeader jth = mTable.getTableHeader();
        JViewport jvp = new JViewport();
        jvp.setLayout(new BoxLayout(jvp, BoxLayout.X_AXIS));
        jvp.add(jth);

        // Set header as column header
        jsp.setColumnHeader(jvp);
        // Set the table as main view
        jsp.getViewport().add(mTable);
        // Show column moves only once the mouse button is released
        jth.setUpdateTableInRealTime(false);

        final JPanel finePanel = new JPanel();
        final JPanel fineProbPanel = new JPanel();

        mFine = new JTextField(10);
        mFine.setText("0.0");
        mFineProb = new JTextField(10);
        mFineProb.setText("0.0");
        // Fine probability starts read-only because rbFine starts selected, matching baud's
        // initial true.
        mFineProb.setEditable(false);

        group.add(rbFine);
        group.add(rbFineProb);

        finePanel.add(rbFine);
        finePanel.add(new JLabel(this.FINE));
        finePanel.add(mFine);

        fineProbPanel.add(rbFineProb);
        fineProbPanel.add(new JLabel(this.FINE_PROB));
        fineProbPanel.add(mFineProb);

        JPanel pandouble = new JPanel();
        pandouble.setLayout(new GridLayout(0, 2));
        pandouble.add(finePanel);
        pandouble.add(fineProbPanel);

        JPanel pan = new JPanel();
        pan.setLayout(new BoxLayout(pan, BoxLayout.Y_AXIS));
	
        pan.add(jsp);
        pan.add(pandouble);
        
        this.add(pan, BorderLayout.CENTER);

        mData.addTableModelListener(this);

        JPanel buttons = new JPanel();
        buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
        this.add(buttons, BorderLayout.SOUTH);
        mAddButton = new JButton(this.ADD);
        mRemoveButton = new JButton(this.REMOVE);
        mEditRowsButton = new JButton(this.EDIT_COLUMNS);
       
        buttons.add(mEditRowsButton);
        buttons.add(mAddButton);
        buttons.add(mRemoveButton);

        // Choosing a radio button resets the other field to "0.0" and locks it, so after a switch
        // only the chosen field can hold a non-zero value.
        rbFine.addActionListener(new ActionListener() {
        
            public void actionPerformed(ActionEvent event) {
                mFineProb.setText("0.0");
                mFine.setEditable(true);
                mFineProb.setEditable(false);
                baud =true;
            }
        });
        rbFineProb.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                mFine.setText("0.0");
                mFine.setEditable(false);
                mFineProb.setEditable(true);
                baud =false;
            }
        });
        mAddButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                InputDataSlot newRow = new InputDataSlot();
                mData.addRow(newRow);
            }
        });
        mRemoveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getSelectedRow gives -1 when nothing is selected, and that value goes to
                // removeRow as is; afterwards the same index is selected again, so the row that
                // moved into its place becomes the selection.
                int row = mTable.getSelectedRow();
                mData.removeRow(row);
                mTable.getSelectionModel().setSelectionInterval(row, row);
            }
        });
        mEditRowsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editRows();
            }
        });
    }

    public void tableChanged(TableModelEvent e) {
        e.getSource();
    }
    
    public List getInputData() {
            return this.mData.getData();
    }
    
    public InputDataModel getInputDataModel() {
      return this.mData;
    }
    
    /**
     * Reads the fine field whatever the radio choice, so after a switch to fine probability it
     * returns 0.0. Unparsable text such as "abc" is logged to the main window's output panel and 0
     * is returned.
     */
    public float getFine() {
        String fine = this.mFine.getText();
        try {
            return Float.parseFloat(fine);
        } catch (NumberFormatException e) {
            MainWindow.getInstance().getOutputStreamPanel().
                    logn("Can't convert to float fine falue: " + fine);
            return 0;
        }
    }
    /**
     * Parses whichever field the shared baud flag marks as active: the fine in fine mode, the
     * probability otherwise, with the same log-and-return-0 fallback.
     */
    public float getFineX() {
        String fine ="";
        if (baud){
             fine = this.mFine.getText();
        }     
        else{
             fine=this.mFineProb.getText();
        }    
        try {
            return Float.parseFloat(fine);
        } catch (NumberFormatException e) {
            MainWindow.getInstance().getOutputStreamPanel().
                    logn("Can't convert to float fine falue: " + fine);
            return 0;
        }
    }
    /**
     * Static view of the shared flag: true in fine mode, false in fine probability mode.
     */
    public static boolean bauda (){
        if (baud){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Reads the probability field regardless of mode; in fine mode that field holds "0.0" at start
     * and after any switch back, and bad input logs a message and gives 0.
     */
    public float getFineProbability() {
        String fine = this.mFineProb.getText();
        try {
            return Float.parseFloat(fine);
        } catch (NumberFormatException e) {
            MainWindow.getInstance().getOutputStreamPanel().
                  logn("Can't convert to float fine probability value: " + fine);
            return 0;
        }
    }
        
    /**
     * The dialog is modal, so setVisible blocks until OK or Cancel disposes it, and only an OK
     * status passes the list to the model. The dialog's list always starts from
     * InputDataSlot.DATA_NAMES, not from the model's current columns, and the null parent leaves
     * it without an owner frame.
     */
    private void editRows() {
        EditColumns dialog = new EditColumns(null, this.EDIT_COLUMNS, true);
        dialog.setVisible(true);
        if (dialog.getStatus() == EditColumns.OK) {
            String[] columns = dialog.getColumns();
            mData.changeColumns(columns);
        }
    }

    // Rebuilds the table columns when the model reports a column change
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getPropertyName().equals(InputDataModel.COLUM_CHANGE)) {
            // We remove all columns from the TableColumnModel
            DefaultTableColumnModel colModell = new DefaultTableColumnModel();
            // Installing a fresh, empty column model drops every old column in one step before the
            // new ones are added.
            mTable.setColumnModel(colModell);
            // now create them again
            String[] columns =(String[]) event.getNewValue();
            // Each new column i is bound to model column i and titled with columns[i], so header
            // position i shows model column i.
            for (int i = 0; i < columns.length; i++) {
                TableColumn aColumn = null;
                JTextField field = new JTextField("");
                // The first column gets a plain renderer and no editor of its own, which leaves
                // editing to the table's default editor for that column's class; every other
                // column uses FormatedRenderer and a text-field editor.
                if (i == 0) {
                aColumn = new TableColumn(i, 20,
                            new DefaultTableCellRenderer(), null);
                aColumn.setMinWidth(40);

            } else {
                aColumn = new TableColumn(i, 40,
                        new FormatedRenderer(), new DefaultCellEditor(field));
                aColumn.setMinWidth(40);
            }
                aColumn.setHeaderValue(columns[i]);
                mTable.addColumn(aColumn);
            }
        }
    }
}
