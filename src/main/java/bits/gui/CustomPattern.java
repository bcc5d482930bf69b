package bits.gui;

import jp.co.ricoh.dsdk.panel.Pattern;

/**
 * Custom pattern class
 */
public class CustomPattern extends Pattern {
    private static final long serialVersionUID = -1230592570433623642L;

    /**
     * Constructor
     * 
     * @param x
     * @param y
     * @param width
     * @param height
     * @param type
     */
    public CustomPattern(int x, int y, int width, int height, Pattern.Type type) {
        super(x, y, width, height, type);
    }

    /**
     * Finds the bottom edge
     * 
     * @return
     */
    public int getBottom() {
        return super.getY() + super.getHeight();
    }
    
    /**
     * Finds the right edge 
     * 
     * @return
     */
    public int getRight() {
        return super.getX() + super.getWidth();
    }
}
