/*
 * Returns the info of a registered element's parent and registers the parent under its own Id, so
 * callers can keep walking up the tree.
 */
package melvario.uiautomation.application.requests;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.IElement;

public class GetParentRequestHandler implements IRequestHandler<JavaElementInfo, GetParentRequest>
{
    private ComponentsRegistry registry;

    public GetParentRequestHandler(ComponentsRegistry registry)
    {
        this.registry = registry;
    }

    @Override
    public JavaElementInfo handle(GetParentRequest request)
    {
        IElement element = registry.get(request.Id);
        IElement parent;
        // An unknown Id or an element without a parent gives null.
        if (element != null && (parent = element.getParent()) != null)
        {
            JavaElementInfo info = parent.getElementInfo();
            registry.put(info.Id, parent);
            return info;
        }
        return null;
    }

}
