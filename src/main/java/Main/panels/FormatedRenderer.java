/*
 * Table cell renderer that shows any Number with exactly four decimals, right-aligned, e.g. 0.25
 * as 0.2500; other values, null included, go to the default renderer unchanged.
 */
package Main.panels;

import java.text.DecimalFormat;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the numeric table columns: numbers with 4 decimals, right-aligned.
 */
public class FormatedRenderer extends DefaultTableCellRenderer {

    private final DecimalFormat mFormat = new DecimalFormat("0.0000");

    public FormatedRenderer() {
        setHorizontalAlignment(RIGHT);
    }

    protected void setValue(Object value) {
        if (value instanceof Number) {
            value = mFormat.format(((Number) value).doubleValue());
        }
        super.setValue(value);
    }
}
