/*
 * Wraps an SWT CoolItem reached by reflection, so the rest of the tool can read its bounds as an
 * SwtRectangle and its parent as an SwtToolBar. The static block resolves the class and both
 * methods once through SwtReflection.Loader. Each instance method then invokes them on the wrapped
 * object, logging any failure and returning null instead of throwing.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtRectangle;
import melvario.uiautomation.swt.SwtReflection;
import melvario.uiautomation.swt.widgets.interfaces.ISwtToolItem;

public class SwtCoolItem extends SwtItem implements ISwtToolItem
{
    private static Logger logger = new Logger();      
    private Object coolItem;
    private SwtToolBar parent;

    public static Class<?> clsCoolBarItem;
    private static Method methCoolItemGetParent;
    private static Method methCoolItemGetBounds;

    static
    {
        try
        {
            // If loading fails here, the error is only logged and the method fields stay null, so
            // later calls fail inside their own try blocks and return null.
            clsCoolBarItem = Class.forName("org.eclipse.swt.widgets.CoolItem", true, SwtReflection.Loader);
            methCoolItemGetParent = SwtReflection.GetMethod(clsCoolBarItem, "getParent", null);
            methCoolItemGetBounds = SwtReflection.GetMethod(clsCoolBarItem, "getBounds", null);
            
        }
        catch (Exception e)
        {
            logger.error(e);
        }
    }    
    
    public SwtCoolItem(Object swtObject) 
    {
        super(swtObject);
        coolItem = swtObject;
    }
    
    public SwtRectangle getBounds()
    {
    	try {
			return new SwtRectangle(methCoolItemGetBounds.invoke(coolItem, null));
		} catch (Exception e) {
			logger.error(e);
		}
    	return null;
    }
    
    public SwtToolBar getParent()
    {
    	try {
    		if (parent != null) {
    			return parent;
    		}
			// When this line is reached, a new SwtToolBar is built around whatever object the
			// item's own getParent returns.
			return new SwtToolBar(methCoolItemGetParent.invoke(coolItem, null));
			
			
		} catch (Exception e) {
			logger.error(e);
		}
    	return null;
		
    	
    }
   
}
