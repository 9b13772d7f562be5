/*
 * Treats an SWT CoolBar as a tool bar: its children are the CoolBar's items rather than child
 * controls, each wrapped by SwtWidgetsFactory. getIndexOf maps a tool item wrapper back to its raw
 * object and asks the CoolBar for its position. Both calls use the composite field inherited from
 * SwtComposite and log failures, returning an empty list or -1.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;
import melvario.uiautomation.swt.widgets.interfaces.ISwtToolBar;
import melvario.uiautomation.swt.widgets.interfaces.ISwtToolItem;

public class SwtCoolBar extends SwtComposite implements ISwtToolBar{

	public static Class<?> clsCoolBar;
    private static Logger logger = new Logger();
    
    private static Method methCoolBarGetItems;
    private static Method methCoolBarIndexOf;
	
	public SwtCoolBar(Object composite) {
		// No field of its own is set; the raw object lives in the inherited composite field.
		super(composite);
	}

	 static {
	        try {
	        	clsCoolBar = Class.forName("org.eclipse.swt.widgets.CoolBar", true, SwtReflection.Loader);   
	            methCoolBarGetItems = SwtReflection.GetMethod(clsCoolBar, "getItems", null);
	            // Reading SwtCoolItem.clsCoolBarItem initializes SwtCoolItem first, so that class
	            // must resolve before this indexOf lookup can succeed.
	            methCoolBarIndexOf  = SwtReflection.GetMethod(clsCoolBar, "indexOf", new Class[]{SwtCoolItem.clsCoolBarItem});
	        } catch (Exception ex) {
	            logger.error(ex);
	        }
	    }
	
	@Override
	public List<SwtWidget> getChildren() {
		try{
			Object[] children = (Object[])methCoolBarGetItems.invoke(this.composite, (Object[])null);
			List<SwtWidget> result = new ArrayList<SwtWidget>();
			for(Object child : children){
				result.add(SwtWidgetsFactory.Create(child));
			}
			return result;
			
		} catch(Exception ex){
			logger.error(ex);
			return new ArrayList<SwtWidget>();
		}
	}

	@Override
	public int getIndexOf(ISwtToolItem swtToolBarItem) {
		try{
			// getObject must yield the raw CoolItem; a null item or any other type makes the call
			// throw, which gives -1.
			return (Integer)methCoolBarIndexOf.invoke(this.composite, swtToolBarItem.getObject());
		
		} catch(Exception ex){
			logger.error(ex);
			return -1;
		}
		
	}

}
