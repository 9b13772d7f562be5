/*
 * Wraps an SWT Composite through reflection and lists its direct children as SwtWidget wrappers
 * built by SwtWidgetsFactory. The attached menu, when present, is placed before the children.
 * Subclasses read the package-visible composite field for their own reflective calls.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;

public class SwtComposite extends SwtScrollable{
	
	/**
	 * Package-private so that subclasses in this package, such as SwtCoolBar, can invoke on it.
	 */
	Object composite;
    public static Class<?> clsComposite;
    private static Method methCompositeGetChildren;
    private static Logger logger = new Logger();
    
    static {
        try {
            clsComposite = Class.forName("org.eclipse.swt.widgets.Composite", true, SwtReflection.Loader);
            methCompositeGetChildren = SwtReflection.GetMethod(clsComposite, "getChildren", null);
        } catch (Exception ex) {
            logger.error(ex);
        }
    }
    
	public SwtComposite(Object composite){
		super(composite);
		this.composite = composite;
	}

	@Override
	public List<SwtWidget> getChildren() {
		try {
			Object[] children = (Object[])methCompositeGetChildren.invoke(this.composite, (Object[])null);
			List<SwtWidget> result = new ArrayList<SwtWidget>();
			//add at 0 position swt menu if exist
			SwtWidget menu = super.getMenu();
			if(menu!=null) result.add(menu);
			// A null children array throws here, and the whole result becomes an empty list.
			for (Object child : children) {
				result.add(SwtWidgetsFactory.Create(child));
			}
			return result;
		} catch (Exception e) {
			logger.error(e);
			return new ArrayList<SwtWidget>();
		}
	}

}
