/*
 * Computes the on-screen rectangle of the visible part of a registered element. SWT combobox lists
 * and combobox items return their plain bounds. All other elements go through
 * Utilities.getVisibleBounds, and AWT results are then passed through Utilities.scale.
 */
package melvario.uiautomation.application.requests;

import java.awt.Rectangle;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.JFramework;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.application.elements.SWT.JSwtComboboxItemElement;
import melvario.uiautomation.application.elements.SWT.JSwtComboboxListElement;

public class GetElementVisibleRectangleRequestHandler implements IRequestHandler<Rectangle, GetElementVisibleRectangleRequest>
{

    private ComponentsRegistry registry;

    public GetElementVisibleRectangleRequestHandler(ComponentsRegistry registry)
    {
        this.registry = registry;
    }

    @Override
    public Rectangle handle(GetElementVisibleRectangleRequest request)
    {
        IElement element = registry.get(request.Id);
        if (element == null)
        {
            // An unknown Id gives a rectangle with -1 in every field instead of null, which
            // callers can test for.
            return new Rectangle(-1, -1, -1, -1);
        }

        if (element instanceof JSwtComboboxListElement || element instanceof JSwtComboboxItemElement)
        {
            return element.getBounds();
        }

        Rectangle rec = Utilities.getVisibleBounds(element);
        // Only AWT bounds are scaled; SWT rectangles are returned as computed.
        if (element.getFramework() == JFramework.AWT)
        {
            rec = Utilities.scale(rec);
        }
        return rec;

    }
}
