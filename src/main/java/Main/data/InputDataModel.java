package Main.data;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Implementation of {@link TableModel} for input data.
 * Data is saved in {@link Vector}.
 * Model supports dynamic number of columns if needed by using method setColumns(String[]columns).
 * This method fires {@link InputDataModel.PropertyChangeEvent} and passes array of columns names.
 * @see InputDataSlot.java
 */
public class InputDataModel extends AbstractTableModel{

    /**
     * Holds InputDataSlot objects, one per table row.
     */
    private List dataList;
   
    /** Columns names.*/
    public static final String NR="N.";
    /**
     * This field is static and replaced by setColumns, so every model instance shares the same
     * headers.
     */
    public static String[] columns={NR, "P", "G", "Q"};
    public static final int initLengths[]={20,40,40,40};
    
    /**
     * Constant for PropertyChangeEvent fired when table columns are changed.
     * @see InputDataModel.PropertyChangeEvent
     */
    public static final String COLUM_CHANGE="COLUM_CHANGE";
    private List mListeners=new ArrayList();
    private JTable mTable;
    
    /**
     * Creates a new instance of InputDataModel.
     */
    public InputDataModel() {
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
    public List getData(){
        return dataList;
    }
    
    /**
     * Gets data array.
     * @return double array that represents data.
     */
    public double[][] getDataAsArray(){
        
        // The width comes from the shared DATA_NAMES, so every slot must hold at least that many
        // values.
        double[][] dataArray=new double[dataList.size()][InputDataSlot.DATA_NAMES.length];
        for (int i=0; i<dataList.size(); i++){
            
            InputDataSlot ids=(InputDataSlot)dataList.get(i);
            for (int j=0; j<dataArray[i].length; j++){
                dataArray[i][j]=ids.getDataAt(j);
            }
            
        }
        return dataArray;
    }
    
    /**
     * Sets data from {@link Vector}.
     * Fires {@link TableModelEvent.}
     * @param dataList Vector with data to set table to
     * @see TableModelEvent
     */
    public void setData(List dataList){
        // The list is stored as given. Later changes to it by the caller fire no table events.
        this.dataList=dataList;
        fireTableDataChanged();
    }
    
    public Object getValueAt(int row,int column) {
        if(row>=0 && row<getRowCount()){
            InputDataSlot ids=(InputDataSlot)dataList.get(row);
            
            switch (column) {
                // Column 0 shows the 0-based row index. Table column c maps to slot field c-1.
                case 0: return new Integer(row);
                default:return new Float(ids.getDataAt(column-1));
            }
        }
        else return "";
    }
    
    
    
    public void setValueAt(Object value, int row,int column) {
        if(row>=0 && row<getRowCount()){
            InputDataSlot ids=(InputDataSlot)dataList.get(row);
            
            if(column>0){   
                // Only String values that parse as a float are accepted; anything else throws.
                // Writes to column 0 are ignored.
                ids.setDataAt(column-1, new Float((String)value).floatValue());
                
            }
        }
    }
    
    public int getRowCount() {
        return dataList.size();
    }
    
    public int getColumnCount() {
        return columns.length;
    }
    
    public Object getRow(int n){
        return dataList.get(n);
    }
    
    public boolean isCellEditable(int row, int column){
        if (column==0) return false;
        else return true;
    }
    
    /**
     * Adds new row(data sloth) to the end of the input data list.
     * Fires {@link TableModelEvent}.
     * @param ids Data sloth that should be added.
     * @see TableModelEvent
     * @see InputDataSlot
     */
    public void addRow(InputDataSlot ids){
        dataList.add(ids);
        fireTableRowsInserted(dataList.size()-1, dataList.size()-1);
    }
    
    /**
     * Removes row(data slot) specified by index.
     * @param index Index of the row that should be removed.
     */
    public void removeRow(int index){
        // An out-of-range index is ignored and fires no event.
        if (index>=0 && index<dataList.size()){
            dataList.remove(index);
            fireTableRowsDeleted(index, index);
        }
    }
    
    /**
     *Sets column names.
     *@param columnNames String[] containing columns names.
     */
    public void setColumns(String[] columnNames){
        // The "N." index column is prepended, so the model has one column more than the names
        // given.
        String[] newcolumns=new String[columnNames.length+1];
        newcolumns[0]=NR;
        for (int i=1; i<=columnNames.length ; i++ ){
            newcolumns[i]=columnNames[i-1];
        }
        // The old names are cloned before replacement so listeners receive the previous headers.
        String[] oldcolumns=columns.clone();
        columns=newcolumns;
        firePropertyChange(new PropertyChangeEvent(this,COLUM_CHANGE, oldcolumns, this.columns));
        
    }
    
    /**
     * Sets new column names
     *@param columnNames String[] containing new columns names.
     */
    public void changeColumns(String[] columnNames){
        
        // This updates the shared DATA_NAMES and returns the removed positions in the old column
        // order, ascending.
        int oldCount=InputDataSlot.DATA_NAMES.length;
        int[] indexes=InputDataSlot.updateColumnNames(columnNames);
        // After the removal each slot needs one more field for every name it lacks.
        int num=columnNames.length-(oldCount-indexes.length);
        for (int i=0; i<dataList.size(); i++){
            
            InputDataSlot ids=(InputDataSlot)dataList.get(i);
            // Removal uses old positions, so it must run before fields are appended.
            ids.removeDataFields(indexes);
            ids.addDataFields(num);
        }
        setColumns(columnNames);
        
        //fires
        fireTableDataChanged();
        
    }
    
    //event stuff
    /**
     * Adds PropertyChangeListener.
     * For firing PropertyChangeListener use firePropertyChange(PropertyChangeEvent propertyChangeEvent).
     * @param propertyChangeListener PropertyChangeListener.
     */
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        // Adding the same listener twice has no effect.
        if (!mListeners.contains(propertyChangeListener))
            mListeners.add(propertyChangeListener);
    }
    
    /**
     * Fires PropertyChangeEvent.
     * @param propertyChangeEvent PropertyChangeEvent to fire.
     */
    public void firePropertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (mListeners == null) return;
        List tmplist = Collections.unmodifiableList(mListeners);
        for (int x = 0; x<tmplist.size(); x++) {
            ((PropertyChangeListener)tmplist.get(x)).propertyChange(propertyChangeEvent);
        }
    }
}
