/*
 * Returns the index of the first visible child of a registered collection element, as computed by
 * that element's getFirstVisibleChildIndex.
 */
package melvario.uiautomation.application.requests;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.application.elements.ICollectionElement;
import melvario.uiautomation.application.elements.IElement;

public class GetFirstVisibleChildIndexRequestHandler implements IRequestHandler<Integer, GetFirstVisibleChildIndexRequest>
{
    private ComponentsRegistry registry;

    public GetFirstVisibleChildIndexRequestHandler(ComponentsRegistry registry)
    {
        this.registry = registry;
    }

    @Override
    public Integer handle(GetFirstVisibleChildIndexRequest request)
    {
        IElement element = registry.get(request.Id);
        // An unknown Id or a non-collection element gives -1, which can never be a valid child
        // index.
        if (element instanceof ICollectionElement)
        {
            return ((ICollectionElement) element).getFirstVisibleChildIndex();
        }
        return -1;
    }

}
