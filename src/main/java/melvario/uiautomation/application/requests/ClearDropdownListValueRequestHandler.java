/*
 * Clears the selection of an SWT combobox found in the shared components registry by the request's
 * Id, and returns true only when the registered element is a JSwtComboboxElement.
 */
package melvario.uiautomation.application.requests;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.application.elements.SWT.JSwtComboboxElement;

public class ClearDropdownListValueRequestHandler implements IRequestHandler<Boolean, ClearDropdownListValueRequest>
{
    private ComponentsRegistry registry;

    public ClearDropdownListValueRequestHandler(ComponentsRegistry registry)
    {
        this.registry = registry;
    }

    @Override
    public Boolean handle(ClearDropdownListValueRequest request)
    {
        IElement element = registry.get(request.Id);
        // An unknown Id gives null, which fails instanceof, so both a missing element and a
        // non-combobox element give false without deselecting anything.
        if (element instanceof JSwtComboboxElement)
        {
            JSwtComboboxElement combo = (JSwtComboboxElement) element;
            combo.deselectAll();
            return true;
        }
        return false;
    }
}
