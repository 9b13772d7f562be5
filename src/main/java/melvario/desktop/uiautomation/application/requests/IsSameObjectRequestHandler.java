/*
 * Resolves two ids through the shared component registry and reports whether both name the same
 * underlying object, answering false when either id is unknown.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.application.elements.IElement;

public class IsSameObjectRequestHandler implements IRequestHandler<Boolean, IsSameObjectRequest>
{
    private ComponentsRegistry registry;

    public IsSameObjectRequestHandler(ComponentsRegistry registry)
    {
        this.registry = registry;
    }

    public Boolean handle(IsSameObjectRequest request)
    {
        IElement element = registry.get(request.Id1);
        IElement otherElement = registry.get(request.Id2);

        // An unknown id on either side yields false instead of passing null into isSameObject.
        if (element == null || otherElement == null)
            return false;

        return element.isSameObject(otherElement);
    }

}
