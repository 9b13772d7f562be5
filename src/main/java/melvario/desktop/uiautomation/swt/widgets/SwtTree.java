/*
 * Wraps an SWT Tree through reflection to list its top-level items, find the index of an item or a
 * column, and read a parent item. The static block resolves two indexOf overloads that differ only
 * in parameter type, taken from SwtTreeItem.clsTreeItem and SwtTreeColumn.clsTreeColumn. Reading
 * those fields initializes both classes first. getChildren replaces the composite's children with
 * the tree's items, each wrapped by SwtWidgetsFactory.Create.
 */
package MelvaRio.desktop.uiautomation.swt.widgets;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.swt.SwtReflection;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SwtTree extends SwtComposite {

    public static Class<?> clsTree;
    private static Logger logger = new Logger();

    private static Method methTreeGetItems;

    private static Method methTreeIndexOfItem;
    private static Method methTreeIndexOfColumn;
    private static Method methTreeGetParentItem;

    static {
        try {
            clsTree = Class.forName("org.eclipse.swt.widgets.Tree", true, SwtReflection.Loader);

            methTreeGetParentItem = SwtReflection.GetMethod(clsTree, "getParentItem", null);
            methTreeGetItems = SwtReflection.GetMethod(clsTree, "getItems", null);
            // A lookup by name alone would be ambiguous here, so the exact parameter class selects
            // the item overload, and the next lookup selects the column overload.
            methTreeIndexOfItem = SwtReflection.GetMethod(clsTree, "indexOf", new Class[] { SwtTreeItem.clsTreeItem });
            methTreeIndexOfColumn = SwtReflection.GetMethod(clsTree, "indexOf",
                    new Class[] { SwtTreeColumn.clsTreeColumn });
        } catch (Exception e) {
            logger.error(e);
        }
    }

    public SwtTree(Object composite) {
        super(composite);
    }

    @Override
    public List<SwtWidget> getChildren() {
        try {
            Object[] children = (Object[]) methTreeGetItems.invoke(composite, null);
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
    
    public SwtTreeItem getParentItem() {
        try {
            Object swtObject = methTreeGetParentItem.invoke(composite, null);
            
            // A null from the SWT call stays null rather than being wrapped, so callers get null
            // both when there is no parent item and when the call fails.
            if(swtObject == null) {
                return null;
            }
            
            return new SwtTreeItem(swtObject);
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }
}
