/*
 * Shows a modal dialog for editing a list of column names held in a combo box that starts with
 * InputDataSlot.DATA_NAMES. A text field with Add Column appends a new name, Remove Column deletes
 * the selected one, and OK or Cancel records a status and disposes the dialog. Callers show the
 * dialog, and once setVisible returns they read getStatus and, on OK, getColumns, which lists the
 * names in combo-box order.
 */
package Main.panels;

import Main.data.InputDataSlot;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog to add and remove table columns
 */

public class EditColumns extends JDialog {

    private final String ADD_COLUMN = "Add Column";
    private final String REMOVE_COLUMN = "Remove Column";
    private final String OK_LABEL = "OK";
    private final String CANCEL_LABEL = "CANCEL";
    public static final int OK = 1;
    public static final int CANCEL = 0;
    /**Returns the status of exiting the dialog*/
    int mStatus = CANCEL;
    JTextField field;
    JComboBox box;

    public EditColumns(Frame parent, String title, boolean modal) {
        super(parent, title, modal);

        GridBagLayout gridbag = new GridBagLayout();

        this.getContentPane().setLayout
                (gridbag);
        GridBagConstraints gridc = new GridBagConstraints();

        box = new JComboBox(InputDataSlot.DATA_NAMES);

        // RELATIVE makes the combo box, and later the text field, the next-to-last cell of its
        // row, and REMAINDER makes each button the last cell, which gives two rows of a field plus
        // a button.
        gridc.gridwidth = gridc.RELATIVE;
        gridc.fill = gridc.HORIZONTAL;
        gridc.anchor = GridBagConstraints.WEST;
        gridc.weightx = 1.0;
        gridc.insets = new Insets(11, 11, 12, 12);
        gridbag.setConstraints(box, gridc);
        this.getContentPane().add(
                box);

        JButton remove = new JButton(this.REMOVE_COLUMN);
        gridc.gridwidth = gridc.REMAINDER;
        gridc.fill = gridc.NONE;
        gridc.insets = new Insets(11, 0, 12, 12);
        gridbag.setConstraints(remove, gridc);
        this.getContentPane().add(remove);


        field = new JTextField();
        gridc.gridwidth = gridc.RELATIVE;
        gridc.fill = gridc.HORIZONTAL;
        gridc.anchor = GridBagConstraints.WEST;
        gridc.insets = new Insets(0, 11, 12, 12);
        gridbag.setConstraints(field, gridc);
        this.getContentPane().add(
                field);

        JButton add = new JButton(this.ADD_COLUMN);
        gridc.gridwidth = gridc.REMAINDER;
        gridc.fill = gridc.NONE;
        gridc.insets = new Insets(0, 0, 12, 12);
        gridbag.setConstraints(add, gridc);
        this.getContentPane().add(add);

        add.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                addColumn();
            }
        });

        remove.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                removeColumn();
            }
        });

        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
        JButton ok = new JButton(this.OK_LABEL);
        buttons.add(ok);
        JButton cancel = new JButton(this.CANCEL_LABEL);
        buttons.add(cancel);
        // OK takes Cancel's sizes so both buttons match in the horizontal box.
        ok.setMinimumSize(cancel.getMinimumSize());
        ok.setPreferredSize(cancel.getPreferredSize());
        ok.setMaximumSize(cancel.getMaximumSize());
        gridc.gridwidth = gridc.REMAINDER;
        gridc.fill = gridc.NONE;
        gridc.anchor = GridBagConstraints.CENTER;
        gridc.insets = new Insets(5, 12, 12, 12);  //top pad
        gridbag.setConstraints(buttons, gridc);
        this.getContentPane().add(buttons);


        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok();
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        // pack sizes the dialog to its components' preferred sizes; without it the window would
        // open with zero size.
        this.pack();

    }

    private void addColumn() {
        String column = this.field.getText();
        // Blank or all-space input is ignored, but a non-blank name is added untrimmed, so " a"
        // and "a" count as different names.
        if (column.trim().equals("")) { //if white space
            return;
        }
        //if the value already exists - do nothing
        for (int i = 0; i < box.getItemCount(); i++) {
            // Duplicates are found by exact equals, case included; e.g. "Name" can still be added
            // when "name" exists.
            if (box.getItemAt(i).equals(column)) {
                return;
            }
        }
        box.addItem(column);
    }

    private void removeColumn() {
        // getSelectedIndex gives -1 when the list is empty or nothing is selected, and then
        // nothing is removed.
        int index = box.getSelectedIndex();
        if (index != -1) { //if an item is selected
            box.removeItemAt(index);
        }
    }

    /**
     * OK and Cancel both dispose the dialog, which ends a modal setVisible; if the window is
     * closed any other way, mStatus keeps its initial CANCEL.
     */
    private void ok() {
        mStatus = this.OK;
        this.dispose();
    }

    private void cancel() {
        mStatus = this.CANCEL;
        this.dispose();
    }

    /**return an array of columns*/
    public String[] getColumns() {
        // The cast holds because a JComboBox built from an array uses a DefaultComboBoxModel; the
        // returned array reflects every add and remove made since, in list order.
        DefaultComboBoxModel model = (DefaultComboBoxModel) box.getModel();
        String[] result = new String[model.getSize()];
        for (int i = 0; i < model.getSize(); i++) {
            result[i] = (String) model.getElementAt(i);
        }
        return result;
    }
    public int getStatus() {
        return this.mStatus;
    }
}
