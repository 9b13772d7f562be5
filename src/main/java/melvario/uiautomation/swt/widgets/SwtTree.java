/*
 * Wraps an SWT Tree through reflection: it lists the tree's items as widgets, finds the index of
 * an item or a column, reads the parent item and selects an item. The lookups run once in the
 * static block and are shared. Calls target the composite held by SwtComposite, and failures are
 * logged and replaced by an empty list, -1, null or a no-op.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;

public class SwtTree extends SwtComposite {

    /**
     * Tree type
     */
    public static Class<?> clsTree;
    private static Logger logger = new Logger();

    private static Method methTreeGetItems;
    private static Method methTreeIndexOfItem;
    private static Method methTreeIndexOfColumn;
    private static Method methTreeGetParentItem;
    private static Method methTreeSetSelection;

    static {
        try {
            clsTree = Class.forName("org.eclipse.swt.widgets.Tree", true, SwtReflection.Loader);
            // TreeItem is loaded without being initialized and is used only as the parameter type
            // for setSelection.
            Class<?> clsTreeItem = Class.forName("org.eclipse.swt.widgets.TreeItem", false, SwtReflection.Loader);

            methTreeGetParentItem = SwtReflection.GetMethod(clsTree, "getParentItem", null);
            methTreeGetItems = SwtReflection.GetMethod(clsTree, "getItems", null);
            // The two indexOf lookups share a name and differ only in parameter type. Reading
            // SwtTreeItem.clsTreeItem and SwtTreeColumn.clsTreeColumn runs those classes' static
            // blocks first, so both types are loaded.
            methTreeIndexOfItem = SwtReflection.GetMethod(clsTree, "indexOf", new Class<?>[]{SwtTreeItem.clsTreeItem});
            methTreeIndexOfColumn = SwtReflection.GetMethod(clsTree, "indexOf", new Class<?>[]{SwtTreeColumn.clsTreeColumn});
            methTreeSetSelection = SwtReflection.GetMethod(clsTree, "setSelection", new Class<?>[]{clsTreeItem});
        } catch (Exception e) {
            logger.error(e);
        }
    }

    public SwtTree(Object composite) {
        super(composite);
    }

    /**
     * Returns the control's children as a list.
     *
     * @return the control's children.
     */
    @Override
    public List<SwtWidget> getChildren() {
        try {
            // Tree.getItems yields the tree's direct items, each wrapped through
            // SwtWidgetsFactory.
            Object[] children = (Object[]) methTreeGetItems.invoke(composite);
            List<SwtWidget> result = new ArrayList<>();
            for (Object child : children) {
                result.add(SwtWidgetsFactory.Create(child));
            }
            return result;
        } catch (Exception e) {
            logger.error(e);
            return new ArrayList<>();
        }
    }

    /**
     * Java picks this overload or the column one by the argument's static type, and that choice
     * selects the matching reflective indexOf.
     */
    public int getIndexOf(SwtTreeItem swtTreeItem) {
        try {
            return (int) methTreeIndexOfItem.invoke(composite, swtTreeItem.getObject());
        } catch (Exception e) {
            logger.error(e);
            return -1;
        }
    }

    public int getIndexOf(SwtTreeColumn swtTreeColumn) {
        try {
            return (int) methTreeIndexOfColumn.invoke(composite, swtTreeColumn.getObject());
        } catch (Exception e) {
            logger.error(e);
            return -1;
        }
    }

    /**
     * Get parent item if exist
     *
     * @return parent item
     */
    public SwtTreeItem getParentItem() {
        try {
            Object swtObject = methTreeGetParentItem.invoke(composite);
            // A null from SWT means there is no parent item and is returned without wrapping. Null
            // is also the failure result.
            if (swtObject == null) {
                return null;
            }
            return new SwtTreeItem(swtObject);
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    /**
     * Select specific item
     *
     * @param item item to select
     */
    public void setSelection(Object item) {
        try {
            // item must be the raw SWT TreeItem, matching the parameter type used in the lookup. A
            // wrong type is only logged.
            methTreeSetSelection.invoke(composite, item);
        } catch (Exception e) {
            logger.error(e);
        }
    }

}
