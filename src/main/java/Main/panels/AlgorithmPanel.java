/*
 * Builds a panel that stacks, in one GridBagLayout column, a label and scrollable text area for
 * the U equation, the same pair for V, and a PARSE button. Clicking the button sends both texts to
 * the EquationsManager singleton, U first, each tagged with its equation kind. The getters and
 * setters read and write the text areas directly, so they never start parsing; that happens only
 * on the button click.
 */
package Main.panels;

import Main.parser.EquationsManager;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Display of Algorithms
 */

public class AlgorithmPanel extends JPanel {
  JTextArea mUEquation; 
  JTextArea mVEquation; 
  
  final String U="U=";
  final String V="V=";
  final String PARSE_EQUATIONS="PARSE";

  public AlgorithmPanel() { 
     
    this.setLayout( new GridBagLayout() );
    // One constraints object is reused for every component, so each field that must differ from
    // the previous component is set again before each setConstraints call.
    GridBagConstraints c=new GridBagConstraints();
    
    //u equation
    JLabel lable=new JLabel(U);
    c.fill=c.NONE;
    c.anchor=c.WEST;
    c.gridwidth=c.REMAINDER;
    ((GridBagLayout)getLayout()).setConstraints( lable,c);
    this.add( lable);
    
    mUEquation=new JTextArea();
    c.fill=c.BOTH;
    c.anchor=c.CENTER;
    c.gridwidth=c.REMAINDER;
    // Non-zero weights let the text areas take all extra space when the panel grows, while the
    // labels and the button keep their natural size.
    c.weighty=1.0;
    c.weightx=1.0;
    JScrollPane sc=new JScrollPane( mUEquation);
    ((GridBagLayout)getLayout()).setConstraints( sc,c);
    this.add( sc);
    
    //v equation
    lable=new JLabel(V);
    c.fill=c.NONE;
    c.anchor=c.WEST;
    c.gridwidth=c.REMAINDER;
    // Weights go back to zero because the reused constraints still carry 1.0 from the U text area;
    // without this the V label would stretch.
    c.weighty=0.0;
    c.weightx=0.0;
    ((GridBagLayout)getLayout()).setConstraints( lable,c);
    this.add( lable);
    
    mVEquation=new JTextArea();
    c.weighty=1.0;
    c.weightx=1.0;
    c.fill=c.BOTH;
    c.anchor=c.CENTER;
    sc=new JScrollPane( mVEquation);
    ((GridBagLayout)getLayout()).setConstraints( sc,c);
    this.add( sc);  
    
    //button
    JButton parseButton=new JButton( this.PARSE_EQUATIONS );
    c.fill=c.NONE;
    c.anchor=c.WEST;
    c.gridwidth=c.REMAINDER;
    c.weighty=0.0;
    c.weightx=0.0;
    ((GridBagLayout)getLayout()).setConstraints( parseButton,c);
    this.add( parseButton);
    parseButton.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e) {
        EquationsManager.getInstance().parseText( mUEquation.getText(),
          EquationsManager.U_EQUATION );
        EquationsManager.getInstance().parseText( mVEquation.getText(),
          EquationsManager.V_EQUATION );
      }
    });
    
    //increasing default font
    mUEquation.setFont( new Font( mUEquation.getFont().getName(),Font.PLAIN,14) );
    mVEquation.setFont( new Font( mVEquation.getFont().getName(),Font.PLAIN,14) );
  }
    
  public String getUEquation() {
    return this.mUEquation.getText();
  }
  
  public void setUEquation( String u) {
    this.mUEquation.setText( u);
  }
      
  public String getVEquation() {
    return this.mVEquation.getText();
  }
  
  public void setVEquation( String v) {
    this.mVEquation.setText( v);
  }
     
}
