/*
 * Clears the selection of a registered combobox element. It looks the element up by the request's
 * Id in the shared components registry and calls deselectAll on it. The returned flag says whether
 * a JSwtComboboxElement was found, not whether anything was selected before.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.application.elements.SWT.JSwtComboboxElement;

public class ClearDropdownListValueRequestHandler
        implements IRequestHandler<Boolean, ClearDropdownListValueRequest> {

    private ComponentsRegistry registry;

    public ClearDropdownListValueRequestHandler(ComponentsRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Boolean handle(ClearDropdownListValueRequest request) {
        IElement element = this.registry.get(request.Id);

        // If the registry yields null, instanceof is false, so a missing element also gives false
        // here.
        if (!(element instanceof JSwtComboboxElement)) {
            return false;
        }

        JSwtComboboxElement combo = (JSwtComboboxElement) element;
        combo.deselectAll();

        return true;
    }
}
