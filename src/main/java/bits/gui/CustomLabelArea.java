package bits.gui;

import jp.co.ricoh.dsdk.panel.Font;
import jp.co.ricoh.dsdk.panel.LabelArea;

/**
 * This is our custom label area element 
 */
public class CustomLabelArea extends LabelArea {
    
    private static final long serialVersionUID = 617764698763013310L;

    /**
     * Default constructor
     */
    public CustomLabelArea(final boolean version2) {
        // create our object
        super();
        if(version2) {
            super.setFont(Font.F16);
        }
    }

    /**
     * Returns bottom edge
     * 
     * @return
     */
    public int getBottom() {
        return super.getY() + super.getHeight();
    }
    
    /**
     * Returns the right edge
     * 
     * @return
     */
    public int getRight() {
        return super.getX() + super.getWidth();
    }
}
