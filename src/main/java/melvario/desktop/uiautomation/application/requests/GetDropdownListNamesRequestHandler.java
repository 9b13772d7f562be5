/*
 * Returns the item strings of a registered combobox element, found by Id in the shared components
 * registry. An unknown Id, or any element other than a JSwtComboboxElement, yields a new empty
 * list, so callers get a list rather than null in those cases.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.application.elements.SWT.JSwtComboboxElement;

import java.util.ArrayList;
import java.util.List;

public class GetDropdownListNamesRequestHandler implements IRequestHandler<List<String>, GetDropdownListNamesRequest> {

    private ComponentsRegistry registry;

    public GetDropdownListNamesRequestHandler(ComponentsRegistry registry) {
        this.registry = registry;
    }

	@Override
	public List<String> handle(GetDropdownListNamesRequest request) {
    	IElement element = this.registry.get(request.Id);
    	if (element == null) {
    		return new ArrayList<String>();
    	}
    	
    	List<String> result = new ArrayList<>();
 
    	if (element instanceof JSwtComboboxElement) {
    		return ((JSwtComboboxElement) element).getItems();
    	} 

    	return result;
	}
	
}
