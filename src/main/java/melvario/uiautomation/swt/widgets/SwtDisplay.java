/*
 * Gives static, reflective access to the default SWT Display: finding a widget by native handle,
 * listing shells, reading the focus control and running code on the UI thread. The static block
 * resolves every method and fetches the default display once, and all methods then share that
 * display object and wrap results through SwtWidgetsFactory. Failures are logged and turned into
 * null, an empty list or no action, so callers should check IsAvailable first.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;

public class SwtDisplay
{
    private static Logger logger = new Logger();
    private static Class<?> swtDisplayClass = null;
    private static Method methDisplayFindWidget;
    private static Method methDisplayGetShells;
    private static Method methDisplaySyncExec;
    private static Method methDisplayGetFocusControl;
    private static Object display;
    /**
     * True only when the int-handle findWidget overload was found; false selects the long
     * overload.
     */
    private static boolean intHandle;
    /**
     * Stays false unless the static block reaches its last step with both a display and a syncExec
     * method.
     */
    public static boolean IsAvailable;
    
    static
    {
        try
        {            
            swtDisplayClass = Class.forName("org.eclipse.swt.widgets.Display", true, SwtReflection.Loader);
            // SWT builds differ in the handle type of findWidget (int or long)
            try
            {
                methDisplayFindWidget = swtDisplayClass.getMethod("findWidget", int.class);
                intHandle = true;
            }
            catch (NoSuchMethodException nse)
            {
                methDisplayFindWidget = swtDisplayClass.getMethod("findWidget", long.class);
            }
            
            methDisplayGetShells = SwtReflection.GetMethod(swtDisplayClass, "getShells", null);
            Method methDisplayGetDefault = SwtReflection.GetMethod(swtDisplayClass, "getDefault", null);
            methDisplaySyncExec = SwtReflection.GetMethod(swtDisplayClass, "syncExec", new Class[] { Runnable.class });
            methDisplayGetFocusControl = SwtReflection.GetMethod(swtDisplayClass, "getFocusControl", null);                        
            // getDefault is static, so it is invoked with a null receiver.
            display = methDisplayGetDefault.invoke(null, null);
            IsAvailable = display != null && methDisplaySyncExec != null ;
        }
        catch (Exception e)
        {
            logger.error(e);
        }
    }
    
    public static SwtWidget findWidget(int handle)
    {
        try
        {
               // The int handle is passed as is for the int overload or cast for the long one, so
               // handle 42 reaches the long form as 42L.
               return (intHandle? SwtWidgetsFactory.Create(methDisplayFindWidget.invoke(display, handle)) : 
                   SwtWidgetsFactory.Create(methDisplayFindWidget.invoke(display, (long) handle)));
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        return null;
    }
    
    public static List<SwtWidget> getShells()
    {
        List<SwtWidget> result = new ArrayList<SwtWidget>();
        try
        {
            // A failure part way through leaves the list holding whichever shells were added
            // before it.
            Object[] shells = (Object[]) methDisplayGetShells.invoke(display, null);
            for (Object shell : shells)
            {
                result.add(SwtWidgetsFactory.Create(shell));
            }
        }   
        catch (Exception e)
        {
            logger.error(e);
        }
        return result;        
    }
    
    public static void SyncExec(Runnable runnable)
    {
        try
        {
            // Display.syncExec runs the runnable on the UI thread and blocks until it finishes; a
            // failure here is only logged, and the runnable may not have run.
            methDisplaySyncExec.invoke(display, runnable);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
    }
    
    public static SwtWidget getFocusControl()
    {
        try
        {
            return SwtWidgetsFactory.Create(methDisplayGetFocusControl.invoke(display, null));
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        return null;
    }
}
