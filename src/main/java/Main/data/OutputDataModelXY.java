package Main.data;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Implementation of {@link TableModel} for output data.
 * Data is saved in {@link Vector}.
 * Columns names are not editable.
 * @see OutputDataSlotXY.java
 */
public class OutputDataModelXY extends AbstractTableModel{
    
    private Vector dataList;

    /** Columns names.*/    
    public static final String columns[]={ "N.", "X0", "Y0"};
    public static final int initLengths[]={20,40,40};
    public static final int NUM_COLUMNS=columns.length;
    
    /**
     * Creates a new instance of OutputDataModel.
     */
    public OutputDataModelXY() {
        setDefaultList();
    }
    
    /**
     * Sets default input data list.
     * Default size of the list is 100.
     */
    public void setDefaultList(){
        dataList=new Vector(100); //vector arry containing data slots
    }
    
    /**
     * Gets data {@link Vector}.
     * @return Vector that represents data array.
     */
    public Vector getData(){
        return dataList;
    }
    
    /**
     * Sets data from {@link Vector}.
     * Fires {@link TableModelEvent.}
     * @param v Vector with data to set table to
     * @see TableModelEvent
     */
    public void setData(Vector v){
        this.dataList=v;
        fireTableDataChanged();
    }
    
    /**
     * Sets data from double array.
     * @param dataArray double array with data to fill table.
     */
    public void setDataAsArray(double[][] dataArray){
        Vector data=new Vector();
        if (dataArray!=null){
            for (int i=0; i<dataArray.length; i++){
                // Each row needs at least two values; null yields an empty table.
                data.add(new OutputDataSlotXY(dataArray[i][0], dataArray[i][1]));
            }
        }
        setData(data);
    }
    
    public Object getValueAt(int row,int column) {
        if(row>=0 && row<getRowCount()){
            OutputDataSlotXY ods=(OutputDataSlotXY)dataList.elementAt(row);
            
            switch (column) {
                case 0: return new Integer(row);
                case 1: return new Float(ods.getX());
                case 2: return new Float(ods.getY());
            }
        }
               // Out-of-range rows and unknown columns show an empty string.
               return "";
    }
    
    
    public void setValueAt(Object value, int row,int column) {
        if(row>=0 && row<getRowCount()){
            OutputDataSlotXY ods=(OutputDataSlotXY)dataList.elementAt(row);
            switch (column) {
                // Only columns 1 and 2 accept writes.
                case 1: ods.setX(new Float((String)value).floatValue());
                        break;
                case 2: ods.setY(new Float((String)value).floatValue());
                        break;
            }
        }
    }
    
    public int getRowCount() {
        return dataList.size();
    }
    
    public int getColumnCount() {
        return NUM_COLUMNS;
    }
    
    public Object getRow(int n){
        return dataList.elementAt(n);
    }
    
    public boolean isCellEditable(int row, int column){
            return false;
    }
    
    /**
     * Row 0 holds x values and row 1 holds y values, one entry per existing slot. No slots are
     * added and no event is fired.
     */
    public void setData(double[][] datamatrix){

    	for (int i=0; i<datamatrix[0].length; i++){
		OutputDataSlotXY ds=(OutputDataSlotXY)dataList.get(i);
		ds.setY(datamatrix[1][i]);
		ds.setX(datamatrix[0][i]);
	}
    }
}
