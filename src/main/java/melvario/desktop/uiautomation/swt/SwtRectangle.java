/*
 * Copies the x, y, width and height of an SWT Rectangle object into plain int fields through
 * reflection. The SWT class is loaded by name through SwtReflection.Loader, so SwtReflection.Init
 * must have set that loader before this class is first used. The field lookups happen once in the
 * static block and are shared by every instance.
 */
package MelvaRio.desktop.uiautomation.swt;

import MelvaRio.desktop.uiautomation.Logger;

import java.lang.reflect.Field;

public class SwtRectangle
{
    private static Logger logger = new Logger();

    private static Class<?> clsRectangle;
    private static Field fieldRectangleX;
    private static Field fieldRectangleY;
    private static Field fieldRectangleHeight;
    private static Field fieldRectangleWidth;

    /**
     * Runs once, when the class is first used. If the class or a field cannot be resolved, the
     * failure is only logged and the affected Field stays null.
     */
    static
    {
        try
        {
            clsRectangle = Class.forName("org.eclipse.swt.graphics.Rectangle", true, SwtReflection.Loader);
            fieldRectangleX = SwtReflection.GetField(clsRectangle, "x");
            fieldRectangleY = SwtReflection.GetField(clsRectangle, "y");
            fieldRectangleHeight = SwtReflection.GetField(clsRectangle, "height");
            fieldRectangleWidth = SwtReflection.GetField(clsRectangle, "width");
        }
        catch (Exception e)
        {
            logger.error(e);
        }
    }

    public SwtRectangle(Object swtRectangle)
    {
        // If a Field is null or the argument is not an SWT Rectangle, the read throws and is
        // logged. The coordinates assigned before the failure keep their values and the rest stay
        // 0.
        try
        {
            // The cast unboxes the Integer that Field.get returns for the int field.
            x = (int) fieldRectangleX.get(swtRectangle);
            y = (int) fieldRectangleY.get(swtRectangle);
            width = (int) fieldRectangleWidth.get(swtRectangle);
            height = (int) fieldRectangleHeight.get(swtRectangle);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
    }

    public int x;
    public int y;
    public int width;
    public int height;
}
