/*
 * Looks up an element by id and, if it is a text element, sets its accessible text, either
 * replacing or appending as the request says. Any other outcome of the lookup returns false.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.application.elements.ITextElement;

public class SetAccessibleTextRequestHandler implements IRequestHandler<Boolean, SetAccessibleTextRequest>
{
    private ComponentsRegistry registry;

    public SetAccessibleTextRequestHandler(ComponentsRegistry registry)
    {
        this.registry = registry;
    }

    public Boolean handle(SetAccessibleTextRequest request)
    {
        IElement element = registry.get(request.Id);

        // Elements that are missing or cannot take text make the request fail with false instead
        // of a cast error.
        if (element == null || !(element instanceof ITextElement))
            return false;

        ITextElement textElement = (ITextElement) element;

        // The element's own success flag becomes the reply.
        return textElement.setAccessibleText(request.Text, request.Append);
    }
}
