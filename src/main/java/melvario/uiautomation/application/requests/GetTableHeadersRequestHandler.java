/*
 * Returns the column headers of a registered table. Both AWT JTableElement and SWT
 * JSwtTableElement are supported, and each delegates to its own getTableHeaders.
 */
package melvario.uiautomation.application.requests;

import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.application.elements.AWT.JTableElement;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.application.elements.SWT.JSwtTableElement;

public class GetTableHeadersRequestHandler implements IRequestHandler<List<String>, GetTableHeadersRequest>
{
    private ComponentsRegistry registry;

    public GetTableHeadersRequestHandler(ComponentsRegistry registry)
    {
        this.registry = registry;
    }

    @Override
    public List<String> handle(GetTableHeadersRequest request)
    {
        IElement element = registry.get(request.Id);
        // An unknown Id gives null, which fails both instanceof tests and falls through to the
        // empty list.
        if (element instanceof JTableElement)
        {
            JTableElement table = (JTableElement) element;
            return table.getTableHeaders();
        }
        else if (element instanceof JSwtTableElement)
        {
            JSwtTableElement jswtTable = (JSwtTableElement) element;
            return jswtTable.getTableHeaders();
        }
        else
        {
            // Any other element gives an empty list, never null, so a non-table looks the same as
            // a table without headers.
            return new ArrayList<String>();
        }

    }
}
