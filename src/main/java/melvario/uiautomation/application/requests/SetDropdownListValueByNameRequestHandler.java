/*
 * Selects an entry by its text in a registered SWT combobox: handle fetches the element for
 * request.Id and passes request.Name to select only when the element is a JSwtComboboxElement. A
 * missing id or another element type returns false without touching any control.
 */
package melvario.uiautomation.application.requests;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.application.elements.SWT.JSwtComboboxElement;

public class SetDropdownListValueByNameRequestHandler implements IRequestHandler<Boolean, SetDropdownListValueByNameRequest> {
    private ComponentsRegistry registry;

    public SetDropdownListValueByNameRequestHandler(ComponentsRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Boolean handle(SetDropdownListValueByNameRequest request) {
        IElement element = registry.get(request.Id);
        if (element instanceof JSwtComboboxElement) {
            JSwtComboboxElement combo = (JSwtComboboxElement)element;
            return combo.select(request.Name);
        }

        return false;
    }
}
