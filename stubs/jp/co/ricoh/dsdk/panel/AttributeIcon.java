/* Stand-in for the device's panel toolkit (the device is a host that is not rebuilt): written from this library's calls; it draws nothing. */
package jp.co.ricoh.dsdk.panel;

import java.util.HashMap;
import java.util.Map;

/** The icon a button shows for each attribute type. */
public class AttributeIcon {
    private final Map<AttributeType, ImageIcon> icons = new HashMap<AttributeType, ImageIcon>();

    public void setIcon(AttributeType type, ImageIcon icon) {
        icons.put(type, icon);
    }

    public void clear() {
        icons.clear();
    }
}
