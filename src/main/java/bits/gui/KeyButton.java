package bits.gui;

import jp.co.ricoh.dsdk.panel.Button;

public class KeyButton extends CustomButton
    {
  private static final long serialVersionUID = -3909693247955038435L;

  /**
   * An empty string means the key has no secondary symbol.
   */
  private String altSymbol = "";
  private String primaryLabel = "";

  /**
   * constructor with just a keyboard flag
   * @param version2
   */
  public KeyButton(boolean version2)
      {
    super(version2);
  }

  /**
   * constructor for keys with secondary functions, symbols
   * @param labText
   * @param symText
   * @param version2
   */
  public KeyButton(String labText, String symText, boolean version2)
      {
    super(version2);
    // Keys are 40x30 whatever the version2 flag is; the version2-only constructor leaves size and
    // label unset.
    super.setSize(40, 30);
    super.setLabel(labText);
    primaryLabel = labText;
    altSymbol = symText;
  }

  /**
   * constructor for keys with a label only
   * @param labText
   * @param version2
   */
  public KeyButton(String labText, boolean version2)
      {
    super(version2);
    super.setSize(40, 30);
    super.setLabel(labText);
    primaryLabel = labText;
  }

  /** constructor for a labelled key at a given position */
  public KeyButton(int x, int y, String text, boolean version2)
      {
    super(version2);
    super.setBounds(x, y, 40, 30);
    super.setLabel(text);
    primaryLabel = text;
  }

  /** constructor for an unlabelled key at a given position */
  public KeyButton(int x, int y, boolean version2)
      {
    super(version2);
    super.setBounds(x, y, 40, 30);
  }

  public boolean hasAltSymbol() {
    if (altSymbol.equals("")) {
      return false;
    }
    return true;
  }

  /**
   * returns the X value of the right edge of the component
   * @return int
   */
  public int getRight() {
    // Right edge, e.g. x 100 and width 40 give 140.
    return super.getX() + super.getWidth();
  }

  public String getPrimaryLabel() {
    return primaryLabel;
  }

  public String getAltSymbol() {
    return altSymbol;
  }

}
