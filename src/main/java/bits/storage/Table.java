/*
 * Holds tabular data as a list of Column objects, a row being the values at one position across
 * all columns, with an optional case-insensitive prefix filter. On the first setFilter,
 * prepareForFilter clones every column into storedOriginals, and then rows that fail the filter
 * are removed from the visible columns. While a filter is active, adding, inserting, removing and
 * sorting write to both lists, so the full data stays complete and removeFilter can restore it.
 * The index column links the two lists: new rows are tested against the filter through it, and
 * visible rows are found in the full data by its value. It must therefore be set before a filter
 * is used. The executingFilter flag stops removeRow from touching the full data while a filter is
 * pruning visible rows.
 */
package bits.storage;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The Table class is a group of columns representing data referenced by its column headings.
 * Different methods manipulate and set the data that is held in the Table representing the underlying data.
 */
public class Table
{
    /**
     * The visible columns; under a filter they hold only matching rows, and they are replaced with
     * fresh clones when a filter is widened or removed.
     */
    private ArrayList columns;
    private TreeMap additionalParameters;
    /**
     * Full copy of every column, null while no filter has been prepared; the add, insert, remove
     * and sort methods test it for null to decide whether to update both lists.
     */
    private ArrayList storedOriginals;
    private String name;

    /**
     * True from the end of setFilter until removeFilter; being public, callers can also read or
     * change it directly.
     */
    public boolean isFiltered;
    /**
     * Prefix from the last setFilter; rows added under the filter stay visible only when their
     * index column text starts with it, ignoring case.
     */
    private String filterValue;
    /**
     * Column positions given to the last setFilter; the one-argument form stores an array holding
     * every column position.
     */
    private int[] filteredColumns;
    /**
     * -1 means none recorded; the value is only stored and copied by returnCurrentData, while sort
     * takes its column as an argument.
     */
    private int sortColumn=-1;
    /**
     * -1 means unset; filtering, containsIndexValue and the full-data lookups in insertRow and
     * removeRow all index columns with this value, so it must be set first.
     */
    private int indexColumn=-1;
    /**
     * True only while setFilter runs, so the rows it removes leave storedOriginals untouched.
     */
    private boolean executingFilter=false;
    private boolean showDelimiter = true;

    public Table(String name)
    {
        this.name = name;
        this.columns = new ArrayList();
        this.additionalParameters = new TreeMap();
        this.storedOriginals = null;
    }

    /**
     * Leaves name null, so getName returns null for tables built this way.
     */
    public Table()
    {
        this.columns = new ArrayList();
        this.additionalParameters = new TreeMap();
        this.storedOriginals = null;
    }

    public void addAdditionalParameter(String name, Object value)
    {
        this.additionalParameters.put(name, value);
    }

    public Object getAdditionalParameter(String name)
    {
        return this.additionalParameters.get(name);
    }

    public Table returnCurrentData()
    {
        // The copy holds only the visible rows and is not filtered itself, since it has no stored
        // originals. Additional parameters, the filter text and showDelimiter are not carried over.
        Table newTable = new Table(this.name);
        for (int i=0; i < this.columns.size(); i++)
        {
            Column col = (Column)this.columns.get(i);
            newTable.addColumn(col.Clone());
        }
        newTable.setSortColumn(this.sortColumn);
        newTable.setIndexColumn(this.indexColumn);
        newTable.isFiltered = false;
        return newTable;
    }

    public void setIndexColumn(int value)
    {
        this.indexColumn = value;
    }

    public int returnIndexColumn()
    {
        return this.indexColumn;
    }

    public void setShowDelimiter(boolean value)
    {
        this.showDelimiter = value;
    }

    public boolean returnShowDelimiter()
    {
        return this.showDelimiter;
    }
    
    /**
     * Under a filter, an empty Column is also added to storedOriginals, so both lists keep the
     * same column count.
     */
    public void addColumn(String name, int dataType)
    {
        this.columns.add(new Column(name, dataType));
        
        if (this.storedOriginals != null)
            this.storedOriginals.add(new Column(name, dataType));
    }

    public int returnSortColumn()
    {
        return this.sortColumn;
    }

    public void setSortColumn(int value)
    {
        this.sortColumn = value;
    }

    public void addColumn(int dataType)
    {
        this.columns.add(new Column(dataType));
        
        if (this.storedOriginals != null)
            this.storedOriginals.add(new Column(dataType));
    }

    public void addColumn(Column column)
    {
        this.columns.add(column);

        // The full data gets its own copy, as the other overloads create two separate columns.
        if (this.storedOriginals != null)
            this.storedOriginals.add(column.Clone());
    }

    /**
     * Values go to columns by position, so the array must not be longer than the column list.
     * Without a filter each value goes to its visible column. Under a filter the row always joins
     * storedOriginals and joins the visible columns only when it matches. With filter "ab", for
     * example, "Abc" goes to both and "xab" only to storedOriginals.
     */
    public void addRow(Object[] values)
    {
        boolean addToOriginal = false;
        //check if the row matches the current filter and so also belongs in the visible data
        if (this.storedOriginals != null)
        {
            // toString fails when the index column value is null.
            String val = values[indexColumn].toString();
            if (val.length() >= filterValue.length())
            {
                // Cutting the text to the filter length turns the case-insensitive equality check
                // into a prefix test.
                val = val.substring(0, filterValue.length());
                if (val.equalsIgnoreCase(filterValue))
                    addToOriginal = true;
            }
        }

        for (int i=0; i < values.length; i++)
        {
            if (this.storedOriginals == null)
            {
                Column column = (Column)this.columns.get(i);
                column.addValue(values[i]);
            }
            else
            {
                Column storedColumn = (Column)this.storedOriginals.get(i);
                storedColumn.addValue(values[i]);
                if (addToOriginal)
                {
                    Column column = (Column)this.columns.get(i);
                    column.addValue(values[i]);
                }
            }

        }
    }

    public void insertRow(Object[] values, int index)
    {
        boolean addToOriginal = false;
        // Without a filter the visible position and the full-data position are the same.
        int storedIndex = index;
        //check if the row matches the current filter and so also belongs in the visible data
        if (this.storedOriginals != null)
        {
            String val = values[indexColumn].toString();
            if (val.length() >= filterValue.length())
            {
                val = val.substring(0, filterValue.length());
                if (val.equalsIgnoreCase(filterValue))
                    addToOriginal = true;
            }
            // The index counts visible rows, so the full data takes the row just before the
            // visible row now at that index, or at its end when there is none.
            Column storedIndexColumn = (Column)this.storedOriginals.get(indexColumn);
            if (index < this.returnRowCount())
                storedIndex = storedIndexColumn.findRow(this.returnValue(indexColumn, index));
            else
                storedIndex = storedIndexColumn.returnRowCount();
        }
        for (int i=0; i < values.length; i++)
        {
            if (this.storedOriginals == null)
            {
                Column column = (Column)this.columns.get(i);
                column.insertValue(values[i], index);
            }
            else
            {
                Column storedColumn = (Column)this.storedOriginals.get(i);
                storedColumn.insertValue(values[i], storedIndex);
                if (addToOriginal)
                {
                    Column column = (Column)this.columns.get(i);
                    column.insertValue(values[i], index);
                }
            }

        }
    }

    /**
     * Converts the Row to its object array, so the same filter and position rules as the array
     * form apply.
     */
    public void insertRow(Row rowInput, int index)
    {
        this.insertRow(rowInput.toObjectArray(), index);
    }

    public void addRow(Row rowInput)
    {
        this.addRow(rowInput.toObjectArray());
    }

    public Column returnColumn(int index)
    {
        return (Column)this.columns.get(index);

    }

    public int returnColumnCount()
    {
        return this.columns.size();
    }

    /**
     * Counts the first column only, so a table with no columns fails here; the sorts and
     * removeRow(Row) rely on every visible column having this length.
     */
    public int returnRowCount()
    {
        Column column = (Column)this.columns.get(0);
        return column.returnRowCount();
    }

    public Row returnRow(int index)
    {
        return this.returnRow(index, this.columns);
    }

    /**
     * Works on any column list, which lets the sorts read storedOriginals as well as the visible
     * columns. Returns null when the first column is empty, whatever the index. Each column's
     * visibility and this table's index column are copied into the row.
     */
    private Row returnRow(int index, ArrayList columnsInput)
    {
        Column tempColumn = (Column)columnsInput.get(0);
        if (tempColumn.returnRowCount()==0)
            return null;

        Row row = new Row(columnsInput.size());
        Column column;
        for (int i = 0; i< columnsInput.size(); i++)
        {
            column = (Column)columnsInput.get(i);
            row.setValue(i, column.returnValue(index));
            row.setColumnVisible(i, column.returnIsVisible());
        }
        row.setIndexColumn(this.indexColumn);
        return row;
    }

    /**
     * Searches only the visible index column, so rows hidden by a filter count as absent.
     */
    public boolean containsIndexValue(String value)
    {
       Column column = (Column)this.columns.get(indexColumn);
        if (column.findRow(value) == -1)
            return false;
        else
            return true;
    }

    /**
     * Returns the first result other than -1 from Column.findRow, trying columns in order, so the
     * number does not say which column matched; -1 when none does.
     */
    public int findRow(String valueToSearch)
    {
        int val;
        boolean found = false;
        Column column;
        //search column by column till found
        for (int i = 0; i < this.columns.size() && !found; i++)
        {
            column = (Column)this.columns.get(i);
            val = column.findRow(valueToSearch);
            if (val != -1)
                return val;
        }

        return -1;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Gives the position of the first column whose returnIndexRef equals indexRef, or -1; the loop
     * ends as soon as val is set.
     */
    public int returnColumnIndexbyRef(int indexRef)
    {
      //find a column
       int val = -1;

       Column column;
       for (int i = 0; val==-1 && i < this.columns.size() ; i++)
       {
            column = (Column)this.columns.get(i);
            if (column.returnIndexRef() == indexRef)
                val = i;
       }
       return val;
    }

    public Object returnValue(int columnIndex, int rowIndex)
    {
        Column column = (Column)this.columns.get(columnIndex);
        return column.returnValue(rowIndex);
    }

    public Object[] returnColumnValues(int columnIndex)
    {
        Column column = (Column)this.columns.get(columnIndex);
        return column.returnValues();
    }

    /**
     * Rows are tested on the index column only, yet every column position is recorded as the
     * filtered set.
     */
    public void setFilter(String value)
    {
        this.executingFilter = true;
        int[] tempIndexes = new int[this.columns.size()];
        for (int j=0; j < this.columns.size(); j++)
            tempIndexes[j] = j;

        // False means the same filter is already in place, so no row is removed and the filter
        // state stays as it was.
        if (!prepareForFilter(value, tempIndexes))
        {
            this.executingFilter = false;
            return;
        }

        //now go through the data set deleting rows not matching
        Row row;
        String compareVal;
        boolean found;
        // Going from the last row to the first means removing row i leaves the positions of the
        // rows still to be checked unchanged.
        for (int i= this.returnRowCount()-1; i > -1; i--)
        {
            row = this.returnRow(i);
            found = false;

            // Only the index column is compared, as addRow and insertRow do, and a row is kept when
            // that text starts with value, ignoring case. "Abc" passes the filter "ab", and "a"
            // fails because it is shorter.
            compareVal = row.returnValue(this.indexColumn).toString();
            if (compareVal.length() >= value.length())
            {
                compareVal = compareVal.substring(0, value.length());
                if (compareVal.equalsIgnoreCase(value))
                    found = true;
            }
            
            if (!found)
                this.removeRow(i);
        }

        // Stored only after pruning, because prepareForFilter compares the next filter with these
        // values.
        this.filterValue = value;
        this.filteredColumns = tempIndexes;
        this.isFiltered = true;
        this.executingFilter = false;
    }

    /**
     * Keeps a row when the text of any listed column starts with value, ignoring case; the given
     * array itself is stored as filteredColumns.
     */
    public void setFilter(String value, int[] columnIndexes)
    {
        this.executingFilter = true;
        if (!prepareForFilter(value, columnIndexes))
        {
            this.executingFilter = false;
            return;
        }

        //now go through the data set deleting rows not matching
        Row row;
        String compareVal;
        boolean found;
        for (int i= this.returnRowCount()-1; i > -1; i--)
        {
            row = this.returnRow(i);
            found = false;
            
            for (int j=0; !found && j < columnIndexes.length; j++)
            {
                // toString fails on a null value in any listed column.
                compareVal = row.returnValue(columnIndexes[j]).toString();
                if (compareVal.length() >= value.length())
                {
                    compareVal = compareVal.substring(0, value.length());
                    if (compareVal.equalsIgnoreCase(value))
                        found = true;
                }
            }

            if (!found)
                this.removeRow(i);
        }

        this.filterValue = value;
        this.filteredColumns = columnIndexes;
        this.isFiltered = true;
        this.executingFilter = false;
    }

    /**
     * Returns false when nothing should change. Otherwise it returns true after saving or
     * restoring the full data as needed, so pruning can start from the visible columns.
     */
    private boolean prepareForFilter(String filter, int[] columnIndexes)
    {
        //return false if this is a rerun of the same filter
        if (filter.equals(this.filterValue) && columnIndexes.equals(this.filteredColumns))
            return false;


        //same columns and a narrower filter: the current data already holds every possible match
        if (this.filteredColumns != null && this.filteredColumns.equals(columnIndexes) && filter.startsWith(this.filterValue))
            return true;

        //retain all the data for the full filter array columns
        if (this.storedOriginals == null)
        {
            this.storedOriginals = new ArrayList();
            for (int i=0; i < this.columns.size(); i++)
            {
                Column col = (Column)this.columns.get(i);
                this.storedOriginals.add(col.Clone());
            }
            // The visible columns are still complete here, so setFilter prunes them directly while
            // the clones keep every row.
            return true;
        }
        // Any other filter can match rows the earlier filter already removed, so the visible
        // columns are rebuilt from storedOriginals. For example, going from "abc" to "ab" brings
        // back "abx", and going from "a" to "b" brings back "banana".
        if (!filter.startsWith(this.filterValue) || !columnIndexes.equals(this.filteredColumns))
        {
            this.columns = new ArrayList();
            for (int i=0; i < this.storedOriginals.size(); i++)
            {
                Column col = (Column)this.storedOriginals.get(i);
                this.columns.add(col.Clone());
            }
            return true;
        }
        return true;
    }

    /**
     * Removes the visible row at index. Outside a filter run it also removes, from every full-data
     * column, the row that Column.findRow finds for the removed index column value.
     */
    public void removeRow(int index)
    {
        String val = "";

        //remove the values, keeping the one from the index column
        for (int i=0; i < this.columns.size(); i++)
        {
            Column column = (Column)this.columns.get(i);
            if (i==this.indexColumn)
                val = (String)column.removeValue(index);
            else
                column.removeValue(index);
        }
        // Skipped during setFilter: those rows leave only the visible data and must stay in
        // storedOriginals for a wider filter or removeFilter.
        if (this.storedOriginals != null && !this.executingFilter)
        {
            //identify the row in the original
            Column column = (Column)this.storedOriginals.get(this.indexColumn);
            int index2 = column.findRow(val);

            for (int i=0; i < this.storedOriginals.size(); i++)
            {
                column = (Column)this.storedOriginals.get(i);
                column.removeValue(index2);
            }            
        }
        return;
    }

    /**
     * Compares each visible row with input using equals, with null equal only to null, and removes
     * each match through removeRow(int), so matches also leave the full data. Because the scan
     * runs from the end, the returned positions are in descending order and refer to the table as
     * it was before any removal. An empty array means nothing matched.
     */
    public int[] removeRow(Row input)
    {
        int i = this.returnRowCount()-1;
        Object[] inputRowValues = input.toObjectArray();
        Object[] values;
        boolean equal;

        ArrayList indexes = new ArrayList();
        for (; i> -1; i--)
        {
            equal = true;
            values = this.returnRow(i).toObjectArray();
            
            //check if lengths differ
            if (values.length != inputRowValues.length)
                equal = false;

            //check if individual fields differ
            for (int j=0; equal && j < values.length; j++)
                if (values[j] == null ? inputRowValues[j] != null : !values[j].equals(inputRowValues[j]))
                    equal = false;

            if (equal)
            {
                this.removeRow(i);
                // Positions are kept as strings in an untyped list and parsed back into ints
                // below.
                indexes.add(Integer.toString(i));
            }
        }
        if (indexes.size() == 0)
            return new int[0];
        else
        {
            int[] retValue = new int[indexes.size()];
            for (int k=0; k < retValue.length; k++)
                retValue[k] = Integer.parseInt(indexes.get(k).toString());

            return retValue;
        }
    }

    /**
     * Does nothing unless isFiltered. Otherwise the visible columns become clones of
     * storedOriginals, so rows added, inserted or removed under the filter are kept. The filter
     * state is then cleared, so the next setFilter saves the data again.
     */
    public void removeFilter()
    {
        if (this.isFiltered)
        {
            this.columns = new ArrayList();
            for (int i=0; i < this.storedOriginals.size(); i++)
            {
                Column col = (Column)this.storedOriginals.get(i);
                this.columns.add(col.Clone());
            }
            this.storedOriginals = null;
            this.filterValue = null;
            this.filteredColumns = null;
            this.isFiltered = false;
        }    
        return;
    }

    /**
     * Both directions compare the toString text of the values, ignoring case, so numbers sort as
     * text: ascending puts "10" before "9".
     */
    public void sort(int columnIndex, boolean ascending)
    {
        if (ascending)
            this.bubbleSortAsc(columnIndex);
        else
            this.bubbleSortDesc(columnIndex);
    }

    /**
     * Repeats passes over the visible rows, swapping neighbours as whole rows through setRow,
     * until a pass makes no swap. It then sorts storedOriginals the same way on its own, so the
     * full data gets the same order.
     */
    private void bubbleSortAsc(int columnIndex)
    {
        boolean flag = true;
        int noRows = this.returnRowCount();
        while (flag)
        {
            flag = false;
            for (int j = 0; j < noRows - 1; j++)
            {
                String value1 = this.returnValue(columnIndex, j).toString();
                String value2 = this.returnValue(columnIndex, j + 1).toString();
                // Only strictly greater pairs swap, so equal values keep their relative order.
                if (value1.compareToIgnoreCase(value2) > 0)
                {
                    Row temp = this.returnRow(j);
                    this.setRow(this.returnRow(j + 1),j);
                    this.setRow(temp, j + 1);
                    flag = true;
                }
            }
        }

        if (this.storedOriginals != null)
        {
            flag = true;
            Column tempCol = (Column)storedOriginals.get(0);
            // The row count is taken from the full data, which can hold more rows than the visible
            // columns.
            noRows = tempCol.returnRowCount();
            while (flag)
            {
                flag = false;
            for (int j = 0; j < noRows - 1; j++)
            {
                tempCol = (Column)storedOriginals.get(columnIndex);
                if (tempCol.returnValue(j).toString().compareToIgnoreCase(tempCol.returnValue(j+1).toString())>0)
                {
                    Row temp = this.returnRow(j, this.storedOriginals);
                    this.setRow(this.returnRow(j + 1, this.storedOriginals),j, this.storedOriginals);
                    this.setRow(temp, j + 1, this.storedOriginals);
                    flag = true;
                }
            }
            }
        }
    }

    /**
     * A row swaps with the one before it when its value is greater, so larger values move toward
     * the top. With "b","a","c" the first pass gives "b","c","a" and the second gives "c","b","a".
     */
    private void bubbleSortDesc(int columnIndex)
    {
        int numberOfTimesLooped = 0;
        boolean isSorted;
        int noRows = this.returnRowCount();
        do
        {
            isSorted = true;
            // Each pass carries the smallest remaining value to the end, so after k passes the
            // last k rows are final and the loop stops k rows earlier.
            for (int i = 1; i < noRows - numberOfTimesLooped; i++)
            {
                String value1 = this.returnValue(columnIndex, i).toString();
                String value2 = this.returnValue(columnIndex, i - 1).toString();
                if (value1.compareToIgnoreCase(value2) > 0)
                {
                  Row tempVariable = this.returnRow(i);
                  this.setRow(this.returnRow(i-1),i);
                  this.setRow(tempVariable, i - 1);
                  isSorted = false;
                }
            }

            numberOfTimesLooped += 1;
        } while (!isSorted);

        if (this.storedOriginals != null)
        {
            numberOfTimesLooped = 0;
            Column tempCol = (Column)storedOriginals.get(0);
            // The full data is sorted separately, with its own row count, so its order matches the
            // visible rows.
            noRows = tempCol.returnRowCount();
            do
            {
                isSorted = true;
                for (int i = 1; i < noRows - numberOfTimesLooped; i++)
                {
                tempCol = (Column)storedOriginals.get(columnIndex);
                if (tempCol.returnValue(i).toString().compareToIgnoreCase(tempCol.returnValue(i-1).toString())>0)
                {
                  Row tempVariable = this.returnRow(i, this.storedOriginals);
                  this.setRow(this.returnRow(i-1,this.storedOriginals),i, this.storedOriginals);
                  this.setRow(tempVariable, i - 1, this.storedOriginals);
                  isSorted = false;
                }
            }

            numberOfTimesLooped += 1;
           } while (!isSorted);
        }    
    }

    /**
     * Writes only the visible column, so under a filter storedOriginals keeps the old value.
     */
    public void setValue(int rowIndex, int columnIndex, Object value)
    {
        Column column = (Column)this.columns.get(columnIndex);
        column.setValue(value, rowIndex);
    }

    /**
     * Copies the row's values by position into the visible columns; like setValue, it leaves
     * storedOriginals alone.
     */
    public void setRow(Row value, int index)
    {
        this.setRow(value, index, this.columns);
    }

    /**
     * Row value i goes to column i, so the row needs at least as many values as the list has
     * columns.
     */
    private void setRow(Row value, int index, ArrayList columnsInput)
    {
        for (int i = 0; i < columnsInput.size(); i++)
        {
            Column column = (Column)columnsInput.get(i);
            column.setValue(value.returnValue(i), index);
        }
    }

}
