/*
 * Base wrapper for SWT Item objects, adding reflective access to their text on top of SwtWidget.
 * The text getter is resolved once in the static block and invoked on the public item reference,
 * which subclasses such as menu and cool items also rely on.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;

public class SwtItem extends SwtWidget
{
	private static Logger logger = new Logger(); 
    
	private static Method methItemGetText;
	
	public static Class<?> clsItem;
    
    static
    {
        try
        {
            clsItem = Class.forName("org.eclipse.swt.widgets.Item", true, SwtReflection.Loader);
            methItemGetText = SwtReflection.GetMethod(clsItem, "getText", null);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
    } 
    
    public Object item;
    public SwtItem(Object item) 
    {
        super(item);
        this.item = item; 
    }
    
    public String getText()
    {
        try
        {
            // The result is cast straight to String; a failed call is logged and yields null.
            return (String) methItemGetText.invoke(item, null);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        
        return null;
        
    }

}
