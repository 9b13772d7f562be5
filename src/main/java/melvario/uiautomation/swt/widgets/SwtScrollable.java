/*
 * Base wrapper for scrollable SWT controls, giving reflective access to their horizontal and
 * vertical scroll bars as SwtScrollBar objects. The static block resolves both getters once, and
 * subclasses such as SwtList inherit them. A control without a given bar, or a failed call, yields
 * null.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;

public class SwtScrollable extends SwtControl
{
    public static Class<?> clsScrollable;
    
    private static Method methScrollableGetHorizontalBar;
    private static Method methScrollableGetVerticalBar;
    /**
     * The same object is handed to SwtControl and kept here for the reflective calls below.
     */
    private Object scrollable;
    private static Logger logger = new Logger();
    
    static
    {
        try
        {
            clsScrollable = Class.forName("org.eclipse.swt.widgets.Scrollable", true, SwtReflection.Loader);            
            methScrollableGetHorizontalBar = SwtReflection.GetMethod(clsScrollable, "getHorizontalBar", null);   
            methScrollableGetVerticalBar = SwtReflection.GetMethod(clsScrollable, "getVerticalBar", null);      
        }
        catch (Exception e)
        {
            logger.error(e);
        }
    }
    
    public SwtScrollable(Object scrollable) 
    {
        super(scrollable);
        this.scrollable = scrollable;
    }
    
    public SwtScrollBar getHorizontalBar()
    {
        try
        {
            Object bar =  methScrollableGetHorizontalBar.invoke(scrollable, null);
            // SWT returns null when the control was built without this bar, so no wrapper is made
            // around null.
            if (bar == null)
            {
                return null;
            }
            return new SwtScrollBar(bar);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        return null;
    }
    
    public SwtScrollBar getVerticalBar()
    {
        try
        {
            Object bar =  methScrollableGetVerticalBar.invoke(scrollable, null);
            // A missing vertical bar gets the same null handling as the horizontal one.
            if (bar == null)
            {
                return null;
            }
            return new SwtScrollBar(bar);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        return null;
    }    
}
