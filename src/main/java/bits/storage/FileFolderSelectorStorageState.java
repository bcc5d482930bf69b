package bits.storage;

import java.util.TreeMap;

/**
 * Holds a file selector list's display state: the shown range, selected values, folder, current
 * row, element type, search string and display value.
 */
public class FileFolderSelectorStorageState {
    
    /**
     * -1 means the range has not been set.
     */
    private int displayRangeLower = -1;
    private int displayRangeUpper = -1;
    /**
     * Null until set.
     */
    private TreeMap selectedValues = null;
    private String folderId = null;
    private Row dataRow;
    private String elementType;
    private String searchString;
    private String displayValue;

    /***
     * @return int the lower extent of the range being displayed in the file element table
     */
    public int getDisplayRangeLower(){
        return displayRangeLower;
    }
    
    /***
     * sets the lower range of the display
     * 
     * @param value the integer value of the lower extent of the range being displayed in the file element table
     */
    public void setDisplayRangeLower(int value){
        this.displayRangeLower = value;
    }
    
    /***
     * @return int the upper extent of the range being displayed in the file element table
     */
    public int getDisplayRangeUpper(){
        return displayRangeUpper;
    }
    
    /***
     * sets the upper range of the display
     * 
     * @param value the integer value of the upper extent of the range being displayed in the file element table
     */
    public void setDisplayRangeUpper(int value){
        this.displayRangeUpper = value;
    }
    
    /***
     * sets the selected values
     * 
     * @param values the TreeMap of selected values
     */
    public void setSelectedValues(TreeMap values){
        // Stores the caller's map itself, not a copy, so later changes to that map show through
        // here.
        this.selectedValues = values;
    }

    /***
     * gets the selected values
     * 
     * @return TreeMap the TreeMap of selected values
     */
    public TreeMap getSelectedValues() {
        return selectedValues;
    }

    /***
     * gets the folder id
     * 
     * @return String folder Id as string
     */
    public String getFolderId() {
        return this.folderId;
    }

    /***
     * sets the folder id
     * 
     * @param value folder id as string value
     */
    public void setFolderId(String value) {
        this.folderId = value;
    }

    /***
     * @return Row the Row this folder is currently being displayed by
     */
    public Row getDataRow(){
        return this.dataRow;
    }
    
    /***
     * sets the Row that contains this folder's data for a 
     * particular search
     * 
     * @param value the Row to set this to 
     */
    public void setDataRow(Row value){
        this.dataRow = value;
    }


    public void setElementType(String value) {
        this.elementType = value;

    }
    public String getElementType() {
        return this.elementType;
    }

    public String getSearchString() {
        return this.searchString;
    }
    public void setSearchString(String value){
        this.searchString = value;
    }
    public void setDisplayValue(String value){
        this.displayValue = value;
    }
    public String getDisplayValue() {
        return this.displayValue;
    }
}
