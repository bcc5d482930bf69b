/* Stand-in for the device's panel toolkit (the device is a host that is not rebuilt): written from this library's calls; it draws nothing. */
package jp.co.ricoh.dsdk.panel;

import java.util.ArrayList;
import java.util.List;

import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public class Button extends Component {
    /** How a button's outline is drawn. */
    public static final class Shape {
        public static final Shape NONE = new Shape();
        public static final Shape NOCNR = new Shape();
        public static final Shape BGB_INV = new Shape();
        public static final Shape BGW_INV = new Shape();
        public static final Shape COL_TAB_CJT_SLT = new Shape();
        public static final Shape COL_XBAB_01B = new Shape();
        public static final Shape COL_XB_C_04B = new Shape();
        public static final Shape COL_XB_Z_01B = new Shape();

        private Shape() {
        }
    }

    private final List<ActionListener> listeners = new ArrayList<ActionListener>();
    private String label = "";
    private ImageIcon icon;
    private AttributeIcon attributeIcon;
    private Shape shape = Shape.NONE;
    private boolean wink;

    public Button() {
    }

    public Button(String label) {
        this.label = label;
    }

    public Button(Text label) {
        this.label = label.resolve();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public void setIcon(ImageIcon icon) {
        this.icon = icon;
    }

    public AttributeIcon getAttributeIcon() {
        return attributeIcon;
    }

    public void setAttributeIcon(AttributeIcon attributeIcon) {
        this.attributeIcon = attributeIcon;
    }

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public void setWink(boolean wink) {
        this.wink = wink;
    }

    public void addActionListener(ActionListener listener) {
        listeners.add(listener);
    }

    /** The host's part: plays a finger on the button. */
    public void touch() {
        if (isEnabled() && isVisible()) {
            ActionEvent event = new ActionEvent(this);
            for (ActionListener listener : new ArrayList<ActionListener>(listeners)) {
                listener.actionPerformed(event);
            }
        }
    }
}
