/*
 * Wraps an SWT tool bar as an element with role "tool bar". It also offers the position lookup
 * that its tool item elements call to find their index in parent.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.swt.widgets.SwtWidget;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtToolBar;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtToolItem;

public class JSwtToolBarElement extends JSwtElement {

    private ISwtToolBar swtToolBar;

    public JSwtToolBarElement(JSwtElement parent, ISwtToolBar swtToolBar) {

        super(parent, (SwtWidget) swtToolBar);
        this.swtToolBar = swtToolBar;
    }

    @Override
    public String getRole() {
        return "tool bar";
    }

    public int getIndexOf(ISwtToolItem swtToolBarItem) {
        return this.swtToolBar.getIndexOf(swtToolBarItem);
    }
}
