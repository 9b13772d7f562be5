/*
 * Wraps one SWT TreeItem object and reads or changes it only through reflection, so this code does
 * not link against SWT classes directly. A static block loads the TreeItem class through
 * SwtReflection.Loader and caches each needed Method once. Every instance method then calls one
 * cached Method on the wrapped object. Any exception is logged and turned into a fallback value
 * (null, false, -1, 0 or an empty list) instead of being thrown. Child items are wrapped through
 * SwtWidgetsFactory, while the parent tree and parent item are wrapped directly.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtRectangle;
import melvario.uiautomation.swt.SwtReflection;

/**
 * Wrapper for SWT TreeItem widgets
 */
public class SwtTreeItem extends SwtItem {

    /**
     * Stays null if the TreeItem class cannot be loaded, and SwtWidgetsFactory then skips tree
     * items entirely.
     */
    public static Class<?> clsTreeItem;
    private Object treeItem;
    private static Logger logger = new Logger();

    private static Method methTreeItemGetParent;
    private static Method methTreeItemGetParentItem;
    private static Method methTreeItemGetChecked;
    private static Method methTreeItemGetBounds;
    private static Method methTreeItemIndexOf;
    private static Method methTreeItemGetExpanded;
    private static Method methTreeItemGetItems;
    private static Method methTreeItemSetExpanded;
    private static Method methTreeItemGetBoundsWithIndex;
    private static Method methTreeItemGetTextBoundsWithIndex;
    private static Method methTreeItemGetItemCount;
    private static Method methTreeItemSetChecked;

    static {
        // One try covers every lookup, so an exception on any of them leaves that Method and all
        // later ones null; a call through a null Method throws NullPointerException, which each
        // method below catches and turns into its fallback.
        try {
            //mapping the class
            clsTreeItem = Class.forName("org.eclipse.swt.widgets.TreeItem", true, SwtReflection.Loader);

            //mapping the methods
            methTreeItemGetParent = SwtReflection.GetMethod(clsTreeItem, "getParent", null);
            methTreeItemGetParentItem = SwtReflection.GetMethod(clsTreeItem, "getParentItem", null);
            methTreeItemGetChecked = SwtReflection.GetMethod(clsTreeItem, "getChecked", null);
            methTreeItemGetBounds = SwtReflection.GetMethod(clsTreeItem, "getBounds", null);
            // indexOf takes a TreeItem argument, so the lookup uses the class just loaded as the
            // parameter type.
            methTreeItemIndexOf = SwtReflection.GetMethod(clsTreeItem, "indexOf", new Class[]{clsTreeItem});
            methTreeItemGetExpanded = SwtReflection.GetMethod(clsTreeItem, "getExpanded", null);
            methTreeItemGetItems = SwtReflection.GetMethod(clsTreeItem, "getItems", null);
            methTreeItemSetExpanded = SwtReflection.GetMethod(clsTreeItem, "setExpanded", new Class[]{boolean.class});
            // The int overloads of getBounds and getTextBounds are separate Methods from the
            // no-argument getBounds, hence their own fields.
            methTreeItemGetBoundsWithIndex = SwtReflection.GetMethod(clsTreeItem, "getBounds", new Class[]{int.class});
            methTreeItemGetTextBoundsWithIndex = SwtReflection.GetMethod(clsTreeItem, "getTextBounds", new Class[]{int.class});
            methTreeItemGetItemCount = SwtReflection.GetMethod(clsTreeItem, "getItemCount", null);
            methTreeItemSetChecked = SwtReflection.GetMethod(clsTreeItem, "setChecked", new Class[]{boolean.class});
        } catch (Exception e) {
            logger.error(e);
        }
    }

    public SwtTreeItem(Object item) {
        super(item);
        // The same object handed to the superclass is kept here as the target of every reflective
        // call in this class.
        this.treeItem = item;
    }

    @Override
    public SwtRectangle getBounds() {
        try {
            // The null argument array selects the no-argument getBounds; the raw SWT Rectangle it
            // returns is wrapped in SwtRectangle.
            return new SwtRectangle(methTreeItemGetBounds.invoke(treeItem, (Object[]) null));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    public SwtRectangle getBounds(int index) {
        try {
            // The int is autoboxed to match getBounds(int); in SWT this index chooses a column of
            // the tree.
            return new SwtRectangle(methTreeItemGetBoundsWithIndex.invoke(treeItem, index));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    public SwtRectangle getTextBounds(int index) {
        try {
            return new SwtRectangle(methTreeItemGetTextBoundsWithIndex.invoke(treeItem, index));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    @Override
    public List<SwtWidget> getChildren() {
        try {
            Object[] children = (Object[]) methTreeItemGetItems.invoke(treeItem, (Object[]) null);
            List<SwtWidget> result = new ArrayList<>();
            for (Object child : children) {
                // Each child goes through the factory to get its most specific wrapper; the
                // factory returns null for an object it does not recognise, so the list may hold
                // nulls.
                result.add(SwtWidgetsFactory.Create(child));
            }
            return result;
        } catch (Exception e) {
            logger.error(e);
            // A failure partway through discards the children already wrapped and yields an empty
            // list, the same result as an item with no children.
            return new ArrayList<>();
        }
    }

    public SwtTree getParent() {
        try {
            Object swtObject = methTreeItemGetParent.invoke(treeItem, (Object[]) null);
            if (swtObject == null) {
                return null;
            }
            // The owning tree is wrapped directly as SwtTree rather than through the factory.
            return new SwtTree(swtObject);
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    public SwtTreeItem getParentItem() {
        try {
            Object swtObject = methTreeItemGetParentItem.invoke(treeItem, (Object[]) null);
            // SWT returns null for a top-level item, and that null is passed on unchanged.
            if (swtObject == null) {
                return null;
            }
            return new SwtTreeItem(swtObject);
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    public boolean getChecked() {
        try {
            // invoke returns a Boolean that the cast unboxes; a failed read also gives false, so
            // false alone does not prove the item is unchecked.
            return (boolean) methTreeItemGetChecked.invoke(treeItem, (Object[]) null);
        } catch (Exception e) {
            logger.error(e);
            return false;
        }
    }

    public boolean getExpanded() {
        try {
            return (boolean) methTreeItemGetExpanded.invoke(treeItem, (Object[]) null);
        } catch (Exception e) {
            logger.error(e);
            return false;
        }
    }

    public int getIndexOf(SwtTreeItem swtTreeItem) {
        try {
            // A null swtTreeItem throws NullPointerException here and yields -1, the same value
            // SWT gives for an item that is not a direct child.
            return (int) methTreeItemIndexOf.invoke(treeItem, swtTreeItem.getObject());
        } catch (Exception e) {
            logger.error(e);
            return -1;
        }
    }

    public boolean setExpanded(boolean expanded) {
        try {
            methTreeItemSetExpanded.invoke(treeItem, expanded);
            // true means only that the call did not throw.
            return true;
        } catch (Exception e) {
            logger.error(e);
            return false;
        }
    }

    public int getItemCount() {
        try {
            return (int) methTreeItemGetItemCount.invoke(treeItem, (Object[]) null);
        } catch (Exception e) {
            logger.error(e);
            // 0 on failure cannot be told apart from an item with no children.
            return 0;
        }
    }

    public void toggleChecked() {
        try {
            // Reads the current state and writes its opposite, for example checked true becomes
            // setChecked(false); if the read fails, getChecked reports false, so the item is then
            // set to checked.
            methTreeItemSetChecked.invoke(treeItem, !getChecked());
        } catch (Exception e) {
            logger.error(e);
        }
    }
}
