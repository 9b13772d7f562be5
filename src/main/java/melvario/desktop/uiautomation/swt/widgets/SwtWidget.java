/*
 * Base wrapper around any SWT widget object. It supplies defaults that subclasses such as
 * SwtTreeItem override: no bounds, no children, not visible and not enabled. Only getStyle calls
 * into SWT, through a Method that the static initializer resolves once.
 */
package MelvaRio.desktop.uiautomation.swt.widgets;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.swt.SwtRectangle;
import MelvaRio.desktop.uiautomation.swt.SwtReflection;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SwtWidget {
	public static Class<?> clsWidget; // org.eclipse.swt.widgets.Widget
	private static Logger logger = new Logger();
	private static Method methWidgetGetStyle;
	private Object widget;

	static {
		try {
			clsWidget = Class.forName("org.eclipse.swt.widgets.Widget", true, SwtReflection.Loader);
			methWidgetGetStyle = SwtReflection.GetMethod(clsWidget, "getStyle", null);
		} catch (Exception e) {
			logger.error(e);
		}
	}

	public SwtWidget(Object widget) {
		// There is no null check, yet getClassName, equals and hashCode all dereference this
		// field.
		this.widget = widget;
	}

	public SwtRectangle getBounds() {
		return null;
	}

	public List<SwtWidget> getChildren() {
		return new ArrayList<SwtWidget>();
	}

	public List<String> getClassNames() {
		// Works on the wrapped SWT object, not on this wrapper.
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

	public int getStyle() {
		try {
			// Any failure, including a handle that was never resolved, gives -1. Because -1 has
			// every bit set, check for it before using the value as a style mask.
			return (int) methWidgetGetStyle.invoke(widget, null);
		} catch (Exception e) {
			logger.error(e);
		}
		return -1;
	}

	public Object getObject() {
		return this.widget;
	}

	/**
	 * Two wrappers are equal when they wrap equal SWT objects, whichever subclass each wrapper is;
	 * their hash codes are the wrapped objects' hash codes.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof SwtWidget) {
			return widget.equals(((SwtWidget) o).widget);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return widget.hashCode();
	}
}
