/*
 * Returns the info of a registered element's parent after registering that parent under the Id
 * from its info, so callers can keep walking upward by Id.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.application.JavaElementInfo;
import MelvaRio.desktop.uiautomation.application.elements.IElement;

public class GetParentRequestHandler implements IRequestHandler<JavaElementInfo, GetParentRequest> {

    private ComponentsRegistry registry;

    public GetParentRequestHandler(ComponentsRegistry registry) {
        this.registry = registry;
    }

    @Override
    public JavaElementInfo handle(GetParentRequest request) {
    	IElement element = this.registry.get(request.Id);
    	IElement parent;
    	
        // A missing element and a top element with a null parent both give null. The assignment
        // runs only when the element exists.
        if (element != null && (parent = element.getParent()) != null) {
        	JavaElementInfo info = parent.getElementInfo();
            this.registry.put(info.Id, parent);
            return info;
        }
        return null;
    }
}
