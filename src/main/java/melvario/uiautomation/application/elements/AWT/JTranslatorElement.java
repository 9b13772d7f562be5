/*
 * Wraps a Translator, which presents a component lacking its own accessibility support through the
 * accessibility API. Class names and identity come from the translated source object rather than
 * from the translator, while bounds and states come from the translator itself.
 */
package melvario.uiautomation.application.elements.AWT;

import com.sun.java.accessibility.util.Translator;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;

import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.elements.IElement;

public class JTranslatorElement extends JAccessibleElement {
	private Translator translator;
	
	public JTranslatorElement(IElement parent, Translator accessible, int zOrderInParent) {
		super(parent, accessible, zOrderInParent);
		translator = accessible;
	}

	@Override
	public List<String> getClassNames() {
		return Utilities.getClassNamesHierarchy(translator.getSource());
	}

    @Override
    public Rectangle getBounds() {
    	if (translator == null)
    		return null;
    	
    	// Size comes from the translator's bounds and position from its screen location; a missing
    	// location, or a failure while reading it, gives null.
    	Rectangle r = translator.getBounds();
    	if (r == null)
    		return null;
    	
    	try {
			Point p = translator.getLocationOnScreen();
			if (p != null) {
				r.x = p.x;
				r.y = p.y;
				return r;
			}
		} catch (Exception e) {
			return null;
		}
    	return null;
    }

    @Override
    public String getStates() {
    	AccessibleStateSet stateSet = translator.getAccessibleStateSet();
    	// VISIBLE is added from isVisible, on top of the states the translator reports.
    	if (translator.isVisible())
    		stateSet.add(AccessibleState.VISIBLE);
    	return Utilities.getStatesAsString(stateSet);
    }
    
    @Override
	public boolean isSameObject(IElement other) {
		if (!(other instanceof JTranslatorElement))
			return false;
		JTranslatorElement otherElement = (JTranslatorElement)other;
		// Two elements match when their translators wrap equal source objects.
		return otherElement.translator.getSource().equals(translator.getSource());
	}
}
