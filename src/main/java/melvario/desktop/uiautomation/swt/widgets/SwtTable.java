package MelvaRio.desktop.uiautomation.swt.widgets;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.swt.SwtReflection;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Table wrapper. All SWT calls go through Method handles looked up once here, and every accessor
 * logs and returns a fallback instead of throwing.
 */
public class SwtTable extends SwtComposite {

    public static Class<?> clsTable;
    private static Logger logger = new Logger();

    private static Method methTableGetItems;
    private static Method methTableGetColumns;
    
    private static Method methTableGetItem;
    private static Method methTableGetColumn;
    
    private static Method methTableGetLinesVisible;
    private static Method methTableItemCount;
    private static Method methTableColumnCount;
    private static Method methTableItemHeight;
    private static Method methTableHeaderHeight;
    private static Method methTableHeaderVisible;

    static {
        try {
            clsTable = Class.forName("org.eclipse.swt.widgets.Table", true, SwtReflection.Loader);

            methTableGetItems = SwtReflection.GetMethod(clsTable, "getItems", null);
            methTableGetColumns = SwtReflection.GetMethod(clsTable, "getColumns", null);
            
            // getItem and getColumn take an int index, so the lookups name int.class.
            // Integer.class would not match that signature.
            methTableGetItem = SwtReflection.GetMethod(clsTable, "getItem", new Class[] { int.class });
            methTableGetColumn = SwtReflection.GetMethod(clsTable, "getColumn", new Class[] { int.class });

            methTableItemCount = SwtReflection.GetMethod(clsTable, "getItemCount", null);
            methTableColumnCount = SwtReflection.GetMethod(clsTable, "getColumnCount", null);
            
            methTableGetLinesVisible = SwtReflection.GetMethod(clsTable, "getLinesVisible", null);
            methTableItemHeight = SwtReflection.GetMethod(clsTable, "getItemHeight", null);
            
            methTableHeaderHeight = SwtReflection.GetMethod(clsTable, "getHeaderHeight", null);
            methTableHeaderVisible = SwtReflection.GetMethod(clsTable, "getHeaderVisible", null);
        } catch (Exception e) {
            logger.error(e);
        }
    }

    public SwtTable(Object swtObject) {
        super(swtObject);
    }

    /**
     * Retrieves the table items.
     * 
     * @return collection of the table items
     */
    public List<SwtTableItem> getItems() {
        try {
            // Returns a new list on each call. An empty table and a failed call both give an empty
            // list.
            Object[] children = (Object[]) methTableGetItems.invoke(composite, null);
            List<SwtTableItem> result = new ArrayList<>();

            for (Object child : children) {
                result.add(new SwtTableItem(child));
            }

            return result;
        } catch (Exception e) {
            logger.error(e);
            return new ArrayList<>();
        }
    }
    
    /**
     * Retrieves the table columns.
     * 
     * @return collection of the table columns
     */
    public List<SwtTableColumn> getColumns() {
        try {
            Object[] children = (Object[]) methTableGetColumns.invoke(composite, null);
            List<SwtTableColumn> result = new ArrayList<>();

            for (Object child : children) {
                result.add(new SwtTableColumn(child));
            }

            return result;
        } catch (Exception e) {
            logger.error(e);
            return new ArrayList<>();
        }
    }

    /**
     * Retrieves the table item.
     * 
     * @param index table item index
     * @return the table item
     */
    public SwtTableItem getItem(int index) {
        try {
            // The index is boxed for invoke. Any exception from the call, including one thrown by
            // SWT, is logged and yields null.
            return new SwtTableItem(methTableGetItem.invoke(composite, Integer.valueOf(index)));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    /**
     * The height of each item. 
     * @return the item height in pixels
     */
    public int getItemHeight() {
        try {
            // Returns -1 on failure, so a failure cannot be mistaken for a real height of zero.
            return (int) methTableItemHeight.invoke(composite);
        } catch (Exception e) {
            logger.error(e);
            return -1;
        }
    }

    /**
     * Retrieves the table column.
     * 
     * @param index table column index
     * @return the table column
     */
    public SwtTableColumn getColumn(int index) {
        try {
            // Uses the same boxing and null-on-failure rule as getItem.
            return new SwtTableColumn(methTableGetColumn.invoke(composite, Integer.valueOf(index)));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    /**
     * Retrieves the number of items in the table. 
     * @return item count
     */
    public int getItemCount() {
        try {
            // Failure returns 0, the same as an empty table, so a loop bounded by this count
            // simply runs zero times.
            return (int) methTableItemCount.invoke(composite);
        } catch (Exception e) {
            logger.error(e);
            return 0;
        }
    }

    /**
     * Retrieves the number of columns in the table.
     * @return column count
     */
    public int getColumnCount() {
        try {
            return (int) methTableColumnCount.invoke(composite);
        } catch (Exception e) {
            logger.error(e);
            return 0;
        }
    }

    /**
     * If true, the lines that separate the table items are visible, otherwise false.
     */
    public boolean getLinesVisible() {
        try {
            // Returns false on failure, which reads the same as hidden lines.
            return (boolean) methTableGetLinesVisible.invoke(control, null);
        } catch (Exception e) {
            logger.error(e);
            return false;
        }
    }
    
    /**
     * Returns the height of the receiver's header 
     */
    public int getHeaderHeight() {
        try {
            // Like getItemHeight, this returns -1 on failure.
            return (int) methTableHeaderHeight.invoke(composite);
        } catch (Exception e) {
            logger.error(e);
            return -1;
        }
    }

    /**
     * Returns true if the receiver's header is visible, and false otherwise.
     */
    public boolean getHeaderVisible() {
        try {
            // Returns false on failure, the same as a hidden header.
            return (boolean) methTableHeaderVisible.invoke(control, null);
        } catch (Exception e) {
            logger.error(e);
            return false;
        }
    }
}
