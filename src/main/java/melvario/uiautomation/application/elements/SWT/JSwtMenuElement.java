/*
 * Exposes an SWT menu as an element whose role is "menu bar" when the BAR style bit is set and
 * "menu" otherwise. Item index lookups are forwarded to the menu.
 */
package melvario.uiautomation.application.elements.SWT;

import melvario.uiautomation.swt.widgets.SwtMenu;
import melvario.uiautomation.swt.widgets.SwtMenuItem;

public class JSwtMenuElement extends JSwtElement {

	private SwtMenu swtMenu;
	final int BAR = 1 << 1;

	public JSwtMenuElement(JSwtElement parent, SwtMenu swtMenu) {
		super(parent, swtMenu);
		this.swtMenu = swtMenu;
	}

	@Override
	public String getRole()
	{
		int style = swtMenu.getStyle();
		if (BAR == (style & BAR))
		{
			return "menu bar";
		}
		else
		{
			return  "menu";
		}
	}
	
	public int getIndexOf(SwtMenuItem swtMenuItem){
		return swtMenu.getIndexOf(swtMenuItem);
	}
}
