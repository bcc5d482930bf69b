package bits.gui;

import jp.co.ricoh.dsdk.panel.Font;
import jp.co.ricoh.dsdk.panel.Label;
import jp.co.ricoh.dsdk.panel.Text;

/**
 * Our custom label 
 */
public class CustomLabel extends Label {
	private static final long serialVersionUID = 6943761540364468124L;

	/**
	 * Empty constructor
	 */
	public CustomLabel(final boolean version2) {
		super();
        if(version2) {
            super.setFont(Font.F16);
        }
	}

    /**
     * String constructor
     * 
     * @param text
     */
	public CustomLabel(final String text, final boolean version2) {
		super(text);
        if(version2) {
            super.setFont(Font.F16);
        }
	}

	/**
	 * Text constructor
	 * 
	 * @param text
	 */
	public CustomLabel(final Text text, final boolean version2) {
		super(text);
        if(version2) {
            super.setFont(Font.F16);
        }
	}

	/**
	 * Returns the bottom edge
	 * 
	 * @return
	 */
	public int getBottom() {
		return super.getY() + super.getHeight();
	}

	/**
	 * Returns the right edge of the component
	 * 
	 * @return
	 */
	public int getRight() {
		return super.getX() + super.getWidth();
	}
}
