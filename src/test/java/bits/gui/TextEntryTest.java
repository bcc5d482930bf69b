package bits.gui;

import static bits.Panel.button;
import static bits.Panel.find;
import static bits.Panel.touch;
import static org.junit.jupiter.api.Assertions.*;

import bits.Panel;
import bits.utilities.LocaleStringFinder;

import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.Label;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

import org.junit.jupiter.api.Test;

class TextEntryTest {
    final Frame root = new Frame();
    final LocaleStringFinder finder = new LocaleStringFinder(new Label());

    TextEntryTest() {
        root.setSize(640, 480);
    }

    /** A keyboard whose key touches go to a PromptBox, as an app joins them. */
    class PromptApp implements ActionListener {
        PromptBox box;
        CustomKeyboard keyboard = new CustomKeyboard(root, finder, this, false);

        PromptApp() {
            keyboard.setBounds(10, 270, 620, 200);
            box = new PromptBox(root, finder, keyboard, this, false);
            box.setBounds(10, 10, 620, 250);
            box.setPrompt("Name");
            box.setupLayout();
        }

        public void actionPerformed(ActionEvent e) {
            Button key = (Button) e.getSource();
            if (key.getName().equals("BackSpace")) {
                box.deleteChar();
            } else if (key.getName().equals("Enter")) {
                box.checkMissingValues();
            } else if (key.getName().length() > 1 && key.getName().endsWith("_KEY")) {
                box.addChar(key.getLabel());
            }
        }

        void type(String... keys) {
            for (String k : keys) {
                touch(root, k);
            }
        }
    }

    @Test
    void promptBoxTakesTypedKeysAndAsksForAMissingValue() {
        PromptApp app = new PromptApp();
        assertEquals("Please enter Name", Panel.text(find(app.box, "Please enter Name")));
        app.type("Caps_Key", "H_KEY", "Caps_Key", "I_KEY");
        assertEquals("Hi", app.box.getValue());
        assertTrue(app.keyboard.isEnterEnabled());
        app.type("BackSpace", "BackSpace");
        assertEquals("", app.box.getValue());
        assertFalse(app.keyboard.isEnterEnabled());
        app.box.checkMissingValues();
        assertTrue(Panel.labels(app.box).contains("Please enter a value"));
    }
}
