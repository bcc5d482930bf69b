/*
 * Holds one folder or file entry as plain fields, each set and read through its own accessor with
 * no checks. A field left unset reads as null, or zero for the type.
 */
package bits.gui;

/**
 * An object representing a folder or file element in the current list
 * of the FileFolder selector.
 */

public class FolderElement {
  private String name;
  private int type;
  private String lastModDate;
  private String id;
  private String[] additionalFields;

  public void setName(String input) {
    name = input;
  }

  public void setLastModDate(String input) {
    lastModDate = input;
  }

  public void setType(int input) {
    type = input;
  }

  /**
   * The array is kept by reference, so later changes by the caller show through
   * getAdditionalFields.
   */
  public void setAdditionalFields(String[] input) {
    additionalFields = input;
  }

  public void setId(String input) {
    id = input;
  }

  public String getName() {
    return name;
  }

  public String getLastModDate() {
    return lastModDate;
  }

  public int getType() {
    return type;
  }

  public String getId() {
    return id;
  }

  public String[] getAdditionalFields() {
    return additionalFields;
  }
}
