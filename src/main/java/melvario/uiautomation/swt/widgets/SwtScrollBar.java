/*
 * Wraps an SWT ScrollBar by reflection, reporting its visibility, its enabled state, and the
 * bounds of its thumb and thumb track. The static block resolves the class and four methods once.
 * Each instance method invokes one of them on the wrapped bar, logging failures and returning
 * false or null.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtRectangle;
import melvario.uiautomation.swt.SwtReflection;

public class SwtScrollBar extends SwtWidget
{
    private static Class<?> clsScrollBar;
    private Object scrollbar;
    
    private static Logger logger = new Logger();
    private static Method methScrollBarIsVisible;
    private static Method methScrollBarIsEnabled;
    private static Method methScrollBarGetThumbBounds;
    private static Method methScrollBarGetThumbTrackBounds;
    
    static
    {
        try
        {
            clsScrollBar = Class.forName("org.eclipse.swt.widgets.ScrollBar", true, SwtReflection.Loader);
            methScrollBarIsVisible = SwtReflection.GetMethod(clsScrollBar, "isVisible", null);
            methScrollBarIsEnabled = SwtReflection.GetMethod(clsScrollBar, "isEnabled", null);
            methScrollBarGetThumbBounds = SwtReflection.GetMethod(clsScrollBar, "getThumbBounds", null);
            methScrollBarGetThumbTrackBounds = SwtReflection.GetMethod(clsScrollBar, "getThumbTrackBounds", null);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
    }
   
    public SwtScrollBar(Object scrollbar) {
        super(scrollbar);
        // The bar is kept here as well as in the superclass because the reflective calls below use
        // this field.
        this.scrollbar = scrollbar;
    }
   
    @Override
    public boolean isVisible()
    {
        try
        {
            // A failed call reads as hidden, so callers cannot tell an error from a bar that is
            // not shown.
            return (Boolean) methScrollBarIsVisible.invoke(scrollbar, null);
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
            // In the same way, a failure reads as disabled.
            return (Boolean) methScrollBarIsEnabled.invoke(scrollbar, null);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        return false;
    }
    
    public SwtRectangle getThumbBounds()
    {
    	try {
			// The SWT result is handed to SwtRectangle to convert, and any failure yields null.
			return new SwtRectangle(methScrollBarGetThumbBounds.invoke(scrollbar, null));
		} catch (Exception e) {
			logger.error(e);
		}
    	
    	return null;
    }
    
    public SwtRectangle getThumbTrackBounds()
    {
    	try {
			// The thumb track bounds are converted the same way and also give null on failure.
			return new SwtRectangle(methScrollBarGetThumbTrackBounds.invoke(scrollbar, null));
		} catch (Exception e) {
			logger.error(e);
		}
    	
    	return null;
    }
     
}
