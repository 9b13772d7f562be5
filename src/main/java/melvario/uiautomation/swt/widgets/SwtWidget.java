package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.Utilities;
import melvario.uiautomation.swt.SwtRectangle;
import melvario.uiautomation.swt.SwtReflection;

/**
 * The base class for all SWT Widgets (including Controls and Items)
 */
public class SwtWidget {

    /**
     * Stays null if Widget can't be loaded. The factory's last check then never matches, and it
     * returns null.
     */
    public static Class<?> clsWidget;
    private static Logger logger = new Logger();
    private Object widget;
    private static Method methWidgetGetStyle;

    static {
        try {
            //mapping the class
            clsWidget = Class.forName("org.eclipse.swt.widgets.Widget", true, SwtReflection.Loader);

            //mapping the methods
            methWidgetGetStyle = SwtReflection.GetMethod(clsWidget, "getStyle", null);
        } catch (Exception e) {
            logger.error(e);
        }
    }

    public SwtWidget(Object widget) {
        this.widget = widget;
    }

    /**
     * Base defaults are no bounds, no children, not visible and not enabled. Subclasses override
     * what their widget supports.
     */
    public SwtRectangle getBounds() {
        return null;
    }

    public List<SwtWidget> getChildren() {
        return new ArrayList<>();
    }

    public List<String> getClassNames() {
        return Utilities.getClassNamesHierarchy(widget);
    }

    public boolean isVisible() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    public String getClassName() {
        return widget.getClass().getName();
    }

    /**
     * The failure value -1 has all 32 bits set, so an & test against any style flag succeeds on
     * it.
     */
    public int getStyle() {
        try {
            return (int) methWidgetGetStyle.invoke(widget, (Object[])null);
        } catch (Exception e) {
            logger.error(e);
            return -1;
        }
    }

    public Object getObject() {
        return widget;
    }

    /**
     * Two wrappers are equal when they wrap equal SWT objects, whatever wrapper class each one is;
     * their hash codes are the wrapped objects' hash codes.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof SwtWidget) {
            return widget.equals(((SwtWidget)o).widget);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return widget.hashCode();
    }
}
