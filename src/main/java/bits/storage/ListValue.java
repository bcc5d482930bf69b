/*
 * Holds a stored value, the text displayed for it and the Row it came from, all set by the
 * constructor and only read afterwards.
 */
package bits.storage;

public class ListValue {
    private String displayVal;
    private String value;
    private Row dataRow;
    
    /**
     * The value comes before the display text, the reverse of the field order.
     */
    public ListValue(String value, String displayVal, Row dataRow) {
        this.displayVal = displayVal;
        this.value = value;
        this.dataRow = dataRow;
    }
    
    public String returnDisplayVal() {
        return this.displayVal;
    }
    
    public String returnValue() {
        return this.value;
    }

    public Row returnDataRow() {
        return this.dataRow;
    }
    
}
