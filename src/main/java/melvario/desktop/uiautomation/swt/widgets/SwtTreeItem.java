/*
 * Wraps an SWT tree item, held as a plain Object, and reaches its operations through reflection. A
 * static initializer loads the TreeItem class through SwtReflection.Loader and resolves the Method
 * handles once. Every instance then invokes those shared handles on its own wrapped item. Each
 * accessor catches any exception, passes it to the logger and returns a fallback (null, false, -1,
 * 0 or an empty list) instead of throwing. Child items are wrapped through SwtWidgetsFactory,
 * while the parent tree and parent item are wrapped directly.
 */
package MelvaRio.desktop.uiautomation.swt.widgets;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.swt.SwtRectangle;
import MelvaRio.desktop.uiautomation.swt.SwtReflection;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SwtTreeItem extends SwtItem {
	/**
	 * Null when the class cannot be loaded, and SwtWidgetsFactory then skips tree items because
	 * its isInstance check treats a null class as no match.
	 */
	public static Class<?> clsTreeItem; // org.eclipse.swt.widgets.TreeItem
	private static Logger logger = new Logger();
	private Object treeItem; // org.eclipse.swt.widgets.TreeItem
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
	static {
		// If loading or any lookup fails, the remaining handles stay null. Later calls then throw
		// NullPointerException inside their try blocks and return their fallback values.
		try {
			clsTreeItem = Class.forName("org.eclipse.swt.widgets.TreeItem", true, SwtReflection.Loader);
			methTreeItemGetParent = SwtReflection.GetMethod(clsTreeItem, "getParent", null);
			methTreeItemGetParentItem = SwtReflection.GetMethod(clsTreeItem, "getParentItem", null);
			methTreeItemGetChecked = SwtReflection.GetMethod(clsTreeItem, "getChecked", null);
			methTreeItemGetBounds = SwtReflection.GetMethod(clsTreeItem, "getBounds", null);
			methTreeItemIndexOf = SwtReflection.GetMethod(clsTreeItem, "indexOf", new Class<?>[] { clsTreeItem });
			methTreeItemGetExpanded = SwtReflection.GetMethod(clsTreeItem, "getExpanded", null);
			methTreeItemGetItems = SwtReflection.GetMethod(clsTreeItem, "getItems", null);
			methTreeItemSetExpanded = SwtReflection.GetMethod(clsTreeItem, "setExpanded", new Class<?>[] { boolean.class });
			methTreeItemGetBoundsWithIndex = SwtReflection.GetMethod(clsTreeItem, "getBounds", new Class<?>[] { int.class });
			methTreeItemGetTextBoundsWithIndex = SwtReflection.GetMethod(clsTreeItem, "getTextBounds", new Class<?>[] { int.class });
			methTreeItemGetItemCount = SwtReflection.GetMethod(clsTreeItem, "getItemCount", null);
		} catch (Exception e) {
			logger.error(e);
		}
	}

	public SwtTreeItem(Object item) {
		super(item);
		// This is the same object passed to super, and it is the target of every reflective call
		// below.
		treeItem = item;
	}

	public SwtRectangle getBounds() {
		try {
			return new SwtRectangle(methTreeItemGetBounds.invoke(treeItem, null));
		} catch (Exception e) {
			logger.error(e);
		}
		return null;
	}

	public SwtRectangle getBounds(int index) {
		try {
			return new SwtRectangle(methTreeItemGetBoundsWithIndex.invoke(treeItem, index));
		} catch (Exception e) {
			logger.error(e);
		}
		return null;
	}

	public SwtRectangle getTextBounds(int index) {
		try {
			return new SwtRectangle(methTreeItemGetTextBoundsWithIndex.invoke(treeItem, index));
		} catch (Exception e) {
			logger.error(e);
		}
		return null;
	}

	public List<SwtWidget> getChildren() {
		try {
			// Passing null as the varargs argument calls the no-argument getItems.
			Object[] children = (Object[]) methTreeItemGetItems.invoke(treeItem, null);
			List<SwtWidget> result = new ArrayList<SwtWidget>();
			for (Object child : children) {
				// The factory returns null for an object that matches no loaded class, so entries
				// can be null.
				result.add(SwtWidgetsFactory.Create(child));
			}
			return result;
		} catch (Exception e) {
			logger.error(e);
		}
		// On failure this returns a fresh empty list, so callers can iterate without a null check.
		return new ArrayList<SwtWidget>();
	}

	public SwtTree getParent() {
		try {
			Object swtObject = methTreeItemGetParent.invoke(treeItem, null);
			if (swtObject == null)
				return null;
			// The tree is wrapped directly rather than through the factory, so the result is
			// always an SwtTree.
			return new SwtTree(swtObject);
		} catch (Exception e) {
			logger.error(e);
		}
		return null;
	}

	public SwtTreeItem getParentItem() {
		try {
			Object swtObject = methTreeItemGetParentItem.invoke(treeItem, null);
			// A top-level item has no parent item, so null here means the item sits directly under
			// the tree.
			if (swtObject == null)
				return null;
			return new SwtTreeItem(swtObject);
		} catch (Exception e) {
			logger.error(e);
		}
		return null;
	}

	public boolean getChecked() {
		try {
			// A failed call yields false, which callers cannot tell apart from an unchecked item.
			return (boolean) methTreeItemGetChecked.invoke(treeItem, null);
		} catch (Exception e) {
			logger.error(e);
		}
		return false;
	}

	public boolean getExpanded() {
		try {
			return (boolean) methTreeItemGetExpanded.invoke(treeItem, null);
		} catch (Exception e) {
			logger.error(e);
		}
		return false;
	}

	public int getIndexOf(SwtTreeItem swtTreeItem) {
		try {
			// A null argument throws NullPointerException at getObject and ends in -1, the same
			// value SWT's indexOf returns for an item that is not a direct child.
			return (int) methTreeItemIndexOf.invoke(treeItem, swtTreeItem.getObject());
		} catch (Exception e) {
			logger.error(e);
		}
		return -1;
	}

	public boolean setExpanded(boolean expanded) {
		try {
			methTreeItemSetExpanded.invoke(treeItem, expanded);
			// True only means the reflective call returned without an exception.
			return true;
		} catch (Exception e) {
			logger.error(e);
		}
		return false;
	}

	public int getItemCount() {
		try {
			return (int) methTreeItemGetItemCount.invoke(treeItem, null);
		} catch (Exception e) {
			logger.error(e);
		}
		// Zero on failure cannot be told apart from a leaf item.
		return 0;
	}
}
