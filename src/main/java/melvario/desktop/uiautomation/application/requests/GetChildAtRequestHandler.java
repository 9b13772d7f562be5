/*
 * Fetches one child of a registered collection element by index, registers it under the Id from
 * its element info, and returns that info. A missing Id, an element that is not an
 * ICollectionElement, or a null child all give null.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.application.JavaElementInfo;
import MelvaRio.desktop.uiautomation.application.elements.ICollectionElement;
import MelvaRio.desktop.uiautomation.application.elements.IElement;

public class GetChildAtRequestHandler implements IRequestHandler<JavaElementInfo, GetChildAtRequest> {

    private ComponentsRegistry registry;

    public GetChildAtRequestHandler(ComponentsRegistry registry) {
        this.registry = registry;
    }

    @Override
    public JavaElementInfo handle(GetChildAtRequest request) {
        IElement element = this.registry.get(request.Id);

    	if (element instanceof ICollectionElement) {
            IElement child = ((ICollectionElement) element).getChildAt(request.Index);
            if (child != null) {
                JavaElementInfo info = child.getElementInfo();
                // Registering the child lets later requests reach it by info.Id.
                this.registry.put(info.Id, child);
                return info;
            }
        }

        return null;
    }
}
