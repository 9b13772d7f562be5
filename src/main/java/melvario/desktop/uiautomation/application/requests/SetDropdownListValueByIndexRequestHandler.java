/*
 * Selects a dropdown entry by index on a registered SWT combobox element. It returns false when
 * the id does not resolve to that element type; otherwise it returns the combo's own result.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.application.elements.SWT.JSwtComboboxElement;

public class SetDropdownListValueByIndexRequestHandler implements IRequestHandler<Boolean, SetDropdownListValueByIndexRequest>
{
    private ComponentsRegistry registry;

    public SetDropdownListValueByIndexRequestHandler(ComponentsRegistry registry)
    {
        this.registry = registry;
    }

    public Boolean handle(SetDropdownListValueByIndexRequest request)
    {
        IElement element = registry.get(request.Id);
        // instanceof is false for null, so an unknown id also ends here with false.
        if (!(element instanceof  JSwtComboboxElement))
            return false;

        JSwtComboboxElement combo = (JSwtComboboxElement) element;
        // The index is passed on as given; the combo's select decides how an out-of-range value is
        // reported.
        return combo.select(request.Index);
    }

}
