/*
 * Returns the accessible text of a registered element, looked up by Id in the shared components
 * registry. An Id with no registered element returns null rather than text.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.application.elements.IElement;

public class GetAccessibleTextRequestHandler implements IRequestHandler<String, GetAccessibleTextRequest> {
    private ComponentsRegistry registry;

    public GetAccessibleTextRequestHandler(ComponentsRegistry registry) {
        this.registry = registry;
    }

    @Override
    public String handle(GetAccessibleTextRequest request) {
    	IElement element = this.registry.get(request.Id);
    	if (element == null) {
    		return null;
    	}
    	return element.getAccessibleText();
    }
}
