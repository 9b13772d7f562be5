/*
 * Writes text into a registered text element through setAccessibleText, passes the append flag
 * along, and returns that call's result.
 */
package melvario.uiautomation.application.requests;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.application.elements.ITextElement;

public class SetAccessibleTextRequestHandler implements IRequestHandler<Boolean, SetAccessibleTextRequest>
{
    private ComponentsRegistry registry;

    public SetAccessibleTextRequestHandler(ComponentsRegistry registry)
    {
        this.registry = registry;
    }

    @Override
    public Boolean handle(SetAccessibleTextRequest request)
    {
        IElement element = registry.get(request.Id);
        // An unknown Id, or an element that is not an ITextElement, gives false without writing
        // anything.
        if (element == null || !(element instanceof ITextElement))
        {
            return false;
        }
        ITextElement textElement = (ITextElement) element;
        return textElement.setAccessibleText(request.Text, request.Append);
    }
}
