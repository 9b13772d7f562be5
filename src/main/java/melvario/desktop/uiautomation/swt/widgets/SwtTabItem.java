/*
 * Wraps one SWT TabItem through reflection and exposes its bounds and the control it shows. The
 * class and its getBounds and getControl methods are resolved once in the static block. Each call
 * invokes them on the wrapped item and returns null after logging any failure.
 */
package MelvaRio.desktop.uiautomation.swt.widgets;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.swt.SwtRectangle;
import MelvaRio.desktop.uiautomation.swt.SwtReflection;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtTabItem;

import java.lang.reflect.Method;

public class SwtTabItem extends SwtItem implements ISwtTabItem {

    public static Class<?> clsTabItem;
    private static Logger logger = new Logger();
    private Object tabItem;

    private static Method methTabItemGetBounds;
    private static Method methTabItemGetControl;

    static {
        try {
            clsTabItem = Class.forName("org.eclipse.swt.widgets.TabItem", true, SwtReflection.Loader);

            methTabItemGetBounds = SwtReflection.GetMethod(clsTabItem, "getBounds", null);
            methTabItemGetControl = SwtReflection.GetMethod(clsTabItem, "getControl", null);
        } catch (Exception e) {
            logger.error(e);
        }
    }

    public SwtTabItem(Object tabItem) {
        super(tabItem);
        this.tabItem = tabItem;
    }

    @Override
    public SwtRectangle getBounds() {
        try {
            return new SwtRectangle(methTabItemGetBounds.invoke(tabItem, null));
        } catch (Exception e) {
            logger.error(e);
            // Null, not an empty rectangle, signals failure, so callers must check before reading
            // coordinates.
            return null;
        }
    }

    @Override
    public SwtWidget getControl() {
        try {
            // Wrapping is left to SwtWidgetsFactory.Create, so the returned subtype depends on
            // what that factory builds for the control's class.
            return SwtWidgetsFactory.Create(methTabItemGetControl.invoke(tabItem, null));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

}
