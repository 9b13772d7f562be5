/*
 * Presents an SWT shell as a "window" element. Its children are the ordinary children from
 * JSwtElement followed by each shell returned by getShells, each wrapped through
 * SwtElementsFactory.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtShell;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtWidget;

import java.util.List;

public class JSwtShellElement extends JSwtElement {

	private SwtShell swtShell;

	public JSwtShellElement(JSwtElement parent, SwtShell swtShell) {
		super(parent, swtShell);
		this.swtShell = swtShell;
	}

	@Override
	public List<IElement> getChildren() {
		List<IElement> children = super.getChildren();
		List<SwtWidget> childShells = this.swtShell.getShells();
		for (SwtWidget swtWidget : childShells) {
			children.add(SwtElementsFactory.create(this, swtWidget));
		}
		return children;
	}

	@Override
	public String getRole() {
		return "window";
	}
}
