/*
 * Wraps an SWT Text field through reflection to read and replace its content and to report whether
 * it is editable. The lookups run once in the static block, and every call targets the control
 * held by SwtControl.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;
import melvario.uiautomation.swt.widgets.interfaces.ISwtText;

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
      methTextSetText = SwtReflection.GetMethod(clsText, "setText", new Class<?>[] {String.class});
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
      // Returns null when the read fails, so callers must null-check before using the text.
      return (String) methTextGetText.invoke(control);
    } catch (Exception e) {
      logger.error(e);
      return null;
    }
  }

  @Override
  public boolean getEditable() {
    try {
      // The false fallback means a failed read reports the field as not editable.
      return (boolean) methTextGetEditable.invoke(control);
    } catch (Exception e) {
      logger.error(e);
      return false;
    }
  }

  @Override
  public void setText(String text) {
    try {
      // A failure here is only logged, so callers cannot tell from this call whether the text
      // changed.
      methTextSetText.invoke(control, text);
    } catch (Exception e) {
      logger.error(e);
    }
  }
}
