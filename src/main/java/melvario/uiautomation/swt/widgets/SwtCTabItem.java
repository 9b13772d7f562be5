/*
 * Wraps one SWT CTabItem through reflection, resolving getBounds and getControl once in the static
 * block. getBounds turns the raw rectangle into a SwtRectangle, and getControl hands the tab's
 * content object to SwtWidgetsFactory. getUnderlyingObject returns the raw tab, so
 * SwtCTabFolder.setSelection can pass it back to the toolkit. Failures are logged and return null.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtRectangle;
import melvario.uiautomation.swt.SwtReflection;
import melvario.uiautomation.swt.widgets.interfaces.ISwtTabItem;

public class SwtCTabItem extends SwtItem implements ISwtTabItem{
	 private static Logger logger = new Logger();
	
	 public static Class<?> clsCTabItem;
	 private static Method methCTabItemGetBounds;
	 private static Method methCTabItemGetControl;
	 
	 private Object cTabItem;
	 
	 static {
	        try {
	        	clsCTabItem = Class.forName("org.eclipse.swt.custom.CTabItem", true, SwtReflection.Loader);
	            methCTabItemGetBounds = SwtReflection.GetMethod(clsCTabItem, "getBounds", null);
	            methCTabItemGetControl = SwtReflection.GetMethod(clsCTabItem, "getControl", null);
	        } catch (Exception ex) {
	            logger.error(ex);
	        }
	    }

	 public SwtCTabItem(Object cTabItem){
		 super(cTabItem);
		 this.cTabItem = cTabItem;
	 }
	 
	@Override
	public SwtRectangle getBounds() {
		try {
            // No toDisplay step is applied here, unlike SwtControl.getBounds, so the rectangle is
            // used exactly as the tab reports it.
            return new SwtRectangle(methCTabItemGetBounds.invoke(this.cTabItem, (Object[])null));
        } catch (Exception ex) {
            logger.error(ex);
            return null;
        }
	}

	@Override
	public SwtWidget getControl() {
		try {
			// The raw content object is passed to SwtWidgetsFactory.Create, and its result is
			// returned unchanged.
			return SwtWidgetsFactory.Create(methCTabItemGetControl.invoke(this.cTabItem, (Object[])null));
		} catch (Exception ex) {
            logger.error(ex);
            return null;
        }
	}

	@Override
	public Object getUnderlyingObject() {
		return this.cTabItem;
	}
}
