/*
 * Wraps a scrolled composite and changes only its role to "scroll pane". Every other behaviour
 * comes from the base element.
 */
package melvario.uiautomation.application.elements.SWT;

import melvario.uiautomation.swt.widgets.SwtWidget;

public class JSwtScrolledComposite extends JSwtElement {

    public JSwtScrolledComposite(JSwtElement parent, SwtWidget swtWidget) {
        super(parent, swtWidget);
    }

    @Override
    public String getRole()
    {
        return "scroll pane";
    }
    
}
