/*
 * Moves focus to a registered element: handle looks up request.Id, returns false when nothing is
 * registered under it, and otherwise returns whatever the element's tryFocus reports.
 */
package melvario.uiautomation.application.requests;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.application.elements.IElement;

public class TryFocusElementRequestHandler implements IRequestHandler<Boolean, TryFocusElementRequest> {
    private ComponentsRegistry registry;

    public TryFocusElementRequestHandler(ComponentsRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Boolean handle(TryFocusElementRequest request) {
        IElement element = registry.get(request.Id);

        if (element == null) {
            return false;
        }

        return element.tryFocus();
    }
}
