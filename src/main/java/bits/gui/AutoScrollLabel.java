package bits.gui;

/**
 * A label that keeps its whole text but shows only the tail that fits its width, so the end of a
 * value being typed stays in view.
 */
public class AutoScrollLabel extends CustomLabel {
    private static final long serialVersionUID = -4436587810524713361L;
    /**
     * The whole text; the label shows its tail.
     */
    private String storedText = "";
    private boolean version2 = false;

    public AutoScrollLabel(boolean version2) {
        super(version2);
        this.version2 = version2;
    }

    public AutoScrollLabel(String text, boolean version2) {
        super(version2);
        this.version2 = version2;
        setText(text);
    }

    public void setText(String text) {
        //cannot be null
        if (text == null) {
            text = "";
        }
        storedText = text;
        // The pixel width is turned into a character count at 6 px per character, or 8 on
        // version2, as LtdLabel counts.
        int numchar = getWidth() / 6;
        if (version2) {
            numchar = getWidth() / 8;
        }
        String editText = text;
        if (numchar < text.length()) {
            editText = text.substring(text.length() - Math.max(numchar, 0));
        }
        super.setText(editText);
    }

    public String getText() {
        return storedText;
    }

    public String getValue() {
        return storedText;
    }

    public void setSize(int width, int height) {
        super.setSize(width, height);
        setText(storedText);
    }

    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        setText(storedText);
    }
}
