/*
 * Lists the direct children of a registered element and puts each child into the components
 * registry under the Id from its info. Callers can then address any child in later requests.
 */
package melvario.uiautomation.application.requests;

import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.IElement;

public class GetElementChildrenRequestHandler implements IRequestHandler<List<JavaElementInfo>, GetElementChildrenRequest>
{

    private ComponentsRegistry registry;

    public GetElementChildrenRequestHandler(ComponentsRegistry registry)
    {
        this.registry = registry;
    }

    @Override
    public List<JavaElementInfo> handle(GetElementChildrenRequest request)
    {
        IElement element = registry.get(request.Id);
        // An unknown Id gives an empty list, not null, the same result as an element without
        // children.
        if (element == null)
        {
            return new ArrayList<JavaElementInfo>();
        }
        List<IElement> children = element.getChildren();
        List<JavaElementInfo> result = new ArrayList<>();
        for (IElement child : children)
        {
            JavaElementInfo info = child.getElementInfo();
            // Each child is registered before the list is returned, so every Id in the reply can
            // be resolved at once.
            registry.put(info.Id, child);
            result.add(info);
        }
        return result;
    }
}
