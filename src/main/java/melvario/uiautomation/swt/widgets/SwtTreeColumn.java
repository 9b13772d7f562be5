/*
 * Wraps an SWT TreeColumn through reflection to reach its owning Tree and read its width. The
 * constructor is protected, so instances come from this package or from subclasses.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;

public class SwtTreeColumn extends SwtItem {

    /**
     * TreeColumn type
     */
    public static Class<?> clsTreeColumn;

    private Object treeColumn;

    private static Logger logger = new Logger();

    private static Method methTreeColumnGetParent;
    private static Method methTreeColumnGetWidth;

    static {
        try {
            clsTreeColumn = Class.forName("org.eclipse.swt.widgets.TreeColumn", true, SwtReflection.Loader);
            methTreeColumnGetParent = SwtReflection.GetMethod(clsTreeColumn, "getParent", null);
            methTreeColumnGetWidth = SwtReflection.GetMethod(clsTreeColumn, "getWidth", null);
        } catch (Exception e) {
            logger.error(e);
        }
    }

    protected SwtTreeColumn(Object item) {
        super(item);
        // Keeps the same object given to SwtItem, as the target of both reflective calls.
        this.treeColumn = item;
    }

    /**
     * return the parent of column
     *
     * @return parent or null if not exist
     */
    public SwtTree getParent() {
        try {
            // A null parent is returned as null instead of being wrapped, so callers see null both
            // here and on failure.
            Object swtObject = methTreeColumnGetParent.invoke(treeColumn);
            if (swtObject == null) {
                return null;
            }
            return new SwtTree(swtObject);
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    /**
     * return width of column
     *
     * @return column width in px
     */
    public int getWidth() {
        try {
            return (int) methTreeColumnGetWidth.invoke(treeColumn);
        } catch (Exception e) {
            logger.error(e);
            // Falls back to -1, unlike SwtTableColumn's 0, so a failed read is distinct from a
            // zero-width column.
            return -1;
        }
    }
}
