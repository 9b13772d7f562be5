/*
 * Names a toolbox title label from the source component's private 'title' field, read by
 * reflection and trimmed. When that field is absent or reading it fails, the name falls back to
 * the component's tooltip text, or to the inherited name when the source is not a JComponent.
 */
package MelvaRio.desktop.uiautomation.application.elements.AWT;

import MelvaRio.desktop.uiautomation.application.elements.IElement;

import com.sun.java.accessibility.util.Translator;

import java.lang.reflect.Field;

import javax.swing.JComponent;

public class JToolBoxTitleLabel extends JTranslatorElement{
	
	private Translator translator;
  private Field field;
	
	public JToolBoxTitleLabel(IElement parent, Translator translator, int zOrderInParent) {
		super(parent,translator,zOrderInParent);
		this.translator = translator;
    try {
      // The field is looked up once per instance. A null field skips the reflection path in
      // getName.
      field = GetField();
    } catch (Exception e) {
       field = null;
       e.printStackTrace();
    }
	}
	
	@Override
	public String getRole() {
		return "toolbox title label";
	}
	
	@Override
	public String getName() {
    if (field != null){
  	  try{
    		String name = (String)field.get(translator.getSource());
    		// A null field value throws here and is caught, so the tooltip fallback is used.
    		return name.trim();
  	  } catch (Exception e) {
  	    e.printStackTrace();
  	  }
    }
    if (!(translator.getSource() instanceof JComponent)) return super.getName();
    JComponent component = (JComponent)translator.getSource();
    return component.getToolTipText();
	}

  /**
   * Looks up the source's private "title" field via reflection, or null if it is not present.
   */
  private Field GetField() throws NoSuchFieldException {
    try {

      Class cls = translator.getSource().getClass();

      Field f = cls.getDeclaredField("title");
      // setAccessible lets field.get read the private field.
      f.setAccessible(true);
      
      return f;
	}catch(Exception e) {
		return null;
	}

  }
}
