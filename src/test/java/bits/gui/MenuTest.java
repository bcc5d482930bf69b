/*
 * Tests the menu, dialog and display widgets of bits.gui by building each one on a 640 by 480
 * Frame, sizing it so it lays itself out, then touching its buttons or pressing keys and checking
 * the labels, enabled and visible states and positions that follow. The Panel app is the action
 * listener, so app.last() and app.sources show what each widget passed on, and in what order.
 * Static helpers read the laid-out state back from a container's components: the menu buttons by
 * name, the "n/m" page counter, and a row of buttons side by side.
 */
package bits.gui;

import static bits.Panel.button;
import static bits.Panel.touch;
import static org.junit.jupiter.api.Assertions.*;

import bits.Panel;
import bits.gui.utilities.LabelDrawer;
import bits.utilities.LocaleStringFinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Component;
import jp.co.ricoh.dsdk.panel.Container;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.HorizontalAlignment;
import jp.co.ricoh.dsdk.panel.Label;

import org.junit.jupiter.api.Test;

/**
 * JUnit 5 creates a fresh instance for each test method by default, so every test starts with its
 * own root, finder and listener.
 */
class MenuTest {
    final Frame root = new Frame();
    final LocaleStringFinder finder = new LocaleStringFinder(new Label());
    /**
     * Records the events it receives; tests read them back through last() and sources.
     */
    final Panel app = new Panel();

    MenuTest() {
        // Set before any widget is built, so every widget placed on root has a 640 by 480 parent.
        root.setSize(640, 480);
    }

    /** The labels of the menu buttons (named "menuN") now on the dialog. */
    static List<String> menu(Container dialog) {
        // The labels keep the order of dialog.getComponents(), so the assertions also check the
        // order of the buttons.
        List<String> labels = new ArrayList<String>();
        for (Component c : dialog.getComponents()) {
            // String.valueOf turns a null name into "null", which does not start with "menu", so
            // unnamed components are skipped without a null check; any component whose name does
            // start with "menu" must be a Button or the cast below fails.
            if (String.valueOf(c.getName()).startsWith("menu")) {
                labels.add(((Button) c).getLabel());
            }
        }
        return labels;
    }

    ButtonSelection buttonSelection(int style, int count) {
        ButtonSelection selection = new ButtonSelection(root, finder, "", app, false);
        selection.setSize(600, 400);
        selection.setStyle(style);
        for (int i = 0; i < count; i++) {
            // i % 2 gives the buttons alternating values 0 and 1 for this argument; the lockout
            // test relies on this, since profile 1 disables menu0 and menu2 (value 0) but not
            // menu1 (value 1).
            selection.addButton("Item " + i, "menu" + i, null, i % 2, "t", "s", true);
        }
        // Buttons added after this call are only laid out by calling setNormalDisplay again, as
        // the lockout test does.
        selection.setNormalDisplay();
        return selection;
    }

    /** The page label: the centred label under the prompt that reads "n/m". */
    static String pageLabel(Container dialog) {
        for (String text : Panel.labels(dialog)) {
            // Matches the whole text, e.g. "1/2" or "2/2"; the first match wins, and null means no
            // counter is shown.
            if (text.matches("\\d+/\\d+")) {
                return text;
            }
        }
        return null;
    }

    @Test
    void buttonSelectionPagesSixButtonsInStyleZero() {
        // Style 0 shows six buttons a page, so eight buttons make two pages: items 0 to 5, then
        // items 6 and 7.
        ButtonSelection selection = buttonSelection(0, 8);
        assertEquals(List.of("Item 0", "Item 1", "Item 2", "Item 3", "Item 4", "Item 5"), menu(selection));
        assertEquals("1/2", pageLabel(selection));
        // The up and down scroll buttons are found by their positions, 5 and 6, in the dialog's
        // component list.
        Button up = (Button) selection.getComponent(5);
        Button down = (Button) selection.getComponent(6);
        assertFalse(up.isEnabled());
        down.touch();
        // A scroll touch reaches the listener as the command "SCROLL_BUTTON_PRESSED", while a menu
        // touch passes the button itself.
        assertEquals("SCROLL_BUTTON_PRESSED", app.last());
        assertEquals(List.of("Item 6", "Item 7"), menu(selection));
        assertEquals("2/2", pageLabel(selection));
        assertFalse(down.isEnabled());
        touch(selection, "menu7");
        assertSame(button(selection, "menu7"), app.last());
        up.touch();
        assertEquals("Item 0", menu(selection).get(0));
    }

    @Test
    void buttonSelectionPagesFourButtonsInStyleOne() {
        // Style 1 shows four buttons a page, so five buttons make two pages, the second holding
        // only Item 4.
        ButtonSelection selection = buttonSelection(1, 5);
        assertEquals(List.of("Item 0", "Item 1", "Item 2", "Item 3"), menu(selection));
        assertEquals("1/2", pageLabel(selection));
        ((Button) selection.getComponent(6)).touch();
        assertEquals(List.of("Item 4"), menu(selection));

        ButtonSelection small = buttonSelection(1, 3);
        assertEquals(3, menu(small).size());
        // Three buttons fit on one page, so the down scroll button at position 6 is hidden.
        assertFalse(small.getComponent(6).isVisible());
    }

    @Test
    void buttonSelectionLocksOutOtherProfilesAndShowsSetupOnTheKeySequence() {
        ButtonSelection selection = buttonSelection(0, 3);
        selection.addButton("Open", "menuOpen", null, -1, "t", "s", true);
        selection.addButton("Off", "menuOff", null, 1, "t", "s", false);
        selection.setNormalDisplay();
        // Buttons given 0 are disabled and greyed, while those given 1 (menu1) and -1 (menuOpen)
        // stay enabled.
        selection.disableBySecurityProfile(1, "t", "s");
        assertFalse(button(selection, "menu0").isEnabled());
        assertEquals(AttributeType.GRAY, button(selection, "menu2").getAttributeType());
        assertTrue(button(selection, "menu1").isEnabled());
        assertTrue(button(selection, "menuOpen").isEnabled());
        Button setup = button(selection, ButtonSelection.setupId);
        selection.show();
        // While the lockout is on, this key sequence does not reveal the setup button.
        for (int key : new int[] {2, 5, 0, 4}) {
            selection.keyPress(key);
        }
        assertFalse(setup.isVisible());
        // Lifting the lockout re-enables menu0, but menuOff was added with false and stays
        // disabled.
        selection.removeSecurityProfileLockout();
        assertTrue(button(selection, "menu0").isEnabled());
        assertFalse(button(selection, "menuOff").isEnabled());
        // Once the lockout is lifted, the same sequence reveals setup even when other keys (1 and
        // 13) come first.
        for (int key : new int[] {1, 13, 2, 5, 0, 4}) {
            selection.keyPress(key);
        }
        assertTrue(setup.isVisible());
        setup.touch();
        assertSame(setup, app.last());
    }

    @Test
    void buttonSelectionShowsLoadingErrorAndRetryAfterAReload() {
        ButtonSelection selection = buttonSelection(0, 2);
        selection.clearButtons();
        selection.addButton("Again", "menuAgain", null, 0, "t", "s", true);
        // While loading, the message is shown and no menu buttons are on the dialog.
        selection.setLoading();
        assertTrue(Panel.labels(selection).contains("Loading, please wait"));
        assertTrue(menu(selection).isEmpty());
        selection.setError();
        assertTrue(Panel.labels(selection).contains("Communication error"));
        Button retry = button(selection, "RETRY");
        assertTrue(retry.isVisible());
        retry.touch();
        assertSame(retry, app.last());
        assertTrue(List.of(selection.getComponents()).contains(button(selection, "Back")));
        // Returning to the normal display brings back the single added button and hides the retry
        // button.
        selection.setNormalDisplay();
        assertEquals(List.of("Again"), menu(selection));
        assertFalse(retry.isVisible());

        selection.setEnlargeButtonOne(true, 300, 200);
        Button first = button(selection, "menuAgain");
        // On the 600 wide dialog, the enlarged 300 wide first button sits at (600 - 300) / 2 =
        // 150, centred.
        assertEquals(150, first.getX());
        assertEquals(300, first.getWidth());
        Button logout = button(selection, ButtonSelection.logOutId);
        logout.touch();
        assertSame(logout, app.last());
        selection.showLogoutButton(false);
        assertFalse(logout.isVisible());
    }

    @Test
    void popUpBoxWrapsAndCentresItsMessageAndReportsItsButtons() {
        PopUpBox box = new PopUpBox(root, finder, true, false);
        box.setSize(300, 150);
        box.addActionListener(app);
        box.setMessage("The quick brown fox jumps over the lazy dog and then keeps on running across "
            + "the wide green field until the sun goes down");
        // At 300 wide the long message wraps at word breaks onto three of the box's four label
        // rows, leaving the last one empty.
        assertEquals(List.of("The quick brown fox jumps over the lazy dog",
            "and then keeps on running across the wide", "green field until the sun goes down", ""),
            Panel.labels(box));
        box.setMessage("Saved");
        // A one-line message goes on the second of the four rows.
        assertEquals(List.of("", "Saved", "", ""), Panel.labels(box));
        touch(box, "OK");
        assertTrue(box.isOkButton(app.last()));
        touch(box, "CANCEL");
        assertFalse(box.isOkButton(app.last()));
        // Each of the two touches was reported exactly once.
        assertEquals(2, app.sources.size());
    }

    @Test
    void smartCardDialogReportsItsButtonsAndShowsNetworkSetupOnTheKeySequence() {
        SmartCardDialog dialog = new SmartCardDialog(root, finder, app, false);
        dialog.setSize(400, 200);
        assertTrue(Panel.labels(dialog).contains("Please swipe your card to log in"));
        touch(dialog, "MANUAL");
        touch(dialog, "RELOAD");
        // Both buttons reach the listener as themselves, in the order they were touched.
        assertEquals(List.of(button(dialog, "MANUAL"), button(dialog, "RELOAD")), app.sources);
        dialog.setResetPinButtonVisible(true);
        Button reset = button(dialog, "RESET");
        reset.touch();
        // The reset button toggles between INVERSE and NONE on each touch, and neither touch is
        // reported: sources stays at two.
        assertEquals(AttributeType.INVERSE, reset.getAttributeType());
        reset.touch();
        assertEquals(AttributeType.NONE, reset.getAttributeType());
        assertEquals(2, app.sources.size());
        for (int key : new int[] {2, 5, 0, 4}) {
            dialog.keyPress(key);
        }
        Button setup = button(dialog, "SETUP");
        assertTrue(setup.isVisible());
        setup.touch();
        assertSame(setup, app.last());
    }

    /** The first row holds its buttons side by side, left to right, none overlapping. */
    static void assertRow(Button... buttons) {
        // Starts at 1 so each button is compared with the one before; the first sets the Y that
        // every other button must share.
        for (int i = 1; i < buttons.length; i++) {
            assertEquals(buttons[0].getY(), buttons[i].getY());
            assertTrue(buttons[i].getX() >= buttons[i - 1].getX() + buttons[i - 1].getWidth(),
                "button " + i + " overlaps the one before it");
        }
    }

    @Test
    void smartCardDialogLaysOutItsRowWithAndWithoutResetPin() {
        SmartCardDialog dialog = new SmartCardDialog(root, finder, app, false);
        dialog.setSize(400, 200);
        Button manual = button(dialog, "MANUAL");
        Button reload = button(dialog, "RELOAD");
        assertRow(manual, reload);
        // On the 400 wide dialog, without reset pin MANUAL ends left of the middle (200) and
        // RELOAD starts right of it.
        assertTrue(manual.getX() + manual.getWidth() < 200 && reload.getX() > 200);
        dialog.setResetPinButtonVisible(true);
        // Showing the reset pin button puts it between the other two; hiding it restores the
        // two-button layout.
        assertRow(manual, button(dialog, "RESET"), reload);
        dialog.setResetPinButtonVisible(false);
        assertRow(manual, reload);
        assertTrue(manual.getX() + manual.getWidth() < 200 && reload.getX() > 200);
    }

    @Test
    void loadingDialogShowsItsMessageAndARetryOnDemand() {
        LoadingDialog dialog = new LoadingDialog(root, finder, app, false);
        dialog.setSize(400, 100);
        dialog.setMessage("Fetching");
        assertEquals(List.of("Fetching"), Panel.labels(dialog));
        Button retry = button(dialog, "RETRY");
        assertFalse(retry.isVisible());
        dialog.showRetry(true);
        assertEquals("Retry", retry.getLabel());
        retry.touch();
        assertSame(retry, app.last());
        // reset hides the retry button again.
        dialog.reset();
        assertFalse(retry.isVisible());
    }

    @Test
    void calendarShowsThisMonthMondayFirstWithTodayMarked() {
        CalendarDisplay calendar = new CalendarDisplay(root, false);
        // The calendar adds its buttons to root, so the loop below reads them from root rather
        // than from the calendar.
        calendar.setBounds(0, 0, 210, 240);
        calendar.drawCalendarDetails();
        Calendar today = Calendar.getInstance();
        List<Button> cells = new ArrayList<Button>();
        List<String> headers = new ArrayList<String>();
        // Named buttons are day cells; unnamed buttons with one-letter labels are the weekday
        // headers.
        for (Component c : root.getComponents()) {
            if (c.getName() != null) {
                cells.add((Button) c);
            } else if (c instanceof Button && ((Button) c).getLabel().length() == 1) {
                headers.add(((Button) c).getLabel());
            }
        }
        assertEquals(List.of("M", "T", "W", "T", "F", "S", "S"), headers);
        // Component 1 is the month header, which ends with a space and the current year.
        String header = ((Button) root.getComponent(1)).getLabel();
        assertTrue(header.endsWith(" " + today.get(Calendar.YEAR)), header);
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DATE, 1);
        // Calendar numbers Sunday 1 to Saturday 7, so (d + 5) % 7 makes Monday 0 and Sunday 6;
        // e.g. a month starting on Wednesday (4) leaves cells 0 and 1 empty and puts day 1 in cell
        // 2.
        int start = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // 42 cells form six rows of seven, enough for any month at any starting weekday.
        assertEquals(42, cells.size());
        for (int i = 0; i < 42; i++) {
            int day = i - start + 1;
            String expected = day >= 1 && day <= today.getActualMaximum(Calendar.DATE) ? "" + day : "";
            assertEquals(expected, cells.get(i).getLabel(), "cell " + i);
            if (!expected.isEmpty()) {
                // Today's cell has shape NONE and every other day's cell BGW_INV, which is how
                // today is marked.
                assertEquals(day == today.get(Calendar.DATE) ? Button.Shape.NONE : Button.Shape.BGW_INV,
                    cells.get(i).getShape());
            }
        }
    }

    @Test
    void checkBoxTogglesAndCutsItsLabel() {
        CheckBox box = new CheckBox(root, false);
        box.setSize(100, 30);
        box.setLabel("Remember me please");
        // At 100 wide the label is cut to "Remember m"; widening to 200 shows it whole, so the cut
        // is made again on each resize.
        assertEquals(List.of("Remember m"), Panel.labels(root));
        Button check = (Button) root.getComponent(1);
        check.touch();
        assertTrue(box.isChecked());
        assertNotNull(check.getIcon());
        check.touch();
        assertFalse(box.isChecked());
        assertNull(check.getIcon());
        box.setSize(200, 30);
        assertEquals(List.of("Remember me please"), Panel.labels(root));

        Frame other = new Frame();
        CheckBox placed = new CheckBox(other, false);
        placed.setBounds(20, 190, 200, 30);
        placed.setLabel("Staple");
        Component label = other.getComponent(0);
        Component button = other.getComponent(1);
        // With bounds (20, 190, 200, 30) the check button is a 30 by 30 square at the left edge.
        assertEquals(List.of(20, 190, 30, 30), List.of(button.getX(), button.getY(), button.getWidth(), button.getHeight()));
        // The label starts at 60, which is 20 + 30 plus a gap of 10, and is 160 wide, so it ends
        // at 220, the checkbox's own right edge.
        assertEquals(List.of(60, 190, 160, 30), List.of(label.getX(), label.getY(), label.getWidth(), label.getHeight()));
        assertEquals(List.of("Staple"), Panel.labels(other));
        assertEquals(List.of(20, 190, 200, 30), List.of(placed.getX(), placed.getY(), placed.getWidth(), placed.getHeight()));
    }

    @Test
    void textAreaFitsLinesToItsHeightAndKeepsTheirTextOnResize() {
        TextArea area = new TextArea(root, false, false, false);
        area.setBounds(0, 0, 200, 100);
        area.setLineText(0, "one");
        area.setLineText(1, "two");
        area.setLineText(9, "ignored");
        // A height of 100 gives five line labels and 60 gives two; the line set at index 9 is
        // beyond the last line and is dropped.
        assertEquals(List.of("one", "two", "", "", ""), Panel.labels(root));
        area.setSize(200, 60);
        assertEquals(List.of("one", "two"), Panel.labels(root));
        CustomButton go = new CustomButton("Go", false);
        area.addButton(go);
        area.setVisible(false);
        assertEquals(List.of(), Panel.labels(root));
        // Hiding the area also hides a button added to it.
        assertFalse(go.isVisible());
        assertFalse(area.isVisible());
    }

    @Test
    void tickerScrollsItsTextAndStopsWhenDisabled() throws InterruptedException {
        Ticker ticker = new Ticker(root);
        ticker.setBounds(0, 0, 120, 30);
        ticker.setText("hello");
        Label shown = (Label) root.getComponent(0);
        ticker.enableTicker(true);
        // Enabling twice in a row must still leave one working ticker.
        ticker.enableTicker(true);
        try {
            assertTrue(shown.isVisible());
            long deadline = System.currentTimeMillis() + 9000;
            // Waits up to nine seconds for the first scrolled text rather than relying on a fixed
            // delay.
            while (shown.getText().isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            String firstStep = shown.getText();
            // The first step shows the text after ten leading spaces; a second later fewer spaces
            // remain in front of "hello".
            assertEquals("          hello", firstStep);
            Thread.sleep(1100);
            String later = shown.getText();
            assertTrue(later.endsWith("hello") && later.length() < firstStep.length(), later);
        } finally {
            // Disabling in finally stops the scrolling even when an assertion above fails.
            ticker.enableTicker(false);
        }
        assertFalse(shown.isVisible());
        Thread.sleep(600);
        // Some time after being disabled, the label's text has been cleared.
        assertEquals("", shown.getText());
    }

    @Test
    void labelDrawerWrapsAtWordBreaksAndLineFeedsOnDialogsAndFrames() {
        Dialog dialog = new Dialog(root);
        LabelDrawer.DrawLabel(dialog, 10, 20, 60, "hello world again", LabelDrawer.SMALL,
            HorizontalAlignment.CENTER, false);
        // At 60 wide each word gets its own line; with SMALL text the second line sits at y 37, 17
        // below the first line at 20.
        assertEquals(List.of("hello", "world", "again"), Panel.labels(dialog));
        assertEquals(37, dialog.getComponent(1).getY());
        dialog.removeAll();
        LabelDrawer.DrawLabel(dialog, 0, 0, 60, "Attention!\nToner low", LabelDrawer.SMALL,
            HorizontalAlignment.CENTER, false);
        assertEquals(List.of("Attention!", "Toner low"), Panel.labels(dialog));

        Frame frame = new Frame();
        LabelDrawer.DrawLabel(frame, 0, 0, 120, "abc\ndef", LabelDrawer.MEDIUM, HorizontalAlignment.CENTER,
            true);
        assertEquals(List.of("abc", "def"), Panel.labels(frame));
        // With MEDIUM text starting at 0, the line after the line feed sits at y 21.
        assertEquals(21, frame.getComponent(1).getY());

        Dialog subclass = new LoadingDialog(root, finder, app, false);
        LabelDrawer.DrawLabel(subclass, 0, 0, 120, "one\n\ntwo", LabelDrawer.SMALL, HorizontalAlignment.CENTER,
            false);
        // The leading "" is the LoadingDialog's own message label; then "one", an empty line for
        // the double line feed, and "two".
        assertEquals(List.of("", "one", "", "two"), Panel.labels(subclass));
    }

    @Test
    void ltdLabelAndButtonCutTextToTheirPixelWidth() {
        // At 30 and 48 pixels the cut keeps 5 and 8 characters, six pixels each; passing true
        // keeps only 3 at 30.
        assertEquals("abcde", new LtdLabel("abcdefghij", 30, false).getText());
        assertEquals("abc", new LtdLabel("abcdefghij", 30, true).getText());
        LtdButton button = new LtdButton("abcdefghij", 30, false);
        assertEquals("abcde", button.getLabel());
        button.setLength(48);
        button.refreshContent();
        assertEquals("abcdefgh", button.getLabel());
        LtdLabel stored = new LtdLabel("abcdefghij", false);
        // Built without a width, the label shows nothing until a width is set and refreshContent
        // is called.
        assertEquals("", stored.getText());
        stored.setLength(600);
        stored.refreshContent();
        assertEquals("abcdefghij", stored.getText());
    }
}
