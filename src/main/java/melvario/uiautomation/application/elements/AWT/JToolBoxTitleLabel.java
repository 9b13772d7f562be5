/*
 * Reports a tool box title label, taking its name from a private title field that is read by
 * reflection on the translated source component. When that field is missing or unreadable, the
 * tooltip text of a JComponent source is used, and otherwise the inherited name.
 */
package melvario.uiautomation.application.elements.AWT;

import com.sun.java.accessibility.util.Translator;

import java.lang.reflect.Field;

import javax.swing.JComponent;

import melvario.uiautomation.application.elements.IElement;

public class JToolBoxTitleLabel extends JTranslatorElement {
	private Translator translator;
	private Field field;
	public JToolBoxTitleLabel(IElement parent, Translator accessible, int zOrderInParent) {
		super(parent, accessible, zOrderInParent);
		translator = accessible;
		try {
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
    	if (field != null)
    		try {
    			// The field value is trimmed; a null value throws inside the try and falls through
    			// to the tooltip.
    			String name = (String)field.get(translator.getSource());
    			return name.trim();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	
		if (translator.getSource() instanceof JComponent) {
			JComponent component = (JComponent)translator.getSource();
			return component.getToolTipText();
		} else {
			return super.getName();		}
	}
	
    private Field GetField() throws NoSuchFieldException {
    	try {
			Class cls = translator.getSource().getClass();
	    	// getDeclaredField sees only fields declared on the source's own class, not inherited
	    	// ones.
	    	Field f = cls.getDeclaredField("title");
			f.setAccessible(true);
			return f;
		} catch (Exception e) {
			return null;
		}
    }	
}
