package bits.gui;

import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Font;
import jp.co.ricoh.dsdk.panel.Text;

/**
 * This is our custom button class.
 */
public class CustomButton extends Button {
    private static final long serialVersionUID = 8167462065602279234L;

    /**
     * Default constructor
     */
    public CustomButton(final boolean version2) {
        super();
        if(version2) {
            super.setShape(Button.Shape.COL_TAB_CJT_SLT);
            super.setFont(Font.F16);            
        }
    }

    /**
     * Constructor to add label to the button
     */
    public CustomButton(final Text text, final boolean version2) {
        super(text);
        if(version2) {
            super.setShape(Button.Shape.COL_TAB_CJT_SLT);
            super.setFont(Font.F16);            
        }
    }

    /**
     * String constructor
     * 
     * @param label
     * @param version2
     */
    public CustomButton(final String label, final boolean version2) {
        super(label);
        if(version2) {
            super.setShape(Button.Shape.COL_TAB_CJT_SLT);
            super.setFont(Font.F16);            
        }
    }

    /**
     * Returns the bottom edge of the custom component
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
