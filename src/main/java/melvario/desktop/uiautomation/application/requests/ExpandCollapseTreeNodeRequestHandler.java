/*
 * Expands or collapses a tree node held in the shared components registry. SWT tree items are
 * handled directly through setExpanded. AWT accessible elements are handled only when their
 * Accessible class name contains AccessibleJTreeNode: the handler compares the EXPANDED state with
 * the request and, if they differ, invokes doAccessibleAction(0) reflectively. Any other element,
 * or an AWT element of another class, yields false.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.application.elements.AWT.JAccessibleElement;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.application.elements.SWT.JSwtTreeItemElement;

import java.lang.reflect.Method;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleState;

public class ExpandCollapseTreeNodeRequestHandler implements IRequestHandler<Boolean, ExpandCollapseTreeNodeRequest> {

    private ComponentsRegistry registry;
    private static final Logger logger = new Logger();

    public ExpandCollapseTreeNodeRequestHandler(ComponentsRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Boolean handle(ExpandCollapseTreeNodeRequest request) {
        IElement element = this.registry.get(request.Id);

        if (element instanceof JSwtTreeItemElement) {
            JSwtTreeItemElement treeItemElement = (JSwtTreeItemElement) element;
            // The SWT element's own return value is passed back unchanged.
            return treeItemElement.setExpanded(request.Expand);
        }

        // An unknown Id, or an element that is not an AWT accessible element, gives false.
        if (!(element instanceof JAccessibleElement)) {
            return false;
        }
        JAccessibleElement acc = (JAccessibleElement) element;
        Accessible accessible = acc.getAccessible();

        boolean result = false;
        // The class is matched by name rather than by type, so any Accessible whose class name
        // contains this text qualifies.
        if (accessible.getClass().getName().contains("AccessibleJTreeNode")) {
            // Action 0 toggles the node, so a node already in the requested state is left as it is.
            if (accessible.getAccessibleContext().getAccessibleStateSet().contains(AccessibleState.EXPANDED) == request.Expand) {
                return true;
            }
            try {
                // Reflection reaches doAccessibleAction on the concrete class. A failure to find
                // or invoke it is logged and leaves result false.
                Method expandMethod = accessible
                        .getClass()
                        .getMethod("doAccessibleAction", int.class);

                // The result is unboxed into a boolean: a null result throws NullPointerException
                // and a non-Boolean throws ClassCastException, and both are caught and logged
                // below.
                result = (Boolean) expandMethod.invoke(accessible, 0);
            } catch (Exception e) {
                logger.error("Error on expand/collapse tree node", e);
            }
        }

        return result;
    }
}
