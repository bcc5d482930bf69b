/* Stand-in for the device's panel toolkit (the device is a host that is not rebuilt): written from this library's calls; it draws nothing. */
package jp.co.ricoh.dsdk.panel;

import java.util.HashMap;
import java.util.Map;

public class AttributeColor {
    /** Which part of a component a colour paints. */
    public static final class Attribute {
        public static final Attribute FG = new Attribute();
        public static final Attribute BG = new Attribute();

        private Attribute() {
        }
    }

    private final Map<Attribute, Color> colors = new HashMap<Attribute, Color>();

    public void setColor(Attribute attribute, Color color) {
        colors.put(attribute, color);
    }
}
