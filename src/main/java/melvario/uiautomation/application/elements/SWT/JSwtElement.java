/*
 * Base automation element over a generic SWT widget, and the parent type of the other SWT elements
 * here. It builds the element tree on demand: getChildren asks the widget for its children and
 * turns each into an element through SwtElementsFactory, passing itself as parent. The role comes
 * from a table keyed by the widget's class name, and the states come from visibility and
 * enablement. Most methods return null or a neutral value when no widget is attached. Subclasses
 * extend the states by calling super.getStates and splitting its result on commas.
 */
package melvario.uiautomation.application.elements.SWT;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import melvario.uiautomation.Logger;
import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.JFramework;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.IClickableElement;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.swt.SwtUtilities;
import melvario.uiautomation.swt.widgets.SwtControl;
import melvario.uiautomation.swt.widgets.SwtWidget;
import melvario.uiautomation.swt.widgets.interfaces.ISwtClickable;

public class JSwtElement implements IElement, IClickableElement {

	protected SwtWidget swtWidget;
	protected JSwtElement parent = null;
	protected int zorder = 0;

	private static Logger logger = new Logger();
	/**
	 * Only exact class names are looked up, so a subclass of a listed widget class maps to
	 * "unknown" unless it is listed itself.
	 */
	private static Map<String, String> roleMap = new HashMap<String, String>();

	// Maps SWT widget class names to role names
	static {
		roleMap.put("org.eclipse.swt.widgets.Widget", "unknown");
		roleMap.put("org.eclipse.swt.widgets.ToolTip", "tool tip");
		roleMap.put("org.eclipse.swt.widgets.ScrollBar", "scrollbar");
		roleMap.put("org.eclipse.swt.widgets.Label", "label");
		roleMap.put("org.eclipse.swt.widgets.Link", "label");
		roleMap.put("org.eclipse.ui.forms.widgets.Form", "panel");
		roleMap.put("org.eclipse.swt.widgets.Tree", "tree");
		roleMap.put("org.eclipse.swt.custom.ViewForm", "panel");
		roleMap.put("org.eclipse.swt.widgets.Composite", "panel");
		roleMap.put("org.eclipse.swt.custom.CLabel", "label");
		roleMap.put("org.eclipse.swt.widgets.Slider", "slider");
		roleMap.put("org.eclipse.swt.widgets.Spinner", "spinner");
		roleMap.put("org.eclipse.swt.widgets.ProgressBar", "progress bar");
	}

	public JSwtElement(JSwtElement parent, SwtWidget swtWidget) {
		this.parent = parent;
		this.swtWidget = swtWidget;
	}

	@Override
	public List<IElement> getChildren() {

		try {
			if (swtWidget == null)
				return new ArrayList<IElement>();

			List<IElement> result = new ArrayList<IElement>();
			List<SwtWidget> children = swtWidget.getChildren();
			for (SwtWidget child : children) {

				result.add(SwtElementsFactory.create(this, child));
			}
			return result;
		} catch (Exception e) {
			// A failure while reading or wrapping any child is logged, and the whole result
			// becomes an empty list.
			logger.error(e);
			return new ArrayList<IElement>();
		}
	}

	@Override
	public IElement getParent() {
		return parent;
	}

	@Override
	public Rectangle getBounds() {
		try {
			if(swtWidget == null)
				return null;
			return SwtUtilities.swtRectangleToRectangle(swtWidget.getBounds());
		}
		catch(Exception e){
			return null;
		}
	}

	@Override
	public String getRole()
	{
		if(swtWidget == null)
			return null;
		
		String role = roleMap.get(swtWidget.getClassName());
		if(role == null)
			return "unknown";
		return role;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getStates()
	{
		ArrayList<String> states = new ArrayList<String>();
		
		// With no widget this returns null rather than an empty state string. Subclasses here
		// treat null as having no base states.
		if(swtWidget == null)
			return null;
		
		if(swtWidget.isVisible()){
			states.add("visible");
		}
		
		if(swtWidget.isEnabled()){
			states.add("enabled");
		}
		
		return Utilities.getStatesAsString(states);
	}

	@Override
	public List<String> getClassNames() {
		if(swtWidget == null)
			return null;
		
		return swtWidget.getClassNames();
	}

	@Override
	public JavaElementInfo getElementInfo() {
		return new JavaElementInfo(this);
	}

	@Override
	public boolean isSameObject(IElement other) {
		if (!(other instanceof JSwtElement)) {
			return false;
		}

		JSwtElement otherJSwtElement = (JSwtElement) other;
		// Without a widget only the identical instance matches. Otherwise elements match when
		// their widgets are equal, whatever their concrete element classes.
		if(swtWidget == null)
			return this == otherJSwtElement;

		if (swtWidget.equals(otherJSwtElement.swtWidget)) {
			return true;
		}
		return false;
	}

	@Override
	public int getIndexInParent() {
		return -1;
	}

	@Override
	public boolean tryFocus() {
		if (swtWidget instanceof SwtControl)
		{
			return ((SwtControl) swtWidget).forceFocus();
		}
		else
		{
			return false;
		}
	}

	@Override
	public String getAccessibleText() {
		return null;
	}

	@Override
	public String getType() {
		if(swtWidget == null)
			return null;
		return swtWidget.getClassName();
	}

	@Override
	public JFramework getFramework() {
		return JFramework.SWT;
	}

	@Override
	public boolean hasChildren() {
		// Builds the full child list, including factory calls, just to test for emptiness.
		return getChildren().size() > 0;
	}

	@Override
	public int getZOrderInParent() {
		return 0;
	}

	@Override
	public boolean simulateClick() {
		// Only widgets implementing ISwtClickable can be clicked. A true result means the click
		// action was invoked, not that it had any effect.
		if (swtWidget instanceof ISwtClickable)
		{
			((ISwtClickable) swtWidget).performClickAction();
			return true;
		}

		return false;
	}
}
