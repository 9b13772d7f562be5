/*
 * Fetches one child of a registered collection element by position, registers that child under the
 * Id from its own info, and returns the info.
 */
package melvario.uiautomation.application.requests;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.ICollectionElement;
import melvario.uiautomation.application.elements.IElement;

public class GetChildAtRequestHandler implements IRequestHandler<JavaElementInfo, GetChildAtRequest>
{

    private ComponentsRegistry registry;

    public GetChildAtRequestHandler(ComponentsRegistry registry)
    {
        this.registry = registry;
    }

    @Override
    public JavaElementInfo handle(GetChildAtRequest request)
    {
        IElement element = registry.get(request.Id);
        IElement child;
        // The child is assigned inside the condition. A missing Id, a non-collection element or a
        // null child at Index all give null. Which values of Index are valid is decided by
        // getChildAt.
        if (element instanceof ICollectionElement && (child = ((ICollectionElement)element).getChildAt(request.Index)) != null)
        {
            JavaElementInfo info = child.getElementInfo();
            registry.put(info.Id, child);
            return info;
        }
        return null;
    }

}
