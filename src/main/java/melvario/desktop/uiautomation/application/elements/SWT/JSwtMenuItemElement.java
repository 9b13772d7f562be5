/*
 * Exposes one SWT menu item as an automation element whose role, states, name, index and screen
 * bounds are read from the wrapped SwtMenuItem and its parent menu on every call. Its only
 * possible child is the item's submenu, built through SwtElementsFactory. Walking the tree from a
 * menu therefore descends item by item into nested menus.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.swt.SwtUtilities;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtMenuItem;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class JSwtMenuItemElement extends JSwtElement {

	private SwtMenuItem swtMenuItem;

	private static Logger logger = new Logger();

	/**
	 * Bit tested against the item's style. When it is set, the item reports the role "unknown"
	 * instead of "menu item".
	 */
	final int SEPARATOR = 2;

	public JSwtMenuItemElement(JSwtElement parent, SwtMenuItem swtMenuItem) {
		super(parent, swtMenuItem);
		this.swtMenuItem = swtMenuItem;
	}

	@Override
	public String getRole() {
		int style = this.swtMenuItem.getStyle();
		if (SEPARATOR == (style & SEPARATOR))
			return "unknown";
		return "menu item";
	}

	@Override
	public String getStates() {
		ArrayList<String> states = new ArrayList<>();

		// Visibility is taken from the parent menu, not from the item itself.
		if (this.swtMenuItem.getParent().isVisible())
			states.add("visible");
		if (getSelection())
			states.add("selected");
		if (isEnabled())
			states.add("enabled");

		return Utilities.getStatesAsString(states);
	}

	@Override
	public int getIndexInParent() {
		try {
			// Position within the parent menu. Any exception is logged and turned into -1.
			return this.swtMenuItem.getParent().getIndexOf(this.swtMenuItem);
		} catch (Exception e) {
			logger.error(e);
			return -1;
		}
	}

	@Override
	public String getName() {
		String text = this.swtMenuItem.getText();

		// Whitespace-only text counts as missing, so the tooltip is tried next. When both are
		// blank, null is returned, so a blank name never comes out.
		if (Utilities.isNullOrWhiteSpace(text)) {
			text = this.swtMenuItem.getToolTipText();
		}

		if (Utilities.isNullOrWhiteSpace(text)) {
			return null;
		}

		return text;
	}

	public boolean getSelection() {
		return this.swtMenuItem.getSelection();
	}

	public boolean isEnabled() {
		return this.swtMenuItem.isEnabled();
	}

	@Override
	public Rectangle getBounds() {
		// shift the menu item's bounds by the bounds of its parent menu
		try {
			Rectangle parentBounds = SwtUtilities.swtRectangleToRectangle(this.swtMenuItem.getParent().getBounds());
			Rectangle menuItemBounds = SwtUtilities.swtRectangleToRectangle(this.swtMenuItem.getBounds());
			menuItemBounds.x += parentBounds.x;
			menuItemBounds.y += parentBounds.y;
			return menuItemBounds;
		} catch (Exception e) {
			logger.error(e);
			return null;
		}
	}

	@Override
	public List<IElement> getChildren() {
		List<IElement> result = new ArrayList<>();
		// The submenu is the only child. When the factory returns null, the list stays empty, so
		// there are 0 or 1 children.
		IElement child = SwtElementsFactory.create(this, this.swtMenuItem.getMenu());
		if (child != null) {
			result.add(child);
		}
		return result;
	}

}
