/*
 * Clicks a registered element on request: handle looks up request.Id and, when the element
 * implements IClickableElement, returns the result of its simulateClick. An unknown id, or an
 * element that cannot be clicked, returns false.
 */
package melvario.uiautomation.application.requests;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.application.elements.IClickableElement;
import melvario.uiautomation.application.elements.IElement;

public class SimulateClickRequestHandler implements IRequestHandler<Boolean, SimulateClickRequest> {
    ComponentsRegistry registry;
    
    public SimulateClickRequestHandler(ComponentsRegistry registry) {
        this.registry = registry;
    }
    
    @Override
    public Boolean handle(SimulateClickRequest request) {
        IElement element = registry.get(request.Id);
        if (element != null && element instanceof IClickableElement) {
            return ((IClickableElement)element).simulateClick();
        }
        return false;
    }
}
