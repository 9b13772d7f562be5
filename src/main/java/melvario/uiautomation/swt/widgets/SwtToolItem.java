/*
 * Wraps an SWT ToolItem through reflection to read its bounds, tooltip and selection state, reach
 * its ToolBar, and trigger its click(boolean) method. The public methods are resolved with
 * GetMethod, while click goes through GetDeclaredMethod. Calls target toolItem, the same object
 * handed to SwtItem. Errors are logged and replaced by null, false or a no-op.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtRectangle;
import melvario.uiautomation.swt.SwtReflection;
import melvario.uiautomation.swt.widgets.interfaces.ISwtClickable;
import melvario.uiautomation.swt.widgets.interfaces.ISwtToolItem;

public class SwtToolItem extends SwtItem implements ISwtToolItem, ISwtClickable {

    /**
     * ToolItem type
     */
    public static Class<?> clsToolBarItem;
    private Object toolItem;
    /**
     * Cached owning bar. getParent returns it when set instead of asking SWT.
     */
    private SwtToolBar parent;
    private static Logger logger = new Logger();

    private static Method methToolItemGetParent;
    private static Method methToolItemGetToolTipText;
    private static Method methToolItemGetSelection;
    private static Method methToolItemGetBounds;
    private static Method methToolItemClick;

    static {
        try {
            clsToolBarItem = Class.forName("org.eclipse.swt.widgets.ToolItem", true, SwtReflection.Loader);
            methToolItemGetParent = SwtReflection.GetMethod(clsToolBarItem, "getParent", null);
            methToolItemGetToolTipText = SwtReflection.GetMethod(clsToolBarItem, "getToolTipText", null);
            methToolItemGetSelection = SwtReflection.GetMethod(clsToolBarItem, "getSelection", null);
            methToolItemGetBounds = SwtReflection.GetMethod(clsToolBarItem, "getBounds", null);
            // click(boolean) is resolved separately from the other methods, and performClickAction
            // depends on this lookup.
            methToolItemClick = SwtReflection.GetDeclaredMethod(clsToolBarItem, "click", new Class<?>[]{boolean.class});

        } catch (Exception e) {
            logger.error(e);
        }
    }

    public SwtToolItem(Object swtObject) {
        super(swtObject);
        this.toolItem = swtObject;
    }

    @Override
    public SwtRectangle getBounds() {
        try {
            return new SwtRectangle(methToolItemGetBounds.invoke(toolItem));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    /**
     * toolTip title of the toolItem
     *
     * @return toolTip title
     */
    public String getToolTipText() {
        try {
            return (String) methToolItemGetToolTipText.invoke(toolItem);
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    public SwtToolBar getParent() {
        try {
            if (this.parent != null) {
                return this.parent;
            }
            // With no cached parent, each call wraps the SWT parent in a new SwtToolBar without
            // storing it.
            return new SwtToolBar(methToolItemGetParent.invoke(toolItem));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    /**
     * Return selection status of the widget toolItem
     *
     * @return getSelection result
     */
    public boolean getSelection() {
        try {
            // Returns false on failure, which performClickAction then negates.
            return (boolean) methToolItemGetSelection.invoke(toolItem);
        } catch (Exception e) {
            logger.error(e);
            return false;
        }
    }

    /**
     * Perform internal action of implemented control
     */
    @Override
    public void performClickAction() {
        try {
            // Passes the negation of the current selection: a selected item (true) gets
            // click(false). Because getSelection returns false when its read fails, a failed read
            // passes true.
            methToolItemClick.invoke(toolItem, !getSelection());
        } catch (Exception e) {
            logger.error(e);
        }
    }
}
