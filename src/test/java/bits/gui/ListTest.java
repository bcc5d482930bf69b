/*
 * Drives the list widgets of bits.gui through their public methods and simulated touches on a
 * shared root frame, with a recording Panel as each widget's listener. Each test checks the
 * ListEvents sent, the text drawn on the line buttons and which buttons are enabled. Builder
 * methods make Tables in the column layouts each widget reads, while events() and types() pull the
 * list events out of everything the Panel recorded. JUnit Jupiter makes a new instance for each
 * test method, so every test gets a fresh frame and recorder.
 */
package bits.gui;

import static bits.Panel.button;
import static bits.Panel.named;
import static bits.Panel.touch;
import static org.junit.jupiter.api.Assertions.*;

import bits.Panel;
import bits.gui.event.ListEvent;
import bits.storage.Row;
import bits.storage.Table;
import bits.utilities.LocaleStringFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Component;
import jp.co.ricoh.dsdk.panel.Container;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.Label;

import org.junit.jupiter.api.Test;

class ListTest {
    /**
     * Most widgets here add their parts straight to this frame, so line and key lookups search it;
     * tests that need a second list box put it on its own Frame to keep the name lookups apart.
     */
    final Frame root = new Frame();
    final LocaleStringFinder finder = new LocaleStringFinder(new Label());
    /**
     * Given as the listener to every widget, it keeps each event source in arrival order, list
     * events and other values alike.
     */
    final Panel app = new Panel();

    ListTest() {
        root.setSize(640, 480);
    }

    /** A table of one-column rows whose index and sort column is that column. */
    static Table names(String... names) {
        Table table = new Table();
        table.addColumn("name", 0);
        // One column serves as index, sort and shown text, so a row's selection value is its name.
        table.setIndexColumn(0);
        table.setSortColumn(0);
        for (String name : names) {
            table.addRow(new Object[] {name});
        }
        return table;
    }

    static Table names(int from, int to) {
        List<String> rows = new ArrayList<String>();
        for (int i = from; i <= to; i++) {
            // Zero padding makes text order match number order for 0 to 99, so sorting by this
            // column keeps rec09 before rec10.
            rows.add(String.format("rec%02d", i));
        }
        return names(rows.toArray(new String[0]));
    }

    List<ListEvent> events() {
        List<ListEvent> events = new ArrayList<ListEvent>();
        for (Object source : app.sources) {
            // The recorder also takes sources that are not ListEvents, such as the string a
            // PopUpSelector sends, so only ListEvents are kept.
            if (source instanceof ListEvent) {
                events.add((ListEvent) source);
            }
        }
        return events;
    }

    /** The types of the list events that reached the app, less the key-press notices (12). */
    List<Integer> types() {
        List<Integer> types = new ArrayList<Integer>();
        for (ListEvent e : events()) {
            if (e.getType() != 12) {
                types.add((int) e.getType());
            }
        }
        return types;
    }

    ListEvent lastEvent() {
        List<ListEvent> events = events();
        // Throws IndexOutOfBoundsException when no list event has arrived, which fails the test.
        return events.get(events.size() - 1);
    }

    static List<String> lines(Container window) {
        List<String> lines = new ArrayList<String>();
        for (Component c : window.getComponents()) {
            // Only the line buttons count. Labels come back trimmed, so empty lines become empty
            // strings, and on a window with two lists their lines mix in add order.
            if (c instanceof LtdButton && c.getName().startsWith("ListBoxLine")) {
                lines.add(((Button) c).getLabel().trim());
            }
        }
        return lines;
    }

    /** A v1 list box 300x100 on the root frame: seven lines. */
    AdvancedListBox listBox(boolean multiSelect) {
        AdvancedListBox box = new AdvancedListBox(root, finder, app, false);
        box.setMultiSelect(multiSelect);
        box.setBounds(0, 0, 300, 100);
        return box;
    }

    static Button line(Container window, int i) {
        // On a window holding two lists this returns the first line with that name in add order.
        return button(window, "ListBoxLine" + i);
    }

    @Test
    void listBoxAsksForTheFirstBlockAndShowsColumnsDatesAndFolders() {
        // Sets the JVM default locale so the date and time text matches the US format asserted
        // below; the setting stays for tests run afterwards.
        Locale.setDefault(Locale.US);
        AdvancedListBox box = new AdvancedListBox(root, finder, app, false);
        box.setBounds(0, 0, 400, 100);
        box.setRangeCount((short) 5);
        box.performListEvent(new ListEvent((short) 6));
        ListEvent first = lastEvent();
        assertEquals(6, first.getType());
        // With five rows a block, the first request covers rows 0 to 4: lower 0, upper 0 + 5 - 1.
        assertEquals(0, first.getRangeLower());
        assertEquals(4, first.getRangeUpper());
        // Until data arrives, the first line shows the loading message.
        assertEquals("Loading, please wait", lines(root).get(0));

        Table table = new Table();
        table.addColumn("name", 0);
        table.addColumn("changed", 1);
        table.addColumn("kind", 2);
        table.setIndexColumn(0);
        table.returnColumn(0).setWidth(25);
        table.addRow(new Object[] {"alpha", "25122026103000", "0"});
        table.addRow(new Object[] {"beta", null, "1"});
        // One null string for each shown column. Beta's null in column 1 is drawn through the
        // finder as Nothing selected, as the second line asserts.
        box.setNullStrings(new String[] {"*", "#1701#NOTHING_SELECTED#1701#", "*"});
        // Rows 0 to 1 of 2 in total, so the held block is the whole list.
        box.setDataSources(table, 0, 1, 2);
        box.refreshDisplay();
        List<String> lines = lines(root);
        // Columns are joined by a comma and a space. Alpha's kind 0 shows as [F], while beta's
        // kind 1 leaves its last column blank and its line ends at the comma.
        assertEquals("alpha         , 12/25/26, 10:30:00 AM, [F]", lines.get(0));
        assertEquals("beta          , Nothing selected,", lines.get(1));
        // Only two rows exist, so the third line is blank.
        assertEquals("", lines.get(2));
    }

    @Test
    void arrowsScrollAndAskForTheNextAndPreviousBlocks() {
        AdvancedListBox box = listBox(false);
        box.setRangeCount((short) 10);
        // Rows 0 to 9 are held out of 30 in total.
        box.setDataSources(names(0, 9), 0, 9, 30);
        box.refreshDisplay();
        Button up = button(root, "Up_Arrow_Key");
        Button down = button(root, "Down_Arrow_Key");
        // At the top of the list the up key starts disabled.
        assertFalse(up.isEnabled());
        for (int i = 0; i < 3; i++) {
            down.touch();
        }
        // Three steps put rec03 on top and rec09, the last held row, on the seventh line, with no
        // request sent.
        assertEquals("rec03", lines(root).get(0));
        assertEquals("rec09", lines(root).get(6));
        assertTrue(types().isEmpty());
        // The fourth step needs row 10, past the held block, so the box asks with type 0 for the
        // next ten rows, 10 to 19, and shows the loading message.
        down.touch();
        assertEquals(0, lastEvent().getType());
        assertEquals(10, lastEvent().getRangeLower());
        assertEquals(19, lastEvent().getRangeUpper());
        assertEquals("Loading, please wait", lines(root).get(0));
        box.setDataSources(names(10, 19), 10, 19, 30);
        box.refreshDisplay();
        // Once the block arrives the pending step is carried out: rec04 to rec10 are shown, one
        // row past where scrolling stopped.
        assertEquals("rec04", lines(root).get(0));
        assertEquals("rec10", lines(root).get(6));

        // This second box holds only rows 10 to 19. An action event whose source is the first
        // box's up key makes it ask with type 1 for the block before, 0 to 9.
        AdvancedListBox later = new AdvancedListBox(new Frame(), finder, app, false);
        later.setBounds(0, 0, 300, 100);
        later.setRangeCount((short) 10);
        later.setDataSources(names(10, 19), 10, 19, 30);
        later.actionPerformed(new jp.co.ricoh.dsdk.panel.event.ActionEvent(up));
        assertEquals(1, lastEvent().getType());
        assertEquals(0, lastEvent().getRangeLower());
        assertEquals(9, lastEvent().getRangeUpper());
    }

    @Test
    void touchingALineSelectsItAndTellsTheListener() {
        AdvancedListBox box = listBox(false);
        box.setDataSources(names("a", "b", "c"), 0, 2, 3);
        box.refreshDisplay();
        // Line button 2 holds c. Touching it sends one type 9 event whose selection values start
        // at c, and the line is drawn inverse.
        line(root, 2).touch();
        assertEquals(List.of(9), types());
        assertEquals("c", lastEvent().getSelectionValues().firstKey());
        assertEquals(AttributeType.INVERSE, line(root, 2).getAttributeType());
        // Without multi-select, choosing a draws the c line plain again and leaves one selected
        // value.
        line(root, 0).touch();
        assertEquals(AttributeType.NONE, line(root, 2).getAttributeType());
        assertEquals("a", box.returnFirstSelectedValue().returnValue());
        assertEquals(1, box.returnSelectedValuesCount());
        // Line button 5 is past the three rows. It adds no selection event, only a type 12 notice,
        // which types() leaves out.
        line(root, 5).touch();
        assertEquals(List.of(9, 9), types());
        assertEquals(12, ((ListEvent) app.last()).getType());
    }

    @Test
    void multiSelectCountsAndClearsTheSelection() {
        AdvancedListBox box = listBox(true);
        box.setDataSources(names("a", "b", "c"), 0, 2, 3);
        box.refreshDisplay();
        // The sixth component added to the root is taken as the selection-count label, so this
        // index depends on the order in which the box adds its parts.
        Label count = (Label) root.getComponent(5);
        line(root, 0).touch();
        line(root, 1).touch();
        assertEquals("2 items selected", count.getText());
        // Touching a selected line in multi-select mode deselects it with type 10, and the count
        // drops to 1.
        line(root, 0).touch();
        assertEquals(10, lastEvent().getType());
        assertEquals("1 items selected", count.getText());
        // Clearing sends type 11 carrying what was still selected, b, and the label switches to
        // its text for no selection.
        touch(root, "CLEAR_SELECTION");
        assertEquals(11, lastEvent().getType());
        assertEquals("b", lastEvent().getSelectionValues().firstKey());
        assertEquals("Nothing selected", count.getText());
        assertEquals(List.of(9, 9, 10, 11), types());
    }

    @Test
    void remoteSearchAsksOnlyWhileMatchesArePossible() {
        AdvancedListBox box = listBox(false);
        // The search request asks for the first block of five matches, so its upper end is 4.
        box.setRangeCount((short) 5);
        box.addSearchChar("a");
        assertEquals(4, lastEvent().getType());
        assertEquals("a", lastEvent().getSearchString());
        assertEquals(4, lastEvent().getRangeUpper());
        // Two matches arrive, so typing b searches again. An empty result with count 0 follows.
        box.setDataSources(names("ab", "ac"), 0, 1, 2);
        box.addSearchChar("b");
        box.setDataSources(names(), -1, -1, 0);
        box.addSearchChar("c");
        box.deleteSearchChar();
        box.deleteSearchChar();
        // With key-press notices left out, the recorded types must be exactly these, and the last
        // request carries the search cut back to a.
        assertEquals(List.of(4, 4, 13, 13, 5), types());
        assertEquals("a", lastEvent().getSearchString());
    }

    @Test
    void localSearchFiltersTheHeldRowsAndShowsEveryMatch() {
        AdvancedListBox box = listBox(false);
        // With local filtering the box filters the rows it already holds.
        box.setFilterLocal(true);
        box.setDataSources(names("apple", "apricot", "avocado", "axe", "azure", "acorn", "alder", "amber",
            "anise", "banana"), 0, 9, 10);
        // The letter a matches nine of the ten rows, all but banana. The box reports type 13 and
        // selects acorn, first in sort order: acorn, alder, amber, anise, apple, apricot, avocado,
        // axe, azure.
        box.addSearchChar("a");
        assertEquals(13, lastEvent().getType());
        assertEquals("acorn", box.returnFirstSelectedValue().returnValue());
        Button down = button(root, "Down_Arrow_Key");
        // Two steps down through nine matches shows matches 2 to 8, so axe and azure fill the last
        // two lines and down turns off at the end.
        down.touch();
        down.touch();
        assertEquals("axe", lines(root).get(5));
        assertEquals("azure", lines(root).get(6));
        assertFalse(down.isEnabled());

        // The search ap leaves apple and apricot with five blank lines, and touching a blank line
        // sends nothing.
        box.addSearchChar("p");
        assertEquals(List.of("apple", "apricot", "", "", "", "", ""), lines(root));
        int before = types().size();
        line(root, 2).touch();
        assertEquals(before, types().size());
        // Deleting both characters brings back all ten held rows.
        box.deleteSearchChar();
        box.deleteSearchChar();
        assertEquals(10, box.getCurrentRecordsCount());
        // A null table still leaves rows on screen: the first line shows acorn, first of the ten
        // in sort order.
        box.setDataSources(null, 0, 9, 10);
        assertEquals("acorn", lines(root).get(0));
    }

    @Test
    void statusCountsShowTheirMessagesAndRetryOrRestart() {
        AdvancedListBox box = listBox(false);
        // This type 0 request is counted later together with the one Retry sends.
        box.performListEvent(new ListEvent((short) 0));
        Button retry = button(root, "RETRY");
        String[] messages = {"Data retrieval error", "File error", "The list has been updated", "Enter search text"};
        // Counts -1 to -4 pick messages[0] to messages[3] by -count - 1, so -3 gives index 2. Only
        // -4 hides the retry button.
        for (int count = -1; count >= -4; count--) {
            box.setMatchedRecordsCount(count);
            box.refreshDisplay();
            assertEquals(messages[-count - 1], lines(root).get(0));
            assertEquals(count != -4, retry.isVisible());
        }
        box.setMatchedRecordsCount(-1);
        box.refreshDisplay();
        // After -1 the button reads Retry and resends type 0, making two type 0 events in all.
        assertEquals("Retry", retry.getLabel());
        retry.touch();
        assertEquals(0, lastEvent().getType());
        assertEquals(2, events().stream().filter(e -> e.getType() == 0).count());
        box.setMatchedRecordsCount(-3);
        box.refreshDisplay();
        // After -3 it reads Restart and sends type 6 instead.
        assertEquals("Restart", retry.getLabel());
        retry.touch();
        assertEquals(6, lastEvent().getType());
    }

    @Test
    void statusAfterAScrollRequestShowsNoRowAndRetryContinuesTheRows() {
        AdvancedListBox box = listBox(false);
        // With twelve rows a block, rows 24 to 35 are held out of 45.
        box.setRangeCount((short) 12);
        box.setDataSources(names(24, 35), 24, 35, 45);
        box.refreshDisplay();
        line(root, 0).touch();
        // Up at the top of the held block asks for the twelve rows before it: 24 - 12 = 12, up to
        // 23.
        touch(root, "Up_Arrow_Key");
        assertEquals(List.of(12, 23), List.of(lastEvent().getRangeLower(), lastEvent().getRangeUpper()));
        box.setMatchedRecordsCount(-1);
        box.refreshDisplay();
        assertEquals("Data retrieval error", lines(root).get(0));
        // While the error shows, no line is drawn inverse even though rec24 was selected, and
        // touching a line sends nothing.
        for (int i = 0; i < 7; i++) {
            assertEquals(AttributeType.NONE, line(root, i).getAttributeType());
        }
        int before = types().size();
        line(root, 1).touch();
        assertEquals(before, types().size());
        // Retry repeats the pending scroll request: type 1 for rows 12 to 23.
        touch(root, "RETRY");
        assertEquals(List.of(1, 12, 23), List.of((int) lastEvent().getType(), lastEvent().getRangeLower(), lastEvent().getRangeUpper()));

        Frame other = new Frame();
        AdvancedListBox next = new AdvancedListBox(other, finder, app, false);
        next.setBounds(0, 0, 300, 100);
        next.setRangeCount((short) 12);
        next.setDataSources(names(0, 11), 0, 11, 45);
        // After scrollToRow, row 11 is on the bottom line, so the next step down needs row 12 and
        // asks with type 0 for rows 12 to 23.
        next.scrollToRow(11, false);
        next.refreshDisplay();
        touch(other, "Down_Arrow_Key");
        assertEquals(List.of(0, 12, 23), List.of((int) lastEvent().getType(), lastEvent().getRangeLower(), lastEvent().getRangeUpper()));
        // A null table with count -1 comes between the request and its rows. The rows that follow
        // still complete the step: rec06 moves to the top and rec12 to the bottom line.
        next.setDataSources(null, -1, -1, -1);
        next.refreshDisplay();
        next.setDataSources(names(12, 23), 12, 23, 45);
        next.refreshDisplay();
        assertEquals(List.of("rec06", "rec12"), List.of(lines(other).get(0), lines(other).get(6)));
    }

    @Test
    void removeSelectedItemsDropsTheRowsAndSelectsTheNext() {
        AdvancedListBox box = listBox(false);
        box.setDataSources(names("a", "b", "c"), 0, 2, 3);
        box.refreshDisplay();
        // With b selected and then removed, the selection moves on to the next row, c.
        line(root, 1).touch();
        box.removeSelectedItems(true);
        assertEquals(List.of("a", "c", "", "", "", "", ""), lines(root));
        assertEquals("c", box.returnFirstSelectedValue().returnValue());
    }

    /** Two-column address rows: the text shown and the address, as the added list holds them. */
    static Table addresses(String... addresses) {
        Table table = new Table();
        table.addColumn("name", 0);
        table.addColumn("address", 0);
        // The hidden index column holds the address, so selection values are addresses, while
        // column 0 gives the sort order.
        table.setIndexColumn(1);
        table.setSortColumn(0);
        table.returnColumn(1).setVisible(false);
        for (String a : addresses) {
            table.addRow(new Object[] {a, a});
        }
        return table;
    }

    /** The first line of an email selector's list: 0 the added list, 1 the values list. */
    static String firstLine(EmailAddressSelector selector, int list) {
        return ((Button) named(selector, "ListBoxLine0").get(list)).getLabel().trim();
    }

    EmailAddressSelector emailSelector() {
        EmailAddressSelector selector = new EmailAddressSelector(root, finder,
            new MultiSelectValidatorInterface() {
                public boolean validate(String input) {
                    // Accepts text with exactly one @ and at least one other character on each
                    // side, such as z@q.
                    return input.matches("[^@]+@[^@]+");
                }
            }, app, false);
        selector.setSize(400, 200);
        return selector;
    }

    @Test
    void emailSelectorMovesAddressesBetweenItsLists() {
        EmailAddressSelector selector = emailSelector();
        // sendListEvent passes the event on to the listener as a single type 6.
        selector.sendListEvent(new ListEvent((short) 6));
        assertEquals(List.of(6), types());
        selector.setDataSources(addresses("ann@x", "bob@x"), 0, 1, 2);
        // The move buttons are found by add index, 15 and 16, so changing the order in which the
        // selector adds its parts breaks these lookups.
        Button moveLeft = (Button) selector.getComponent(15);
        Button moveRight = (Button) selector.getComponent(16);
        assertTrue(moveRight.isEnabled());
        // With no line touched yet, moving right takes ann into the added list and leaves bob at
        // the top of the values list.
        moveRight.touch();
        assertArrayEquals(new String[] {"ann@x"}, selector.returnSelectedAddresses());
        assertEquals("bob@x", firstLine(selector, 1));
        assertEquals("ann@x", firstLine(selector, 0));

        Button addedLine = (Button) named(selector, "ListBoxLine0").get(0);
        addedLine.touch();
        assertTrue(moveLeft.isEnabled());
        moveLeft.touch();
        // An empty added list gives null rather than an empty array.
        assertNull(selector.returnSelectedAddresses());
        assertEquals("ann@x", firstLine(selector, 1));
    }

    @Test
    void emailSelectorAddsTypedTextThatTheValidatorAccepts() {
        EmailAddressSelector selector = emailSelector();
        Button moveRight = (Button) selector.getComponent(16);
        // One typed letter sends a type 4 search, and the empty result that answers it disables
        // moving right.
        selector.addSearchChar("z");
        assertEquals(4, lastEvent().getType());
        selector.setDataSources(addresses(), -1, -1, 0);
        assertFalse(moveRight.isEnabled());
        // The text z@q passes the validator, so moving right is enabled again with no rows listed.
        selector.addSearchChar("@");
        selector.addSearchChar("q");
        assertEquals("z@q", selector.returnSearchString());
        assertTrue(moveRight.isEnabled());
        // The typed address is added, a type 6 event is sent and the search text is cleared.
        moveRight.touch();
        assertArrayEquals(new String[] {"z@q"}, selector.returnSelectedAddresses());
        assertEquals(6, lastEvent().getType());
        assertEquals("", selector.returnSearchString());

        // The recorder is emptied so that the second round's last event is its own.
        app.sources.clear();
        selector.setDataSources(addresses(), -1, -1, 0);
        for (char c : "z@q".toCharArray()) {
            selector.addSearchChar(String.valueOf(c));
        }
        moveRight.touch();
        assertArrayEquals(new String[] {"z@q"}, selector.returnSelectedAddresses());
        assertEquals(6, lastEvent().getType());
    }

    @Test
    void emailSelectorIgnoresTouchesWhileLoadingAndForgetsTheSelectionOnReset() {
        EmailAddressSelector selector = emailSelector();
        Button moveRight = (Button) selector.getComponent(16);
        selector.setDataSources(addresses("old@x"), 0, 0, 1);
        // While loading, the values list shows the message, and moving right does nothing even
        // though old@x is held.
        selector.setLoading();
        assertEquals("Loading, please wait", firstLine(selector, 1));
        moveRight.touch();
        assertNull(selector.returnSelectedAddresses());
        selector.setError();
        assertEquals("Data retrieval error", firstLine(selector, 1));

        // After a reset and new data, moving right leaves only new@x in the added list.
        selector.resetDialog();
        selector.setDataSources(addresses("new@x"), 0, 0, 1);
        moveRight.touch();
        assertArrayEquals(new String[] {"new@x"}, selector.returnSelectedAddresses());
    }

    /** Rows of name, id and element type; id is the index column, type column 2. */
    static Table elements(String... nameIdType) {
        Table table = new Table();
        table.addColumn("name", 0);
        table.addColumn("id", 0);
        table.addColumn("type", 0);
        table.setIndexColumn(1);
        table.returnColumn(1).setVisible(false);
        table.returnColumn(2).setVisible(false);
        // Strings come in groups of three; a length that is not a multiple of three throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < nameIdType.length; i += 3) {
            table.addRow(new Object[] {nameIdType[i], nameIdType[i + 1], nameIdType[i + 2]});
        }
        return table;
    }

    @Test
    void fileFolderSelectorOpensFoldersAndComesBackUp() {
        // The keyboard gets its own recorder so its key events stay out of app's list; the
        // selector switches the keyboard's Enter on and off.
        CustomKeyboard keyboard = new CustomKeyboard(root, finder, new Panel(), false);
        FileFolderSelector selector = new FileFolderSelector(root, keyboard, finder, app, false);
        selector.setBounds(0, 0, 600, 300);
        // Column 2 holds each row's element type.
        selector.setContentTypeColumn(2);
        selector.sendListEvent(new ListEvent((short) 6));
        selector.setListDataSources(elements("docs", "d1", "0", "memo.txt", "f1", "1"), 0, 1, 2);
        Button open = button(selector, "Open");
        Button up = button(selector, "Up");
        // The first row, docs with type 0, starts selected: Open is on and Enter is off.
        assertTrue(open.isEnabled());
        assertFalse(keyboard.isEnterEnabled());
        assertEquals("0", selector.returnSelectedType());

        // checkValue must follow the touch before the buttons reflect the new selection: memo.txt,
        // with type 1, turns Open off and Enter on.
        line(selector, 1).touch();
        selector.checkValue();
        assertFalse(open.isEnabled());
        assertTrue(keyboard.isEnterEnabled());
        assertEquals("f1", selector.returnSelectedId());
        line(selector, 0).touch();
        selector.checkValue();

        // Open sends type 3 and makes d1 the current folder. The new list's first row is selected,
        // and Up is on inside a folder.
        open.touch();
        assertEquals(3, lastEvent().getType());
        assertEquals("d1", selector.returnFolderId());
        selector.setListDataSources(elements("inner.txt", "f2", "1"), 0, 0, 1);
        assertTrue(up.isEnabled());
        assertEquals("f2", selector.returnSelectedRow().returnIndexValue());

        // Up sends type 7 from row 0 and clears the folder id. Back at the top, the first row d1
        // is selected and Up is off.
        up.touch();
        assertEquals(7, lastEvent().getType());
        assertEquals(0, lastEvent().getRangeLower());
        assertNull(selector.returnFolderId());
        selector.setListDataSources(elements("docs", "d1", "0", "memo.txt", "f1", "1"), 0, 1, 2);
        assertEquals("d1", selector.returnSelectedId());
        assertFalse(up.isEnabled());

        // Typing starts a remote search with type 4 and turns Open off.
        selector.addSearchChar("m");
        assertEquals(4, lastEvent().getType());
        assertEquals("m", selector.returnSearchString());
        assertFalse(open.isEnabled());
    }

    @Test
    void fileFolderSelectorTakesASearchAndResetsToTheTop() {
        CustomKeyboard keyboard = new CustomKeyboard(root, finder, new Panel(), false);
        FileFolderSelector selector = new FileFolderSelector(root, keyboard, finder, app, false);
        selector.setBounds(0, 0, 600, 300);
        selector.setContentTypeColumn(2);
        selector.setListDataSources(elements("Projects", "p1", "0", "pay.txt", "f1", "1"), 0, 1, 2);
        // setSearchString replaces the whole search and sends type 8 for rows up to 19, showing
        // the text beside a Search: label.
        selector.setSearchString("pa");
        assertEquals(8, lastEvent().getType());
        assertEquals("pa", lastEvent().getSearchString());
        assertEquals(19, lastEvent().getRangeUpper());
        assertTrue(Panel.labels(selector).containsAll(List.of("pa", "Search:")));
        assertFalse(button(selector, "Open").isEnabled());
        // The result selects its only row, f1, and addSearchChar then appends to the set string.
        selector.setListDataSources(elements("pay.txt", "f1", "1"), 0, 0, 1);
        assertEquals(List.of("pay.txt", ""), lines(selector).subList(0, 2));
        assertEquals("f1", selector.returnSelectedId());
        selector.addSearchChar("y");
        assertEquals("pay", selector.returnSearchString());
        // An empty search hides the label, and the full list that follows selects its first row,
        // p1.
        selector.setSearchString("");
        assertEquals("", selector.returnSearchString());
        assertFalse(Panel.labels(selector).contains("Search:"));
        selector.setListDataSources(elements("Projects", "p1", "0", "pay.txt", "f1", "1"), 0, 1, 2);
        assertEquals(List.of("Projects", "pay.txt", ""), lines(selector).subList(0, 3));
        assertEquals("p1", selector.returnSelectedId());

        // After opening Projects and searching inside it, Up stays on. resetDialog then clears the
        // folder, the selected folders, the lines, the search and the selection, turns both
        // buttons off and reports type -1 with nothing selected.
        button(selector, "Open").touch();
        selector.setListDataSources(elements("Alpha", "a1", "1", "Beta", "b1", "1"), 0, 1, 2);
        selector.addSearchChar("a");
        selector.setListDataSources(elements("Alpha", "a1", "1", "Beta", "b1", "1"), 0, 1, 2);
        assertEquals("a1", selector.returnSelectedId());
        assertTrue(button(selector, "Up").isEnabled());
        selector.resetDialog();
        assertNull(selector.returnFolderId());
        assertTrue(selector.returnSelectedFolders().isEmpty());
        assertEquals(List.of("", "", "", "", "", "", "", "", ""), lines(selector).subList(0, 9));
        assertEquals("", selector.returnSearchString());
        assertFalse(Panel.labels(selector).contains("Search:"));
        assertNull(selector.returnSelectedId());
        assertEquals("-1", selector.returnSelectedType());
        assertFalse(button(selector, "Open").isEnabled());
        assertFalse(button(selector, "Up").isEnabled());
        // The first request after a reset carries an empty search, and new rows show as before.
        selector.sendListEvent(new ListEvent((short) 6));
        assertEquals("", lastEvent().getSearchString());
        selector.setListDataSources(elements("Projects", "p1", "0"), 0, 0, 1);
        assertEquals("Projects", lines(selector).get(0));
    }

    @Test
    void fileFolderSelectorEnterFollowsTheElementTypeAndMode() {
        CustomKeyboard keyboard = new CustomKeyboard(root, finder, new Panel(), false);
        FileFolderSelector selector = new FileFolderSelector(root, keyboard, finder, app, false);
        selector.setBounds(0, 0, 600, 300);
        selector.setContentTypeColumn(2);
        // With file selection off, the first row (type 0) enables Enter, while locked (type 7)
        // enables Open and disables Enter.
        selector.setFileSelection(false);
        selector.setListDataSources(elements("docs", "d1", "0", "locked", "d7", "7"), 0, 1, 2);
        assertTrue(keyboard.isEnterEnabled());
        line(selector, 1).touch();
        selector.checkValue();
        assertTrue(button(selector, "Open").isEnabled());
        assertFalse(keyboard.isEnterEnabled());

        // With no rows and an empty selection map, Enter stays off and no id or row is selected
        // until root selection is allowed.
        selector.setListDataSources(names(), -1, -1, 0);
        selector.setListSelectedValues(new java.util.TreeMap());
        selector.checkValue();
        assertFalse(keyboard.isEnterEnabled());
        assertNull(selector.returnSelectedId());
        assertNull(selector.returnSelectedRow());
        selector.setAllowRootSelect(true);
        selector.checkValue();
        assertTrue(keyboard.isEnterEnabled());
    }

    /** A folder table: display name, id, full path. */
    static Table folders(int from, int to) {
        Table table = new Table();
        table.addColumn("name", 0);
        table.addColumn("id", 0);
        table.addColumn("path", 0);
        table.setIndexColumn(1);
        table.returnColumn(1).setVisible(false);
        table.returnColumn(2).setVisible(false);
        for (int i = from; i <= to; i++) {
            // Each path is the root display path plus the name, which returnDisplayFolderPath is
            // checked against.
            table.addRow(new Object[] {"folder" + i, "id" + i, "/top/folder" + i});
        }
        return table;
    }

    /** A v1 browser 480x200 on the root frame: six folder buttons a page. */
    FolderBrowser folderBrowser() {
        FolderBrowser browser = new FolderBrowser(root, finder, app, false);
        browser.setSize(480, 200);
        // Column 2 supplies the full path reported for a selected folder, and /top is what the
        // root reports.
        browser.setDisplayFullPathColumn(2);
        browser.setRootFolderDisplayPath("/top");
        return browser;
    }

    static List<String> folderLabels(FolderBrowser browser) {
        List<String> labels = new ArrayList<String>();
        for (Component c : browser.getComponents()) {
            if (c instanceof Button && ((Button) c).getLabel().startsWith("folder")) {
                labels.add(((Button) c).getLabel());
            }
        }
        return labels;
    }

    @Test
    void folderBrowserPagesEntersFoldersAndComesBackUp() {
        FolderBrowser browser = folderBrowser();
        browser.setOkEnabled(true);
        browser.performListEvent(new ListEvent((short) 6));
        // Six buttons a page makes the first request rows 0 to 5.
        assertEquals(5, lastEvent().getRangeUpper());
        assertTrue(Panel.labels(browser).contains("Loading, please wait"));
        // Rows 0 to 5 of 8; setupDisplay and then setSearching draw them and set OK and the arrow
        // keys.
        browser.setDataSources(folders(0, 5), 0, 5, 8);
        browser.setupDisplay();
        browser.setSearching();
        assertTrue(button(browser, "OK").isEnabled());
        assertEquals(List.of("folder0", "folder1", "folder2", "folder3", "folder4", "folder5"), folderLabels(browser));
        Button down = button(browser, "DOWN");
        assertFalse(button(browser, "UP").isEnabled());
        // Down asks for the next page from 6. With only 8 rows its upper end is 7, not 11.
        down.touch();
        assertEquals(0, lastEvent().getType());
        assertEquals(6, lastEvent().getRangeLower());
        assertEquals(7, lastEvent().getRangeUpper());
        browser.setDataSources(folders(6, 7), 6, 7, 8);
        browser.setupDisplay();
        assertEquals(List.of("folder6", "folder7"), folderLabels(browser));
        assertFalse(down.isEnabled());
        // Range row 2 leaves UP off and range row 8 turns it on; updateButtons is called after
        // each scroll.
        browser.scrollListToRangeRow(2);
        browser.updateButtons();
        assertFalse(button(browser, "UP").isEnabled());
        browser.scrollListToRangeRow(8);
        browser.updateButtons();
        assertTrue(button(browser, "UP").isEnabled());
        assertFalse(down.isEnabled());

        // Touching a folder enters it at once. Type 3 is sent, and the path and id come from its
        // row; type 0 is reported though no type column is set.
        touch(browser, "folder7");
        assertEquals(3, lastEvent().getType());
        assertEquals("/top/folder7", browser.returnDisplayFolderPath());
        assertEquals("id7", browser.returnSelectedFolder());
        assertEquals("0", browser.returnSelectedType());
        assertEquals("/top/folder7", browser.returnSelectedFolderDisplayPath());
        browser.setDataSources(folders(20, 20), 0, 0, 1);
        browser.setupDisplay();
        browser.setSearching();
        // UPLEVEL sends type 3 for rows 6 to 7, the page shown when folder7 was entered, then
        // restores /top and reports type -1 with nothing selected.
        touch(browser, "UPLEVEL");
        assertEquals(3, lastEvent().getType());
        assertEquals(6, lastEvent().getRangeLower());
        assertEquals(7, lastEvent().getRangeUpper());
        assertEquals("/top", browser.returnDisplayFolderPath());
        assertEquals("-1", browser.returnSelectedType());
    }

    @Test
    void folderBrowserCutsShownColumnsToLeaveRoomForSeparators() {
        FolderBrowser browser = new FolderBrowser(root, finder, app, false);
        // Only columns 0 and 3 are shown, each with width 50.
        browser.setSize(620, 320);
        Table table = new Table();
        table.addColumn("name", 0);
        table.addColumn("id", 0);
        table.addColumn("type", 0);
        table.addColumn("owner", 0);
        table.returnColumn(0).setWidth(50);
        table.returnColumn(3).setWidth(50);
        table.setIndexColumn(1);
        table.returnColumn(1).setVisible(false);
        table.returnColumn(2).setVisible(false);
        table.addRow(new Object[] {"Engineering department archive", "f1", "0", "Administrator of the group"});
        table.addRow(new Object[] {"HR", "f2", "0", "Ann"});
        browser.setDataSources(table, 0, 1, 2);
        browser.setupDisplay();
        List<String> labels = new ArrayList<String>();
        for (Component c : browser.getComponents()) {
            if (c instanceof Button && ((Button) c).getLabel().contains(", ")) {
                labels.add(((Button) c).getLabel());
            }
        }
        // Each long value is cut to 19 characters and short ones are shown whole, joined by a
        // comma and a space.
        assertEquals(List.of("Engineering departm, Administrator of th", "HR, Ann"), labels);
    }

    @Test
    void folderBrowserShowsIconsByTypeAndItsOkRule() {
        FolderBrowser browser = folderBrowser();
        browser.setContentTypeColumn(3);
        Table table = folders(0, 2);
        Table typed = new Table();
        // The first three columns of folders(0, 2) are reused with their values, and the new type
        // column gets one value for each row.
        for (int c = 0; c < 3; c++) {
            typed.addColumn(table.returnColumn(c));
        }
        typed.addColumn("type", 0);
        typed.setIndexColumn(1);
        String[] types = {"0", "4", "1"};
        for (int i = 0; i < 3; i++) {
            typed.returnColumn(3).addValue(types[i]);
        }
        typed.returnColumn(3).setVisible(false);
        browser.setDataSources(typed, 0, 2, 3);
        browser.setupDisplay();
        List<Object> icons = new ArrayList<Object>();
        // Icon buttons carry an icon, an empty label and no name.
        for (Component c : browser.getComponents()) {
            if (c instanceof Button && ((Button) c).getIcon() != null && ((Button) c).getLabel().isEmpty()
                && c.getName() == null) {
                icons.add(((Button) c).getIcon());
            }
        }
        // Three rows give two icon buttons, each with a different icon.
        assertEquals(2, icons.size());
        assertNotSame(icons.get(0), icons.get(1));

        Button ok = button(browser, "OK");
        // With root selection off, OK stays disabled at the top; touching folder1, type 4, then
        // enters it.
        browser.setAllowRootSelect(false);
        browser.setSearching();
        assertFalse(ok.isEnabled());
        touch(browser, "folder1");
        assertEquals("4", browser.returnSelectedType());
        browser.setDataSources(folders(5, 5), 0, 0, 1);
        browser.setupDisplay();
        browser.setSearching();
        // Inside folder1 OK is on. A minimum select level of 2 turns it off again even after
        // setOkEnabled(true).
        assertTrue(ok.isEnabled());
        browser.setMinimumSelectLevel(2);
        browser.setOkEnabled(true);
        browser.setSearching();
        assertFalse(ok.isEnabled());
    }

    @Test
    void folderBrowserShowsErrorsWithRetryAndTheEmptyMessage() {
        FolderBrowser browser = folderBrowser();
        browser.performListEvent(new ListEvent((short) 6));
        // The error message shows with a visible retry button, which resends the type 6 request.
        browser.setError();
        assertTrue(Panel.labels(browser).contains("Communication error"));
        Button retry = button(browser, "RETRY");
        assertTrue(retry.isVisible());
        retry.touch();
        assertEquals(List.of(6, 6), types());
        // folders(0, -1) gives an empty table, and with count 0 the browser shows its empty
        // message.
        browser.setDataSources(folders(0, -1), -1, -1, 0);
        browser.setupDisplay();
        browser.setSearching();
        assertTrue(Panel.labels(browser).contains("No Objects"));
    }

    /** A filter table: id in column 0 (null in the first row), shown name and index in column 1. */
    static Table filters() {
        Table table = new Table();
        table.addColumn("id", 0);
        table.addColumn("name", 0);
        table.setIndexColumn(1);
        table.addRow(new Object[] {null, "none"});
        table.addRow(new Object[] {"b", "Bee"});
        table.addRow(new Object[] {"c", "Sea"});
        return table;
    }

    @Test
    void popUpSelectorShowsTheChoiceAndGivesItsFilter() {
        PopUpSelector selector = new PopUpSelector(root, finder, app, false);
        selector.setSize(400, 300);
        // The 3 passed here comes back from returnIndexRef.
        selector.show("Filter", null, filters(), 3, true);
        assertTrue(selector.isVisible());
        // Line button 2 is Sea. A label repeats it, and app's last source is the string
        // BUTTON_PRESSED rather than a ListEvent.
        line(selector, 2).touch();
        assertTrue(Panel.labels(selector).contains("Sea"));
        assertEquals("BUTTON_PRESSED", app.last());
        // No filter is given until it is confirmed with the button added right after the Filter
        // enabled label, which yields Sea's id, c.
        assertNull(selector.getFilter());
        Component[] parts = selector.getComponents();
        for (int i = 0; i < parts.length; i++) {
            if ("Filter enabled".equals(Panel.text(parts[i]))) {
                ((Button) parts[i + 1]).touch();
            }
        }
        assertEquals("c", selector.getFilter());
        assertEquals(3, selector.returnIndexRef());
        // CANCEL hides the selector.
        touch(selector, "CANCEL");
        assertFalse(selector.isVisible());
    }

    @Test
    void popUpSelectorShowsTheCurrentValueOverNullCells() {
        PopUpSelector selector = new PopUpSelector(root, finder, app, false);
        selector.setSize(400, 300);
        // Showing with b preselects the Bee row, and the null id in the first row does not stop
        // the match.
        selector.show("Filter", "b", filters(), 0, false);
        assertTrue(Panel.labels(selector).contains("Bee"));
        assertEquals("b", selector.getFilter());
        assertEquals("Bee", selector.getSelectedRow().returnValue(1));
    }
}
