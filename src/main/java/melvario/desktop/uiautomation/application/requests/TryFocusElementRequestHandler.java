/*
 * Looks up an element by id and asks it to take focus, returning the element's own result. An id
 * missing from the registry gives false.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.application.elements.IElement;

public class TryFocusElementRequestHandler implements IRequestHandler<Boolean, TryFocusElementRequest>
{
    private ComponentsRegistry registry;

    public TryFocusElementRequestHandler(ComponentsRegistry registry)
    {
        this.registry = registry;
    }

    public Boolean handle(TryFocusElementRequest request)
    {
        IElement element = registry.get(request.Id);
        // Unknown ids fail with false instead of throwing.
        if (element == null)
            return false;
        return element.tryFocus();
    }
}
