/*
 * Lists the children of a registered element and registers each child under the Id from its
 * element info, so the returned Ids work in later requests. An unknown Id gives an empty list.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.application.JavaElementInfo;
import MelvaRio.desktop.uiautomation.application.elements.IElement;

import java.util.ArrayList;
import java.util.List;

public class GetElementChildrenRequestHandler implements IRequestHandler<List<JavaElementInfo>, GetElementChildrenRequest> {

    private ComponentsRegistry registry;

    public GetElementChildrenRequestHandler(ComponentsRegistry registry) {
        this.registry = registry;
    }

	@Override
	public List<JavaElementInfo> handle(GetElementChildrenRequest request) {
    	IElement element = this.registry.get(request.Id);
    	if (element == null) {
    		return new ArrayList<JavaElementInfo>();
    	}
    	List<IElement> children = element.getChildren();
    	List<JavaElementInfo> result = new ArrayList<>();
    	// Children are registered and added in the order getChildren returns them, so the result
    	// keeps that order.
    	for (IElement child : children) {
    		JavaElementInfo info = child.getElementInfo();
            this.registry.put(info.Id, child);
    		result.add(info);
		}
		return result;
	}
}
