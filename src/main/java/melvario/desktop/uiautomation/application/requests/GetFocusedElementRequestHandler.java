/*
 * Finds the element that currently has focus and reports it only if an equal element is already in
 * the components registry. With an SWT display available, the display's focus control is used and
 * the handle is ignored. Otherwise, the focus owner of the window registered under the request's
 * handle is wrapped as an accessible element. The match is made with isSameObject against each
 * registry entry.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.WindowsRegistry;
import MelvaRio.desktop.uiautomation.application.JavaElementInfo;
import MelvaRio.desktop.uiautomation.application.elements.AWT.AccessibleElementsFactory;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.application.elements.SWT.SwtElementsFactory;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtDisplay;

import java.awt.Window;
import java.util.Map;

import javax.accessibility.Accessible;

public class GetFocusedElementRequestHandler implements IRequestHandler<JavaElementInfo, GetFocusedElementRequest> {

    private WindowsRegistry windowsRegistry;
    private ComponentsRegistry componentsRegistry;

    public GetFocusedElementRequestHandler(WindowsRegistry windowsRegistry, ComponentsRegistry componentsRegistry) {
        this.windowsRegistry = windowsRegistry;
        this.componentsRegistry = componentsRegistry;
    }

    @Override
    public JavaElementInfo handle(GetFocusedElementRequest request) {
    	IElement element;

    	if (SwtDisplay.IsAvailable) {
			element = SwtElementsFactory.create(null, SwtDisplay.getFocusControl());
    	} else {
            Window window = this.windowsRegistry.getWindow(request.Handle);
            // The AWT path reads the focus owner of the window registered under Handle; an
            // unregistered handle gives no element.
            element = window == null ? null : AccessibleElementsFactory.create(null, (Accessible) window.getFocusOwner(), 0);
    	}
    	
    	if (element == null) {
    		return null;
    	}
    	
    	// only elements already in the registry are reported, under their registry id
		for (Map.Entry<String, IElement> regElement : this.componentsRegistry.entrySet()) {
			// The scan stops at the first match in the registry's iteration order. The info comes
			// from the registered element, not from the freshly created one, and nothing new is
			// registered.
			if (regElement.getValue().isSameObject(element)) {
				JavaElementInfo info = regElement.getValue().getElementInfo();
				info.Id = regElement.getKey();
				return info;
			}
		}
		return null;
    }
}
