/*
 * Routes display strings through a shared panel Label by setting its text and reading it back;
 * configuration strings skip the label unless wrapped in #1701# markers, in which case only the
 * inner text goes through it.
 */
package bits.utilities;

import jp.co.ricoh.dsdk.panel.Label;
import jp.co.ricoh.dsdk.panel.Text;

public class LocaleStringFinder {

    private Label lbl;

    public LocaleStringFinder(Label nlbl) {
        lbl = nlbl;
    }

    public String returnString(String source, boolean ConfigString) {
        if (ConfigString && source.startsWith("#1701#") && source.endsWith("#1701#")) {
            // Only a marker pair with text between them yields a localized string
            if (source.length() > 12) {
                // Strips the six-character marker from each end; for example, "#1701#Copy#1701#"
                // (16 chars) yields "Copy".
                lbl.setText(new Text(source.substring(6, source.length() - 6)));
                return lbl.getText();
            } else {
                return "";
            }
        }
        if (!ConfigString) {
            lbl.setText(new Text(source));
        } else {
            return source;
        }
        return lbl.getText();
    }
    
    
    
    
    
    
    
}
