/*
 * Returns the index of the first visible child of a registered collection element by delegating to
 * getFirstVisibleChildIndex. An unknown Id or a non-collection element gives -1.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.application.elements.ICollectionElement;
import MelvaRio.desktop.uiautomation.application.elements.IElement;

public class GetFirstVisibleChildIndexRequestHandler implements IRequestHandler<Integer, GetFirstVisibleChildIndexRequest> {

    private ComponentsRegistry registry;

    public GetFirstVisibleChildIndexRequestHandler(ComponentsRegistry registry) {
        this.registry = registry;
    }

	@Override
	public Integer handle(GetFirstVisibleChildIndexRequest request) {
    	IElement element = this.registry.get(request.Id);
    	if (element instanceof ICollectionElement) {
    		return ((ICollectionElement) element).getFirstVisibleChildIndex();
    	}
		// A null registry result fails instanceof, so a missing Id also lands here.
		return -1;
	}
}
