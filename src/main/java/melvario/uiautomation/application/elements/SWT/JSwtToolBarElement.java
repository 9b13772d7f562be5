/*
 * Wraps an SWT tool bar as an element with a fixed role and lets its tool item elements find their
 * position in it.
 */
package melvario.uiautomation.application.elements.SWT;

import melvario.uiautomation.swt.widgets.SwtWidget;
import melvario.uiautomation.swt.widgets.interfaces.ISwtToolBar;
import melvario.uiautomation.swt.widgets.interfaces.ISwtToolItem;

public class JSwtToolBarElement extends JSwtElement 
{
    private ISwtToolBar swtToolBar;

    public JSwtToolBarElement(JSwtElement parent,ISwtToolBar swtToolBar)
    {
        super(parent, (SwtWidget)swtToolBar);
        this.swtToolBar = swtToolBar;
    }

    @Override
    public String getRole() {
        return "tool bar";
    }

    /**
     * Delegates to the tool bar; JSwtToolItemElement uses the result as its index in parent.
     */
    public int getIndexOf(ISwtToolItem swtToolBarItem)
    {
        return swtToolBar.getIndexOf(swtToolBarItem);
    }
    
}
