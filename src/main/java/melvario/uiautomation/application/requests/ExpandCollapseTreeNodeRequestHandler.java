/*
 * Expands or collapses a registered tree node. An SWT tree item is set directly, and its own
 * result is returned. An AWT accessible node, recognised by its class name, is left alone when its
 * EXPANDED state already matches the request; otherwise it is toggled by invoking
 * doAccessibleAction with action 0 through reflection.
 */
package melvario.uiautomation.application.requests;

import java.lang.reflect.Method;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleState;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.Logger;
import melvario.uiautomation.application.elements.AWT.JAccessibleElement;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.application.elements.SWT.JSwtTreeItemElement;

public class ExpandCollapseTreeNodeRequestHandler implements IRequestHandler<Boolean, ExpandCollapseTreeNodeRequest>
{
    private ComponentsRegistry registry;
    private static final Logger logger = new Logger();

    public ExpandCollapseTreeNodeRequestHandler(ComponentsRegistry registry)
    {
        this.registry = registry;
    }

    @Override
    public Boolean handle(ExpandCollapseTreeNodeRequest request)
    {
        IElement element = registry.get(request.Id);
        if (element instanceof JSwtTreeItemElement)
        {
            JSwtTreeItemElement treeItemElement = (JSwtTreeItemElement) element;
            return treeItemElement.setExpanded(request.Expand);
        }
        else
        {
            // An unknown Id, or an element that is neither an SWT tree item nor an AWT accessible
            // element, gives false.
            if (!(element instanceof JAccessibleElement))
                return false;
            JAccessibleElement acc = (JAccessibleElement) element;
            Accessible accessible = acc.getAccessible();
            boolean result = false;
            // Only accessibles whose runtime class name contains AccessibleJTreeNode are acted on;
            // any other accessible element gives false.
            if (accessible.getClass().getName().contains("AccessibleJTreeNode"))
            {
                // Action 0 toggles the node, so a node already in the requested state is left as
                // it is.
                if (accessible.getAccessibleContext().getAccessibleStateSet().contains(AccessibleState.EXPANDED) == request.Expand)
                    return true;
                try
                {
                    Method expandMethod = accessible.getClass().getMethod("doAccessibleAction", Integer.TYPE);
                    // The boxed Boolean returned by the action becomes the result; a null return
                    // would fail unboxing here and fall into the catch.
                    result = (Boolean) expandMethod.invoke(accessible, 0);
                }
                catch (Exception e)
                {
                    // After logging, result is still false, so a lookup or invocation failure
                    // reports that nothing changed.
                    logger.error("Error on expand/collapse tree node", e);
                }
            }
            return result;
        }
    }
}
