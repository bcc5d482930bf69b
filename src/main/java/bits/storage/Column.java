/*
 * Stores one named, typed table column as a growable list of row values, plus a display width, an
 * index reference and a visibility flag. Rows are addressed by position: insertValue and
 * removeValue shift later rows, while setValue replaces a row in place.
 */
package bits.storage;

import java.util.ArrayList;

public class Column {
    /**
     * The value list starts empty, width and indexRef start at -1, and the column starts visible.
     */
    public Column(String name, int type) {
        this.name = name;
        this.dataType = type;
        values = new ArrayList();
    }
    
    private String name;
    private ArrayList values;
    private int dataType = 0;
    private int width = -1;
    private int indexRef = -1;
    private boolean isVisible = true;
    
    public void setName(String input) {
        this.name = input;
    }
    
    public void setDataType(int input) {
        this.dataType = input;
    }
    
    /**
     * Copies every field, and setValues appends the array from returnValues into the new column's
     * own list. Adding or removing rows on either column therefore leaves the other unchanged,
     * though both still refer to the same value objects.
     */
    public Column Clone() {
        Column newColumn = new Column(returnName(), returnDataType());
        newColumn.setName(returnName());
        newColumn.setValues(returnValues());
        newColumn.setDataType(returnDataType());
        newColumn.setWidth(returnWidth());
        newColumn.setIndexRef(returnIndexRef());
        newColumn.setVisible(returnIsVisible());
        
        return newColumn;
    }
    /**
     * The name stays null until setName is called.
     */
    public Column(int type) {
        this.dataType = type;
        values = new ArrayList();
    }
    
    public boolean returnIsVisible() {
        return this.isVisible;
    }
    public void setVisible(boolean value) {
        this.isVisible = value;
    }
    
    public void setIndexRef(int input) {
        this.indexRef = input;
    }
    public int returnIndexRef() {
        return this.indexRef;
    }
    
    public void setWidth(int value) {
        this.width = value;
    }
    
    /**
     * Returns a new array snapshot, so changing the array does not change the column.
     */
    public Object[] returnValues() {
        return values.toArray();
    }
    
    public String returnName() {
        return this.name;
    }
    
    public int returnDataType() {
        return this.dataType;
    }
    
    public int returnWidth() {
        return this.width;
    }
    
    
    /**
     * The index may run from 0 to the row count. Inserting at 2 in a 4-row column turns the old
     * row 2 into row 3.
     */
    public void insertValue(Object value, int index) {
        values.add(index, value);
    }
    
    public void addValue(Object value) {
        values.add(value);
    }
    
    public Object returnValue(int rowIndex) {
        return values.get(rowIndex);
    }
    
    public int returnRowCount() {
        return values.size();
    }
    
    public Object removeValue(int index) {
        Object val = values.get(index);
        
        values.remove(index);
        
        return val;
    }
    
    public void setValue(Object value, int index) {
        values.set(index, value);
    }
    
    /**
     * Appends rather than replaces: a 3-row column given 2 values ends up with 5 rows.
     */
    public void setValues(Object[] valuesInput) {
        for(int e = 0; e < valuesInput.length; e++) {
            values.add(valuesInput[e]);
        }
    }
    
    /**
     * Returns the first row equal to value, or -1. A null stored value never matches.
     */
    public int findRow(Object value) {
        for(int e = 0; e < values.size(); e++) {
            if(values.get(e) != null && values.get(e).equals(value)) {
                return e;
            }
        }
        
        return -1;
    }
}
