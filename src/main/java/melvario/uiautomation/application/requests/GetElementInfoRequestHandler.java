/*
 * Returns the info of the element registered under the request's Id, or null when the Id is
 * unknown or the element gives no info.
 */
package melvario.uiautomation.application.requests;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.IElement;

public class GetElementInfoRequestHandler implements IRequestHandler<JavaElementInfo, GetElementInfoRequest>
{

    ComponentsRegistry registry;

    public GetElementInfoRequestHandler(ComponentsRegistry registry)
    {
        this.registry = registry;
    }

    @Override
    public JavaElementInfo handle(GetElementInfoRequest request)
    {
        IElement element = registry.get(request.Id);
        JavaElementInfo info;
        if (element != null && (info = element.getElementInfo()) != null)
        {
            // The Id is overwritten with the requested key, so the reply names the registry key
            // the caller used even if the element's info reports another Id.
            info.Id = request.Id;
            return info;
        }
        return null;
    }
}
