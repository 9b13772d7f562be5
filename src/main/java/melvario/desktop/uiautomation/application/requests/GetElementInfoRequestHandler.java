/*
 * Returns fresh element info for a registered element, with its Id overwritten by the Id that was
 * asked for.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.application.JavaElementInfo;
import MelvaRio.desktop.uiautomation.application.elements.IElement;

public class GetElementInfoRequestHandler implements IRequestHandler<JavaElementInfo, GetElementInfoRequest> {

    ComponentsRegistry registry;

    public GetElementInfoRequestHandler(ComponentsRegistry registry) {
        this.registry = registry;
    }

    @Override
    public JavaElementInfo handle(GetElementInfoRequest request) {
    	IElement element = this.registry.get(request.Id);
    	JavaElementInfo info;
        // The assignment inside the condition runs only when the element exists, so a missing
        // element and null info both give null.
        if (element == null || (info = element.getElementInfo()) == null) {
            return null;
        }
        // Overwriting keeps the reply under the caller's key even if getElementInfo builds a
        // different Id.
        info.Id = request.Id;
        return info;
    }
}
