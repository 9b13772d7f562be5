/*
 * Base wrapper for any SWT Control, holding the raw object in control and calling Control methods
 * cached once in the static block. It also resolves the Point class and its x and y fields so that
 * getBounds can read the result of toDisplay. getParent and getMenu wrap related objects through
 * SwtWidgetsFactory or SwtMenu. Each call logs exceptions and returns null or false rather than
 * throwing.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtRectangle;
import melvario.uiautomation.swt.SwtReflection;

public class SwtControl extends SwtWidget {
	private static Logger logger = new Logger();

	public static Class<?> clsControl;
	/**
	 * Point is needed only to read the x and y fields of the result of toDisplay.
	 */
	public static Class<?> clsPoint;

	private static Method methControlGetParent;
	private static Method methControlIsVisible;
	private static Method methControlGetBounds;
	private static Method methControlToDisplay;
	private static Method methControlGetMenu;
	private static Method methControlIsEnabled;
	private static Method methControlForceFocus;
	private static Field pointX;
	private static Field pointY;

	/**
	 * Raw SWT control, used as the target of every reflective call here and in subclasses such as
	 * SwtButton.
	 */
	protected Object control;

	static {
		try {
			clsControl = Class.forName("org.eclipse.swt.widgets.Control", true, SwtReflection.Loader);
			clsPoint = Class.forName("org.eclipse.swt.graphics.Point", true, SwtReflection.Loader);
			methControlGetParent = SwtReflection.GetMethod(clsControl, "getParent", null);
			methControlIsVisible = SwtReflection.GetMethod(clsControl, "isVisible", null);
			methControlIsEnabled = SwtReflection.GetMethod(clsControl, "isEnabled", null);
			methControlGetBounds = SwtReflection.GetMethod(clsControl, "getBounds", null);
			methControlToDisplay = SwtReflection.GetMethod(clsControl, "toDisplay", new Class[] { int.class, int.class });
			pointX = SwtReflection.GetField(clsPoint, "x");
			pointY = SwtReflection.GetField(clsPoint, "y");
			methControlGetMenu = SwtReflection.GetMethod(clsControl, "getMenu", null);
			methControlForceFocus = SwtReflection.GetMethod(clsControl, "forceFocus", null);
		} catch (Exception ex) {
			logger.error(ex);
		}
	}

	public SwtControl(Object control) {
		super(control);
		this.control = control;
	}

	public SwtComposite getParent() {
		try {
			Object parent = methControlGetParent.invoke(this.control, (Object[]) null);
			// A control with no parent yields null directly instead of going through the factory.
			if (parent == null)
				return null;
			// The cast expects the factory to return a SwtComposite for a parent; a
			// ClassCastException is caught and yields null.
			return (SwtComposite) SwtWidgetsFactory.Create(parent);
		} catch (Exception ex) {
			logger.error(ex);
			return null;
		}
	}

	@Override
	public boolean isVisible() {
		try {
			return (Boolean) methControlIsVisible.invoke(this.control, (Object[]) null);
		} catch (Exception ex) {
			logger.error(ex);
			return false;
		}
	}

	@Override
	public boolean isEnabled() {
		try {
			return (Boolean) methControlIsEnabled.invoke(this.control, (Object[]) null);
		} catch (Exception ex) {
			logger.error(ex);
			return false;
		}
	}

	@Override
	public SwtRectangle getBounds() {
		try {
			// Width and height are taken from getBounds, whose x and y are relative to the parent.
			SwtRectangle controlBounds = new SwtRectangle(methControlGetBounds.invoke(this.control, (Object[]) null));

			// toDisplay(0, 0) maps the control's own origin to display coordinates. For example, a
			// control at (10, 20) inside a parent whose client area starts at (100, 200) on the
			// display gets x 110 and y 220.
			Object point = methControlToDisplay.invoke(this.control, 0, 0);
			controlBounds.x = pointX.getInt(point);
			controlBounds.y = pointY.getInt(point);

			return controlBounds;
		} catch (Exception ex) {
			logger.error(ex);
			return null;
		}
	}

	public SwtMenu getMenu() {
		try {
			Object menu = methControlGetMenu.invoke(this.control, (Object[]) null);
			// A control with no menu gives null rather than a wrapper around null.
			if (menu == null)
				return null;
			return new SwtMenu(menu);
		} catch (Exception ex) {
			logger.error(ex);
			return null;
		}
	}

	public boolean forceFocus() {
		try {
			// Returns the toolkit's own answer on whether focus was taken, or false when the call
			// fails.
			return (Boolean) methControlForceFocus.invoke(this.control, (Object[]) null);
		} catch (Exception ex) {
			logger.error(ex);
			return false;
		}
	}
}
