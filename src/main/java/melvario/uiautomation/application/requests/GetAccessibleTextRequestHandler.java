/*
 * Returns the accessible text of the element registered under the request's Id by delegating to
 * that element's getAccessibleText.
 */
package melvario.uiautomation.application.requests;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.application.elements.IElement;

public class GetAccessibleTextRequestHandler implements IRequestHandler<String, GetAccessibleTextRequest>
{

    private ComponentsRegistry registry;

    public GetAccessibleTextRequestHandler(ComponentsRegistry registry)
    {
        this.registry = registry;
    }

    @Override
    public String handle(GetAccessibleTextRequest request)
    {
        IElement element = registry.get(request.Id);
        // An unknown Id gives null rather than an empty string, so callers can tell a missing
        // element from empty text.
        if (element == null)
        {
            return null;
        }
        return element.getAccessibleText();
    }
}
