/*
 * Reports whether a registered element has children by delegating to its hasChildren method. An Id
 * with no registered element answers false instead of failing.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.application.elements.IElement;

public class GetElementHasChildrenRequestHandler implements IRequestHandler<Boolean, GetElementHasChildrenRequest> {

    private ComponentsRegistry registry;

    public GetElementHasChildrenRequestHandler(ComponentsRegistry registry) {
        this.registry = registry;
    }

	@Override
	public Boolean handle(GetElementHasChildrenRequest request) {
    	IElement element = this.registry.get(request.Id);
    	if (element == null) {
    		return false;
    	}
    	return element.hasChildren();
	}
}
