/*
 * Base automation element over a wrapped SWT widget, supplying the default answers that the
 * SWT-specific subclasses override. Children come from asking the widget for its children and
 * passing each one to SwtElementsFactory with this element as parent. The tree is therefore
 * rebuilt on each call rather than cached. Roles come from a static table keyed by widget class
 * name, and several getters return null when no widget is wrapped.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.JFramework;
import MelvaRio.desktop.uiautomation.application.JavaElementInfo;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.swt.SwtUtilities;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtControl;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtWidget;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSwtElement implements IElement {
	protected SwtWidget swtWidget;
	protected JSwtElement parent;
	protected int zorder = 0;
	private static Logger logger = new Logger();
	/**
	 * Maps fully qualified SWT class names to role strings. It is filled once in the static block
	 * and only read afterwards.
	 */
	private static Map<String, String> roleMap = new HashMap<String, String>();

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
		// Failures while listing or wrapping children are logged and give an empty list, so a
		// partially built list is never returned.
		try {
			if (this.swtWidget == null) {
				return new ArrayList<IElement>();
			}

			List<IElement> result = new ArrayList<IElement>();

			List<SwtWidget> children = this.swtWidget.getChildren();

			for (SwtWidget child : children) {
				result.add(SwtElementsFactory.create(this, child));
			}

			return result;
		} catch (Exception e) {
			logger.error(e);
			return new ArrayList<IElement>();
		}
	}
	
	@Override
	public IElement getParent() {
		return this.parent;
	}

	@Override
	public Rectangle getBounds() {
		// Any exception while reading or converting the widget bounds is swallowed and reported as
		// null, the same value returned for a missing widget.
		try {
			if (this.swtWidget == null) {
				return null;
			}

			return SwtUtilities.swtRectangleToRectangle(this.swtWidget.getBounds());
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String getRole() {
		if (this.swtWidget == null) {
			return null;
		}
		// The lookup needs an exact class-name match, so a class not in the table gets "unknown"
		// even if it extends a listed class such as Composite.
		String role = roleMap.get(this.swtWidget.getClassName());
		if (role == null) {
			return "unknown";
		}
		return role;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getStates() {
		ArrayList<String> states = new ArrayList<String>();
		// States are the visible and enabled flags, in that order. A missing widget gives null
		// rather than an empty string, and the subclasses that extend these states treat null as
		// having no base states.
		if (this.swtWidget == null) {
			return null;
		}

		if (this.swtWidget.isVisible()) {
			states.add("visible");
		}
		if (this.swtWidget.isEnabled()) {
			states.add("enabled");
		}

		return Utilities.getStatesAsString(states);
	}

	@Override
	public List<String> getClassNames() {
		if (this.swtWidget == null) {
			return null;
		}

		return swtWidget.getClassNames();
	}

	@Override
	public JavaElementInfo getElementInfo() {
		return new JavaElementInfo(this);
	}

	@Override
	public boolean isSameObject(IElement other) {
		if (other instanceof JSwtElement == false) {
			return false;
		}

		JSwtElement otherJSwtElement = (JSwtElement)other;		
		// Without a widget, only the very same element instance counts as equal. Otherwise two
		// elements match when their wrapped widgets are equal, whatever their subclasses.
		if (this.swtWidget == null) {
			return this == otherJSwtElement;
		}
		
		if (this.swtWidget.equals(otherJSwtElement.swtWidget)) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public int getIndexInParent(){
		return -1;
	}

	@Override
	public boolean tryFocus() {
		// Only controls can take focus; any other widget reports false.
		if (this.swtWidget instanceof SwtControl){
			return ((SwtControl)swtWidget).forceFocus();
		}else{
			return false;	
		}
	}
	
	@Override
	public String getAccessibleText() {
		return null;
	}
	
	@Override
	public String getType() {
		return swtWidget.getClassName();
	}

	@Override
	public JFramework getFramework() {
		return JFramework.SWT;
	}

	@Override
	public boolean hasChildren() {
		// The full child list is built just to test whether it is empty.
		return getChildren().size() > 0;
	}

	@Override
	public int getZOrderInParent() {
		return 0;
	}

}
