/*
 * Copies the x, y, width and height of an SWT Rectangle into plain int fields through reflection,
 * so callers need no compile-time SWT types. The Rectangle class and its fields are looked up with
 * SwtReflection.Loader when this class is first initialized. SwtReflection.Init must therefore
 * have set that loader before the first SwtRectangle is used.
 */
package melvario.uiautomation.swt;

import java.lang.reflect.Field;

import melvario.uiautomation.Logger;

public class SwtRectangle {
    private static Logger logger = new Logger();
    private static Class<?> clsRectangle;
    private static Field fieldRectangleX;
    private static Field fieldRectangleY;
    private static Field fieldRectangleHeight;
    private static Field fieldRectangleWidth;

    static {  
        try {
            clsRectangle = Class.forName("org.eclipse.swt.graphics.Rectangle", true, SwtReflection.Loader);
            fieldRectangleX = SwtReflection.GetField(clsRectangle, "x");
            fieldRectangleY = SwtReflection.GetField(clsRectangle, "y");
            fieldRectangleHeight = SwtReflection.GetField(clsRectangle, "height");
            fieldRectangleWidth = SwtReflection.GetField(clsRectangle, "width");
        }
        catch (Exception e) {
            logger.error(e);
        }
    }
    
    public int x;
    public int y;
    public int width;
    public int height;
    
    public SwtRectangle(Object swtRectangle) {
        // If a field lookup failed or the argument is not a Rectangle, the error is logged. Fields
        // are read in the order x, y, width, height, and any not yet read stay 0.
        try {
            this.x = (int)fieldRectangleX.get(swtRectangle);
            this.y = (int)fieldRectangleY.get(swtRectangle);
            this.width = (int)fieldRectangleWidth.get(swtRectangle);
            this.height = (int)fieldRectangleHeight.get(swtRectangle);
        }
        catch (Exception e) {
            logger.error(e);
        }
    }
}
