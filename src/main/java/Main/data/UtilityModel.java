package Main.data;

import javax.swing.table.AbstractTableModel;

/**
 * Implementation of {@link TableModel} for output data.
 * Data is saved in a double array.
 * Columns names are not editable.
 */
public class UtilityModel extends AbstractTableModel{
    
    /**
     * This stays null until setData is called.
     */
    private double[][] mData;
    
    /** Columns names.*/    
    public static final  String columns[]={""};
    public static final int initLengths[]={20};
    public static final int NUM_COLUMNS=columns.length;
    
    /**
     * Gets data array.
     * @return double[][] array that represents data.
     */
    public double[][] getData(){
        return mData;
    }
    
    /**
     * Sets data after updating utility.
     */
    public void setData(double[][] data){
        // The array is stored as given, with no table event.
        this.mData=data;
    }
    
    public Object getValueAt(int row,int column) {
        if((row>=0 && row<getRowCount())){
            return new Double(mData[row][column]);
            
            }
        else return "";
    }
    
    
    public void setValueAt(Object value, int row,int column) {
        
    }
    
    public int getRowCount() {
        return mData.length;
    }
    
    public int getColumnCount() {
        // The column count comes from the first row, so the data must have at least one row.
        return mData[0].length;
    }
       
    public boolean isCellEditable(int row, int column){
        return false;
    }
        
}
