/*
 * Marks a composite as an SWT ScrolledComposite by loading that class once into
 * clsScrolledComposite; all behaviour comes from SwtComposite.
 */
package melvario.uiautomation.swt.widgets;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;

public class SwtScrolledComposite extends SwtComposite
{
    public static Class<?> clsScrolledComposite;
    private static Logger logger = new Logger();
    
    static
    {
        try
        {
            clsScrolledComposite = Class.forName("org.eclipse.swt.custom.ScrolledComposite", true, SwtReflection.Loader);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
    }

    public SwtScrolledComposite(Object composite) {
        super(composite);
    }
    
}
