package bits.storage;

/**
 * Holds a folder browser's display state: the shown range, match count, paging, current row and
 * element type.
 */
public class FolderBrowserStorageState {
    
    /**
     * Every -1 counter here means the value has not been set yet.
     */
    private int displayRangeLower = -1;
    private int displayRangeUpper = -1;
    private int matchedRecordsCount = -1;
    private int noPages = -1;
    private int currentPage = -1;
    /**
     * Null until set.
     */
    private Row dataRow;
    private String elementType;

    /***
     * @return int the lower extent of the range being displayed in the folder element table
     */
    public int getDisplayRangeLower(){
        return this.displayRangeLower;
    }
    
    /***
     * sets the lower range of the display
     * 
     * @param value the integer value of the lower extent of the range being displayed in the folder element table
     */
    public void setDisplayRangeLower(int value){
        this.displayRangeLower = value;
    }
    
    /***
     * @return int the upper extent of the range being displayed in the folder element table
     */
    public int getDisplayRangeUpper(){
        return this.displayRangeUpper;
    }
    
    /***
     * sets the upper range of the display
     * 
     * @param value the integer value of the upper extent of the range being displayed in the folder element table
     */
    public void setDisplayRangeUpper(int value){
        this.displayRangeUpper = value;
    }
    
    
    public int getMatchedRecordsCount() {
        return this.matchedRecordsCount;
    }
    
    
    public void setMatchedRecordsCount(int value) {
        this.matchedRecordsCount = value;
    }
    
    
    public int getNoPages() {
        return this.noPages;
    }
    
    
    public void setNoPages(int value) {
        this.noPages = value;
    }
    
    
    public int getCurrentPage() {
        return this.currentPage;
    }
    
    
    public void setCurrentPage(int value) {
        this.currentPage = value;
    }
    
    
    /***
     * @return Row the Row this folder is currently being displayed by
     */
    public Row getDataRow() {
        return this.dataRow;
    }
    
    /***
     * sets the Row that contains this folder's data for a 
     * particular search
     * 
     * @param value the Row to set this to 
     */
    public void setDataRow(Row value) {
        this.dataRow = value;
    }


    public void setElementType(String value) {
        this.elementType = value;

    }
    public String getElementType() {
        return this.elementType;
    }

}
