package bits.gui;

import bits.gui.event.ListEvent;
import bits.storage.ListValue;
import bits.storage.Row;
import bits.storage.Table;
import bits.utilities.LocaleStringFinder;
import bits.utilities.StringFunctions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TreeMap;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Font;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.LabelArea;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * A more advanced list box to display records over several lines, with searching
 * capabilities, and more.
 */
public class AdvancedListBox extends bitsComponent implements ActionListener {

  private CustomLabelArea outerRect, scrollOuterRect;

  private CustomButton Down_Arrow_Key, Up_Arrow_Key;
  private LtdLabel selectionLabel;
  private CustomButton ClearSelectionButton, retryButton;
  private LocaleStringFinder stringFinder;
  private ActionListener listen;
  private ArrayList lineHolder;
  private int linesAvailable, columnVisibleCount = 0;
  private int fontSize;

  private boolean repaintImmediately = true;
  private boolean multiSelect = false;
  private boolean active = true;
  private int lastMatchSearchIndex = 0;
  private int currentDataRangeLower = -1;
  private int currentDataRangeUpper = -1;
  private int currentDisplayRangeLower = -1;
  private int currentDisplayRangeUpper = -1;
  private int singleSelectDisplayRangeLower = -1;
  private int singleSelectDisplayRangeUpper = -1;
  private short rangeSize = 20;

  private Table data;
  private int matchedRecordsCount;
  private String searchString = "";
  private boolean filterLocal = false;

  private TreeMap selectedValues;

  private String[] nullStrings = null;

  private ListEvent lastDataEvent;

  /**
   * A more advanced list box to display records over several lines, with searching
   * capabilities, and more.
   *
   * @param rootFrame the parent frame that this component is contained within
   * @param stringFinder the locale string finder used to return the local specific strings
   * @param listInput the listener, often the holder of this list box
   * @param version2Input if this device is V2 (true) or V1 (false)
   */
  public AdvancedListBox(Frame rootFrame, LocaleStringFinder stringFinder, ActionListener listInput, boolean version2Input) {
    super(rootFrame);
    super.version2 = version2Input;
    this.stringFinder = stringFinder;
    // The font size also sets the line height of fontSize + 1 pixels: 19 on V2 and 13 on V1.
    if (version2) {
      fontSize = 18;
    } else {
      fontSize = 12;
    }
    this.listen = listInput;
    initialise();
  }

  /**
   * A more advanced list box to display records over several lines, with searching
   * capabilities, and more.
   *
   * @param rootDialog the parent dialog that this component is contained within
   * @param stringFinder the locale string finder used to return the local specific strings
   * @param listInput the listener, often the holder of this list box
   * @param version2Input if this device is V2 (true) or V1 (false)
   */
  public AdvancedListBox(Dialog rootDialog, LocaleStringFinder stringFinder, ActionListener listInput, boolean version2Input) {
    super(rootDialog);
    super.version2 = version2Input;
    this.stringFinder = stringFinder;
    if (version2) {
      fontSize = 18;
    } else {
      fontSize = 12;
    }
    this.listen = listInput;
    initialise();
  }

  /**
   * Initialise this list box.
   */
  private void initialise() {
    lineHolder = new ArrayList();
    selectedValues = new TreeMap();
    linesAvailable = 0;
    // Starting at -1 means a refresh before any data arrives shows the DATA_RETRIEVAL_ERROR
    // message with the Retry button.
    matchedRecordsCount = -1;
    currentDataRangeUpper = -1;
    currentDataRangeLower = -1;
    currentDisplayRangeLower = -1;
    currentDisplayRangeUpper = -1;
    singleSelectDisplayRangeLower = -1;
    singleSelectDisplayRangeUpper = -1;
    initialiseComponents();
  }

  /**
   * Initialise the components this list box uses.
   */
  private void initialiseComponents() {
    Down_Arrow_Key = new CustomButton("", version2);
    Down_Arrow_Key.addActionListener(this);
    Down_Arrow_Key.setWink(true);
    Down_Arrow_Key.setName("Down_Arrow_Key");
    Down_Arrow_Key.setEnabled(false);
    Down_Arrow_Key.setAttributeType(AttributeType.GRAY);
    Up_Arrow_Key = new CustomButton("", version2);
    Up_Arrow_Key.addActionListener(this);
    Up_Arrow_Key.setWink(true);
    Up_Arrow_Key.setName("Up_Arrow_Key");
    Up_Arrow_Key.setEnabled(false);
    Up_Arrow_Key.setAttributeType(AttributeType.GRAY);
    ClearSelectionButton = new CustomButton(stringFinder.returnString("CLEAR", false), version2);
    ClearSelectionButton.setSize(100, 40);
    ClearSelectionButton.addActionListener(this);
    ClearSelectionButton.setWink(true);
    ClearSelectionButton.setName("CLEAR_SELECTION");
    ClearSelectionButton.setEnabled(true);
    ClearSelectionButton.setVisible(false);
    ClearSelectionButton.setAttributeType(AttributeType.GRAY);
    selectionLabel = new LtdLabel(version2);
    selectionLabel.setVisible(false);
    retryButton = new CustomButton(stringFinder.returnString("RETRY", false), version2);
    retryButton.setName("RETRY");
    retryButton.setWink(true);
    if (!version2) {
      retryButton.setSize(80, 30);
    } else {
      retryButton.setSize(100, 40);
    }
    retryButton.setVisible(false);
    retryButton.addActionListener(this);
    outerRect = new CustomLabelArea(version2);
    outerRect.setBox(new LabelArea.Box(LabelArea.Box.Decoration.SQUARE));
    scrollOuterRect = new CustomLabelArea(version2);
    scrollOuterRect.setBox(new LabelArea.Box(LabelArea.Box.Decoration.SQUARE));
    addComponent(outerRect);
    addComponent(scrollOuterRect);
    addComponent(Down_Arrow_Key);
    addComponent(Up_Arrow_Key);
    addComponent(ClearSelectionButton);
    addComponent(selectionLabel);
  }

  /**
   * Sets the bounds of this component. Width and Height must not be less than
   * 60 pixels.
   *
   * @param x the new x coordinate of this component
   * @param y the new y coordinate of this component
   * @param inputWidth the new width of this component
   * @param inputHeight the new height of this component
   */
  @Override
  public void setBounds(int x, int y, int inputWidth, int inputHeight) {
    super.setBounds(x, y, inputWidth, inputHeight);
  }

  /**
   * Sets the size of this component. Width and Height must not be less than
   * 60 pixels.
   *
   * @param inputWidth the new width of this component
   * @param inputHeight the new height of this component
   */
  @Override
  public void setSize(int inputWidth, int inputHeight) {
    super.setSize(inputWidth, inputHeight);
  }

  /**
   * Sets the single location of this component.
   *
   * @param x the new x coordinate of this component
   * @param y the new y coordinate of this component
   */
  @Override
  public void setLocation(int x, int y) {
    super.setLocation(x, y);
  }

  /**
   * Arrange the components contained in this list box in the correct positions.
   */
  protected void setupLayout() {
    if (!multiSelect) {
      outerRect.setLocation(super.getX(), super.getY());
      outerRect.setSize(super.getWidth() - 40, super.getHeight());
      // The 42-pixel scroll column overlaps the list box border by 2 pixels.
      scrollOuterRect.setLocation(outerRect.getX() + outerRect.getWidth() - 2, super.getY());
      scrollOuterRect.setSize(42, super.getHeight());
      ClearSelectionButton.setVisible(false);
      selectionLabel.setVisible(false);
    } else {
      outerRect.setLocation(super.getX(), super.getY());
      // Multi-select shortens the list and scroll column by the Clear button's height, so the
      // button and the selection label fit underneath.
      outerRect.setSize(super.getWidth() - 40, super.getHeight() - ClearSelectionButton.getHeight());
      scrollOuterRect.setLocation(outerRect.getX() + outerRect.getWidth() - 2, super.getY());
      scrollOuterRect.setSize(42, super.getHeight() - ClearSelectionButton.getHeight());
      ClearSelectionButton.setLocation(super.getX(), scrollOuterRect.getBottom() + 1);
      ClearSelectionButton.setVisible(true);
      selectionLabel.setSize(super.getWidth() - (ClearSelectionButton.getWidth() + 5), ClearSelectionButton.getHeight());
      selectionLabel.setLocation(ClearSelectionButton.getRight() + 5, ClearSelectionButton.getY());
      selectionLabel.setLength(super.getWidth() - (ClearSelectionButton.getWidth() + 5));
      selectionLabel.setText(stringFinder.returnString("NOTHING_SELECTED", false));
      selectionLabel.setVisible(true);
    }
    retryButton.setLocation(scrollOuterRect.getX() - (retryButton.getWidth() + 2), scrollOuterRect.getBottom() - (retryButton.getHeight() + 2));
    Up_Arrow_Key.setLocation(scrollOuterRect.getX() + 2, super.getY() + 2);
    // At 60 pixels or less the two arrows split the full height instead of taking 30 pixels each.
    if (super.getHeight() > 60) {
      Up_Arrow_Key.setSize(scrollOuterRect.getWidth() - 4, 30);
    } else {
      Up_Arrow_Key.setSize(scrollOuterRect.getWidth() - 4, super.getHeight() / 2);
    }
    if (super.getHeight() > 60) {
      Down_Arrow_Key.setSize(Up_Arrow_Key.getWidth(), Up_Arrow_Key.getHeight());
    } else {
      Down_Arrow_Key.setSize(Up_Arrow_Key.getWidth(), super.getHeight() - Up_Arrow_Key.getHeight());
    }
    if (!version2) {
      Down_Arrow_Key.setLocation(Up_Arrow_Key.getX(), scrollOuterRect.getBottom() - (Down_Arrow_Key.getHeight() + 2));
    } else {
      Down_Arrow_Key.setLocation(Up_Arrow_Key.getX(), scrollOuterRect.getBottom() - (Down_Arrow_Key.getHeight() + 1));
    }
    // If the icons fail to load, the arrows are left without icons and the layout carries on.
    try {
      if (!version2) {
        ImageIcon Down_icon = new ImageIcon(getClass().getResource("/images/downArrow.bmp"));
        Down_icon.setX((Down_Arrow_Key.getWidth() - Down_icon.getWidth()) / 2);
        Down_icon.setY((Down_Arrow_Key.getHeight() - Down_icon.getHeight()) / 2);
        Down_Arrow_Key.setIcon(Down_icon);
        ImageIcon Up_icon = new ImageIcon(getClass().getResource("/images/upArrow.bmp"));
        Up_icon.setX((Up_Arrow_Key.getWidth() - Up_icon.getWidth()) / 2);
        Up_icon.setY((Up_Arrow_Key.getHeight() - Up_icon.getHeight()) / 2);
        Up_Arrow_Key.setIcon(Up_icon);
      } else {
        V2IconsSetup setup = new V2IconsSetup();
        setup.setupButtons(Up_Arrow_Key, Down_Arrow_Key);
      }
    } catch (Exception e) {
      //do nothing if the icons can't be loaded
    }

    // Every layout discards the old line buttons and builds new ones, since the line count depends
    // on the current height.
    for (int i = 0; i < lineHolder.size(); i++) {
      LtdButton temp = (LtdButton) lineHolder.get(i);
      removeComponent(temp);
    }
    // The retry button is taken out and re-added after the new lines, so it stays last in the
    // component order.
    removeComponent(retryButton);
    lineHolder.clear();
    // The line count is how many (fontSize + 1)-pixel rows fit inside the box after a 4-pixel top
    // inset. For example, a 200-pixel-high box on V2 gives (200 - 4) / 19 = 10 lines, and line i
    // is placed at outerRect.getY() + 4 + i * 19.
    linesAvailable = (outerRect.getHeight() - 4) / (fontSize + 1);
    for (int i = 0; i < linesAvailable; i++) {
      LtdButton temp = new LtdButton(outerRect.getWidth() - 12, super.getVersion2());
      if (super.getVersion2()) {
        temp.setFont(Font.F16);
      } else {
        temp.setFont(Font.F12);

      }
      temp.setWink(false);
      temp.addActionListener(this);
      temp.setShape(Button.Shape.NONE);
      // The "ListBoxLine" prefix plus the line number is parsed back into a line index in
      // updateHighlight and actionPerformed. Renaming these buttons breaks both places, and a
      // button whose name matches no other branch in actionPerformed is treated as a list line.
      temp.setName("ListBoxLine" + i);
      temp.setSize(outerRect.getWidth() - 12, fontSize + 1);
      temp.setLocation(outerRect.getX() + 6, outerRect.getY() + 4 + i * (fontSize + 1));
      if (repaintImmediately) {
        temp.repaint();
      }
      lineHolder.add(temp);
      addComponent(temp);
    }
    addComponent(retryButton);
  }

  /**
   * Set the null strings to be returned for columns that provide null to mean
   * that the column contains an empty string.
   *
   * @param input the array of strings that can be returned for certain columns.
   */
  public void setNullStrings(String[] input) {
    // The caller's array is rewritten in place. "*" becomes an empty string, and every other entry
    // is replaced by its looked-up locale string. No element may be null.
    nullStrings = input;
    if (nullStrings != null) {
      for (int i = 0; i < nullStrings.length; i++) {
        if (nullStrings[i].equals("*")) {
          nullStrings[i] = "";
        } else {
          nullStrings[i] = stringFinder.returnString(nullStrings[i], true);
        }
      }
    }
  }

  /**
   * Set if filtering is done locally, or remotely (through database calls for example)
   *
   * @param input true if filtering is done locally, false if remotely.
   */
  public void setFilterLocal(boolean input) {
    filterLocal = input;
  }

  /**
   * Sets how many rows we will use as a range of data to return or request.
   *
   * @param rangeSize the number of rows we will use as a range
   */
  public void setRangeCount(short rangeSize) {
    this.rangeSize = rangeSize;
  }

  /**
   * Gets the number of rows we will use as a range of data to return or request.
   *
   * @return the number of rows we will use as a range
   */
  public short returnRangeCount() {
    return rangeSize;
  }

  /**
   * Returns the index of the row in the list box that contains the index value.
   *
   * @param value the index value to search for
   * @return the row index in the list box that contains the found value
   */
  public int containsValue(String value) {
    // The result is a row of the held data, not an absolute record number, or -1 when nothing is
    // held or no row matches.
    if (data == null) {
      return -1;
    }
    return data.findRow(value);
  }

  public void scrollToRangeRow(int dataRowIndex, boolean highlight) {
    int calculatedRow = 0;
    // Converts an absolute record number into a row of the held data. For example, record 25 with
    // data starting at 20 becomes row 5. Records before the held range go to row 0.
    calculatedRow = (dataRowIndex - currentDataRangeLower);
    if (calculatedRow < 0) {
      calculatedRow = 0;
    }
    scrollToRow(calculatedRow, highlight);
  }

  /**
   * Shows the desired row in the list box and may highlight that row.
   *
   * @param dataRowIndex the row in the data to show at the top of the list.
   * @param highlight if this row should be highlighted
   */
  public void scrollToRow(int dataRowIndex, boolean highlight) {
    if (data == null) {
      return;
    }
    if (dataRowIndex == -1) {
      return;
    }
    //calculate the range of rows to show in the list that contains the row
    int listBoxLine = -1;

    // The argument is a row of the held data, not an absolute record. Rows on the first screen
    // keep the display at the start of the held data, and the row's line is its own index.
    if (dataRowIndex < linesAvailable) {
      currentDisplayRangeLower = currentDataRangeLower;
      if (data.returnRowCount() <= linesAvailable) {
        currentDisplayRangeUpper = currentDataRangeUpper;
      } else {
        currentDisplayRangeUpper = currentDisplayRangeLower + (linesAvailable - 1);
      }
      listBoxLine = dataRowIndex;
    } else {
      // Otherwise the row becomes the top line, then is clamped so the display does not run past
      // the held data. For example, with 10 lines, data 0..19 and row 15, the display is first
      // 15..24, then 10..19, and the row lands on line 5.
      currentDisplayRangeLower = currentDataRangeLower + dataRowIndex;
      currentDisplayRangeUpper = currentDisplayRangeLower + (linesAvailable - 1);
      //check that we haven't gone too far and move the displayRange back within the dataRange if so
      if (currentDisplayRangeUpper > currentDataRangeUpper) {
        currentDisplayRangeUpper = currentDataRangeUpper;
        currentDisplayRangeLower = currentDisplayRangeUpper - (linesAvailable - 1);
      }
      listBoxLine = (currentDataRangeLower + dataRowIndex) - currentDisplayRangeLower;
    }
    // Highlighting goes through actionPerformed exactly as a press on that line would, so the
    // listener gets the same selection events. In multi-select mode, a row that is already
    // selected is deselected.
    if (highlight) {
      //select the row as if its line had been pressed
      actionPerformed(new ActionEvent((LtdButton) lineHolder.get(listBoxLine)));
    }
  }

  /**
   * Attempts to scroll to the first selected item based on the string value
   */
  public void scrollListToFirstSelectedValue() {
    if (selectedValues.size() == 0) {
      return;
    }
    // Uses the lowest index value in the selection, not the first one picked.
    ListValue val = ((ListValue) selectedValues.get(selectedValues.firstKey()));
    scrollToValue(val.returnValue());
  }

  /**
   * Attempts to scroll to the value provided
   *
   * @param value the string value to search for
   */
  public void scrollToValue(String value) {
    if (data == null) {
      return;
    }
    //check if the value matches one in the data we have at the moment
    int index = data.findRow(value);
    if (index == -1) {
      return;
    }
    scrollToRow(index, false);
  }

  /**
   * Sorts the data by column number provided.
   *
   * @param sortColumn the index of the column to sort the contents by.
   */
  public void sortData(int sortColumn) {
    if (data != null) {
      data.sort(sortColumn, true);
    }
  }

  /**
   * Returns the number of selected values set in this list box.
   *
   * @return the number of selected values
   */
  public int returnSelectedValuesCount() {
    return selectedValues.size();
  }

  /**
   * Returns the selected values as a TreeMap containing <code>ListValue</code>. The TreeMap
   * is sorted on the String index values.
   *
   * @return the selected values
   */
  public TreeMap returnSelectedValues() {
    // A copy of the map is returned, so adding or removing keys on it leaves the selection
    // unchanged. The ListValue objects themselves are shared.
    return new TreeMap(selectedValues);
  }

  /**
   * Sets the selected values to these
   *
   * @param input the list values we should use for selection
   */
  public void setSelectedValues(TreeMap input) {
    // Only the map is replaced. The highlight changes on the next refreshDisplay.
    selectedValues = new TreeMap(input);
  }

  /**
   * Adds the data to be displayed to the list box
   *
   * @param valuesInput the data to display
   * @param rangeLower the lower range of data this is for, included in output
   * event
   * @param rangeUpper the upper range of data this is for, included in output
   * event
   * @param matchedRecordsCountInput the number of matched records that we have
   */
  public void setDataSources(Table valuesInput, int rangeLower, int rangeUpper, int matchedRecordsCountInput) {
    columnVisibleCount = 0;
    if (valuesInput != null) {

      if (data != null) {
        // A block that starts at or before the held range is a page fetched while scrolling up.
        // Its rows are inserted at positions 0..n-1 in order, so they come before the held rows.
        // Any other block is appended.
        if (rangeLower <= currentDataRangeLower && currentDataRangeLower != -1) {
          for (int i = 0; i < valuesInput.returnRowCount(); i++) {
            data.insertRow(valuesInput.returnRow(i), i);
          }
        } else {
          for (int i = 0; i < valuesInput.returnRowCount(); i++) {
            data.addRow(valuesInput.returnRow(i));
          }
        }
      } else {
        // On the first block the given table itself becomes the held data, so later inserts and
        // appends change the caller's table object.
        data = valuesInput;
        currentDisplayRangeLower = rangeLower;
        // The first screen is clamped to the last matching record. For example, 10 lines with 4
        // matches show records 0..3.
        currentDisplayRangeUpper = rangeLower + (linesAvailable - 1);
        if (currentDisplayRangeUpper > matchedRecordsCountInput - 1) {
          currentDisplayRangeUpper = matchedRecordsCountInput - 1;
        }
        // A single selection made before data arrived remembers this first screen for
        // returnDisplayRangeLower/Upper.
        if (selectedValues.size() == 1 && !multiSelect) {
          singleSelectDisplayRangeLower = currentDisplayRangeLower;
          singleSelectDisplayRangeUpper = currentDisplayRangeUpper;
        }
      }
    }
    if (data != null) {
      for (int i = 0; i < data.returnColumnCount(); i++) {
        if (data.returnColumn(i).returnIsVisible()
                && data.returnColumn(i).returnWidth() != -1) {
          columnVisibleCount++;
        }
      }
    }
    matchedRecordsCount = matchedRecordsCountInput;
    // The held data range only ever widens. A later block extends whichever end it lies beyond.
    if (rangeLower != -1 && (rangeLower < currentDataRangeLower || currentDataRangeLower == -1)) {
      currentDataRangeLower = rangeLower;
    }
    if (rangeUpper > currentDataRangeUpper || currentDataRangeUpper == -1) {
      currentDataRangeUpper = rangeUpper;
    }
    // Records the search length that last produced matches. addSearchChar and deleteSearchChar
    // compare against it to decide whether a new query is worth sending.
    if (matchedRecordsCount != 0) {
      lastMatchSearchIndex = searchString.length();
    }
    if (data != null && data.returnSortColumn() != -1) {
      if (filterLocal) {
        data.sort(data.returnSortColumn(), true);
      }
    }
  }

  /**
   * States if this list box is a multiple selection list box. Multiple selection
   * displays a "Clear Selection" button at the bottom of the list.
   *
   * @return if this is a multiple selection list box
   */
  public boolean getMultiSelect() {
    return multiSelect;
  }

  /**
   * Highlights the value provide as the index value within the list box.
   *
   * @param value the index value to highlight
   */
  public void highlightValue(String value) {
    //find the row in the data with the index value
    int index = data.findRow(value);
    if (index != -1) {
      //set that row as one that is highlighted
      Row row = data.returnRow(index);
      ListValue val = new ListValue(row.returnIndexValue().toString(), getText(index), row);
      // Only the selection map changes here. The line highlight updates on the next
      // refreshDisplay.
      selectedValues.put(row.returnIndexValue().toString(), val);
    }
  }

  /**
   * Ensures that if no value has been selected, and this is not a multi select
   * list that it highlights the first value in the list box.
   */
  public void highlightFirstValueIfNoneSelected() {
    if (data != null) {
      //make sure we don't highlight any others by accident...
      //this may remove any selections that are doing multiselect so check
      //if that is the case too.
      if (selectedValues.size() == 0 && !multiSelect && data.returnRowCount() > 0) {
        // Only applies to single selection. The current screen is remembered for
        // returnDisplayRangeLower/Upper.
        String indexValue = getIndexValue(0);
        ListValue val = new ListValue(indexValue, getText(0), getRow(0));
        selectedValues.put(indexValue, val);
        singleSelectDisplayRangeLower = currentDisplayRangeLower;
        singleSelectDisplayRangeUpper = currentDisplayRangeUpper;
      }
    }
  }

  /**
   * Gets the index that contains the last match of the search string that was
   * acceptable as a match.
   *
   * @return the last match of the search string index
   */
  public int getLastMatchSearchIndex() {
    return lastMatchSearchIndex;
  }

  /**
   * Sets all display values to empty
   */
  public void setEmpty() {
    // Only the counters are reset. The held data stays in place.
    matchedRecordsCount = 0;
    currentDataRangeLower = -1;
    currentDataRangeUpper = -1;
    currentDisplayRangeLower = -1;
    currentDisplayRangeUpper = -1;
    singleSelectDisplayRangeLower = -1;
    singleSelectDisplayRangeUpper = -1;
  }

  /**
   * Physically sets the last matched search index number
   *
   * @param input the new last matched search index
   */
  public void setLastMatchSearchIndex(int input) {
    lastMatchSearchIndex = input;
  }

  /**
   * Redraw the components again
   */
  public void redrawComponents() {
    setupLayout();
  }

  /**
   * Returns the number of characters we can display per line.
   *
   * @return the number of characters we can display per line
   */
  public int returnCharsAvailable() {
    // For example, a 300-pixel box gives (300 - 12) / 6 = 48 characters on V1 and (300 - 12) / 8 =
    // 36 on V2.
    if (!version2) {
      return (outerRect.getWidth() - 12) / 6;
    } else {
      return (outerRect.getWidth() - 12) / 8;
    }
  }

  /**
   * When set to true, updates to the display will immediately cause the components
   * to redraw themselves. Set to false if you wish to make manual calls for
   * efficiency.
   *
   * @param input if components should be redrawn immediately on updates.
   */
  public void setRepaintImmediately(boolean input) {
    repaintImmediately = input;
  }

  /**
   * Redraws all content displayed in the list box.
   */
  public void repaintContent() {
    for (int i = 0; i < lineHolder.size(); i++) {
      LtdButton temp = (LtdButton) lineHolder.get(i);
      if (repaintImmediately) {
        temp.repaint();
      }
    }
  }

  /**
   * Removes the displayed records from the current list - does not affect the
   * main data stores.
   */
  public void removeDisplayedRows() {
    // Removes from the end backwards so that removing one row does not shift the rows still to be
    // removed.
    for (int i = getCurrentRecordsCount() - 1; i > -1; i--) {
      removeRow(i);
    }
  }

  /**
   * Checks if this list contains the provided index value somewhere in the data
   *
   * @param value the index value to check for
   * @return if the list contains this index value somewhere
   */
  public boolean containsIndexValue(String value) {
    if (data.containsIndexValue(value)) {
      return true;
    }
    return false;
  }

  /**
   * Removes all items from the list box. You should redraw this component after
   * calling this method.
   *
   * @param clearSearch if the stored search string should also be cleared
   */
  public void clearContent(boolean clearSearch) {
    if (clearSearch) {
      searchString = "";
    }
    // Unlike clearDisplay, this also drops the held data and every range.
    data = null;
    currentDataRangeUpper = -1;
    currentDataRangeLower = -1;
    currentDisplayRangeLower = -1;
    currentDisplayRangeUpper = -1;
    singleSelectDisplayRangeLower = -1;
    singleSelectDisplayRangeUpper = -1;
    for (int i = 0; i < lineHolder.size(); i++) {
      LtdButton temp = (LtdButton) lineHolder.get(i);
      temp.setText("");
      temp.setAttributeType(AttributeType.NONE);
      if (repaintImmediately) {
        temp.repaint();
      }
    }
    clearHighlight();
    checkScrollButtons();
    retryButton.setVisible(false);
  }

  /**
   * Removes all items from the list box, and hides any ui elements that should
   * not be visible
   */
  private void clearDisplay() {

    // Blanks the lines but keeps the held data and ranges, so a later refresh can redraw them.
    for (int i = 0; i < lineHolder.size(); i++) {
      LtdButton temp = (LtdButton) lineHolder.get(i);
      temp.setText("");
      temp.setAttributeType(AttributeType.NONE);
      if (repaintImmediately) {
        temp.repaint();
      }
    }
    clearHighlight();
    checkScrollButtons();
    retryButton.setVisible(false);
  }

  /**
   * Sets if the list box is loading or not.
   */
  public void setLoading() {
    // Individual repaints are held back while every line is reset, then the holder is repainted
    // once. The flag is turned back on only if it was on to begin with.
    boolean previouslyRepaintImmediately = false;
    if (repaintImmediately) {
      repaintImmediately = false;
      previouslyRepaintImmediately = true;
    }
    Up_Arrow_Key.setEnabled(false);
    Up_Arrow_Key.setAttributeType(AttributeType.GRAY);
    Down_Arrow_Key.setEnabled(false);
    Down_Arrow_Key.setAttributeType(AttributeType.GRAY);
    if (repaintImmediately) {
      Up_Arrow_Key.repaint();
      Down_Arrow_Key.repaint();
    }
    for (int i = 0; i < lineHolder.size(); i++) {
      LtdButton temp = (LtdButton) lineHolder.get(i);
      if (i != 0) {
        temp.setText("");
      } else {
        temp.setText(stringFinder.returnString("LOADING_PLEASE_WAIT", false));
      }
      temp.setAttributeType(AttributeType.NONE);
      if (repaintImmediately) {
        temp.repaint();
      }
    }
    retryButton.setVisible(false);
    if (repaintImmediately) {
      retryButton.repaint();
    }
    if (previouslyRepaintImmediately) {
      this.repaintHolder();
      repaintImmediately = true;
    }
  }

  /**
   * Sets all the components used in this list box to be visible or not
   *
   * @param input true if the ui elements should be visible
   */
  public void setVisible(boolean input) {
    for (int i = 0; i < lineHolder.size(); i++) {
      LtdButton temp = (LtdButton) lineHolder.get(i);
      temp.setVisible(input);
      if (repaintImmediately) {
        temp.repaint();
      }
    }
    outerRect.setVisible(input);
    scrollOuterRect.setVisible(input);
    Down_Arrow_Key.setVisible(input);
    Up_Arrow_Key.setVisible(input);
    if (repaintImmediately) {
      outerRect.repaint();
      scrollOuterRect.repaint();
      Down_Arrow_Key.repaint();
      Up_Arrow_Key.repaint();
    }
    if (!input) {
      retryButton.setVisible(false);
      if (repaintImmediately) {
        retryButton.repaint();
      }
    }
  }

  /**
   * Repaints all the components used in the list box.
   */
  public void repaintAll() {
    if (repaintImmediately) {
      outerRect.repaint();
      scrollOuterRect.repaint();
      Up_Arrow_Key.repaint();
      Down_Arrow_Key.repaint();
      retryButton.repaint();
    }
    repaintContent();
  }

  /**
   * Sets the text displayed on a particular line. If a text area exceeds
   * the length of the width, the text is truncated. This does not affect the
   * stored data record at all. To ensure that the text is redrawn immediately
   * ensure that the repaint flag is set to true.
   *
   * @param index the line number to check, starting from 0
   * @param textToDisplay the text to display in that lines
   */
  public void setLineText(int index, String textToDisplay) {
    LtdButton temp = null;
    if (index < lineHolder.size() && index > -1) {
      temp = (LtdButton) lineHolder.get(index);
    } else {
      return;
    }
    // Text shorter than the line is padded with spaces to the full character count. Longer text is
    // passed through whole.
    if (textToDisplay.length() < returnCharsAvailable()) {
      char[] chars = new char[returnCharsAvailable() - textToDisplay.length()];
      java.util.Arrays.fill(chars, ' ');
      temp.setText(textToDisplay + new String(chars));
    } else {
      temp.setText(textToDisplay);
    }
    if (repaintImmediately) {
      temp.repaint();
    }
  }

  /**
   * Refreshes the content display of the list.
   */
  public void refreshDisplay() {
    updateContentValues();
    updateMultiSelectContent();
    updateHighlight();
    checkScrollButtons();
  }

  /**
   * Scrolls the current data to the beginning and readies it for display. If the
   * data and record counter is 0 then no scrolling is performed.
   */
  public void scrollToBeginning() {
    if (data == null || data.returnRowCount() == 0) {
      currentDisplayRangeLower = -1;
      currentDisplayRangeUpper = -1;
      singleSelectDisplayRangeLower = -1;
      singleSelectDisplayRangeUpper = -1;
      return;
    }
    // The display starts at record 0. If the held data fits on one screen, all of it is shown.
    currentDisplayRangeLower = 0;
    //fit all on the screen
    if (currentDataRangeUpper < linesAvailable) {
      currentDisplayRangeUpper = currentDataRangeUpper;
    } else {
      currentDisplayRangeUpper = linesAvailable - 1;
    }
  }

  /**
   * Updates the values of the contents.
   */
  private void updateContentValues() {
    // Zero or more matches draws the held rows. Lines past the end of the table get "" from
    // getText. Negative counts are status codes, each shown as a message on line 0.
    if (matchedRecordsCount >= 0) {
      retryButton.setVisible(false);
      if (repaintImmediately) {
        retryButton.repaint();
      }
      if (data != null) {
        for (int i = 0; i < linesAvailable; i++) {
          setLineText(i, getText(i + currentDisplayRangeLower - currentDataRangeLower));
        }
      } else {
        for (int i = 0; i < linesAvailable; i++) {
          setLineText(i, "");
        }
      }
    } else {
      if (matchedRecordsCount == -1) {
        clearDisplay();
        setLineText(0, stringFinder.returnString("DATA_RETRIEVAL_ERROR", false));
        retryButton.setName("RETRY");
        retryButton.setLabel(stringFinder.returnString("RETRY", false));
      } else if (matchedRecordsCount == -2) {
        clearDisplay();
        setLineText(0, stringFinder.returnString("FILE_ERROR", false));
        retryButton.setName("RETRY");
        retryButton.setLabel(stringFinder.returnString("RETRY", false));
      } else if (matchedRecordsCount == -3) {
        clearDisplay();
        setLineText(0, stringFinder.returnString("LIST_UPDATED", false));
        retryButton.setName("RESTART");
        retryButton.setLabel(stringFinder.returnString("RESTART", false));
      } else if (matchedRecordsCount == -4) {
        clearDisplay();
        setLineText(0, stringFinder.returnString("SEARCH_ENTER_PROMPT", false));
      }
      // Every status except -4 also shows the button. -1 and -2 label it Retry, and -3 labels it
      // Restart.
      if (matchedRecordsCount != -4) {
        retryButton.setVisible(true);
        if (repaintImmediately) {
          retryButton.repaint();
        }
      }
    }
    checkScrollButtons();
  }

  /**
   * Returns the text for the provided range row index.
   *
   * @param rowIndex the range row index
   * @return the text in that row index
   */
  public String getText(int rowIndex) {
    if (rowIndex < data.returnRowCount()) {
      int calculationOffset = 0;
      Row row = data.returnRow(rowIndex);
      boolean showDelim = data.returnShowDelimiter();
      String ret = "";
      //leave room for the separators between the visible columns
      if (columnVisibleCount > 1) {
        // Each visible column after the first is followed by a 2-character separator, so the
        // separators come off the width before columns are sized. For example, 3 visible columns
        // reserve 4 characters.
        calculationOffset = (columnVisibleCount - 1) * 2;
      }
      for (int i = 0; i < data.returnColumnCount(); i++) {
        if (data.returnColumn(i).returnIsVisible()) {
          String val = (String) row.returnValue(i);
          //check if we have the nullString represents value...
          if (val == null) {
            if (nullStrings != null) {
              // nullStrings is indexed by column position over all columns, not only the visible
              // ones, so the array needs an entry for every column index that can hold a null.
              val = nullStrings[i];
            } else {
              val = "";
            }
          } else if (data.returnColumn(i).returnDataType() == 1) {
            try {
              // Type 1 values are stored as ddMMyyyyHHmmss and shown with the default locale's
              // short date and medium time pattern. Any value that fails to parse is shown
              // unchanged.
              Date date = (new SimpleDateFormat("ddMMyyyyHHmmss")).parse(val);
              String customFormat = ((SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.SHORT, java.text.DateFormat.MEDIUM)).toPattern();
              // Single-letter fields are widened to two letters so every date lines up at a fixed
              // width. For example, a pattern such as "M/d/yy h:mm:ss a" becomes "MM/dd/yy
              // hh:mm:ss a". Fields that already repeat a letter are left alone.
              if (StringFunctions.countCharacters(customFormat, 'd') == 1) {
                customFormat = StringFunctions.stringReplace(customFormat, "d", "dd");
              }
              if (StringFunctions.countCharacters(customFormat, 'M') == 1) {
                customFormat = StringFunctions.stringReplace(customFormat, "M", "MM");
              }
              if (StringFunctions.countCharacters(customFormat, 'y') == 1) {
                customFormat = StringFunctions.stringReplace(customFormat, "y", "yy");
              }
              if (StringFunctions.countCharacters(customFormat, 'h') == 1) {
                customFormat = StringFunctions.stringReplace(customFormat, "h", "hh");
              }
              if (StringFunctions.countCharacters(customFormat, 'm') == 1) {
                customFormat = StringFunctions.stringReplace(customFormat, "m", "mm");
              }
              if (StringFunctions.countCharacters(customFormat, 's') == 1) {
                customFormat = StringFunctions.stringReplace(customFormat, "s", "ss");
              }
              val = (new SimpleDateFormat(customFormat)).format(date);
            } catch (Exception e) {
            }
          } //if it's a folder type then check if it's 0, set to folder shorthand...
          else if (data.returnColumn(i).returnDataType() == 2) {
            // Type 2 shows the FOLDER_SHORTHAND string only for "0". Every other value is shown
            // blank.
            if (val.equals("0")) {
              val = stringFinder.returnString("FOLDER_SHORTHAND", false);
            } else {
              val = "";
            }
          }

          if (data.returnColumn(i).returnWidth() != -1) {
            // A column width is a percentage of the remaining characters. For example, with 36
            // characters available and an offset of 4, a width of 25 gives 32 / 100 * 25 = 8
            // characters, padded with spaces or cut to exactly that length. A width of -1 leaves
            // the value at its own length.
            float charsForDisplay = returnCharsAvailable() - calculationOffset;
            charsForDisplay = (charsForDisplay / 100) * data.returnColumn(i).returnWidth();

            if (val.length() < charsForDisplay) {
              char[] chars = new char[(int) charsForDisplay - val.length()];
              java.util.Arrays.fill(chars, ' ');
              val += new String(chars);
            } else if (val.length() > charsForDisplay) {
              val = val.substring(0, (int) charsForDisplay);
            }
          }
          ret += val;
          if (showDelim) {
            ret += ", ";
          } else {
            ret += "  ";
          }
        }
      }
      //remove the last seperator text
      if (ret.length() != 0) {
        // Both separators, ", " and two spaces, are 2 characters long, so dropping the last 2
        // always removes exactly the trailing separator.
        ret = ret.substring(0, ret.length() - 2);
      }
      return ret;
    }
    return "";
  }

  /**
   * Returns the index value for the provided range row index.
   *
   * @param rowIndex the range row index
   * @return the index value in that row index
   */
  public String getIndexValue(int rowIndex) {
    if (data != null && rowIndex < data.returnRowCount()) {
      return data.returnRow(rowIndex).returnIndexValue().toString();
    }
    return "";
  }

  /**
   * Gets the underlying Row object in the range row index provided.
   *
   * @param rowIndex the range row index
   * @return the underlying Row object in the range row index provided
   */
  public Row getRow(int rowIndex) {
    if (rowIndex < data.returnRowCount()) {
      return data.returnRow(rowIndex);
    }
    return null;
  }

  /**
   * Repaint the highlight of selected items
   */
  //ideally this repaints only that that we have changed rather than checking and
  //repainting everything
  private void updateHighlight() {
    for (int i = 0; i < linesAvailable; i++) {
      LtdButton temp = (LtdButton) lineHolder.get(i);
      String name = temp.getName();
      // Same mapping as a line press: line number plus the absolute display start, minus the
      // absolute start of the held data, gives the table row. Lines past the end of the table
      // return "" from getIndexValue, and those lines are unhighlighted unless "" is itself a
      // selected key.
      int index = Integer.parseInt(name.substring("ListBoxLine".length()));
      //if not selected, or a status message shows in place of the rows
      if (matchedRecordsCount < 0
              || !selectedValues.containsKey(getIndexValue((index + currentDisplayRangeLower) - currentDataRangeLower))) {
        temp.setAttributeType(AttributeType.NONE);
      } else {
        temp.setAttributeType(AttributeType.INVERSE);
      }
      if (repaintImmediately) {
        temp.repaint();
      }
    }
  }

  /**
   * Clears the highlighted rows.
   */
  public void clearHighlight() {
    for (int i = 0; i < lineHolder.size(); i++) {
      LtdButton temp = (LtdButton) lineHolder.get(i);
      temp.setAttributeType(AttributeType.NONE);
    }
  }

  /**
   * Returns the number of free lines we have to show data on within the list box.
   *
   * @return the number of free lines we have to show data on
   */
  public int getLinesAvailable() {
    return linesAvailable;
  }

  /**
   * Returns the first selected value
   */
  public ListValue returnFirstSelectedValue() {
    if (selectedValues.size() == 0) {
      return null;
    }
    // The TreeMap orders values by index value string, so this is the lowest key, not the first
    // row the user picked.
    ListValue[] values = (ListValue[]) selectedValues.values().toArray(new ListValue[selectedValues.size()]);
    return values[0];

  }

  /**
   * Check if we need to disable the scroll buttons.
   */
  public void checkScrollButtons() {
    // Scrolling is possible only when there are more matching records than lines. Up is disabled
    // at record 0, and Down is disabled when the last matching record is on screen.
    if (data != null && matchedRecordsCount >= linesAvailable + 1) {
      if ((currentDisplayRangeLower == 0)) {
        Up_Arrow_Key.setEnabled(false);
        Up_Arrow_Key.setAttributeType(AttributeType.GRAY);
      } else {
        Up_Arrow_Key.setEnabled(true);
        Up_Arrow_Key.setAttributeType(AttributeType.NONE);
      }
      if ((currentDisplayRangeUpper) == matchedRecordsCount - 1) {
        Down_Arrow_Key.setEnabled(false);
        Down_Arrow_Key.setAttributeType(AttributeType.GRAY);
      } else {
        Down_Arrow_Key.setEnabled(true);
        Down_Arrow_Key.setAttributeType(AttributeType.NONE);
      }
    } else {
      Up_Arrow_Key.setEnabled(false);
      Up_Arrow_Key.setAttributeType(AttributeType.GRAY);
      Down_Arrow_Key.setEnabled(false);
      Down_Arrow_Key.setAttributeType(AttributeType.GRAY);
    }
    if (repaintImmediately) {
      Up_Arrow_Key.repaint();
      Down_Arrow_Key.repaint();
    }
  }

  /**
   * Disposes the resources used.
   */
  public void dispose() {
    if (!version2) {
      ImageIcon icon = Up_Arrow_Key.getIcon();
      if (icon != null) {
        icon.removeIcon(Up_Arrow_Key);
        icon = null;
        Up_Arrow_Key.setIcon(null);
      }
      icon = Down_Arrow_Key.getIcon();
      if (icon != null) {
        icon.removeIcon(Down_Arrow_Key);
        icon = null;
        Down_Arrow_Key.setIcon(null);
      }
    } else {
      Up_Arrow_Key.setIcon(null);
      Down_Arrow_Key.setIcon(null);
    }
    super.removeComponent(outerRect);
    super.removeComponent(scrollOuterRect);
    super.removeComponent(Down_Arrow_Key);
    super.removeComponent(Up_Arrow_Key);
    Down_Arrow_Key = null;
    Up_Arrow_Key = null;
    scrollOuterRect = null;
    outerRect = null;
    for (int i = 0; i < lineHolder.size(); i++) {
      LtdButton temp = (LtdButton) lineHolder.get(i);
      removeComponent(temp);
    }
  }

  /**
   * Performs a <code>ListEvent</code>
   *
   * @param event the <code>ListEvent</code>
   */
  public void performListEvent(ListEvent event) {
    //handle the event so as to send the event to the database thread to retreive
    //some data.
    if (event.getType() == ListEvent.TYPE_REQUIRE_DATA_FIRST_LOAD) {
      // Type 6 drops all held data before requesting the first block. Types 0 and 3 keep the data,
      // and all three ask for records 0..rangeSize-1.
      resetData();
      setLoading();
      event.setRangeLower(0);
      event.setRangeUpper(rangeSize - 1);
    } else if (event.getType() == ListEvent.TYPE_REQUIRE_DATA_DOWN || event.getType() == ListEvent.TYPE_REQUIRE_DATA_NEW_SET) {
      setLoading();
      event.setRangeLower(0);
      event.setRangeUpper(rangeSize - 1);
    } else if (event.getType() == ListEvent.TYPE_REQUIRE_DATA_RELOAD_PREVIOUS) {
      setLoading();
      // Type 7 keeps the caller's range unless either bound is -1, in which case the first block
      // is requested.
      if (event.getRangeLower() == -1 || event.getRangeUpper() == -1) {
        event.setRangeLower(0);
        event.setRangeUpper(rangeSize - 1);
      }
    }
    //make sure the data we request provides which rows currently match the search.
    event.setSearchString(searchString);
    // The copy kept here is what the Retry button resends.
    lastDataEvent = ListEvent.clone(event);
    if (listen != null) {
      listen.actionPerformed(new ActionEvent(event));
    }
  }

  /**
   * Called when a mouse button has been pressed on the component. The mouse has
   * also been released on the component.
   *
   * @param e the event details
   */
  public void actionPerformed(ActionEvent e) {
    if (active) {
      CustomButton temp = (CustomButton) e.getSource();
      if (listen != null) {
        // Every press, including arrow, retry and clear presses, first sends a type 12 event to
        // the listener before being handled.
        listen.actionPerformed(new ActionEvent(new ListEvent(ListEvent.TYPE_REGISTER_KEY_PRESS)));
      }
      ListEvent event = null;
      boolean retreivingData = false;
      if (temp.getName().equals("Down_Arrow_Key")) {
        currentDisplayRangeLower++;
        currentDisplayRangeUpper++;
        // Scrolling down past the held rows, while records remain beyond them, asks the listener
        // for the next block instead of redrawing. The display range is already advanced for when
        // that block arrives.
        if (currentDisplayRangeUpper > currentDataRangeUpper && currentDataRangeUpper < matchedRecordsCount) {
          if (listen != null) {
            event = new ListEvent(ListEvent.TYPE_REQUIRE_DATA_DOWN);
            event.setRangeLower(currentDataRangeUpper + 1);
            // The request is capped at the last matching record. For example, with held data up to
            // 19, a rangeSize of 20 and 30 matches, records 20..29 are requested.
            if (currentDataRangeUpper + rangeSize >= matchedRecordsCount) {
              event.setRangeUpper(matchedRecordsCount - 1);
            } else {
              event.setRangeUpper(currentDataRangeUpper + rangeSize);
            }
            lastDataEvent = ListEvent.clone(event);
            retreivingData = true;
          }
        } else {
          //disable any repainting until we've finished updating the components
          repaintImmediately = false;
          //highlighted items may have moved, update them as well
          updateHighlight();
          checkScrollButtons();
          updateContentValues();
          //enable repainting
          repaintImmediately = true;
          // One repaint of the whole holder replaces the per-component repaints that were
          // suppressed while the highlight, buttons and text were updated.
          this.repaintHolder();
        }
      } else if (temp.getName().equals("Up_Arrow_Key")) {
        currentDisplayRangeLower--;
        currentDisplayRangeUpper--;
        // Scrolling above the held rows asks for up to rangeSize records that end just before
        // them, floored at record 0. For example, with held data starting at 40 and a rangeSize of
        // 20, records 20..39 are requested.
        if (currentDisplayRangeLower < currentDataRangeLower) {
          if (listen != null) {
            event = new ListEvent(ListEvent.TYPE_REQUIRE_DATA_UP);
            event.setRangeUpper(currentDataRangeLower - 1);
            if (currentDataRangeLower - rangeSize < 0) {
              event.setRangeLower(0);
            } else {
              event.setRangeLower(currentDataRangeLower - rangeSize);
            }
            lastDataEvent = ListEvent.clone(event);
            retreivingData = true;
          }
        } else {
          //disable any repainting until we've finished updating the components
          repaintImmediately = false;
          updateHighlight();
          checkScrollButtons();
          updateContentValues();
          //enable repainting
          repaintImmediately = true;
          this.repaintHolder();
        }
      } else if (temp.getName().equals("RETRY")) {
        // Retry resends a copy of the last data request unchanged.
        event = ListEvent.clone(lastDataEvent);
        retreivingData = true;
      } else if (temp.getName().equals("RESTART")) {
        // performListEvent sends the restart request itself and leaves event null, so nothing
        // further is sent below.
        resetData();
        performListEvent(new ListEvent(ListEvent.TYPE_REQUIRE_DATA_FIRST_LOAD));
        retreivingData = true;
      } else if (temp.getName().equals("CLEAR_SELECTION")) {
        event = new ListEvent(ListEvent.TYPE_CLEAR_SELECTED);
        event.setSelectionValues(selectedValues);
        selectedValues.clear();
        updateHighlight();
        updateMultiSelectContent();
      } else {
        //find the row number that the user clicked on
        String name = temp.getName();
        int index = Integer.parseInt(name.substring("ListBoxLine".length()));
        event = null;
        // The display range holds absolute record numbers, but data only holds the rows from
        // currentDataRangeLower onwards. The table row is therefore line + displayLower -
        // dataLower. For example, with data 20..39, display 25..34 and line 3, this is table row
        // 8, which is record 28.
        int rowIndex = (index + currentDisplayRangeLower) - currentDataRangeLower;
        //ignore clicks on blank rows
        if (currentDisplayRangeLower != -1 && matchedRecordsCount >= 0) {
          // A press on a line below the last displayed record, or on any line while the display
          // range is -1 or a status message shows, is ignored.
          if ((index + currentDisplayRangeLower) <= currentDisplayRangeUpper) {
            String indexValue = getIndexValue(rowIndex);
            // In multi-select mode, pressing a selected row removes it and reports it in a type 10
            // event. Any other press adds the row and reports it in a type 9 event.
            if (selectedValues.containsKey(indexValue) && multiSelect) {
              event = new ListEvent(ListEvent.TYPE_DESELECTED);
              TreeMap vals = new TreeMap();
              vals.put(indexValue, selectedValues.remove(indexValue));
              event.setSelectionValues(vals);
            } else {
              // Single selection replaces the previous one and remembers the screen it was made on
              // for returnDisplayRangeLower/Upper.
              if (!multiSelect) {
                selectedValues.clear();
                singleSelectDisplayRangeLower = currentDisplayRangeLower;
                singleSelectDisplayRangeUpper = currentDisplayRangeUpper;
              }
              ListValue val = new ListValue(indexValue, getText((index + currentDisplayRangeLower) - currentDataRangeLower), getRow((index + currentDisplayRangeLower) - currentDataRangeLower));
              selectedValues.put(indexValue, val);
              event = new ListEvent(ListEvent.TYPE_SELECTED);
              TreeMap vals = new TreeMap();
              vals.put(indexValue, val);
              event.setSelectionValues(vals);
            }
            updateHighlight();
            updateMultiSelectContent();
          }
        }
      }
      if (listen != null && event != null) {
        event.setSearchString(searchString);
        // The loading text is only shown for presses that requested data. Selection events leave
        // the lines as they are.
        if (retreivingData) {
          setLoading();
        }
        listen.actionPerformed(new ActionEvent(event));
      }
    }
  }

  /**
   * Clears any selection values from the list box.
   */
  public void clearSelectionValues() {
    selectedValues.clear();
  }

  /**
   * Updates the values displayed on the multiselect panels.
   */
  private void updateMultiSelectContent() {
    if (multiSelect) {
      if (selectedValues.size() == 0) {
        ClearSelectionButton.setEnabled(false);
        ClearSelectionButton.setAttributeType(AttributeType.GRAY);
        selectionLabel.setText(stringFinder.returnString("NOTHING_SELECTED",false));
      } else {
        ClearSelectionButton.setEnabled(true);
        ClearSelectionButton.setAttributeType(AttributeType.NONE);
        selectionLabel.setText(StringFunctions.stringReplace(stringFinder.returnString("ITEMS_SELECTED_WITH_INSERT",false), "%s", Integer.toString(selectedValues.size())));
      }
      if (repaintImmediately) {
        ClearSelectionButton.repaint();
        selectionLabel.repaint();
      }
    }
  }

  /**
   * Sets the state of processing event input of this component.
   *
   * @param value true if the component handles processing events
   */
  public void setActive(boolean value) {
    active = value;
  }

  /**
   * Sets the number of matched records for the active search string
   *
   * @param value the number of matched records for the active search string
   */
  public void setMatchedRecordsCount(int value) {
    matchedRecordsCount = value;
  }

  /**
   * Returns the matcher records count for the active search string
   *
   * @return the matched records count for the active search string
   */
  public int getMatchedRecordsCount() {
    return matchedRecordsCount;
  }

  /**
   * Returns the number of records currently within the record range - is the number
   * of items currently in memory. For total number of matched records see
   * <code>getMatchedRecordsCount</code>.
   *
   * @return the number of records currently within the record range
   */
  public int getCurrentRecordsCount() {
    return data.returnRowCount();
  }

  /**
   * Returns the current data held in the list box that is used for processing
   * and display.
   *
   * @return the current data held in the list box
   */
  public Table returnCurrentData() {
    return data;
  }

  /**
   * Returns the list box maximum location down the y-axis.
   */
  public int returnListBoxBottom() {
    return outerRect.getBottom();
  }

  /**
   * Sets the search string used - used on local filtering.
   *
   * @param input the new search string
   */
  public void setSearchString(String input) {
    // The listener is told of the new search with a request for the first block, whether or not
    // filtering is local.
    searchString = input;
    if (listen != null) {
      ListEvent event = new ListEvent(ListEvent.TYPE_SEARCH_STRING_SET);
      event.setSearchString(searchString);
      event.setRangeLower(0);
      event.setRangeUpper(rangeSize - 1);
      listen.actionPerformed(new ActionEvent(event));
    }
    // Any earlier filter is removed before the new one is set, so the new search is applied to the
    // unfiltered rows.
    if (filterLocal) {
      data.removeFilter();
      data.setFilter(input);
      if (multiSelect) {
        highlightFirstValueIfNoneSelected();
      }
      refreshDisplay();
    }
  }

  /**
   * Clears the search string used and resets the data to it's original state.
   */
  public void clearSearch() {
    searchString = "";
    data.removeFilter();
    refreshDisplay();
  }

  /**
   * Returns the current search string
   *
   * @return the current search string
   */
  public String getSearchString() {
    return searchString;
  }

  /**
   * Adds a search character to the current search string and returns a boolean
   * stating if the search included a database search.
   *
   * @param input the character to add to the search string
   * @return true if we have submitted a database search
   */
  public boolean addSearchChar(String input) {
    searchString = new StringBuffer(searchString).append(input).toString();
    //a single selection is removed when the search changes
    if (!multiSelect) {
      selectedValues.clear();
    }
    // Local filtering works on the whole held table, so the data range becomes every filtered row
    // starting at 0, and an empty result resets every range to -1.
    if (filterLocal) {
      data.setFilter(searchString);
      setMatchedRecordsCount(data.returnRowCount());
      if (data.returnRowCount() > 0) {
        currentDisplayRangeLower = 0;
        if (data.returnRowCount() < linesAvailable + 1) {
          currentDisplayRangeUpper = data.returnRowCount() - 1;
        } else {
          currentDisplayRangeUpper = currentDisplayRangeLower + linesAvailable - 1;
        }
        currentDataRangeLower = 0;
        currentDataRangeUpper = data.returnRowCount() - 1;
        highlightFirstValueIfNoneSelected();

      } else {
        currentDisplayRangeLower = -1;
        currentDisplayRangeUpper = -1;
        currentDataRangeLower = -1;
        currentDataRangeUpper = -1;
        singleSelectDisplayRangeLower = -1;
        singleSelectDisplayRangeUpper = -1;
      }
      refreshDisplay();
      if (listen != null) {
        listen.actionPerformed(new ActionEvent(new ListEvent(ListEvent.TYPE_SEARCH_STRING_CHANGED_NO_LOAD)));
      }
    } else {
      resetData();
      //only search again when one character was added past the last matching search
      if (listen != null && searchString.length() == lastMatchSearchIndex + 1) {
        // Only a search exactly one character longer than the last matching search is queried. For
        // example, if "ab" matched and "abc" matched nothing, typing "abcd" sends no query because
        // nothing can match it.
        setLoading();
        ListEvent event = new ListEvent(ListEvent.TYPE_SEARCH_STRING_INCREASED);
        event.setSearchString(searchString);
        event.setRangeLower(0);
        event.setRangeUpper(rangeSize - 1);
        lastDataEvent = ListEvent.clone(event);
        listen.actionPerformed(new ActionEvent(event));
        return true;
      } else if (listen != null) {
        ListEvent event = new ListEvent(ListEvent.TYPE_SEARCH_STRING_CHANGED_NO_LOAD);
        listen.actionPerformed(new ActionEvent(event));
      }
    }
    return false;
  }

  /**
   * Resets all tracking values to reflect no data
   */
  public void resetData() {
    data = null;
    currentDataRangeUpper = -1;
    currentDataRangeLower = -1;
    currentDisplayRangeLower = -1;
    currentDisplayRangeUpper = -1;
    singleSelectDisplayRangeLower = -1;
    singleSelectDisplayRangeUpper = -1;
  }

  /**
   * Removes the last character in the search string and returns if we have submitted
   * a database search
   *
   * @return true if we have submitted a database search
   */
  public boolean deleteSearchChar() {
    if (searchString.length() > 0) {
      searchString = searchString.substring(0, searchString.length() - 1);
      if (filterLocal) {
        if (!searchString.equals("")) {
          data.setFilter(searchString);
        } else {
          data.removeFilter();
        }
        setMatchedRecordsCount(data.returnRowCount());
        if (data.returnRowCount() > 0) {
          currentDisplayRangeLower = 0;
          if (data.returnRowCount() < linesAvailable + 1) {
            currentDisplayRangeUpper = data.returnRowCount() - 1;
          } else {
            currentDisplayRangeUpper = currentDisplayRangeLower + linesAvailable - 1;
          }
          currentDataRangeLower = 0;
          currentDataRangeUpper = data.returnRowCount() - 1;
          highlightFirstValueIfNoneSelected();
        } else {
          currentDisplayRangeLower = -1;
          currentDisplayRangeUpper = -1;
          currentDataRangeLower = -1;
          currentDataRangeUpper = -1;
          singleSelectDisplayRangeLower = -1;
          singleSelectDisplayRangeUpper = -1;
        }
        refreshDisplay();
        if (listen != null) {
          listen.actionPerformed(new ActionEvent(new ListEvent(ListEvent.TYPE_SEARCH_STRING_CHANGED_NO_LOAD)));
        }
      } else {
        resetData();
        // A query is sent once the search is back within the last matching length. For example,
        // with a last match length of 2, deleting "abcd" to "abc" sends nothing, and deleting to
        // "ab" queries again.
        if (listen != null && searchString.length() <= lastMatchSearchIndex) {
          setLoading();
          ListEvent event = new ListEvent(ListEvent.TYPE_SEARCH_STRING_DECREASED);
          event.setRangeLower(0);
          event.setRangeUpper(rangeSize - 1);
          event.setSearchString(searchString);
          if (!multiSelect && selectedValues.size() > 0) {
            selectedValues.clear();
          }
          lastDataEvent = ListEvent.clone(event);
          listen.actionPerformed(new ActionEvent(event));
          return true;
        } else if (listen != null) {
          ListEvent event = new ListEvent(ListEvent.TYPE_SEARCH_STRING_CHANGED_NO_LOAD);
          listen.actionPerformed(new ActionEvent(event));
        }
      }
    }
    return false;
  }

  /**
   * States if the local data should filtered locally or remotely (by a database
   * call for example)
   *
   * @return returnFilterLocal true if the local data should be filtered locally
   */
  public boolean returnFilterLocal() {
    return filterLocal;
  }

  /**
   * Sets if this list box should use multiple selection
   *
   * @param value <code>true</code> to use multiple selection
   */
  public void setMultiSelect(boolean value) {
    multiSelect = value;
  }

  /**
   * Adds a row to the current data and ensures the refresh display refreshes
   * this new row if within the current viewable list window.
   *
   * @param input the row to add to the data
   */
  public void addRow(Row input) {
    data.addRow(input);
    currentDataRangeUpper++;
    if (currentDataRangeLower == -1) {
      currentDataRangeLower = 0;
    }
    if (currentDisplayRangeLower == -1) {
      currentDisplayRangeLower = 0;
    }
    // The display end follows the row count only while every row fits on screen.
    if (data.returnRowCount() <= linesAvailable) {
      currentDisplayRangeUpper = data.returnRowCount() - 1;
    }
  }

  /**
   * Sets the currently viewing list to start at the first row of the current
   * data. Used when adding new rows and want to show them in the list!
   */
  public void resetScroll() {
    currentDisplayRangeLower = currentDataRangeLower;
    if (data.returnRowCount() < linesAvailable + 1) {
      currentDisplayRangeUpper = data.returnRowCount() - 1;
    } else {
      currentDisplayRangeUpper = currentDisplayRangeLower + linesAvailable - 1;
    }
  }

  /**
   * Returns the current total number of matched records, could be -ve if
   * messages set into list box such as loading or error status if a database
   * query is being performed to refresh this value.
   *
   * @return the current total number of matched records
   */
  public int returnCurrentMatchedRecordsCount() {
    return matchedRecordsCount;
  }

  /**
   * Returns if the list box has no further data to show
   *
   * @return true if there is no further data to show
   */
  public boolean atDataEnd() {
    if (matchedRecordsCount == 0) {
      return true;
    } else {
      // There is no more data once the held range reaches the last matching record, or when
      // nothing matched.
      if ((currentDataRangeUpper) < (matchedRecordsCount - 1)) {
        return false;
      } else {
        return true;
      }
    }
  }

  /**
   * Removes all selected items and their underlying data from the data held
   * in memory by the list box.
   *
   * @param autoMoveSelection if the list box should automatically select another item
   * in the list.
   */
  public void removeSelectedItems(boolean autoMoveSelection) {
    //for each selected item, remove it.
    ListValue[] selectedVals = (ListValue[]) selectedValues.values().toArray(new ListValue[selectedValues.size()]);
    int firstRowIndex = -1;
    for (int i = 0; i < selectedVals.length; i++) {
      // Only the result of the first removal is kept. That is the row reselected when
      // autoMoveSelection is set.
      if (i == 0) {
        firstRowIndex = data.removeRow(selectedVals[i].returnDataRow())[0];
      } else {
        data.removeRow(selectedVals[i].returnDataRow());
      }
    }
    if (data.returnRowCount() == 0) {
      currentDataRangeUpper = -1;
      currentDataRangeLower = -1;
      currentDisplayRangeLower = -1;
      currentDisplayRangeUpper = -1;
      singleSelectDisplayRangeLower = -1;
      singleSelectDisplayRangeUpper = -1;
    } else if (data.returnRowCount() == 1) {
      currentDataRangeUpper = currentDataRangeLower;
      currentDisplayRangeUpper = currentDataRangeUpper;
      currentDisplayRangeLower = currentDisplayRangeUpper;
    } else {
      //subtract the amount deleted
      currentDataRangeUpper = currentDataRangeUpper - selectedValues.size();
      if (currentDisplayRangeUpper > currentDataRangeUpper) {
        currentDisplayRangeUpper = currentDataRangeUpper;
      }
      // If the screen is no longer full after the removal, the display start moves back so the
      // last lines stay filled, but never above record 0.
      if ((currentDisplayRangeUpper - currentDisplayRangeLower) < (linesAvailable - 1)) {
        currentDisplayRangeLower = currentDisplayRangeUpper - (linesAvailable - 1);
      }
      if (currentDisplayRangeLower < 0) {
        currentDisplayRangeLower = 0;
      }
    }
    // The data range above was reduced by selectedValues.size(), so the map must not be cleared
    // before that subtraction.
    selectedValues.clear();
    if (autoMoveSelection && data.returnRowCount() > 0) {
      //if the row that is selected has gone, the new one to take the old ones
      //place should be highlighted...unless it's no longer there...
      if (firstRowIndex >= data.returnRowCount()) {
        // When the removed row was the last one, the row before it takes the selection instead.
        firstRowIndex--;
      }
      Row newRow = data.returnRow(firstRowIndex);
      ListValue val = new ListValue(newRow.returnIndexValue().toString(), getText(firstRowIndex), newRow);

      //set that row as one that is highlighted
      selectedValues.put(newRow.returnIndexValue(), val);
    }
    refreshDisplay();
  }

  /**
   * Removes the data from the underlying data store at the index provided.
   */
  public void removeRow(int index) {
    data.removeRow(index);
  }

  /**
   * Removes the data from the underlying data store at the Row location provided.
   */
  public void removeRow(Row input) {
    data.removeRow(input);
  }

  /**
   * Returns the current display range's lower value
   */
  public int returnDisplayRangeLower() {
    // A single selection reports the screen it was made on rather than the screen currently shown.
    if (!multiSelect && selectedValues.size() == 1) {
      return singleSelectDisplayRangeLower;
    } else {
      return currentDisplayRangeLower;
    }
  }

  /**
   * Returns the current display range's upper value
   */
  public int returnDisplayRangeUpper() {
    if (!multiSelect && selectedValues.size() == 1) {
      return singleSelectDisplayRangeUpper;
    } else {
      return currentDisplayRangeUpper;
    }
  }
}
