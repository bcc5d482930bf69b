/*
 * Tests the keyboard and text-entry widgets of bits.gui by touching named buttons on a 640 by 480
 * Frame and checking typed values, labels, enabled and visible states and cursor positions.
 * PromptApp joins a CustomKeyboard to a PromptBox the way an application would: its
 * actionPerformed records each event through Panel and then passes key touches on to the box as
 * added characters, deletions or a check for missing values. The CursoredLabel tests share one
 * Dialog and reach the label's buttons and field by their positions in that dialog. List contents
 * for MultiTextInput are read through ListTest's helpers.
 */
package bits.gui;

import static bits.Panel.button;
import static bits.Panel.find;
import static bits.Panel.touch;
import static org.junit.jupiter.api.Assertions.*;

import bits.Panel;
import bits.gui.event.ListEvent;
import bits.storage.Row;
import bits.utilities.LocaleStringFinder;

import java.util.List;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Component;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.Label;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;

import org.junit.jupiter.api.Test;

/**
 * As in MenuTest, JUnit makes a new instance for each test, so every test gets its own root Frame.
 */
class TextEntryTest {
    final Frame root = new Frame();
    final LocaleStringFinder finder = new LocaleStringFinder(new Label());

    TextEntryTest() {
        root.setSize(640, 480);
    }

    /** A keyboard whose key touches go to a PromptBox, as an app joins them. */
    class PromptApp extends Panel {
        PromptBox box;
        /**
         * Built during field initialisation, before the constructor body, so the box can be handed
         * a keyboard that already exists; this PromptApp is the keyboard's listener.
         */
        CustomKeyboard keyboard = new CustomKeyboard(root, finder, this, false);

        PromptApp() {
            keyboard.setBounds(10, 270, 620, 200);
            box = new PromptBox(root, finder, keyboard, this, false);
            box.setBounds(10, 10, 620, 250);
            box.setPrompt("Name");
            // Called after the bounds and prompt are set.
            box.setupLayout();
        }

        public void actionPerformed(ActionEvent e) {
            // Calling super first keeps the event in sources, so tests can still check what the
            // keyboard reported.
            super.actionPerformed(e);
            Button key = (Button) e.getSource();
            String name = String.valueOf(key.getName());
            if (name.equals("BackSpace")) {
                box.deleteChar();
            } else if (name.equals("Enter")) {
                box.checkMissingValues();
            } else if (name.endsWith("_KEY")) {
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
        // Caps is on for H and off again for I, giving "Hi".
        app.type("Caps_Key", "H_KEY", "Caps_Key", "I_KEY");
        assertEquals("Hi", app.box.getValue());
        // Enter is enabled only while the value is not empty; two backspaces empty it and disable
        // Enter.
        assertTrue(app.keyboard.isEnterEnabled());
        app.type("BackSpace", "BackSpace");
        assertEquals("", app.box.getValue());
        assertFalse(app.keyboard.isEnterEnabled());
        app.box.checkMissingValues();
        assertTrue(Panel.labels(app.box).contains("Please enter a value"));
    }

    @Test
    void promptBoxStopsAtTheMaximumLengthAndScrollsStandardValues() {
        PromptApp app = new PromptApp();
        app.box.setMaxLength(2);
        app.type("A_KEY", "B_KEY", "C_KEY");
        // With a maximum of 2 the third key is refused and a message shown.
        assertEquals("ab", app.box.getValue());
        assertTrue(Panel.labels(app.box).contains("Maximum length reached"));
        app.box.setStandardValues(new String[] {"one", "two", "three"});
        // Components 9 and 10 are the left and right buttons that step through the standard
        // values.
        Button left = (Button) app.box.getComponent(9);
        Button right = (Button) app.box.getComponent(10);
        left.touch();
        // Left from a typed value gives the last standard value, and right from the last wraps
        // round to the first.
        assertEquals("three", app.box.getValue());
        right.touch();
        assertEquals("one", app.box.getValue());
        assertSame(right, app.sources.get(app.sources.size() - 1));
    }

    @Test
    void keyboardTouchesReachTheListenerAndCapsSwitchesCase() {
        Panel listener = new Panel();
        CustomKeyboard keyboard = new CustomKeyboard(root, finder, listener, false);
        keyboard.setBounds(10, 270, 620, 200);
        String[] keys = {"A_KEY", "ONE_KEY", "Space", ".", "Enter", "ClearLogout", "Back", "BackSpace"};
        for (String k : keys) {
            touch(root, k);
        }
        // Every touched key reaches the listener once, as the very button that was touched, in
        // touch order.
        assertEquals(keys.length, listener.sources.size());
        for (int i = 0; i < keys.length; i++) {
            assertSame(button(root, keys[i]), listener.sources.get(i));
        }
        touch(root, "Caps_Key");
        assertEquals("A", button(root, "A_KEY").getLabel());
        // Under caps the digit key shows "1" rather than a letter.
        assertEquals("1", button(root, "ONE_KEY").getLabel());
        touch(root, "Caps_Key");
        assertEquals("a", button(root, "A_KEY").getLabel());
        // The two caps touches are not reported: the count is unchanged.
        assertEquals(keys.length, listener.sources.size());
    }

    @Test
    void symbolsShowAlternatesHideTheRestAndTurnMIntoCarriageReturn() {
        CustomKeyboard keyboard = new CustomKeyboard(root, finder, new Panel(), false);
        keyboard.setBounds(10, 270, 620, 200);
        touch(root, "Symbols_Key");
        assertEquals("@", button(root, "A_KEY").getLabel());
        // In symbols mode keys without a symbol are hidden, and M becomes a carriage return key
        // shown as an icon, disabled until setCarrageReturnEnabled(true).
        assertFalse(button(root, "B_KEY").isVisible());
        Button m = button(root, "M_KEY");
        assertEquals("", m.getLabel());
        assertNotNull(m.getIcon());
        assertFalse(m.isEnabled());
        assertFalse(button(root, "Caps_Key").isEnabled());
        keyboard.setCarrageReturnEnabled(true);
        assertTrue(m.isEnabled());
        touch(root, "Symbols_Key");
        // A second symbols touch brings back the letters, the hidden keys and caps.
        assertEquals("m", m.getLabel());
        assertNull(m.getIcon());
        assertTrue(button(root, "B_KEY").isVisible());
        assertTrue(button(root, "Caps_Key").isEnabled());

        touch(root, "Symbols_Key");
        keyboard.setKeyboardVisible(false);
        keyboard.setKeyboardVisible(true);
        // Hiding and showing the keyboard keeps symbols mode: keys that mode hides stay hidden.
        assertTrue(button(root, "A_KEY").isVisible());
        assertEquals("@", button(root, "A_KEY").getLabel());
        assertFalse(button(root, "B_KEY").isVisible());
    }

    @Test
    void numericTextAndResetModesFollowTheEnableAndDisableCharacters() {
        CustomKeyboard keyboard = new CustomKeyboard(root, finder, new Panel(), false);
        keyboard.setBounds(10, 270, 620, 200);
        // Enable characters stay usable in numeric mode, and disable characters stay off in text
        // mode and after a reset.
        keyboard.addEnableCharacter(",");
        keyboard.addEnableCharacter("a");
        keyboard.addDisableCharacter("q");
        keyboard.switchToNumericsOnly(",");
        Button fullStop = button(root, ".");
        assertTrue(button(root, "ONE_KEY").isEnabled());
        assertTrue(button(root, "A_KEY").isEnabled());
        assertFalse(button(root, "B_KEY").isEnabled());
        assertEquals(AttributeType.GRAY, button(root, "B_KEY").getAttributeType());
        // In numeric mode the full-stop key takes the given separator "," as its label.
        assertEquals(",", fullStop.getLabel());
        assertTrue(fullStop.isEnabled());
        assertFalse(button(root, "Space").isEnabled());
        assertFalse(button(root, "Caps_Key").isEnabled());

        keyboard.switchToTextOnly();
        assertFalse(button(root, "ONE_KEY").isEnabled());
        assertFalse(button(root, "Q_KEY").isEnabled());
        assertTrue(button(root, "B_KEY").isEnabled());
        // In text mode digits, the disable character q, the full stop and symbols are off.
        assertEquals(".", fullStop.getLabel());
        assertFalse(fullStop.isEnabled());
        assertTrue(button(root, "Caps_Key").isEnabled());
        assertFalse(button(root, "Symbols_Key").isEnabled());

        keyboard.switchToNumericsOnly(",");
        keyboard.resetKeyboard();
        // Reset restores the "." label and the digits, but q stays disabled.
        assertEquals(".", fullStop.getLabel());
        assertTrue(fullStop.isEnabled());
        assertTrue(button(root, "ONE_KEY").isEnabled());
        assertFalse(button(root, "Q_KEY").isEnabled());
        assertTrue(button(root, "Symbols_Key").isEnabled());
    }

    @Test
    void keyboardSwitchesItsControlKeysAndHidesAndShowsAgain() {
        Panel listener = new Panel();
        CustomKeyboard keyboard = new CustomKeyboard(root, finder, listener, false);
        keyboard.setBounds(10, 270, 620, 200);
        keyboard.switchEnterToDone(true);
        keyboard.switchClearToLogout(true);
        keyboard.switchBackToCancel(true);
        assertEquals("Done", keyboard.returnEnterButton().getLabel());
        assertTrue(keyboard.isEnterSetToDone());
        assertEquals("Logout", keyboard.returnClearButton().getLabel());
        assertEquals("Cancel", keyboard.returnBackButton().getLabel());
        keyboard.switchEnterToDone(false);
        assertEquals("Enter", keyboard.returnEnterButton().getLabel());
        keyboard.setEnterButtonEnabled(false);
        touch(root, "Enter");
        // A disabled Enter key sends nothing to the listener when touched.
        assertTrue(listener.sources.isEmpty());

        keyboard.setKeyboardVisible(false);
        for (Component c : root.getComponents()) {
            // Every component on root, not just the keys, is hidden; the component name is the
            // failure message.
            assertFalse(c.isVisible(), c.getName());
        }
        keyboard.setKeyboardVisible(true);
        for (Component c : root.getComponents()) {
            assertTrue(c.isVisible(), c.getName());
        }
    }

    /** The dialog that holds a CursoredLabel's buttons (0 left, 1 right, 2 end, 3 begin) and field (4). */
    final Dialog cursoredDialog = new Dialog(root);

    /** A CursoredLabel on a v1 dialog, 300 wide: its field shows 20 characters. */
    CursoredLabel cursoredLabel() {
        // Each test builds one label on the shared dialog, so its buttons and field land at
        // positions 0 to 4 there.
        CursoredLabel label = new CursoredLabel(cursoredDialog, false);
        label.setSize(300, 13);
        return label;
    }

    Button cursorButton(int index) {
        return (Button) cursoredDialog.getComponent(index);
    }

    static void addChars(CursoredLabel label, char from, char to) {
        // The range is inclusive: 'a' to 'e' adds five characters.
        for (char c = from; c <= to; c++) {
            label.addChar(String.valueOf(c));
        }
    }

    @Test
    void cursoredLabelEditsAtTheCursorAndGreysButtonsAtTheEnds() {
        CursoredLabel label = cursoredLabel();
        Button left = cursorButton(0);
        Button right = cursorButton(1);
        Button end = cursorButton(2);
        Button begin = cursorButton(3);
        Label shown = (Label) cursoredDialog.getComponent(4);
        addChars(label, 'a', 'e');
        assertEquals("abcde", shown.getText());
        assertTrue(left.isEnabled() && begin.isEnabled());
        // With the cursor at the end, right and end are greyed; at the start, left and begin are.
        assertFalse(right.isEnabled() || end.isEnabled());
        left.touch();
        left.touch();
        label.addChar("X");
        label.deleteChar();
        label.deleteChar();
        // Two lefts move the cursor from 5 to 3; X goes in at 3 ("abcXde"); each delete removes
        // the character before the cursor, first X, then c.
        assertEquals("abde", label.getValue());
        begin.touch();
        assertFalse(left.isEnabled() || begin.isEnabled());
        assertTrue(right.isEnabled() && end.isEnabled());
        label.addChar("Z");
        assertEquals("Zabde", shown.getText());
        end.touch();
        label.addChar("!");
        assertEquals("Zabde!", label.getValue());
    }

    @Test
    void cursoredLabelScrollsItsWindowOverALongValue() {
        CursoredLabel label = cursoredLabel();
        Label shown = (Label) cursoredDialog.getComponent(4);
        addChars(label, 'a', 'z');
        // 26 letters overflow the 20-cell field, so it shows the last 19, from h (index 7),
        // keeping the last cell for the cursor.
        assertEquals("hijklmnopqrstuvwxyz", shown.getText());
        cursorButton(3).touch();
        assertTrue(shown.getText().startsWith("abc"));
    }

    @Test
    void cursoredLabelEndWithAFullFieldKeepsTheCursorInside() {
        CursoredLabel label = cursoredLabel();
        addChars(label, 'a', 't');
        cursorButton(0).touch();
        cursorButton(2).touch();
        label.addChar("U");
        label.addChar("V");
        // Whether the value was typed or set, end on a full field then U and V appends both.
        assertEquals("abcdefghijklmnopqrstUV", label.getValue());
        label.setValue("abcdefghijklmnopqrst");
        label.addChar("U");
        label.addChar("V");
        assertEquals("abcdefghijklmnopqrstUV", label.getValue());
    }

    @Test
    void cursoredLabelEditsInTheLastCellsOfAFullField() {
        CursoredLabel label = cursoredLabel();
        addChars(label, 'a', 't');
        cursorButton(3).touch();
        for (int i = 0; i < 19; i++) {
            cursorButton(1).touch();
        }
        label.addChar("X");
        // Begin and 19 rights leave the cursor at 19, before t, so X is inserted between s and t.
        assertEquals("abcdefghijklmnopqrsXt", label.getValue());
        cursorButton(1).touch();
        // One more right reaches the end, which greys both right and end, so Y is appended.
        assertFalse(cursorButton(1).isEnabled() || cursorButton(2).isEnabled());
        label.addChar("Y");
        assertEquals("abcdefghijklmnopqrsXtY", label.getValue());

        label.setValue("abcdefghijklmnopqrst");
        cursorButton(0).touch();
        label.deleteChar();
        label.addChar("X");
        // One left from the end of 20 puts the cursor before t; the delete removes s and X takes
        // its place.
        assertEquals("abcdefghijklmnopqrXt", label.getValue());

        label.setValue("abcdefghijklmnopqrstu");
        for (int i = 0; i < 19; i++) {
            cursorButton(0).touch();
        }
        // 19 lefts on 21 characters leave the cursor at 2, so the delete removes b and the window
        // then shows from c.
        label.deleteChar();
        find(cursoredDialog, "cdefghijklmnopqrstu");
        label.addChar("B");
        assertEquals("aBcdefghijklmnopqrstu", label.getValue());

        // deletes inside a scrolled window keep it no wider than the field
        label.setValue("abcdefghijklmnopqrstuvwxyz");
        cursorButton(0).touch();
        cursorButton(0).touch();
        label.addChar("A");
        cursorButton(0).touch();
        label.deleteChar();
        label.addChar("B");
        label.deleteChar();
        // Two lefts put the cursor before y; A goes in after x; one left and a delete remove x; B
        // is added and deleted, leaving "wAyz" at the end.
        assertEquals("abcdefghijklmnopqrstuvwAyz", label.getValue());
        assertEquals(19, Panel.text(cursoredDialog.getComponent(4)).length());
    }

    /** The texts of a FullTextInput's rows: every visible label but its Standard label. */
    static List<String> rows(FullTextInput input) {
        List<String> rows = Panel.labels(input);
        // Drops the first label, which is the Standard label.
        return rows.subList(1, rows.size());
    }

    @Test
    void fullTextInputWrapsAtWordBreaksAndScrollsStandardValues() {
        Panel listener = new Panel();
        FullTextInput input = new FullTextInput(root, finder, listener, false);
        input.setSize(200, 120);
        input.setValue("the quick brown fox jumps over the lazy dog");
        // At 200 wide the text breaks at spaces into three rows, keeping the space after "over";
        // the fourth row is empty.
        assertEquals(List.of("the quick brown", "fox jumps over ", "the lazy dog", ""), rows(input));
        Button left = (Button) input.getComponent(5);
        Button end = (Button) input.getComponent(7);
        Button begin = (Button) input.getComponent(8);
        // After setValue the cursor is at the end, so the end button is disabled.
        assertFalse(end.isEnabled());
        begin.touch();
        input.addChar(">");
        assertTrue(left.isEnabled());
        // ">" goes in at the start, which pushes "brown" onto the next row; the begin touch also
        // reached the listener.
        assertEquals(">the quick", rows(input).get(0));
        assertSame(begin, listener.sources.get(0));

        input.setStandardValues(new String[] {"first", "second"});
        ((Button) input.getComponent(1)).touch();
        // Components 1 and 2 step through the standard values: 1 gives "second", then 2 returns to
        // "first".
        assertEquals("second", input.returnValue());
        ((Button) input.getComponent(2)).touch();
        assertEquals("first", input.returnValue());
    }

    @Test
    void fullTextInputLaysItsTextOutAgainOnResizeAndClearsOnReset() {
        FullTextInput input = new FullTextInput(root, finder, new Panel(), false);
        input.setSize(400, 200);
        input.setValue("hello world");
        input.setBounds(0, 0, 130, 120);
        // At 130 wide "hello world" wraps onto two rows; widening back to 400 joins it onto one
        // row again.
        assertEquals(List.of("hello", "world", "", ""), rows(input));
        input.setSize(400, 200);
        assertEquals("hello world", rows(input).get(0));
        input.resetDialog();
        assertEquals("", rows(input).get(0));
        assertEquals("", input.returnValue());
    }

    @Test
    void fullTextInputPlacesTheCursorOnItsRowAfterScrollingAndLineFeeds() {
        FullTextInput input = new FullTextInput(root, finder, new Panel(), false);
        input.setSize(400, 200);
        input.setValue("1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11\n12\n13\n14\n15\n16");
        // Sixteen lines scroll so the last one, "16", is on the ninth row; a new value starts
        // again from the top row.
        assertEquals("16", rows(input).get(8));
        input.setValue("Routine");
        assertEquals("Routine", rows(input).get(0));

        input.setValue("Hello\n" + "x".repeat(40));
        ((Button) input.getComponent(8)).touch();
        Component cursor = input.getComponent(input.getComponentCount() - 1);
        // The cursor is the last component; begin puts it at (7, 15), the start of the first row.
        assertEquals(List.of(7, 15), List.of(cursor.getX(), cursor.getY()));
        for (int i = 0; i < 5; i++) {
            ((Button) input.getComponent(6)).touch();
        }
        cursor = input.getComponent(input.getComponentCount() - 1);
        // Each right moves it 7 pixels: five rights give 7 + 5 × 7 = 42.
        assertEquals(List.of(42, 15), List.of(cursor.getX(), cursor.getY()));
        ((Button) input.getComponent(6)).touch();
        cursor = input.getComponent(input.getComponentCount() - 1);
        // The sixth right passes the line feed after "Hello", so the cursor moves to the next row,
        // 18 lower at y 33, back at x 7.
        assertEquals(List.of(7, 33), List.of(cursor.getX(), cursor.getY()));
    }

    @Test
    void documentPropertiesEditsTheChosenFieldAndTellsTheListener() {
        Panel listener = new Panel();
        CustomKeyboard keyboard = new CustomKeyboard(root, finder, listener, false);
        DocumentProperties properties = new DocumentProperties(root, finder, keyboard, listener, false);
        properties.setBounds(10, 10, 400, 200);
        Row type = new Row(2);
        type.setValue(0, "7");
        type.setValue(1, "Invoice");
        // Typing starts in the summary field: the first "s" goes there and enables Enter.
        properties.setInitialValues("", "", type);
        assertTrue(Panel.labels(properties).contains("Invoice"));
        assertFalse(keyboard.isEnterEnabled());
        properties.addChar("s");
        assertTrue(keyboard.isEnterEnabled());
        touch(properties, "Notes");
        // Choosing the Notes field reports an empty command to the listener.
        assertEquals("", listener.last());
        properties.addChar("n");
        properties.addChar("o");
        properties.deleteChar();
        touch(properties, "Summary");
        properties.deleteChar();
        assertFalse(keyboard.isEnterEnabled());
        // In notes, "n" and "o" then a delete leave "n"; back in summary, the delete removes the
        // "s", which empties it and disables Enter again.
        assertEquals("n", properties.getNotes());
        assertEquals("", properties.getSummary());
        touch(properties, "Type");
        assertEquals("TYPE_PRESSED", listener.last());
        type.setValue(1, "Letter");
        // setType updates the shown type label.
        properties.setType(type);
        assertTrue(Panel.labels(properties).contains("Letter"));
    }

    @Test
    void passwordLabelAreaShowsAsterisksAndReturnsTheText() {
        PasswordLabelArea password = new PasswordLabelArea(false);
        password.setText("abc");
        password.addText("d");
        // Each character is drawn as one asterisk, while getText(0) returns the real text.
        assertEquals(List.of("****"), Panel.drawnRows(password));
        assertEquals("abcd", password.getText(0));
        password.removeText(2);
        assertEquals(List.of("**"), Panel.drawnRows(password));
        assertEquals("ab", password.getText(0));
    }

    @Test
    void multiTextInputAddsSortedValuesRefusesDuplicatesAndRemoves() {
        Panel listener = new Panel();
        CustomKeyboard keyboard = new CustomKeyboard(root, finder, new Panel(), false);
        keyboard.setEnterButtonEnabled(false);
        MultiTextInput input = new MultiTextInput(root, keyboard, finder, listener, false);
        input.setSize(500, 200);
        input.resetList();
        input.setPrompt("Tag");
        assertTrue(Panel.labels(input).contains("Please enter Tag"));
        Button add = (Button) input.getComponent(11);
        Button remove = (Button) input.getComponent(12);
        // Add is disabled while the entry is empty and again after each value is added.
        assertFalse(add.isEnabled());
        for (String value : new String[] {"be", "ax"}) {
            for (char c : value.toCharArray()) {
                input.addCharacter(String.valueOf(c));
            }
            add.touch();
        }
        // Values are kept sorted, so "ax" comes before "be" though it was added second.
        assertEquals(List.of("ax", "be", ""), ListTest.lines(input).subList(0, 3));
        assertTrue(keyboard.isEnterEnabled());
        assertFalse(add.isEnabled());
        input.addCharacter("a");
        input.addCharacter("x");
        add.touch();
        // A value already in the list is refused with a message.
        assertTrue(Panel.labels(input).contains("This value has already been added"));

        ListTest.line(input, 1).touch();
        assertTrue(remove.isEnabled());
        remove.touch();
        assertEquals(List.of("ax", ""), ListTest.lines(input).subList(0, 2));
        assertTrue(keyboard.isEnterEnabled());
        ListTest.line(input, 0).touch();
        remove.touch();
        // Removing the last value disables Enter; it was enabled while the list held any value.
        assertFalse(keyboard.isEnterEnabled());

        input.setSkipVisible(true);
        touch(input, "SKIP");
        // The skip touch reaches the listener as a ListEvent of type 14.
        assertEquals(14, ((ListEvent) listener.last()).getType());
    }

    @Test
    void multiTextInputKeepsItsLimitsAndDefaultValue() {
        CustomKeyboard keyboard = new CustomKeyboard(root, finder, new Panel(), false);
        MultiTextInput input = new MultiTextInput(root, keyboard, finder, new Panel(), false);
        input.setSize(500, 200);
        input.resetList();
        input.setMaxLength(2);
        input.setMaxNoValues(2);
        input.setDefaultValue("d");
        Button add = (Button) input.getComponent(11);
        input.addCharacter("a");
        input.addCharacter("b");
        input.addCharacter("c");
        // With a maximum length of 2, "c" is refused.
        assertTrue(Panel.labels(input).contains("Maximum length reached"));
        add.touch();
        assertTrue(add.isEnabled());
        add.touch();
        // With the entry empty, the second add puts in the default value "d", which fills the
        // two-value limit and disables add.
        assertFalse(add.isEnabled());
        assertEquals(List.of("ab", "d", ""), ListTest.lines(input).subList(0, 3));
        input.addCharacter("e");
        // Once the list is full, further typing is refused with this message.
        assertTrue(Panel.labels(input).contains("Maximum number of values reached"));
    }
}
