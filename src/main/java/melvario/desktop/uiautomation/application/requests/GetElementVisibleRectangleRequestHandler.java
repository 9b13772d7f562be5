/*
 * Computes the visible rectangle of an element found by Id in the shared components registry.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.JFramework;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.application.elements.SWT.JSwtComboboxItemElement;
import MelvaRio.desktop.uiautomation.application.elements.SWT.JSwtComboboxListElement;

import java.awt.Rectangle;

public class GetElementVisibleRectangleRequestHandler implements IRequestHandler<Rectangle, GetElementVisibleRectangleRequest> {

    private ComponentsRegistry registry;

    public GetElementVisibleRectangleRequestHandler(ComponentsRegistry registry) {
        this.registry = registry;
    }

	@Override
	public Rectangle handle(GetElementVisibleRectangleRequest request) {
    	IElement element = this.registry.get(request.Id);
    	if (element == null) {
    		// An unknown Id gets a sentinel rectangle with x, y, width and height all set to -1.
    		return new Rectangle(-1, -1, -1, -1);
    	}
    	
    	// Combobox list and item elements report their own bounds directly, skipping both the
    	// visible-bounds computation and the scaling below.
    	if (element instanceof JSwtComboboxListElement || 
    		element instanceof JSwtComboboxItemElement) {
    		return element.getBounds();
    	}

    	Rectangle rec = Utilities.getVisibleBounds(element);
    	// Only AWT elements pass through Utilities.scale; elements of any other framework keep the
    	// rectangle as computed.
    	if (element.getFramework() == JFramework.AWT) {
    		rec = Utilities.scale(rec);
    	}
		return rec;
	}
}
