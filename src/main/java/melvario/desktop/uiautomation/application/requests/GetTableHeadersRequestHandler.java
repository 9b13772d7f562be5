/*
 * Returns the header strings of a registered table element. JTableElement and JSwtTableElement are
 * each handled by delegating to their own getTableHeaders. An unknown Id or any other element type
 * gives a new empty list.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.application.elements.AWT.JTableElement;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.application.elements.SWT.JSwtTableElement;

import java.util.ArrayList;
import java.util.List;

public class GetTableHeadersRequestHandler implements IRequestHandler<List<String>, GetTableHeadersRequest> {

	private ComponentsRegistry registry;

	public GetTableHeadersRequestHandler(ComponentsRegistry registry) {
		this.registry = registry;
	}

	@Override
	public List<String> handle(GetTableHeadersRequest request) {
		IElement element = this.registry.get(request.Id);
	
	
		if (element instanceof JTableElement) {
			JTableElement table = (JTableElement) element;
			return table.getTableHeaders();
		}
		else if (element instanceof JSwtTableElement){
			JSwtTableElement jswtTable = (JSwtTableElement) element;
			return jswtTable.getTableHeaders();
		}
		// A null registry result fails both instanceof checks and reaches this line.
		return new ArrayList<>();
	}
}
