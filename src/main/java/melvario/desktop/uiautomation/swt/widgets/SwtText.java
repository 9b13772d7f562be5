/*
 * Reads and writes the text and editable state of an SWT Text control through reflection. The
 * static block resolves getText, getEditable and setText(String) once. Each call runs them on the
 * control held by SwtControl and logs failures, returning null, false or nothing.
 */
package MelvaRio.desktop.uiautomation.swt.widgets;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.swt.SwtReflection;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtText;

import java.lang.reflect.Method;

public class SwtText extends SwtControl implements ISwtText {

    Object text;

    private static Method methTextGetText;
    private static Method methTextGetEditable;
    private static Method methTextSetText;

    public static Class<?> clsText;
    private static Logger logger = new Logger();

    static {
        try {
            clsText = Class.forName("org.eclipse.swt.widgets.Text", true, SwtReflection.Loader);
            methTextGetText = SwtReflection.GetMethod(clsText, "getText", null);
            methTextGetEditable = SwtReflection.GetMethod(clsText, "getEditable", null);
            methTextSetText = SwtReflection.GetMethod(clsText, "setText", new Class[] { String.class });
        } catch (Exception e) {
            logger.error(e);
        }
    }

    public SwtText(Object text) {
        super(text);
    }

    @Override
    public String getText() {
        try {
            return (String) methTextGetText.invoke(control, null);
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    @Override
    public boolean getEditable() {
        try {
            return (boolean) methTextGetEditable.invoke(control, null);
        } catch (Exception e) {
            logger.error(e);
            // A failed read reports false, the same as a read-only field, so false alone does not
            // prove the field is read-only.
            return false;
        }
    }

    @Override
    public void setText(String text) {
        try {
            // Because text is typed as String, varargs wraps it into a one-element argument array,
            // so even a null value is passed as the single argument.
            methTextSetText.invoke(control, text);
        } catch (Exception e) {
            logger.error(e);
        }
    }
}
