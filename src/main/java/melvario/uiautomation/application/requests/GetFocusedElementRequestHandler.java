/*
 * Finds the element that has keyboard focus and answers only if an equal element is already
 * registered. With an SWT display it asks the display for its focus control; otherwise it wraps
 * the focus owner of the AWT window registered for the handle. The new element is compared with
 * each registry entry through isSameObject.
 */
package melvario.uiautomation.application.requests;

import java.awt.Window;
import java.util.Map;

import javax.accessibility.Accessible;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.WindowsRegistry;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.AWT.AccessibleElementsFactory;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.application.elements.SWT.SwtElementsFactory;
import melvario.uiautomation.swt.widgets.SwtDisplay;

public class GetFocusedElementRequestHandler implements IRequestHandler<JavaElementInfo, GetFocusedElementRequest>
{
    private WindowsRegistry windowsRegistry;
    private ComponentsRegistry componentsRegistry;

    public GetFocusedElementRequestHandler(WindowsRegistry windowsRegistry, ComponentsRegistry componentsRegistry)
    {
        this.windowsRegistry = windowsRegistry;
        this.componentsRegistry = componentsRegistry;
    }

    @Override
    public JavaElementInfo handle(GetFocusedElementRequest request)
    {
        IElement element;

        // On the SWT path the request's Handle is not used.
        if (SwtDisplay.IsAvailable)
        {
            element = SwtElementsFactory.create(null, SwtDisplay.getFocusControl());
        }
        else
        {
            // A handle that is not registered gives no element.
            Window window = windowsRegistry.getWindow(request.Handle);
            element = window == null ? null : AccessibleElementsFactory.create(null, (Accessible) window.getFocusOwner(), 0);
        }
        
        if (element == null)
        {
            return null;
        }
        
        // The freshly built element is never registered itself, so a focused control that no
        // earlier request registered gives null.
        for (Map.Entry<String, IElement> regElement : componentsRegistry.entrySet())
        {
            if (regElement.getValue().isSameObject(element))
            {
                JavaElementInfo info = regElement.getValue().getElementInfo();
                // The first matching entry wins, and its registry key becomes the reply's Id.
                info.Id = regElement.getKey();
                return info;
            }
        }

        return null;
    }

}
