/*
 * Refresh-button handler that rewrites the results panel's info text from the static fine values,
 * picking the first label by DataPanel.bauda(), then repaints the panel.
 */
package Main.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InfoRefreshListener implements ActionListener {

    final RezultsPanel panel;

    InfoRefreshListener(RezultsPanel adaptee) {
        this.panel = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        if (DataPanel.bauda()) {
            // Under either label, the first line shows FineR and the second shows FineRProb.
            this.panel.info.setText("Fine probability: " + RezultsPanel.FineR + "\nAverage fine: " + RezultsPanel.FineRProb + " \n");

        } else {
            this.panel.info.setText("Fine: " + RezultsPanel.FineR + "\nAverage fine: " + RezultsPanel.FineRProb + " \n");
        }
        this.panel.repaint();
    }
}
