/*
 * Presents one tab of a tab folder as a "page tab" element named by its text. Selection and
 * visibility are derived from the parent folder element rather than from the tab itself.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.swt.SwtUtilities;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtItem;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtTabItem;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class JSwtTabItemElement extends JSwtElement {

	private ISwtTabItem swtTabItem;

	private static Logger logger = new Logger();

	public JSwtTabItemElement(JSwtElement parent, ISwtTabItem swtTabItem) {
		super(parent, (SwtItem) swtTabItem);
		this.swtTabItem = swtTabItem;
	}

	@Override
	public String getRole() {
		return "page tab";
	}

	@Override
	public String getStates() {
		try {
			List<String> states = new ArrayList<>();
			// The cast requires the parent to be a JSwtTabFolderElement. Any exception, that one
			// included, is logged and turns the whole state string into null.
			if (((JSwtTabFolderElement) this.parent).getSelection().contains(this.swtTabItem))
				states.add("selected");
			if (this.parent.getStates() != null && this.parent.getStates().contains("visible"))
				states.add("visible");
			return Utilities.getStatesAsString(states);
		} catch (Exception e) {
			logger.error(e);
			return null;
		}
	}

	@Override
	public Rectangle getBounds() {
		try {
			// Tab bounds come relative to the folder and are shifted by the folder element's
			// screen bounds. For example, a tab at (10, 0) in a folder at (200, 150) gives (210,
			// 150). A null parent bounds ends in the catch and returns null.
			Rectangle tabItemBounds = SwtUtilities.swtRectangleToRectangle(this.swtTabItem.getBounds());
			Rectangle parentBounds = this.parent.getBounds();
			tabItemBounds.x += parentBounds.x;
			tabItemBounds.y += parentBounds.y;
			return tabItemBounds;
		} catch (Exception e) {
			logger.error(e);
			return null;
		}
	}

	@Override
	public String getAccessibleText() {
		return this.swtTabItem.getText();
	}

	@Override
	public String getName() {
		return this.getAccessibleText();
	}
}
