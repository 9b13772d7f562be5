/*
 * Represents an SWT shell as a "window" element. Its children are the base element's children
 * followed by one factory-built element for each shell that getShells returns.
 */
package melvario.uiautomation.application.elements.SWT;

import java.util.List;

import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.swt.widgets.SwtShell;
import melvario.uiautomation.swt.widgets.SwtWidget;

public class JSwtShellElement extends JSwtElement 
{
	private SwtShell swtShell;

	public JSwtShellElement(JSwtElement parent, SwtShell swtShell) 
    {
		super(parent, swtShell);
		
		this.swtShell = swtShell;
	}
	
	@Override
    public List<IElement> getChildren() 
    {
        // Child shells are appended to the list that the base class returns, so they come after
        // the ordinary children.
        List<IElement> children = super.getChildren();
        List<SwtWidget> childShells = swtShell.getShells();
        for (SwtWidget swtWidget:childShells)
        {
			children.add(SwtElementsFactory.create(this, swtWidget));
		}
		
		return children;
	}
	
	@Override
	public String getRole() {
		return "window";
	}
}
