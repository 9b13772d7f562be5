/*
 * Wraps an SWT tree as an element. When the tree's style has the CHECK bit, a synthetic checkbox
 * element is placed before every top-level item in the child list, so each item's check state is
 * reachable as its own clickable element. It also resolves the indexes of items and columns for
 * its child elements.
 */
package melvario.uiautomation.application.elements.SWT;

import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.swt.widgets.SwtTree;
import melvario.uiautomation.swt.widgets.SwtTreeColumn;
import melvario.uiautomation.swt.widgets.SwtTreeItem;

public class JSwtTreeElement extends JSwtElement
{
    private SwtTree swtTree;
    
    public JSwtTreeElement(JSwtElement parent,SwtTree swtTree)
    {
        super(parent,swtTree);
        this.swtTree = swtTree;
    }

    /**
     * Style bit that marks a tree with check boxes; JSwtTreeItemElement tests the same value on
     * the owning tree.
     */
    final int CHECK = 32;

    @Override
    public String getRole() {
        return "tree";
    }
    
    @Override
    public List<IElement> getChildren() 
    {
        List<IElement> result = new ArrayList<IElement>();
        List<IElement> children = super.getChildren();

        if(!hasCheck())
        {
            // Without checks, the base children are returned unchanged.
            return children;
        }
        else
        {
            // TODO : think about how to add the check-box to the SWT tree _in_ the tree items and not in the jTree..
            for(IElement jElement : children)
            {
                // Each child is cast to JSwtTreeItemElement, so with checks every child must be a
                // tree item. The list doubles; e.g. items A, B become [check A, A, check B, B].
                result.add(new JSwtTreeItemCheckboxElement(this,(JSwtTreeItemElement)jElement));
                result.add(jElement);
            }   
        }

        return result;
    }

    public int getIndexOf(SwtTreeItem swtTreeItem)
    {
        return this.swtTree.getIndexOf(swtTreeItem);
    }

    public int getIndexOf(SwtTreeColumn swtTreeColumn)
    {
        return this.swtTree.getIndexOf(swtTreeColumn);
    }

    public boolean hasCheck()
    {
         return CHECK == (this.swtTree.getStyle() & CHECK);
    }
}
