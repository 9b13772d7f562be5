/*
 * Wraps an SWT TreeColumn through reflection to read its width and the tree that owns it.
 * getParent and getWidth are resolved once in the static block. Failures are logged and become
 * null for the parent and -1 for the width.
 */
package MelvaRio.desktop.uiautomation.swt.widgets;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.swt.SwtReflection;

import java.lang.reflect.Method;

public class SwtTreeColumn extends SwtItem {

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

    /**
     * Protected, so only this package and subclasses create column wrappers. The item is also kept
     * in treeColumn as the target of the reflective calls.
     */
    protected SwtTreeColumn(Object item) {
        super(item);
        treeColumn = item;
    }

    public SwtTree getParent() {
        try {
            Object swtObject = methTreeColumnGetParent.invoke(treeColumn, null);
            
            // A null parent is returned as null instead of being wrapped in an SwtTree around
            // null.
            if(swtObject == null) {
                return null;
            }
            
            return new SwtTree(swtObject);
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }
    
    public int getWidth() {
        try {
            return (int) methTreeColumnGetWidth.invoke(treeColumn, null);
        } catch (Exception e) {
            logger.error(e);
            return -1;
        }
    }
}
