package bits.gui;

import bits.gui.event.ListEvent;
import bits.storage.FileFolderSelectorStorageState;
import bits.storage.ListValue;
import bits.storage.Row;
import bits.storage.Table;
import bits.utilities.LocaleStringFinder;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.TreeMap;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.Label;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * Dialog that shows a row of items for folder destinations
 * that allows for folder traversal by selecting and opening destination rows
 */
public class FileFolderSelector extends Dialog
    implements ActionListener {
  private static final long serialVersionUID = 1L;
  private AdvancedListBox values;
  private CustomLabel prompt;
  private CustomLabel searchPrompt;
  private CustomButton openButton;
  private CustomButton upButton;

  private AutoScrollLabel searchVal;
  private String folderId = null;
  /**
   * One FileFolderSelectorStorageState per folder opened, in order; the last entry is the folder
   * being shown and an empty list means the top level.
   */
  private ArrayList levels = new ArrayList(); //internal collection of stored folders

  /**
   * Defaults for the standard panel; the constructor raises them to 16 and 8 when version2 is set.
   */
  private int charHeight = 12;
  private int charWidth = 6;
  private boolean version2 = false;

  /**
   * -1 means no type column is set, and every element is then treated as type "0".
   */
  private int contentTypeColumn = -1;
  private CustomKeyboard keyboardPointer; //keyboard object pointer so that enable/disable buttons can be set if the main page keyboard changes state
  private boolean fileSelection = true; //true if the component will allow files to be selected, false for folder only version

  private boolean allowRootSelect = false; //true if Browse Folders Only and the root folder can be selected

  public FileFolderSelector(Frame rootFrame,
                            CustomKeyboard keyboardPointer,
                            LocaleStringFinder stringFinder,
                            ActionListener listen,
                            boolean version2Input) {
    super(rootFrame);
    super.setModal(false);
    super.setAppearance(Window.Appearance.NONE);
    this.version2 = version2Input;

    this.keyboardPointer = keyboardPointer;

    // 80x30 buttons by default, 120x50 on version2.
    int buttonWidth = 80;
    int buttonHeight = 30;

    if (version2Input) {
      charHeight = 16;
      charWidth = 8;
      buttonHeight = 50;
      buttonWidth = 120;
    }
    values = new AdvancedListBox(this, stringFinder, listen, version2Input);
    values.setFilterLocal(false);
    prompt = new CustomLabel(version2Input);
    super.add(prompt);
    searchPrompt = new CustomLabel(stringFinder.returnString("SEARCH", false) +
                                   ":", version2Input);
    searchPrompt.setVisible(false);
    super.add(searchPrompt);
    searchVal = new AutoScrollLabel(version2Input);
    searchVal.setVisible(false);
    super.add(searchVal);

    upButton = new CustomButton(stringFinder.returnString("UP", false),
                                version2Input);
    upButton.setName(stringFinder.returnString("UP", false));
    upButton.setSize(buttonWidth, buttonHeight);
    upButton.setWink(true);
    upButton.setEnabled(false);
    upButton.addActionListener(this);
    upButton.setAttributeType(AttributeType.GRAY);
    super.add(upButton);

    openButton = new CustomButton(stringFinder.returnString("OPEN", false),
                                  version2Input);
    openButton.setName(stringFinder.returnString("OPEN", false));
    // Open copies Up's size, so Up must be sized first for the two buttons to match.
    openButton.setSize(upButton.getWidth(), upButton.getHeight());
    openButton.setWink(true);
    openButton.setEnabled(false);
    openButton.addActionListener(this);
    openButton.setAttributeType(AttributeType.GRAY);
    super.add(openButton);

    super.setVisible(false);
  }

  public void setFileSelection(boolean value) {
    fileSelection = value;
  }

  /**
   * disables the Open and Up buttons, e.g. while the list box is loading
   */
  public void disableButtons() {
    openButton.setEnabled(false);
    openButton.setAttributeType(AttributeType.GRAY);
    openButton.repaint();
    upButton.setEnabled(false);
    upButton.setAttributeType(AttributeType.GRAY);
    upButton.repaint();
  }

  public void setAllowRootSelect(boolean value) {
    allowRootSelect = value;
  }

  /**
   * returns the type code of the selected element
   * @return String
   */
  public String returnSelectedType() {
    // "-1" signals nothing selected; "0" is returned when no type column is set, whatever the row
    // holds.
    if (values.returnSelectedValues().size() == 0) {
      return "-1";
    }
    else {
      if (contentTypeColumn == -1) {
        return "0";
      }
      ListValue selectedVal = values.returnFirstSelectedValue();
      return selectedVal.returnDataRow().returnValue(contentTypeColumn).
          toString();
    }
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource().equals(openButton)) { //move the user down to the folder represented by the selected destination
      Row row = values.returnFirstSelectedValue().returnDataRow();
      if (row != null) {
        folderId = row.returnIndexValue().toString();
        FileFolderSelectorStorageState fileStore = new
            FileFolderSelectorStorageState();
        // The view being left (range, selection, search) is saved with the entered folder's id so
        // Up can restore it later.
        fileStore.setDisplayRangeLower(values.returnDisplayRangeLower());
        fileStore.setDisplayRangeUpper(values.returnDisplayRangeUpper());
        fileStore.setSelectedValues(values.returnSelectedValues());
        fileStore.setFolderId(folderId);
        fileStore.setDataRow(row);
        if (contentTypeColumn == -1) {
          fileStore.setElementType("0");
        }
        else {
          fileStore.setElementType(row.returnValue(contentTypeColumn).toString());
        }
        fileStore.setSearchString(values.getSearchString());
        fileStore.setDisplayValue(values.returnFirstSelectedValue().
                                  returnDisplayVal());
        // Search text is cleared so the opened folder starts unfiltered.
        searchVal.setText("");
        searchVal.setVisible(false);
        searchPrompt.setVisible(false);
        levels.add(fileStore);
        disableButtons(); //disable all navigation buttons, and initiate data access to load the selected folder
        // The list is cleared only after the snapshot, since the snapshot reads range and
        // selection from it.
        values.clearContent(true);
        values.clearSelectionValues();
        values.performListEvent(new ListEvent(ListEvent.TYPE_REQUIRE_DATA_NEW_SET));
      }
    }
    else if (e.getSource().equals(upButton)) { //move up a display level
      ListEvent upEvent = new ListEvent(ListEvent.TYPE_REQUIRE_DATA_RELOAD_PREVIOUS);
      // The new current folder comes from the second-to-last entry, but the view comes from the
      // last entry, which was saved while that parent was shown. With levels [A, B], folderId
      // becomes A's id and the view is restored from B's snapshot.
      if (levels.size() > 1) {
        FileFolderSelectorStorageState parentStore = (FileFolderSelectorStorageState)
            levels.
            get(levels.size() - 2);
        FileFolderSelectorStorageState lastStore = (FileFolderSelectorStorageState)
            levels.
            get(levels.size() - 1);
        folderId = parentStore.getFolderId();
        upEvent.setSearchString(lastStore.getSearchString());
        upEvent.setRangeLower(lastStore.getDisplayRangeLower());
        upEvent.setRangeUpper(lastStore.getDisplayRangeUpper());
        values.setSelectedValues(lastStore.getSelectedValues());
        values.setSearchString(lastStore.getSearchString());
        levels.remove(levels.size() - 1);
      }
      else {
        // Leaving the only level returns to the top: folderId becomes null and the view is
        // restored from the one snapshot, which was taken at the top level.
        folderId = null;
        FileFolderSelectorStorageState store = (FileFolderSelectorStorageState)
            levels.
            get(levels.size() - 1);
        values.setSearchString(store.getSearchString());
        upEvent.setRangeLower(store.getDisplayRangeLower());
        upEvent.setRangeUpper(store.getDisplayRangeUpper());
        values.setSelectedValues(store.getSelectedValues());
        levels.clear();
      }
      // The search display is brought in line with the restored search string.
      if (values.getSearchString().length() == 0) {
        searchVal.setText("");
        searchVal.setVisible(false);
        searchPrompt.setVisible(false);
      }
      else {
        searchVal.setText(values.getSearchString());
        if (!searchVal.isVisible()) {
          searchVal.setVisible(true);
          searchPrompt.setVisible(true);
        }
      }

      disableButtons(); //disable all navigation buttons, and initiate data access to load the selected folder
      // The selection just restored must survive here, so unlike Open no clearSelectionValues call
      // follows.
      values.clearContent(false);
      values.performListEvent(upEvent);
    }
  }

  /**
   * sets the null tokens for the List to replace data values with the locale specific tokens if the value is null
   * @param input String[]
   * @pre input not null
   */
  public void setListNullStrings(String[] input) {
    values.setNullStrings(input);
  }

  /**
   * sets the column index for the type for each item in the List
   * @param index int
   */
  public void setContentTypeColumn(int index) {
    this.contentTypeColumn = index;
  }

  /**
   * allows the listener to pass on commands to the List object
   * @param listEvent ListEvent
   * @pre listEvent not null
   */
  public void sendListEvent(ListEvent listEvent) {
    values.performListEvent(listEvent);
  }

  /**
   * allows the listener to pass on selection values to the list
   * @param input TreeMap
   * @pre input not null
   */
  public void setListSelectedValues(TreeMap input) {
    values.setSelectedValues(input);
  }

  /**
   * allows the listener to pass on information for displaying in the list
   * @param valuesInput Table
   * @param rangeLower int
   * @param rangeUpper int
   * @param matchedRecordsCountInput int
   */
  public void setListDataSources(Table valuesInput, int rangeLower,
                                 int rangeUpper, int matchedRecordsCountInput) {
    // Repainting is held off while data, highlight and button states change, then one repaint is
    // done at the end.
    values.setRepaintImmediately(false);
    values.setDataSources(valuesInput, rangeLower, rangeUpper,
                          matchedRecordsCountInput);
    values.highlightFirstValueIfNoneSelected();
    values.refreshDisplay();
    // Runs after the highlight step so the buttons reflect the highlighted row.
    checkValue();
    values.setRepaintImmediately(true);
    repaint();
  }

  public void setSize(int inputWidth, int inputHeight) {
    super.setSize(inputWidth, inputHeight);
    setupUI();
  }

  public void setBounds(int inputX, int inputY, int inputWidth,
                        int inputHeight) {
    // Size and location are set separately and then laid out; super.setBounds is not called.
    super.setSize(inputWidth, inputHeight);
    super.setLocation(inputX, inputY);
    setupUI();
  }

  public void setActive(boolean value) {
    values.setActive(value);
  }

  /**
   * sizes components for display
   */
  public void setupUI() {
    // Local width shadows the field but uses the same 6 or 8 per character.
    int charWidth = 8;
    if (!version2) {
      charWidth = 6;
    }
    prompt.setBounds(5, 5, 100, charHeight);
    // Width is text length times character width, e.g. 7 characters at 6 px give 42.
    searchPrompt.setBounds(5, prompt.getRight() + 10,
                           searchPrompt.getText().length() * charWidth,
                           charHeight);
    // Open sits 5 px from the right edge with its bottom 5 px above the middle. With a 600x300
    // dialog and an 80x30 button it is at (515, 115), and Up at (515, 155).
    openButton.setLocation(super.getWidth() - (5 + openButton.getWidth()),
                           super.getHeight() / 2 -
                           (5 + openButton.getHeight()));
    upButton.setLocation(openButton.getX(),
                         openButton.getBottom() + 10);
    // The list fills from the left margin to 5 px left of the buttons, and from below the prompt
    // to 5 px above the bottom.
    values.setBounds(5, prompt.getBottom() + 5, openButton.getX() - 5 - 5,
                     super.getHeight() - 5 - (prompt.getBottom() + 5));
  }

  public void resetDialog() {
    clearContent();
    values.clearSelectionValues();
    disableButtons();
  }

  /**
   * returns the collection of selected objects in the list
   * @return TreeMap
   */
  public TreeMap returnSelectedValues() {
    return values.returnSelectedValues();
  }

  public void show() {
    super.setVisible(true);
    super.repaint();
    super.show();
  }

  /**
   * return the value of the index column of the list
   * @return String
   */
  public String returnSelectedId() {
    // Null when no data has been loaded or nothing is selected.
    if (values.returnCurrentData() == null || values.returnFirstSelectedValue() == null) {
      return null;
    }
    else {
      return values.returnFirstSelectedValue().returnDataRow().returnValue(values.
          returnCurrentData().
          returnIndexColumn()).toString();
    }
  }

  /**
   * return the Row object, must be typed to be used by listener
   * @return Row
   */
  public Row returnSelectedRow() {
    if (values.returnCurrentData() == null || values.returnFirstSelectedValue() == null) {
      return null;
    }
    else {
      return values.returnFirstSelectedValue().returnDataRow();
    }
  }

  /**
   * resets the selector to the top level and clears the list and the search display
   */
  public void clearContent() {
    // Navigation state is reset, but button states are left unchanged.
    folderId = null;
    searchVal.setText("");
    searchVal.setVisible(false);
    searchPrompt.setVisible(false);
    levels.clear();
    values.clearContent(true);
    values.refreshDisplay();
  }

  /**
   * returns the current folder id as set by navigation or the starting value sent to it through <code>setFolderId</code>
   * @return String
   */
  public String returnFolderId() {
    return folderId;
  }

  /**
   * sets the initial folder id for the interface and thread requests
   * @param input String
   */
  public void setFolderId(String input) {
    folderId = input;
  }

  /**
   * Relies on setupUI having placed the list, since the search value's width is measured to 8 px
   * before the list's right edge.
   */
  public void setPrompt(String value) {
    prompt.setText(value);
    prompt.setSize(value.length() * charWidth,
                   prompt.getHeight());
    searchPrompt.setLocation(prompt.getRight() + 60,
                             prompt.getY());
    searchVal.setBounds(searchPrompt.getRight() + 5, searchPrompt.getY(),
                        values.getRight() - (searchPrompt.getRight() + 8),
                        prompt.getHeight());
  }

  public void setSearchString(String input) {
    // As Open does, the held rows and the single selection are dropped before the new search asks
    // for data, so the answer replaces the old list.
    disableButtons();
    values.clearContent(false);
    values.clearSelectionValues();
    // The label and the list's search are kept in step; an empty search hides the label.
    searchVal.setText(input);
    searchVal.setVisible(input.length() > 0);
    searchPrompt.setVisible(input.length() > 0);
    searchVal.repaint();
    searchPrompt.repaint();
    values.setSearchString(input);
  }

  public void addSearchChar(String input) {
    // The label and the list's search are kept in step; the label appears with the first
    // character.
    searchVal.setText(searchVal.getValue() + input);
    if (!searchVal.isVisible()) {
      searchVal.setVisible(true);
      searchPrompt.setVisible(true);
    }
    searchVal.repaint();
    searchPrompt.repaint();
    values.addSearchChar(input);
    // The search drops the single selection, so the buttons follow it until the answer arrives.
    checkValue();
  }

  public void removeSearchStringChar() {
    // An empty search is a no-op; removing the last character hides the search display.
    if (!searchVal.getValue().equals("")) {
      if (searchVal.getValue().length() == 1) {
        searchVal.setText("");
        searchVal.setVisible(false);
        searchPrompt.setVisible(false);
      }
      else {
        searchVal.setText(searchVal.getValue().substring(0,
            searchVal.getValue().
            length() - 1));
      }
      searchVal.repaint();
      searchPrompt.repaint();
      values.deleteSearchChar();
      checkValue();
    }
  }

  /**
   * return the arraylist of stored values
   * @return ArrayList
   */
  public ArrayList returnSelectedFolders() {
    // The navigation list itself is returned, so changes made by the caller alter navigation.
    return levels;
  }

  /**
   * sets the internal collection of stored levels
   * @param selectedFolders ArrayList of FileFolderSelectorStorageState
   * @pre arraylist not null
   */
  public void setSelectedFolders(ArrayList selectedFolders) {
    // The given list becomes the navigation list; its elements must be
    // FileFolderSelectorStorageState or the casts in Up and checkValue fail.
    levels = selectedFolders;
  }

  /**
   * turns on the buttons based on the selected value
   */
  public void checkValue() {
    // Types 0, 4, 6 and 7 can be opened. Enter goes to openable elements other than type 7 when
    // only folders may be chosen, and to other elements only when files may be chosen.
    ListValue value = values.returnFirstSelectedValue();
    String testValue = "0";
    if (value != null) {
      if (contentTypeColumn != -1) {
        testValue = value.returnDataRow().returnValue(contentTypeColumn).
            toString();
      }
      if (testValue.equals("0") || testValue.equals("6") ||
          testValue.equals("4") || testValue.equals("7")) {
        openButton.setEnabled(true);
        openButton.setAttributeType(AttributeType.NONE);
        //in the folders only version an openable element can be chosen with enter unless its type is 7
        if (!fileSelection && !testValue.equals("7")) {
          keyboardPointer.setEnterButtonEnabled(true);
        }
        else {
          keyboardPointer.setEnterButtonEnabled(false);
        }
      }
      else {
        openButton.setEnabled(false);
        openButton.setAttributeType(AttributeType.GRAY);
        if (fileSelection) { //a non folder element can only be chosen when files may be selected
          keyboardPointer.setEnterButtonEnabled(true);
        }
        else {
          keyboardPointer.setEnterButtonEnabled(false);
        }
      }
    }
    else {
      // With nothing selected, folder-only mode selects the current folder: at the top this is
      // allowed only with allowRootSelect, deeper only if the folder opened last is not type 7.
      openButton.setEnabled(false);
      openButton.setAttributeType(AttributeType.GRAY);
      if (fileSelection) {
        keyboardPointer.setEnterButtonEnabled(false);
      }
      else {
        if (levels.size() == 0) { //at the top level in a browse folders only version
          if (!allowRootSelect) {
            keyboardPointer.setEnterButtonEnabled(false);
          } //not allowed to select the root folder, so the enter button is disabled
          else {
            keyboardPointer.setEnterButtonEnabled(true);
          }
        }
        else {
          FileFolderSelectorStorageState store = (FileFolderSelectorStorageState)
              levels.get(levels.size() - 1);
          testValue = "0";
          if (contentTypeColumn != -1) {
            testValue = store.getDataRow().returnValue(contentTypeColumn).
                toString();
          }
          if (!testValue.equals("7")) {
            keyboardPointer.setEnterButtonEnabled(true);
          }
          else {
            keyboardPointer.setEnterButtonEnabled(false);
          }
        }
      }
    }
    // Up is available whenever at least one folder has been opened.
    if (levels.size() == 0) {
      upButton.setEnabled(false);
      upButton.setAttributeType(AttributeType.GRAY);
    }
    else {
      upButton.setEnabled(true);
      upButton.setAttributeType(AttributeType.NONE);
    }
    upButton.repaint();
    openButton.repaint();
  }

  public int returnCharsAvailable() {
    return values.returnCharsAvailable();
  }

  public void setLoading() {
    values.setLoading();
  }

  /**
   * shows the error in the display
   */
  public void setError() {
    // A match count of -1 marks the error state for the list.
    values.setMatchedRecordsCount( -1);
    values.refreshDisplay();
    checkValue();
  }

  public String returnSearchString() {
    // A null search value is reported as an empty string.
    if (searchVal.getValue() == null) {
      return "";
    }
    return searchVal.getValue();
  }

  public void scrollListToRangeRow(int rowIndex, boolean highlightValue) {
    values.scrollToRangeRow(rowIndex, highlightValue);
  }

  public void refreshListDisplay() {
    values.refreshDisplay();
  }

}
