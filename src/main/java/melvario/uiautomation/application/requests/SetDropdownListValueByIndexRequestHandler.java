/*
 * Selects an entry by position in a registered SWT combobox: handle looks the element up by
 * request.Id and calls select(request.Index) only when it is a JSwtComboboxElement, returning that
 * result. An unknown id yields null, which fails the instanceof test, so a missing element and any
 * other element type both return false.
 */
package melvario.uiautomation.application.requests;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.application.elements.SWT.JSwtComboboxElement;

public class SetDropdownListValueByIndexRequestHandler implements IRequestHandler<Boolean, SetDropdownListValueByIndexRequest> {
    private ComponentsRegistry registry;

    public SetDropdownListValueByIndexRequestHandler(ComponentsRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Boolean handle(SetDropdownListValueByIndexRequest request) {
        IElement element = registry.get(request.Id);
        if (element instanceof JSwtComboboxElement) {
            JSwtComboboxElement combo = (JSwtComboboxElement)element;
            return combo.select(request.Index);
        }

        return false;
    }
}
