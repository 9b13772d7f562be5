/*
 * Wraps an SWT StyledText by reflection so it can be read and written as ISwtText, and reports
 * whether it is editable. The static block resolves the getter, setter and editable check once.
 * Each call invokes them on the composite object held by SwtComposite and logs any failure instead
 * of throwing.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;
import melvario.uiautomation.swt.widgets.interfaces.ISwtText;

public class SwtStyledText extends SwtComposite implements ISwtText 
{
    private static Logger logger = new Logger();
    public static Class<?> clsStyledText;
    private static Method methStyledTextGetText;
    private static Method methStyledTextSetText;
    private static Method methStyledTextGetEditable;

    static
    {
        try
        {
            clsStyledText = Class.forName("org.eclipse.swt.custom.StyledText", true, SwtReflection.Loader);
            methStyledTextGetText = SwtReflection.GetMethod(clsStyledText, "getText", null);
            methStyledTextSetText = SwtReflection.GetMethod(clsStyledText, "setText", new Class[]{ String.class });
            methStyledTextGetEditable = SwtReflection.GetMethod(clsStyledText, "getEditable", null);

        }
        catch (Exception e)
        {
            logger.error(e);
        }
    }
    
    public SwtStyledText(Object styledText) 
    {
        // No field is kept here; every call uses the inherited composite reference.
        super(styledText);        
    }
   
    public String getText()
    {
    	try	{
    		// A failure is logged, and null comes back.
    		return (String) methStyledTextGetText.invoke(composite, null);
    	} catch (Exception e) {
    		logger.error(e);
    	}
    	
    	return null;
    }
    
    public void setText(String text)
    {
    	try	{
    		// The string is passed as the single argument to setText; a failure is only logged,
    		// and the caller gets no signal.
    		methStyledTextSetText.invoke(composite, text);
    	} catch (Exception e) {
    		logger.error(e);
    	}
    }
    
    public boolean getEditable()
    {
    	try {
    		// A failure is logged, and false then makes the widget read as not editable.
    		return (Boolean) methStyledTextGetEditable.invoke(composite, null);
    	} catch (Exception e) {
    		logger.error(e);
    	}
    	return false;
    }
    
}
