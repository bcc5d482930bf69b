/*
 * Keeps an ordered list of Table objects and looks them up either by position or by name, matching
 * names with equals.
 */
package bits.storage;

import java.util.ArrayList;

public class Database {
    
    private ArrayList tables;
    
    public Database() {
        tables = new ArrayList();
    }
    
    public int returnTableCount() {
        return tables.size();
    }
    
    public void addNewTable(String name) {
        tables.add(new Table(name));
    }
    
    /**
     * Scans in list order and returns the first table whose name equals the argument, or null if
     * none matches.
     */
    public Table returnTable(String name) {
        boolean found = false;
        
        for(int e = 0; ((found == false)&&(e < tables.size())); e++) {
            Table table = (Table)(tables.get(e));
            
            if(table.getName().equals(name)) {
                return table;
            }
        }
        
        return null;
    }
    
    /**
     * The index must lie between 0 and returnTableCount() - 1.
     */
    public Table returnTable(int index) {
        return (Table)(tables.get(index));
    }
    
    /**
     * Removes every table with that name, not just the first. For names A, A, B, both A entries go
     * and B is left at index 0.
     */
    public void removeTable(String name) {
        boolean found = false;
        
        int e = 0;
        while((found == false)&&(e < tables.size())) {
            Table table = (Table)(tables.get(e));
            
            if(table.getName().equals(name)) {
                // the next table has moved to this index, so check it without advancing
                tables.remove(e);
            } else {
                e++;
            }
        }
    }
}
