package bits.gui.event;

import java.util.TreeMap;

/**
 * Carries one list request or notification: its type code plus the range, selection, search string
 * and quick-jump values that go with it.
 */
public class ListEvent {
    
    /***
     * Creates an entirely new ListEvent instance based on the event passed as parameter.
     * 
     * @param source The parameter reference to be used as source to build the new ListEvent.
     */
    public static ListEvent clone(ListEvent source) {
        // The copy takes the type, both range bounds, the search string and both quick-jump
        // values. The selection map is copied, not shared.
        ListEvent event = new ListEvent(source.getType());
        event.setInitialQuickJumpColumn(source.getInitialQuickJumpColumn());
        event.setInitialQuickJumpValue(source.getInitialQuickJumpValue());
        event.setRangeLower(source.getRangeLower());
        event.setRangeUpper(source.getRangeUpper());
        event.setSearchString(source.getSearchString());
        // A null selection is skipped, so the copy keeps a null selection instead of throwing from
        // the TreeMap copy constructor.
        if (source.getSelectionValues() != null) {
            // setSelectionValues copies this map again, so the copy never shares a map with the
            // source.
            event.setSelectionValues(new TreeMap(source.getSelectionValues()));
        }
        return event;
    }
    
    /**
     * Type codes are compared by value, so a new type must take an unused number. They currently
     * run from 0 to 18.
     */
    public static final short TYPE_REQUIRE_DATA_DOWN = 0;
    public static final short TYPE_REQUIRE_DATA_UP = 1;
    public static final short TYPE_REQUIRE_DATA_RETRY = 2;
    public static final short TYPE_REQUIRE_DATA_NEW_SET = 3;
    public static final short TYPE_SEARCH_STRING_INCREASED = 4;
    public static final short TYPE_SEARCH_STRING_DECREASED = 5;
    public static final short TYPE_REQUIRE_DATA_FIRST_LOAD = 6;
    public static final short TYPE_REQUIRE_DATA_RELOAD_PREVIOUS = 7;
    public static final short TYPE_SEARCH_STRING_SET = 8;
    public static final short TYPE_SELECTED = 9;
    public static final short TYPE_DESELECTED = 10;
    public static final short TYPE_CLEAR_SELECTED = 11;
    public static final short TYPE_REGISTER_KEY_PRESS = 12;
    public static final short TYPE_SEARCH_STRING_CHANGED_NO_LOAD = 13;
    public static final short TYPE_SKIP = 14;
    public static final short TYPE_SIMS_STATUS = 15;
    public static final short TYPE_SIMS_REG = 16;
    public static final short TYPE_SIMS_HOUSE = 17;
    public static final short TYPE_SIMS_YEAR = 18;
    
    /***
     * @param type The type of event. Each type of event marks a different result after manipulation.
     */
    public ListEvent(short type) {
        this.type = type;
    }
    
    /**
     * The -1 default is always replaced, because the only constructor sets the type.
     */
    private short type = -1;
    
    /***
     * Marks the type of event. Each type of event marks a different result after manipulation.
     */
    public short getType() {
        return type;
    }
    
    /***
     * Sets the type of this ListEvent.
     * <p>
     * The following list shows valid type values:
     * <li> ListEvent.TYPE_REQUIRE_DATA_DOWN - the earliest record in this case is set as pointer in the event
     * <li> ListEvent.TYPE_REQUIRE_DATA_UP - the latest record in this case is set as pointer in the event
     * <li> ListEvent.TYPE_REQUIRE_DATA_RETRY - the first record in this case is set as pointer in the event
     * <li> ListEvent.TYPE_REQUIRE_DATA_NEW_SET - the first record in this case is set as pointer in the event
     * <li> ListEvent.TYPE_SEARCH_STRING_INCREASED - reloads the whole list
     * <li> ListEvent.TYPE_SEARCH_STRING_DECREASED - reloads the whole list
     * <li> ListEvent.TYPE_REQUIRE_DATA_FIRST_LOAD - Occurs only when first displaying the list
     * <li> ListEvent.TYPE_REQUIRE_DATA_RELOAD_PREVIOUS - Reloads the previously displayed data
     * <li> ListEvent.TYPE_SEARCH_STRING_SET - Reloads the whole list
     * <li> ListEvent.TYPE_SELECTED - A row has been selected
     * <li> ListEvent.TYPE_DESELECTED - A row has been deselected
     * <li> ListEvent.TYPE_CLEAR_SELECTED - Removes all selection
     * <li> ListEvent.TYPE_REGISTER_KEY_PRESS - Determines that the user has performed character data entry
     * <li> ListEvent.TYPE_SEARCH_STRING_CHANGED_NO_LOAD - Occurs only when the search string value is set
     * internally in the list (not from the user)
     * <li> ListEvent.TYPE_SKIP - Used to disable wanted functionality
     * <li> ListEvent.TYPE_SIMS_STATUS - keeps the status on screen of SIMS commands
     * @param type the short value of the type
     */
    public void setType(short type) {
        this.type = type;
    }
    
    /**
     * -1 means no upper bound has been set. It may hold a record index or a value, depending on
     * the event.
     */
    private int rangeUpper = -1;
    
    /***
     * In primary request events, this parameter points where the target range should end (in case of larger ranges
     * to be retrieved). For secondary events, this parameter normally marked the pivot range around which the
     * new range has to be computed. The parameter may represent a record index or a value in the case of ListRange
     * based events.
     */
    public int getRangeUpper() {
        return rangeUpper;
    }
    
    /***
     * In primary request events, this parameter points where the target range should end (in case of larger ranges
     * to be retrieved). In case of secondary range requests (e.g. TYPE_REQUIRE_DATA_RETRY) this parameter normally
     * marks the pivot range around which the new range has to be computed. Therefore the new range upper will
     * be automatically determined by the list handler class to match the size of the requested range.
     */
    public void setRangeUpper(int rangeUpper) {
        this.rangeUpper = rangeUpper;
    }
    
    /**
     * -1 means no lower bound has been set.
     */
    private int rangeLower = -1;
    
    /***
     * In primary request events, this parameter points where the target range should start. For secondary events,
     * this parameter maybe unused. The parameter may represent a record index or a value in the case of ListRange
     * based events.
     */
    public int getRangeLower() {
        return rangeLower;
    }
    
    /***
     * In primary request events, this parameter points where the target range should start (in case of larger ranges
     * to be retrieved). For secondary events this parameter maybe unused.
     */
    public void setRangeLower(int rangeLower) {
        this.rangeLower = rangeLower;
    }
    
    /**
     * Null until setSelectionValues is called.
     */
    private TreeMap selectionValues;
    
    /***
     * Sets a copy of the values for records in selection in the current moment. The indexes are stored as
     * TreeMap keys and values under key type are maps of the selections.
     */
    public void setSelectionValues(TreeMap selectionValues) {
        // Stores a copy, so later changes to the caller's map do not reach this event. A null
        // argument throws NullPointerException.
        this.selectionValues = new TreeMap(selectionValues);
    }
    
    /***
     * Retrieves a list of the values for records in selection in the current moment. The indexes are stored as
     * TreeMap keys and values under key type are maps of the selections.
     */
    public TreeMap getSelectionValues() {
        // Returns the stored map itself, so changes made through it alter this event.
        return selectionValues;
    }
    
    private String searchString;
    
    /***
     * Used in primary request events, this parameter signals the lookup string to be used to filter the displayed
     * data. The parameter may represent a partial search string, or null in case when was not setup from the
     * operator.
     */
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }
    
    /***
     * Used in primary request events, this parameter signals the lookup string to be used to filter the displayed
     * data. The parameter may represent a partial search string, or null in case when was not setup from the
     * operator.
     */
    public String getSearchString() {
        return searchString;
    }
    
    /**
     * The column to perform the quick jump by
     */
    private int initialQuickJumpColumn;

    /**
     * sets the column to perform the quickJump by
     */
    public void setInitialQuickJumpColumn(int initialQuickJumpColumn) {
        this.initialQuickJumpColumn = initialQuickJumpColumn;
    }

    /**
     * returns the column to perform the quick jump by
     */
    public int getInitialQuickJumpColumn() {
        return initialQuickJumpColumn;
    }

    /**
     * Null until set.
     */
    private String initialQuickJumpValue;
    
    /**
     * Sets the initial quick jump value
     */
    public void setInitialQuickJumpValue(String initialQuickJumpValue) {
        this.initialQuickJumpValue = initialQuickJumpValue;
    }

    /**
     * returns the value for the initial quick jump
     */
    public String getInitialQuickJumpValue() {
        return initialQuickJumpValue;
    }

    /**
     * Marks whether data is to be reloaded or not
     */
    private boolean reloadData = false;

    /**
     * Sets the reload data parameter in order to mark if data is to be reloaded for an action event or not
     */
    public void setReloadData(boolean reloadData) {
        this.reloadData = reloadData;
    }

    /**
     * Checks if reload data occurs or not
     */
    public boolean getReloadData() {
        return reloadData;
    }
}
