/*
 * Label that stores its full text but displays only a leading part that fits a pixel width. It
 * uses 6 pixels per character, or 8 in version2.
 */
package bits.gui;

public class LtdLabel extends CustomLabel {
    private static final long serialVersionUID = 8666968688646683922L;
    private int lengthAvailable = 0;
    private String storedText = "";
    private boolean version2 = false;

    public LtdLabel(int length, boolean version2) {
        super(version2);
        lengthAvailable = length;
        this.version2 = version2;
    }

    public LtdLabel(String text, boolean version2) {
        super(version2);
        // This only records the text, and the label stays blank until setText or refreshContent is
        // called.
        storedText = text;
        this.version2 = version2;
    }

    public LtdLabel(boolean version2) {
        super(version2);
        this.version2 = version2;
    }

    public void setLength(int length) {
        lengthAvailable = length;
    }

    public LtdLabel(String text, int length, boolean version2) {
        super(version2);
        this.version2 = version2;
        lengthAvailable = length;
        setText(text);
    }

    /**
     * Re-applies the stored text so that a new width from setLength takes effect.
     */
    public void refreshContent() {
        setText(storedText);
    }

    public void setText(String text) {
        //cannot be null
        if (text == null) {
            text = "";
        }
        storedText = text;
        try {
            String editText = text;
            // Example: a width of 50 keeps 8 characters, or 6 in version2. A width of 0 blanks
            // every text.
            int numchar = lengthAvailable / 6;
            if (version2) {
                numchar = lengthAvailable / 8;
            }
            if (text != null && numchar < text.length()) {
                editText = text.substring(0, numchar);
            }
            super.setText(editText);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex.getMessage());
        }
    }

}
