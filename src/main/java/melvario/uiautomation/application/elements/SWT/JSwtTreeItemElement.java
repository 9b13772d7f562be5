/*
 * Wraps one SWT tree item as an element. Its children are the base class children, with a
 * synthetic checkbox element inserted before each one when the owning tree has the CHECK style, as
 * JSwtTreeElement does for top-level items. States combine nonzero size, child count, check and
 * expansion. Bounds are shifted from tree-relative to the tree's position. The index is looked up
 * through whichever tree or tree item element is the parent, and a click selects the item in its
 * tree.
 */
package melvario.uiautomation.application.elements.SWT;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.swt.SwtUtilities;
import melvario.uiautomation.swt.widgets.SwtTree;
import melvario.uiautomation.swt.widgets.SwtTreeItem;

public class JSwtTreeItemElement extends JSwtElement 
{

    private SwtTreeItem swtTreeItem;

    private static Logger logger = new Logger();
    /**
     * Kept as the concrete parent so getIndexInParent can tell whether it is the tree or another
     * tree item.
     */
    private JSwtElement parent;

    public JSwtTreeItemElement(JSwtElement parent,SwtTreeItem swtTreeItem)
    {
        super(parent,swtTreeItem);

        this.parent = parent;
        this.swtTreeItem = swtTreeItem;
    }
    
    @Override
    public List<IElement> getChildren() 
    {      
        List<IElement> result = new ArrayList<IElement>();
        List<IElement> children = super.getChildren();           
        if(hasCheck())
        {
            for(IElement jElement : children)
            {
                 // The checkbox's parent is this item, so its bounds come from the gap between
                 // this item and the child. The cast requires every child to be a tree item.
                 result.add(new JSwtTreeItemCheckboxElement(this,(JSwtTreeItemElement)jElement));
                 result.add(jElement);
            }

            return result;
        }

        return children;
    }   

    @Override
    public String getRole() 
    {
        return "label";
    }

    @Override
    public String getStates() 
    {
        ArrayList<String> states = new ArrayList<String>();

        // if size is 0 then it is not visible
        Rectangle rectangle = getBounds();
        // getBounds returns null on failure, which also leaves visible out.
        if(rectangle != null && rectangle.height > 0 && rectangle.width > 0)
            states.add("visible");
        
        // Expandable means the item has child items, whether or not it is currently expanded.
        if(swtTreeItem.getItemCount() > 0)
            states.add("expandable");
        
        if(getChecked())
            states.add("checked");

        if(isExpanded())
            states.add("expanded");


        return Utilities.getStatesAsString(states);
    }

    @Override
    public int getIndexInParent() 
    { 
        try 
        {
            // Top-level items are indexed by the tree and nested ones by their parent item; any
            // other parent gives -1.
            if(parent instanceof JSwtTreeElement)
            {
                return ((JSwtTreeElement)parent).getIndexOf(swtTreeItem);   
            }
            else if (parent instanceof JSwtTreeItemElement)
            {
                return ((JSwtTreeItemElement)parent).getIndexOf(swtTreeItem);
            }

            return -1;
        } 
        catch (Exception e)
        {
            // Lookup failures are logged and reported as -1.
            logger.error(e);
            return -1;
        }
    }
    
    @Override
    public String getName() 
    {        
        String text = swtTreeItem.getText();
        if(Utilities.isNullOrWhiteSpace(text))
        {
            return null;
        }

        return text;
    }

    @Override
    public Rectangle getBounds() 
    {
        try 
        {
            Rectangle treeItemBounds = SwtUtilities.swtRectangleToRectangle(swtTreeItem.getBounds());
            // getParent here is the tree, not the parent item, so nested items are also shifted by
            // the tree's origin; e.g. an item at (16,40) in a tree at (200,100) gives (216,140).
            Rectangle treeParentBounds =  SwtUtilities.swtRectangleToRectangle(swtTreeItem.getParent().getBounds());

            // Since the provided bounds are relative to the parent (top-left: <0,0>), we need to calculate the actual x and y coordinates
            treeItemBounds.x += treeParentBounds.x;
            treeItemBounds.y += treeParentBounds.y;
            return treeItemBounds;
        } 
        catch (Exception e) 
        {
            // Failures yield null, which getStates and the checkbox bounds both treat as unknown.
            logger.error(e);
            return null;            
        }
    }

    public boolean getChecked()
    {
        return swtTreeItem.getChecked();
    }

    public boolean isExpanded()
    {
        return swtTreeItem.getExpanded();
    }

    public int getIndexOf(SwtTreeItem swtTreeItem)
    {
        return this.swtTreeItem.getIndexOf(swtTreeItem);
    }

    public boolean setExpanded(boolean expanded)
    {
        return this.swtTreeItem.setExpanded(expanded);
    }

    private boolean hasCheck()
    {
        try 
        {
            // Same value as JSwtTreeElement.CHECK, read from the owning tree's style; failures are
            // logged and treated as no checks.
            final int CHECK = 32;
            return CHECK == (swtTreeItem.getParent().getStyle() & CHECK);
        } 
        catch (Exception e) 
        {
            logger.error(e);
            return false;            
        }        
    }

    public void toggleChecked()
    {
        swtTreeItem.toggleChecked();
    }

    @Override
    public boolean simulateClick() 
    {
        SwtTree tree = swtTreeItem.getParent();
        if(tree != null)
        {
            // Selection is set through the owning tree, using the raw item wrapped by swtTreeItem.
            tree.setSelection(swtTreeItem.item);
            return true;
        }

        return true;
    }

}
