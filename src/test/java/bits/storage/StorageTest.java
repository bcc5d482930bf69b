/*
 * JUnit 5 tests that pin down how Table, Row, Column and Database behave. Most tests build a small
 * table with fruit(), change it, and read the name column back through names(). They cover row
 * order after add, insert and remove, lookup by cell value, prefix filters that keep the
 * unfiltered rows for later, sorting, copies made by returnCurrentData, and tables looked up by
 * name.
 */
package bits.storage;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class StorageTest {
    /** A table of name and id, index column 1, sort column 0. */
    static Table fruit(String... names) {
        Table table = new Table("fruit");
        table.addColumn("name", 0);
        table.addColumn("id", 0);
        table.setIndexColumn(1);
        table.setSortColumn(0);
        for (String name : names) {
            // Each id is "id-" plus the name, so a lookup such as findRow("id-cherry") hits column
            // 1, not the name column.
            table.addRow(new Object[] {name, "id-" + name});
        }
        return table;
    }

    static List<Object> names(Table table) {
        // Arrays.asList wraps the column values so that assertEquals can compare them with List.of
        // through List.equals.
        return Arrays.asList(table.returnColumnValues(0));
    }

    @Test
    void tableAddsInsertsFindsAndRemovesRows() {
        Table table = fruit("apple", "cherry");
        // Inserting at position 1 puts banana between apple and cherry, so date, added next, lands
        // at the end.
        table.insertRow(new Object[] {"banana", "id-banana"}, 1);
        Row row = new Row(2);
        row.setValue(0, "date");
        row.setValue(1, "id-date");
        table.addRow(row);
        assertEquals(List.of("apple", "banana", "cherry", "date"), names(table));
        assertEquals(2, table.returnColumnCount());
        // After the insert, cherry is the third row, so its position is 2; a value that no cell
        // holds gives -1.
        assertEquals(2, table.findRow("id-cherry"));
        assertEquals(-1, table.findRow("fig"));
        assertTrue(table.containsIndexValue("id-date"));
        assertEquals("id-banana", table.returnRow(1).returnIndexValue());
        table.removeRow(0);
        // With apple gone, the rows are banana 0, cherry 1 and date 2, so removing the row equal
        // to date is expected to report position 2.
        assertArrayEquals(new int[] {2}, table.removeRow(row));
        assertEquals(List.of("banana", "cherry"), names(table));

        // The copy is expected to be separate: removing its first row leaves the table with two
        // rows.
        Table copy = table.returnCurrentData();
        copy.removeRow(0);
        assertEquals(2, table.returnRowCount());
        assertEquals(1, copy.returnRowCount());
    }

    @Test
    void findRowPassesOverNullCells() {
        Table table = fruit("apple");
        table.addRow(new Object[] {null, "id-none"});
        table.addRow(new Object[] {"kiwi", "id-kiwi"});
        // Row 1 has a null name, so this search has to step over that null cell to reach kiwi at
        // 2.
        assertEquals(2, table.findRow("kiwi"));
        assertEquals(1, table.findRow("id-none"));
        assertEquals(-1, table.returnColumn(0).findRow("fig"));

        Row none = new Row(2);
        none.setValue(1, "id-none");
        // The probe row has a null name and the id id-none, and it is expected to match row 1, the
        // one whose name cell is null.
        assertArrayEquals(new int[] {1}, table.removeRow(none));
        assertEquals(List.of("apple", "kiwi"), names(table));
    }

    @Test
    void prefixFilterIgnoresCaseAndRemoveFilterBringsAllBack() {
        Table table = fruit("Apple", "apricot", "banana");
        // Moving the index column to the names makes the one-argument setFilter match names
        // instead of ids.
        table.setIndexColumn(0);
        table.setFilter("AP");
        assertEquals(List.of("Apple", "apricot"), names(table));
        assertTrue(table.isFiltered);
        table.addRow(new Object[] {"avocado", "id-avocado"});
        table.addRow(new Object[] {"apex", "id-apex"});
        // Rows added while the filter is on are shown only if they match, so avocado stays hidden
        // and apex is shown.
        assertEquals(List.of("Apple", "apricot", "apex"), names(table));
        table.removeFilter();
        assertEquals(List.of("Apple", "apricot", "banana", "avocado", "apex"), names(table));
        assertFalse(table.isFiltered);
    }

    @Test
    void filterNarrowsWidensAndChangesOverTheStoredOriginals() {
        Table table = fruit("apple", "apricot", "banana");
        int[] columns = {0};
        table.setFilter("apr", columns);
        assertEquals(List.of("apricot"), names(table));
        // Widening from apr to ap brings apple back, so the filter must run over the stored
        // unfiltered rows, not over the rows left by the last filter.
        table.setFilter("ap", columns);
        assertEquals(List.of("apple", "apricot"), names(table));
        table.setFilter("b", columns);
        assertEquals(List.of("banana"), names(table));
        table.setFilter("id-a");
        // Without a column list the filter uses the index column, and id-b matches only banana.
        table.setFilter("id-b");
        assertEquals(List.of("banana"), names(table));

        Table unsorted = new Table();
        unsorted.addColumn("name", 0);
        unsorted.setIndexColumn(0);
        unsorted.addRow(new Object[] {"kiwi"});
        unsorted.addRow(new Object[] {"lime"});
        unsorted.setFilter("k");
        assertEquals(List.of("kiwi"), names(unsorted));
    }

    @Test
    void filteredTableTakesRowsAndColumnsInTheirPlaces() {
        Table table = fruit("apple", "banana", "apricot");
        table.setFilter("id-ap");
        // In the filtered view, position 1 falls between apple and apricot, and position 3 is the
        // end of the view.
        table.insertRow(new Object[] {"apex", "id-apex"}, 1);
        table.insertRow(new Object[] {"apsis", "id-apsis"}, 3);
        assertEquals(List.of("apple", "apex", "apricot", "apsis"), names(table));
        table.addColumn(new Column("colour", 0));
        table.addRow(new Object[] {"aptly", "id-aptly", "green"});
        assertEquals(List.of("green"), Arrays.asList(table.returnColumnValues(2)));

        Table copy = table.returnCurrentData();
        copy.removeFilter();
        // The copy holds only the five rows that were shown, so removing its filter does not bring
        // banana back.
        assertEquals(5, copy.returnRowCount());
        table.removeFilter();
        assertEquals(List.of("apple", "banana", "apex", "apricot", "apsis", "aptly"), names(table));
    }

    @Test
    void removeFilterForgetsTheFilterSoTheSameOneAppliesAgain() {
        Table table = fruit("apple", "banana");
        int[] columns = {0};
        table.setFilter("a", columns);
        table.removeFilter();
        // Applying the same filter again after removeFilter must filter again rather than be
        // skipped as already in place.
        table.setFilter("a", columns);
        assertEquals(List.of("apple"), names(table));
        table.removeFilter();
        table.setFilter("ap", columns);
        table.removeFilter();
        assertEquals(List.of("apple", "banana"), names(table));
    }

    @Test
    void sortOrdersRowsAndTheStoredOriginalsToo() {
        Table table = fruit("banana", "Apple", "cherry", "avocado");
        table.sort(0, false);
        assertEquals(List.of("cherry", "banana", "avocado", "Apple"), names(table));
        // returnValue takes the column first and then the row: row 0 is now cherry, and its id
        // moved with it.
        assertEquals("id-cherry", table.returnValue(1, 0));
        table.setFilter("id-a");
        // Sorting while filtered also sorts the stored rows, so all four come back in ascending
        // order when the filter is removed.
        table.sort(0, true);
        assertEquals(List.of("Apple", "avocado"), names(table));
        table.removeFilter();
        assertEquals(List.of("Apple", "avocado", "banana", "cherry"), names(table));
    }

    @Test
    void databaseAddsFindsAndRemovesTablesByName() {
        Database database = new Database();
        database.addNewTable("people");
        database.addNewTable("rooms");
        // A second table with a name already in use is still added, which makes three tables.
        database.addNewTable("people");
        assertEquals(3, database.returnTableCount());
        assertSame(database.returnTable(1), database.returnTable("rooms"));
        assertNull(database.returnTable("cars"));
        // Both tables named people are removed, leaving only rooms at index 0.
        database.removeTable("people");
        assertEquals(1, database.returnTableCount());
        assertEquals("rooms", database.returnTable(0).getName());
    }
}
