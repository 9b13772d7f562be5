/*
 * Wraps an SWT Menu by reflection so it can take part in the widget tree: its items become
 * children, and it reports bounds, visibility and an item's index. The static block resolves the
 * methods once. Instance methods invoke them on the wrapped menu and log any failure, returning an
 * empty list, null, -1 or false.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtRectangle;
import melvario.uiautomation.swt.SwtReflection;

public class SwtMenu extends SwtWidget
{
    private static Logger logger = new Logger();
    
    public static Class<?> clsMenu;       
    private static Method methMenuGetItems;
    private static Method methMenuIndexOf;
    private static Method methMenuGetVisible;
    private static Method methMenuGetBounds;
    
    static
    {
        try
        {
            clsMenu = Class.forName("org.eclipse.swt.widgets.Menu", true, SwtReflection.Loader);
            methMenuGetItems = SwtReflection.GetMethod(clsMenu, "getItems", null);
            // The parameter type comes from SwtMenuItem.clsMenuItem, so reading it runs
            // SwtMenuItem's static initializer before this lookup.
            methMenuIndexOf = SwtReflection.GetMethod(clsMenu, "indexOf", new Class[] { SwtMenuItem.clsMenuItem });
            methMenuGetVisible = SwtReflection.GetMethod(clsMenu, "getVisible", null);
            methMenuGetBounds = SwtReflection.GetDeclaredMethod(clsMenu, "getBounds", null); 
            
        }
        catch (Exception e)
        {
            logger.error(e);
        }
    }
    
	/**
	 * The same object is passed to the superclass and kept here for the reflective calls.
	 */
	private Object menu;
    
    public SwtMenu(Object swtObject) 
    {
        super(swtObject);
        menu = swtObject;
    }
    
    @Override
    public List<SwtWidget> getChildren() 
    {
        try {
            // Each item is wrapped through SwtWidgetsFactory, keeping the menu's item order.
            Object[] children = (Object[])methMenuGetItems.invoke(menu, null);
            List<SwtWidget> result = new ArrayList<SwtWidget>();
            for (Object child : children) {
                result.add(SwtWidgetsFactory.Create(child));
            }
            return result;
        } catch (Exception e) {
            logger.error(e);
        }
        
        return new ArrayList<SwtWidget>();
    }
    
    @Override
    public SwtRectangle getBounds()
    {
    	try
        {
            return new SwtRectangle(methMenuGetBounds.invoke(menu, null));
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        return null;
    }
    
    public int getIndexOf(SwtMenuItem swtMenuItem)
    {
        try
        {
            // The wrapper is unwrapped with getObject so SWT receives its own MenuItem; -1 comes
            // back both on failure and when SWT finds no match.
            return (Integer)methMenuIndexOf.invoke(menu, swtMenuItem.getObject());
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        
        return -1;
    }
    
    public boolean getVisible()
    {
        try
        {
            return (Boolean)methMenuGetVisible.invoke(menu, null);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        return false;
    }
    
    @Override
    public boolean isVisible()
    {
        return getVisible();
    }
}
