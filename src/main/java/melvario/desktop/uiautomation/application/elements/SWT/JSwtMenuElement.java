/*
 * Wraps an SWT menu as an element that reports "menu bar" when the BAR style bit is set and "menu"
 * otherwise, and forwards item index lookups to the wrapped menu.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.swt.widgets.SwtMenu;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtMenuItem;

public class JSwtMenuElement extends JSwtElement {
	private SwtMenu swtMenu;

	final int BAR = 2;

	public JSwtMenuElement(JSwtElement parent, SwtMenu swtMenu) {
		super(parent, swtMenu);
		this.swtMenu = swtMenu;
	}

	@Override
	public String getRole() {
		int style = swtMenu.getStyle();

		if (BAR == (style & BAR)){
			return "menu bar";
		}
		return "menu";
	}
	
	public int getIndexOf(SwtMenuItem swtMenuItem){
		return swtMenu.getIndexOf(swtMenuItem);
	}
}
