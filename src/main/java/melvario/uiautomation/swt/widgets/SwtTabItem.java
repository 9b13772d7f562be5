/*
 * Wraps an SWT TabItem through reflection, exposing its bounds, the control shown on the tab, and
 * the raw object that SwtTabFolder.setSelection passes back to SWT. The method lookups happen once
 * in the static block and are shared by all instances.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtRectangle;
import melvario.uiautomation.swt.SwtReflection;
import melvario.uiautomation.swt.widgets.interfaces.ISwtTabItem;

public class SwtTabItem extends SwtItem implements ISwtTabItem {

    /**
     * TabItem type
     */
    public static Class<?> clsTabItem;

    private static Method methTabItemGetBounds;
    private static Method methTabItemGetControl;
    private static Logger logger = new Logger();

    static {
        try {
            clsTabItem = Class.forName("org.eclipse.swt.widgets.TabItem", true, SwtReflection.Loader);
            methTabItemGetBounds = SwtReflection.GetMethod(clsTabItem, "getBounds", null);
            methTabItemGetControl = SwtReflection.GetMethod(clsTabItem, "getControl", null);
        } catch (Exception e) {
            logger.error(e);
        }
    }

    private Object tabItem;

    public SwtTabItem(Object tabItem) {
        super(tabItem);
        this.tabItem = tabItem;
    }

    @Override
    public SwtRectangle getBounds() {
        try {
            // The SWT Rectangle is wrapped as returned. On any failure the caller gets null, so it
            // must check before reading coordinates.
            return new SwtRectangle(methTabItemGetBounds.invoke(tabItem));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    @Override
    public SwtWidget getControl() {
        try {
            return SwtWidgetsFactory.Create(methTabItemGetControl.invoke(tabItem));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    @Override
    public Object getUnderlyingObject() {
        return tabItem;
    }
}
