/*
 * Shows a table backed by an OutputDataModelXY and a read-only text area that reports two static
 * fine values. FineRez and FineRezProb only store those values. The text is rebuilt by atnaujinti,
 * which runs on every paint, and by the Refresh button's InfoRefreshListener. getOutputModel
 * exposes the table model so other code can fill it, and the model's change events repaint the
 * panel.
 */
package Main.panels;

import Main.data.OutputDataModelXY;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

//Tia surenku visus is parserio duomenu, atnaujina rezultatus priklausomai nuo fines skaiciavimo tipo

public class RezultsPanel extends JPanel implements TableModelListener {
    /**
     * Shared by all instances and read by InfoRefreshListener; both stay 0.0 until a setter runs.
     */
    static double FineR;
    static double FineRProb;

    String tekstas = "tekstas";

    private JTable mTable;
    private JButton mRefreshButton;
    private OutputDataModelXY mData;
    JTextArea info;


    public static void FineRez(double fine) {
        FineR = fine;
    }

    public static void FineRezProb(double fine) {
        FineRProb = fine;
    }


    //konstruktorius
    public RezultsPanel() {
        //pavidalinimas
        setLayout(new BorderLayout());

        //lentele
        mTable = new JTable();
        // The columns are built by hand below; with auto-creation on, setModel would also add its
        // own default columns.
        mTable.setAutoCreateColumnsFromModel(false);

        mTable.setPreferredScrollableViewportSize(new Dimension(300, 200));
        mData = new OutputDataModelXY();

        mTable.setModel(mData);

        //stulpeliai: pirmas tik skaitomas, kiti redaguojami
        for (int k = 0; k < OutputDataModelXY.NUM_COLUMNS; k++) {
            // Column 0 gets a plain renderer and no column editor, so JTable falls back to its
            // default editor for that column's class. The other columns get FormatedRenderer and a
            // text-field editor, and initLengths gives each column's starting width.
            DefaultTableCellRenderer renderer = new
                    DefaultTableCellRenderer();
            JTextField ed = new JTextField("");
            TableColumn column;
            if (k == 0) {
                column = new TableColumn(k, OutputDataModelXY.initLengths[k], renderer,
                        null);
                column.setMinWidth(40);
            } else {
                column = new TableColumn(k, OutputDataModelXY.initLengths[k],new FormatedRenderer(), new DefaultCellEditor(ed));
                column.setMinWidth(40);
            }
            column.setHeaderValue(OutputDataModelXY.columns[k]);
            mTable.addColumn(column);
        }

        JScrollPane scrollPane = new JScrollPane();
        // Only the initial size; BoxLayout in content sets the bounds from preferred sizes when
        // content is laid out.
        scrollPane.setSize(230, 250);

        // The header sits in its own viewport, laid out left to right and installed as the scroll
        // pane's column header.
        JTableHeader header = mTable.getTableHeader();
        JViewport viewport = new JViewport();
        viewport.setLayout(new BoxLayout(viewport, BoxLayout.X_AXIS));
        viewport.add(header);
        scrollPane.setColumnHeader(viewport);
        scrollPane.getViewport().add(mTable);

        //tekstinis langelis
        JPanel infoPanel = new JPanel();
        info = new JTextArea(2, 2);
        info.setEditable(false);
        infoPanel.add(info);
        // This first text always uses the "Fine:" label; atnaujinti replaces it once the panel
        // paints.
        info.append("Fine: " + FineR + "\nAverage fine: " + FineRProb + "\n");
        mRefreshButton = new JButton("Refresh");
        mRefreshButton.addActionListener(new InfoRefreshListener(this));
        infoPanel.add(mRefreshButton);

        //naujas langelis :)
        JPanel content = new JPanel();
        content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
        content.add(scrollPane); //pridedam langeli prie kito langelio
        content.add(infoPanel); // pridedam tekstini langeli

        // While a column is dragged, only the header redraws, not the table body.
        header.setUpdateTableInRealTime(false);

        //pridedam viska
        add(content, BorderLayout.CENTER);
        //skaitomi pakeitimai indeliuose;
        mData.addTableModelListener(this);
        mTable.setVisible(true);
    }

    //metodas kuris nustato zinuti, kokiu budu yra suskaiciuota bauda
    public void atnaujinti() {
        // Builds the same text as InfoRefreshListener: FineR on the first line, FineRProb on the
        // second, and only the first label depends on DataPanel.bauda().
        if (DataPanel.bauda()) {
            info.setText("Fine probability: " + FineR + "\nAverage fine: " + FineRProb + " \n");

        } else {
            info.setText("Fine: " + FineR + "\nAverage fine: " + FineRProb + " \n");
        }

    repaint();
    }

    //kiekvieno piesimo metu atnaujinama zinute
    public void paint(Graphics gc) {
        super.paint(gc);
        // Because this runs after super.paint, every paint rewrites the info text from the current
        // static values.
        atnaujinti();

    }

    public void tableChanged(TableModelEvent e) {
        e.getSource();
        repaint();
    }

    public OutputDataModelXY getOutputModel() {
        return mData;
    }

}
