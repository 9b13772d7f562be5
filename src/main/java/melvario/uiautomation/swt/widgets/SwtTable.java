/*
 * Gives reflective access to an SWT Table: listing and indexing its rows and columns, reading item
 * and header heights and visibility flags, and selecting a row. All SWT methods are looked up once
 * in the static block and shared. Instances invoke them on the table object held by the
 * SwtComposite superclass. Rows come back as SwtTableItem and columns as SwtTableColumn. No method
 * throws. Each failure is logged and replaced by a fallback value that differs per method, so
 * callers must know which sentinel applies.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;

public class SwtTable extends SwtComposite {

    /**
     * Table type
     */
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
    private static Method methTableSetSelection;

    static {
        try {
            clsTable = Class.forName("org.eclipse.swt.widgets.Table", true, SwtReflection.Loader);
            // TableItem is loaded without being initialized because it serves only as the
            // parameter type for the setSelection lookup.
            Class<?> clsTableItem = Class.forName("org.eclipse.swt.widgets.TableItem", false, SwtReflection.Loader);

            methTableGetItems = SwtReflection.GetMethod(clsTable, "getItems", null);
            methTableGetColumns = SwtReflection.GetMethod(clsTable, "getColumns", null);
            // getItem and getColumn take a primitive int, so the lookup must name int.class. With
            // Integer.class, reflection would not match the method.
            methTableGetItem = SwtReflection.GetMethod(clsTable, "getItem", new Class<?>[]{int.class});
            methTableGetColumn = SwtReflection.GetMethod(clsTable, "getColumn", new Class<?>[]{int.class});
            methTableItemCount = SwtReflection.GetMethod(clsTable, "getItemCount", null);
            methTableColumnCount = SwtReflection.GetMethod(clsTable, "getColumnCount", null);
            methTableGetLinesVisible = SwtReflection.GetMethod(clsTable, "getLinesVisible", null);
            methTableItemHeight = SwtReflection.GetMethod(clsTable, "getItemHeight", null);
            methTableHeaderHeight = SwtReflection.GetMethod(clsTable, "getHeaderHeight", null);
            methTableHeaderVisible = SwtReflection.GetMethod(clsTable, "getHeaderVisible", null);
            methTableSetSelection = SwtReflection.GetMethod(clsTable, "setSelection", new Class<?>[]{clsTableItem});
        } catch (Exception e) {
            logger.error(e);
        }
    }

    public SwtTable(Object swtObject) {
        super(swtObject);
    }

    /**
     * return items of Widget
     */
    public List<SwtTableItem> getItems() {
        try {
            // Rows are wrapped one by one in table order. An empty table yields an empty list,
            // which cannot be told apart from the list returned after a failure.
            Object[] children = (Object[]) methTableGetItems.invoke(composite);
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
     * return columns of Widget
     */
    public List<SwtTableColumn> getColumns() {
        try {
            Object[] children = (Object[]) methTableGetColumns.invoke(composite);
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
     * Get an item by index
     *
     * @param index index of item
     * @return found item
     */
    public SwtTableItem getItem(int index) {
        try {
            // If SWT rejects the index, the exception reaches the catch through invoke, so the
            // caller gets null instead of an exception.
            return new SwtTableItem(methTableGetItem.invoke(composite, index));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    /**
     * Get item height
     *
     * @return item height
     */
    public int getItemHeight() {
        try {
            // The cast unboxes the Integer returned by invoke. The -1 fallback marks a height that
            // could not be read.
            return (int) methTableItemHeight.invoke(composite);
        } catch (Exception e) {
            logger.error(e);
            return -1;
        }
    }

    /**
     * Get a column by index
     *
     * @param index index of column
     * @return found column
     */
    public SwtTableColumn getColumn(int index) {
        try {
            return new SwtTableColumn(methTableGetColumn.invoke(composite, index));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    /**
     * Get item count
     *
     * @return Item count
     */
    public int getItemCount() {
        try {
            // Unlike the heights, counts fall back to 0, so a failed read looks the same as an
            // empty table.
            return (int) methTableItemCount.invoke(composite);
        } catch (Exception e) {
            logger.error(e);
            return 0;
        }
    }

    /**
     * Get column count
     *
     * @return Column count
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
     * Return getLinesVisible of the widget table
     *
     * @return getLinesVisible result
     */
    public boolean getLinesVisible() {
        try {
            return (boolean) methTableGetLinesVisible.invoke(control);
        } catch (Exception e) {
            logger.error(e);
            return false;
        }
    }

    /**
     * Get header height
     *
     * @return header height
     */
    public int getHeaderHeight() {
        try {
            // Falls back to -1 like getItemHeight, so a failure is not mistaken for a zero-height
            // header.
            return (int) methTableHeaderHeight.invoke(composite);
        } catch (Exception e) {
            logger.error(e);
            return -1;
        }
    }

    /**
     * Return getHeaderVisible of the widget table
     *
     * @return getHeaderVisible result
     */
    public boolean getHeaderVisible() {
        try {
            return (boolean) methTableHeaderVisible.invoke(control);
        } catch (Exception e) {
            logger.error(e);
            return false;
        }
    }

    /**
     * Select specific item
     *
     * @param item item to select
     */
    public void setSelection(Object item) {
        try {
            // item must be a raw SWT TableItem, not an SwtTableItem wrapper, because it is passed
            // straight to a method looked up with that parameter type. A wrong type is only
            // logged.
            methTableSetSelection.invoke(control, item);
        } catch (Exception e) {
            logger.error(e);
        }
    }
}
