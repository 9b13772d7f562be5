/*
 * Tells whether two registry Ids refer to the same underlying object, leaving the comparison to
 * the first element's isSameObject.
 */
package melvario.uiautomation.application.requests;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.application.elements.IElement;

public class IsSameObjectRequestHandler implements IRequestHandler<Boolean, IsSameObjectRequest>
{
    private ComponentsRegistry registry;

    public IsSameObjectRequestHandler(ComponentsRegistry registry)
    {
        this.registry = registry;
    }

    @Override
    public Boolean handle(IsSameObjectRequest request)
    {
        IElement element = registry.get(request.Id1);
        IElement otherElement = registry.get(request.Id2);
        // If either Id is unknown, the answer is false, even when the two Ids are equal.
        if (element != null && otherElement != null)
        {
            return element.isSameObject(otherElement);
        }
        return false;
    }

}
