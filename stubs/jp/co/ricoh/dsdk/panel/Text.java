/* Stand-in for the device's panel toolkit (the device is a host that is not rebuilt): written from this library's calls; it draws nothing. */
package jp.co.ricoh.dsdk.panel;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** A locale string key; it resolves through the one properties table on the classpath. */
public class Text {
    private final String key;

    public Text(String key) {
        this.key = key;
    }

    /** The string the key resolves to, or the key itself when the table lacks it. */
    public String resolve() {
        try {
            return ResourceBundle.getBundle("strings").getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
