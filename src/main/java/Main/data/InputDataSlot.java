package Main.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Input data slot.
 * Constant DATA_NAMES is initialized at the start.
 * Initialization data can be changed by using update methods, i.e. updateColumnNames(String[] names),
 * addColumn(String name), removeColumn(String name).
 */
public class InputDataSlot {
    private float[] data;
    /**
     * Keeps the initial names; DATA_NAMES below is the mutable, shared copy.
     */
    public static final String[] DATA_NAMES_CONST={"P", "G", "Q"};
    public static String[] DATA_NAMES={"P", "G", "Q"};

    /**
     * Creates a new instance of InputDataSlot
     */
    public InputDataSlot() {
        // Sized from the names current at construction time.
        data = new float[DATA_NAMES.length];
    }

    /** Creates a new instance of InputDataSlot
     * @param data data array
     */
    public InputDataSlot(float[] data) {
        this.data = data;
    }
    
    /**
     * Sets data in the slot specified by the data name.
     * @param dataName Name of the data slot.
     * @param value Value to be set
     */
    public void setData(String dataName, float value){
        // An unknown name gives index -1 and an array index exception.
        data[getIndexOf(dataName)]=value;
    }

    /**
     * Gets data from the slot specified by the data name value value.
     * @param dataName Name of the data value.
     * @return Value of the specified data slot.
     */
    public float getData(String dataName){
        return data[getIndexOf(dataName)];
    }

    /**
     * Gets data from the slot specified by the index.
     * @param i Index of the data slot.
     * @return Value of the data slot
     */
    public float getDataAt(int i){
        return (data[i]);
    }
    
    /**
     * Sets data in the slot specified by the index.
     * @param index Index of the data slot.
     * @param value Value to be set
     */
    public void setDataAt(int index, float value){
        data[index]=value;
    }

    /**
     * Adds data fields to expand data array.
     * @param n Number of fields to add
     */
    public void addDataFields(int n){
        if (n>0){
            // The array grows by n fields; for example, n=2 on a 3-field slot gives 5.
            float[] temp=new float[data.length+n];
            System.arraycopy(data, 0, temp, 0, data.length);
            this.data=temp;
        }
    }
    
    /**
     * The indexes must be distinct, ascending and in range. Each copy moves the block before the
     * next removed index. For example, length 5 with {1,3} keeps fields 0, 2 and 4.
     */
    public void removeDataFields(int data[]){
        float[] temp=new float[this.data.length-data.length];
        int src=0, dest=0;
        for (int i=0; i<data.length; i++){
                System.arraycopy(this.data, src, temp, dest, data[i]-src);
                dest+=data[i]-src;
                src=data[i]+1;
        }
        System.arraycopy(this.data, src, temp, dest, this.data.length-src);
        this.data=temp;
     }
    
    public void removeDataField(int index){
        float[] temp=new float[data.length-1];
        System.arraycopy(this.data, 0, temp, 0, index);
        System.arraycopy(this.data, index+1, temp, index, this.data.length-index-1);
        this.data=temp;
    }
    
    /**
     * This changes the shared DATA_NAMES but only this slot's data, so other slots keep their old
     * length.
     */
    public void removeData(String fieldName){
        int index=getIndexOf(fieldName);
        if (index!=-1){
            String[] temp1=new String[DATA_NAMES.length-1];
            float[] temp2=new float[temp1.length];
            System.arraycopy(DATA_NAMES, 0, temp1, 0, index);
            System.arraycopy(DATA_NAMES, index+1, temp1, index, DATA_NAMES.length-index-1);
            System.arraycopy(this.data, 0, temp2, 0, index);
            System.arraycopy(this.data, index+1, temp2, index, this.data.length-index-1);
            DATA_NAMES=temp1;
            data=temp2;
        }
    }
    
    /**
     * Creates string with columns names.
     * Is used for saving as text.
     * @return String with columns names. Separator is [ ].
     */
    public static String createRepresentationString(){
        String rep="";
        for (int i=0; i<DATA_NAMES.length; i++){
            // Each name is followed by a space, including the last.
            rep=rep.concat(DATA_NAMES[i]).concat(" ");
        }
        return rep;
    }
    
    /**
     * Creates string that contains data.
     * Is used for saving as text.
     * @return String that contains data. Separator is [ ].
     */
    public String createDataString(){
        String rep="";
        for (int i=0; i<DATA_NAMES.length; i++){
            // Values are looked up by name, so a duplicated name repeats its first value.
            rep=rep+getData(DATA_NAMES[i])+ " ";
        }
        return rep;
    }

    /**
     * Returns -1 when the name is absent.
     */
    public static int getIndexOf(String value){
        for (int i=0; i<DATA_NAMES.length; i++){
            if (DATA_NAMES[i].equals(value)) return i;
        }
        return -1;
    }

    private static void addColumn(String columnName){
        String[] temp=new String[DATA_NAMES.length+1];
        System.arraycopy(DATA_NAMES, 0, temp, 0, DATA_NAMES.length);
        temp[temp.length-1]=columnName;
        DATA_NAMES=temp;
    }
    
    private static int removeColumn(String columnName){
        int index=getIndexOf(columnName);
        if (index!=-1){
            String[] temp=new String[DATA_NAMES.length-1];
            System.arraycopy(DATA_NAMES, 0, temp, 0, index);
            System.arraycopy(DATA_NAMES, index+1, temp, index, DATA_NAMES.length-index-1);
            DATA_NAMES=temp;
        }
        return index;
    }

    public static int[] updateColumnNames(String[] columnNames){
        int[] indexes=new int[0];
        List columnsToDelete=new ArrayList();
        for (int i=0; i<DATA_NAMES.length; i++){
            
            boolean found=false;
            for (int j=0; j<columnNames.length; j++){
                if (columnNames[j].equals(DATA_NAMES[i])){
                    found=true;
                    break;
                }
            }
            // Positions are recorded in old order, which makes them ascending.
            if (!found){
            
                columnsToDelete.add(DATA_NAMES[i]);
                
                int[] temp=new int[indexes.length+1];
                System.arraycopy(indexes, 0, temp, 0, indexes.length);
                temp[temp.length-1] = i;
                indexes = temp;
                
            }
        }
        
        // Deletion waits until the scan ends, so the positions recorded above are not shifted
        // while scanning.
        for (int i=0; i<columnsToDelete.size(); i++){
            removeColumn((String)columnsToDelete.get(i));
        }

        for (int i=0; i<columnNames.length; i++){

            boolean found=false;
            for (int j=0; j<DATA_NAMES.length; j++){
                if (columnNames[i].equals(DATA_NAMES[j])){
                    found=true;
                    break;
                }
            }
            // New names are appended at the end in the given order.
            if (!found) addColumn(columnNames[i]);
        }
        
        return indexes;
    }
    
}
