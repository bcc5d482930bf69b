/*
 * Holds one record as a fixed-length array of column values with a parallel array of visibility
 * flags, both sized once at construction and indexed by column position.
 */
package bits.storage;

public class Row {
    
    private Object[] values;
    private boolean[] visible;
    private int indexColumn;
    
    /**
     * Every value starts null and every column starts not visible.
     */
    public Row(int columnCount){
        this.values = new Object[columnCount];
        this.visible = new boolean[columnCount];
    }
    
    public void setIndexColumn(int value){
        this.indexColumn = value;
    }
    
    public int returnIndexColumn(){
        return this.indexColumn;
    }
    
    /**
     * Reads the column chosen by setIndexColumn, or column 0 if it was never set.
     */
    public Object returnIndexValue(){
        return values[this.indexColumn];
    }

    public int returnColumnCount(){
        return this.values.length;
    }
    
    /**
     * Returns the internal array itself, so writing into it changes the row.
     */
    public Object[] toObjectArray(){
        return values;
    }
    
    public void setValue(int column, Object value){
        this.values[column] = value;
    }
    
    public void setColumnVisible(int column, boolean value){
        this.visible[column] = value;
    }
    
    public boolean getColumnVisible(int column){
        return this.visible[column];
    }
    
    public Object returnValue(int column){
        return values[column];
    }
    
    /**
     * Compares each column value with equals against the string and returns true at the first
     * match.
     */
    public boolean contains(String value){
        boolean found = false;
        
        for(int e = 0; ((found == false)&&(e < values.length)); e++){
            if(values[e].equals(value))
                return true;
        }
        
        return false;
    }
}
