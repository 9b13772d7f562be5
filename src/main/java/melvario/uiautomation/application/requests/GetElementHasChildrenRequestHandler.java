/*
 * Reports whether the element registered under the request's Id has children. It asks the element
 * itself and builds or registers no child elements.
 */
package melvario.uiautomation.application.requests;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.application.elements.IElement;

public class GetElementHasChildrenRequestHandler implements IRequestHandler<Boolean, GetElementHasChildrenRequest>
{
    private ComponentsRegistry registry;

    public GetElementHasChildrenRequestHandler(ComponentsRegistry registry)
    {
        this.registry = registry;
    }

    @Override
    public Boolean handle(GetElementHasChildrenRequest request)
    {
        IElement element = registry.get(request.Id);
        // An unknown Id is answered with false, the same as a childless element.
        if (element == null)
        {
            return false;
        }
        return element.hasChildren();
    }
}
