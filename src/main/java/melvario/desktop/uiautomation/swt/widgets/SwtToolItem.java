/*
 * Wraps an SWT ToolItem through reflection to read its bounds, tooltip text, selection state and
 * parent tool bar. The static block resolves the ToolItem class and four no-argument getters once.
 * SwtToolBar reads clsToolBarItem from here to look up its indexOf overload. Each method invokes a
 * getter on the wrapped item and logs failures, falling back to null or false.
 */
package MelvaRio.desktop.uiautomation.swt.widgets;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.swt.SwtRectangle;
import MelvaRio.desktop.uiautomation.swt.SwtReflection;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtToolItem;

import java.lang.reflect.Method;

public class SwtToolItem extends SwtItem implements ISwtToolItem {

    /**
     * Public so that SwtToolBar can use it as the parameter type when it resolves ToolBar.indexOf.
     */
    public static Class<?> clsToolBarItem;
    private Object toolItem;
    private SwtToolBar parent;

    private static Logger logger = new Logger();

    private static Method methToolItemGetParent;
    private static Method methToolItemGetToolTipText;
    private static Method methToolItemGetSelection;
    private static Method methToolItemGetBounds;

    static {
        try {
            clsToolBarItem = Class.forName("org.eclipse.swt.widgets.ToolItem", true, SwtReflection.Loader);

            methToolItemGetParent = SwtReflection.GetMethod(clsToolBarItem, "getParent", null);
            methToolItemGetToolTipText = SwtReflection.GetMethod(clsToolBarItem, "getToolTipText", null);
            methToolItemGetSelection = SwtReflection.GetMethod(clsToolBarItem, "getSelection", null);
            methToolItemGetBounds = SwtReflection.GetMethod(clsToolBarItem, "getBounds", null);
        } catch (Exception e) {
            logger.error(e);
        }
    }

    public SwtToolItem(Object swtObject) {
        super(swtObject);
        toolItem = swtObject;
    }

    @Override
    public SwtRectangle getBounds() {
        try {
            return new SwtRectangle(methToolItemGetBounds.invoke(toolItem, null));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    public String getToolTipText() {
        try {
            return (String) methToolItemGetToolTipText.invoke(toolItem, null);
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    public SwtToolBar getParent() {
        try {
            // A parent already held in the field is returned as is. Otherwise a new SwtToolBar
            // wraps the SWT parent on each call, so two calls can give distinct wrapper objects
            // for one tool bar.
            if (parent != null) {
                return parent;
            }

            return new SwtToolBar(methToolItemGetParent.invoke(toolItem, null));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    public boolean getSelection() {
        try {
            return (boolean) methToolItemGetSelection.invoke(toolItem, null);
        } catch (Exception e) {
            logger.error(e);
            // False here can mean either an unselected item or a failed call.
            return false;
        }
    }
}
