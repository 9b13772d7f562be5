/*
 * Represents the check box of a tree item as a separate leaf element with no widget of its own.
 * Its name, states and identity all come from the paired tree item, and clicking it toggles that
 * item's check. Its position is estimated from the gap between the item's bounds and its parent's
 * bounds. Tree and tree item elements create one of these before each child when their tree has
 * checks.
 */
package melvario.uiautomation.application.elements.SWT;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.JFramework;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.IClickableElement;
import melvario.uiautomation.application.elements.IElement;

public class JSwtTreeItemCheckboxElement implements IElement,IClickableElement
{
    private IElement parent;
    /**
     * The tree item this box belongs to; name, states, identity and clicks all delegate to it.
     */
    private JSwtTreeItemElement treeItemElementSibling;

    public JSwtTreeItemCheckboxElement(IElement parent,JSwtTreeItemElement sibling)
    {
        this.parent = parent;
        this.treeItemElementSibling = sibling;
    }

    @Override
    public List<IElement> getChildren() 
    {
        return new ArrayList<IElement>();
    }

	@Override
	public IElement getParent() {
		return this.parent;
	}

	@Override
	public Rectangle getBounds() 
	{
        // The bounds are derived from the tree item's bounds and the parent's bounds
        Rectangle siblingBounds = treeItemElementSibling.getBounds();
        // JSwtTreeItemElement.getBounds returns null on failure, and then so does this.
        Rectangle parentBounds = parent.getBounds();
        // A missing parent rectangle is treated the same way, since the gap cannot be measured
        // without both.
        if (siblingBounds == null || parentBounds == null)
            return null;

        final int y = siblingBounds.y;
        int width = 0;
        int height = siblingBounds.height;
        int x = 0;

        if(this.parent instanceof JSwtTreeElement)  
        {            
            // Parent is the tree: the checkbox is placed in the right half of the gap left of the tree item
            width = Math.round((siblingBounds.x - parentBounds.x) / 2);
            // With the tree at x=100 and the item at x=141, width is (141-100)/2 = 20 under
            // integer division and x is 120, so the box spans 120 to 140 next to the item.
            x = parentBounds.x + width;
            
        }
        else 
        {
            // Case of a parent is a tree node, so the checkbox will be between the tree item element and the parent tree item element.
            width = siblingBounds.x - parentBounds.x;
            // Under a tree item, the box fills the whole gap from the parent item's left edge;
            // e.g. a parent at x=120 and a child at x=150 give x 120 and width 30.
            x  = parentBounds.x;
        }
            
        Rectangle rectangle = new Rectangle(x, y, width, height);
        // grow(1,1) adds one pixel on every side; e.g. width 20 at x 120 becomes width 22 at x
        // 119, and the height gains 2.
        rectangle.grow(1, 1);
		return rectangle;
	}
 
    @Override
    public String getRole() 
    { 
        return "check box";
    }

    @Override
    public String getName()
    {
        String siblingName = this.treeItemElementSibling.getName();
        // A nameless tree item gives a nameless checkbox rather than the name checkbox[].
        if(Utilities.isNullOrWhiteSpace(siblingName))
        {
            return null;
        }

        return "checkbox[" + siblingName + "]";
    }

    @Override
    public String getStates() 
    {
        return this.treeItemElementSibling.getStates();
    }

    @Override
    public List<String> getClassNames() {
        return Utilities.getClassNamesHierarchy(this);
    }

    @Override
    public JavaElementInfo getElementInfo() {
        return new JavaElementInfo(this);
    }

    @Override
    public boolean isSameObject(IElement other) 
    {
        if(!(other instanceof JSwtTreeItemCheckboxElement))
        {
            return false;
        }

        JSwtTreeItemCheckboxElement otherCheckbox = (JSwtTreeItemCheckboxElement) other;
        // Two checkboxes match when their tree items match; the parents are not compared.
        return this.treeItemElementSibling.isSameObject(otherCheckbox.getSibling());
    }

    /**
     * No index is computed for this synthetic element, so -1 is reported.
     */
    @Override
    public int getIndexInParent() { return -1; }

    @Override
    public boolean tryFocus() { return false; }

    @Override
    public String getAccessibleText() { return null; }

    public JSwtTreeItemElement getSibling() { return this.treeItemElementSibling; }
    
    @Override
    public String getType() { return null; }

    @Override
    public JFramework getFramework() { return JFramework.SWT; }

    @Override
    public int getZOrderInParent() { return 0; }

    @Override
    public boolean hasChildren() { return false; }

    @Override
    public boolean simulateClick()
    {
        // A click flips the item's checked state instead of selecting it, and it is always
        // reported as successful.
        this.treeItemElementSibling.toggleChecked();
        return true;
    }
}
