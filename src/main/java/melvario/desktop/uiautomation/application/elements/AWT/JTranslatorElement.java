/*
 * Wraps an accessibility Translator, which stands in for an object that is not itself Accessible.
 * It reports class names, bounds, states and identity from the translator and its source object.
 */
package MelvaRio.desktop.uiautomation.application.elements.AWT;

import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.elements.IElement;

import com.sun.java.accessibility.util.Translator;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;

public class JTranslatorElement extends JAccessibleElement {
	
	private Translator translator;

	public JTranslatorElement(IElement parent, Translator translator, int zOrderInParent) {
		super(parent,translator,zOrderInParent);
		this.translator = translator;
	}
	
	@Override
	public List<String> getClassNames(){
		return Utilities.getClassNamesHierarchy(translator.getSource());
	}
	
	@Override
	public Rectangle getBounds() {
		if (translator == null) return null;
		// Width and height come from the translator's bounds, while x and y are replaced by its
		// screen location. A null from either step, or any exception, gives null.
		Rectangle r = translator.getBounds();
		if (r == null) {
			return null;
		} else {
			try {
				Point p = translator.getLocationOnScreen();
				if (p == null) {
					return null;
				} else {
					r.x = p.x;
					r.y = p.y;
					return r;
				}
			} catch (Exception e) {
				return null;
			}
		}
	}
	
	@Override
	public String getStates() {
		AccessibleStateSet stateSet = translator.getAccessibleStateSet();
		if (translator.isVisible()) {
			// VISIBLE is added whenever the translator reports itself visible, whether or not the
			// state set already held it.
			stateSet.add(AccessibleState.VISIBLE);
		}
		return Utilities.getStatesAsString(stateSet);
	}

  @Override
  public boolean isSameObject(IElement other) {
    if (!(other instanceof JTranslatorElement)) return false;
    JTranslatorElement otherElement = (JTranslatorElement)other;
    // Identity is equality of the wrapped source objects, not of the translator wrappers.
    return otherElement.translator.getSource().equals(translator.getSource());
  }
}
