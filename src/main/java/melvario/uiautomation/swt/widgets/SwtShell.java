/*
 * Wraps an SWT Shell by reflection, extending composite behaviour with its menu bar and child
 * shells. getChildren and getBounds both call getMenuBar, so the menu bar shows up as the first
 * child and shapes the reported bounds. Failures are logged and give null or an empty list.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtRectangle;
import melvario.uiautomation.swt.SwtReflection;

public class SwtShell extends SwtComposite
{
    public static Class<?> clsShell;
    private static Method methShellGetMenuBar;
    private static Method methShellGetShells;

    private Object shell;
    private static Logger logger = new Logger();

    static
    {
        try
        {
            clsShell = Class.forName("org.eclipse.swt.widgets.Shell", true, SwtReflection.Loader);
            methShellGetMenuBar = SwtReflection.GetMethod(clsShell, "getMenuBar", null);
            methShellGetShells = SwtReflection.GetMethod(clsShell, "getShells", null);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
    }

    public SwtShell(Object shell)
    {
        super(shell);
        this.shell = shell;
    }

    @Override
    public List<SwtWidget> getChildren()
    {
        // The menu bar goes in at index 0, ahead of the controls returned by SwtComposite.
        List<SwtWidget> result = super.getChildren();
        SwtMenu menuBar = getMenuBar();
        if (menuBar != null)
        {
            result.add(0, menuBar);
        }
        return result;
    }

    @Override
    public SwtRectangle getBounds()
    {
        // The menu bar's origin replaces the shell's x and y while width and height stay, so shell
        // (100, 50, 800, 600) with a menu bar at (108, 80) gives (108, 80, 800, 600).
        SwtRectangle bounds = super.getBounds();
        SwtMenu menuBar = getMenuBar();
        if (menuBar != null)
        {
            SwtRectangle menuBarBounds = menuBar.getBounds();
            bounds.x = menuBarBounds.x;
            bounds.y = menuBarBounds.y;
        }

        return bounds;
    }

    public SwtMenu getMenuBar()
    {
        try
        {
            Object swtObject = methShellGetMenuBar.invoke(shell, null);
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

    public List<SwtWidget> getShells()
    {
        try
        {
            // Child shells of this shell are each wrapped by SwtWidgetsFactory, in the order SWT
            // returns them.
            Object[] shellArray = (Object[]) methShellGetShells.invoke(shell, null);
            List<SwtWidget> result = new ArrayList<SwtWidget>();
            for (Object object : shellArray)
            {
                result.add(SwtWidgetsFactory.Create(object));
            }
            return result;
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        return new ArrayList<SwtWidget>();
    }

}
