/*
 * Wraps an SWT MenuItem by reflection, adding tooltip text, checked state, enabled state, bounds,
 * and links to its parent menu and cascade submenu. Lookups happen once in the static block, which
 * also sets clsMenuItem for SwtMenu's indexOf lookup. Each call invokes on the wrapped item and
 * logs failures, returning null or false instead of throwing.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtRectangle;
import melvario.uiautomation.swt.SwtReflection;

public class SwtMenuItem extends SwtItem {
   
    public static Class<?> clsMenuItem;
    private Object menuItem;
    
    private static Logger logger = new Logger();
    
    private static Method methMenuItemGetParent;
    private static Method methMenuItemGetToolTipText;
    private static Method methMenuItemGetSelection;
    private static Method methMenuItemGetBounds;
    private static Method methMenuItemIsEnabled;
    private static Method methMenuItemGetMenu;

    
    static
    {
        try
        {
            clsMenuItem = Class.forName("org.eclipse.swt.widgets.MenuItem", true, SwtReflection.Loader);
            methMenuItemGetParent = SwtReflection.GetMethod(clsMenuItem, "getParent", null);
            methMenuItemGetToolTipText = SwtReflection.GetMethod(clsMenuItem, "getToolTipText", null);
            methMenuItemGetSelection = SwtReflection.GetMethod(clsMenuItem, "getSelection", null);
            methMenuItemGetBounds = SwtReflection.GetDeclaredMethod(clsMenuItem, "getBounds", null);
            methMenuItemIsEnabled = SwtReflection.GetMethod(clsMenuItem, "isEnabled", null);
            methMenuItemGetMenu = SwtReflection.GetMethod(clsMenuItem, "getMenu", null);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
    }
    
    public SwtMenuItem(Object item) 
    {
        super(item);
        menuItem = item;
    }

    
    public String getToolTipText()
    {
        try
        {
            return (String)methMenuItemGetToolTipText.invoke(menuItem, null);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        return null;
    }
    
    public SwtMenu getParent()
    {
        try
        {
            // A null from SWT is passed through as null rather than wrapped, so callers can test
            // the result directly.
            Object swtObject = methMenuItemGetParent.invoke(menuItem, null);
            if (swtObject == null)
            {
                return null;
            }
            return new SwtMenu(swtObject);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        
        return null;
    }
    
    public SwtMenu getMenu()
    {
        try
        {
            // A null result means the item has no submenu, and it is returned as null, not as an
            // SwtMenu around null.
            Object swtObject = methMenuItemGetMenu.invoke(menuItem, null);
            if (swtObject == null)
            {
                return null;
            }
            return new SwtMenu(swtObject);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        
        return null;
    }
    
    public boolean getSelection()
    {
        try
        {
            // The Boolean is unboxed, and a failed call reads as unselected.
            return (Boolean)methMenuItemGetSelection.invoke(menuItem, null);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        return false;
    }
    
   @Override
    public boolean isEnabled()
    {
        try
        {
            // This overrides the inherited check with the item's own isEnabled, and a failure
            // reads as disabled.
            return (Boolean)methMenuItemIsEnabled.invoke(menuItem, null);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        return false;
    }
    
    @Override
    public SwtRectangle getBounds()
    {
        try
        {
            // A failure yields null, so callers must check the result before reading its fields.
            return new SwtRectangle(methMenuItemGetBounds.invoke(menuItem, null));
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        return null;
    }
    
}
