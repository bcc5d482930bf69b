/*
 * One listener, built first, serves both the keyboard and the PromptBox: it reads the touched
 * Button's name, deleting on BackSpace, checking for missing values on Enter and otherwise adding
 * the key's label. The keyboard is made before the PromptBox, which takes it in its constructor.
 * Touches start only after setupLayout and show, and each key is found by name among the frame's
 * components.
 */
package example;

import bits.gui.CustomKeyboard;
import bits.gui.PromptBox;
import bits.utilities.LocaleStringFinder;

import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Component;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.Label;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * What an app on the panel does: a PromptBox above a CustomKeyboard, with key touches handed on
 * to the PromptBox. It plays a few touches and prints the value the PromptBox holds.
 */
public class PromptExample {
    /**
     * Static so that the anonymous listener, built before the PromptBox exists, can reach it once
     * key events arrive.
     */
    private static PromptBox promptBox;

    public static void main(String[] args) {
        Frame rootFrame = new Frame();
        rootFrame.setSize(640, 480);
        LocaleStringFinder stringFinder = new LocaleStringFinder(new Label());

        ActionListener keyListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Button key = (Button) e.getSource();
                if (key.getName().equals("BackSpace")) {
                    promptBox.deleteChar();
                } else if (key.getName().equals("Enter")) {
                    promptBox.checkMissingValues();
                } else {
                    promptBox.addChar(key.getLabel());
                }
            }
        };
        CustomKeyboard keyboard = new CustomKeyboard(rootFrame, stringFinder, keyListener, false);
        keyboard.setBounds(10, 270, 620, 200);

        promptBox = new PromptBox(rootFrame, stringFinder, keyboard, keyListener, false);
        promptBox.setBounds(10, 10, 620, 250);
        promptBox.setPrompt("Name");
        promptBox.setupLayout();
        promptBox.show();

        // P is typed and then erased by BackSpace before O.
        String[] touches = {"Caps_Key", "H_KEY", "Caps_Key", "E_KEY", "L_KEY", "L_KEY", "P_KEY",
            "BackSpace", "O_KEY", "Enter"};
        for (int i = 0; i < touches.length; i++) {
            findButton(rootFrame, touches[i]).touch();
        }
        System.out.println("PromptBox value: " + promptBox.getValue());
    }

    /**
     * Searches only the frame's direct children and returns the first match by name; a name with
     * no match throws, so a mistyped key name stops the run.
     */
    private static Button findButton(Frame rootFrame, String name) {
        Component[] components = rootFrame.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (name.equals(components[i].getName())) {
                return (Button) components[i];
            }
        }
        throw new IllegalArgumentException("no key " + name);
    }
}
