package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.swt.widgets.SwtWidget;

/**
 *	Wraps an SWT widget and exposes it with the 'scroll pane' role.
 */
public class JSwtScrolledComposite extends JSwtElement {

    /**
     * Only the role differs from the base class. Children and bounds come from there.
     */
    public JSwtScrolledComposite(JSwtElement parent, SwtWidget swtWidget) {
        super(parent, swtWidget);
    }

    @Override
    public String getRole() {
        return "scroll pane";
    }
}
