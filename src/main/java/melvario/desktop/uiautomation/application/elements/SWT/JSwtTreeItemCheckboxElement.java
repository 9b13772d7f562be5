/*
 * Represents the check box of a tree item. It has no SWT widget, so every property comes from the
 * sibling item element or the parent. Its bounds are built as a strip left of the sibling item,
 * its name and states come from the sibling, and two checkboxes count as the same when their
 * siblings do. It has no children, no focus and no text, and its index is -1.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.JFramework;
import MelvaRio.desktop.uiautomation.application.JavaElementInfo;
import MelvaRio.desktop.uiautomation.application.elements.IElement;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class JSwtTreeItemCheckboxElement implements IElement {

    private IElement parent;
    private JSwtTreeItemElement treeItemElementSibling;

    public JSwtTreeItemCheckboxElement(IElement parent, JSwtTreeItemElement sibling)
    {
        this.parent = parent;
        this.treeItemElementSibling = sibling;
    }


    @Override
    public List<IElement> getChildren() {
        return new ArrayList< IElement >();
    }


    @Override
    public IElement getParent() {
        return this.parent;
    }


    @Override
    public Rectangle getBounds() {

        Rectangle siblingBounds = this.treeItemElementSibling.getBounds();
        Rectangle parentBounds = this.parent.getBounds();

        int y = siblingBounds.y;
        int height = siblingBounds.height;

        int x, width;

        // Directly under the tree, the box takes the right half of the gap between the tree's x
        // and the item's x. A tree at x=100 and an item at x=140 give width 20 and x 120. Integer
        // division truncates, so a gap of 41 also gives 20. Under a tree item, the box spans the
        // whole gap from the parent's x to the sibling's x.
        if (this.parent instanceof JSwtTreeElement)
        {
            width = Math.round((siblingBounds.x - parentBounds.x) / 2);
            x = parentBounds.x + width;
        }
        else
        {
            width = siblingBounds.x - parentBounds.x;
            x = parentBounds.x;
        }

        Rectangle rectangle = new Rectangle(x, y, width, height);
        // grow(1, 1) widens the box by one pixel on each side, so width and height each gain 2.
        rectangle.grow(1, 1);

        return rectangle;
    }


    @Override
    public String getRole() {
        return "check box";
    }


    @Override
    public String getName() {

        String siblingName = this.treeItemElementSibling.getName();
        // A blank sibling name leaves the checkbox unnamed. Otherwise the name wraps the sibling's
        // name.
        if (Utilities.isNullOrWhiteSpace(siblingName))
        {
            return null;
        }

        return "checkbox[" + siblingName + "]";
    }


    @Override
    public String getStates() {
        // The sibling's states are returned as they are, so checked, visible and expanded mirror
        // the item.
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
    public boolean isSameObject(IElement other) {
        if(!(other instanceof JSwtTreeItemCheckboxElement)) {
            return false;
        }

        JSwtTreeItemCheckboxElement otherCheckbox = (JSwtTreeItemCheckboxElement) other;

        // Identity rests on the sibling alone; the parent is not compared.
        return this.treeItemElementSibling.isSameObject(otherCheckbox.getSibling());
    }


    @Override
    public int getIndexInParent() {
        // The checkbox takes no position among the widget's items, hence -1.
        return -1;
    }


    @Override
    public boolean tryFocus() {
        return false;
    }


    @Override
    public String getAccessibleText() {
        return null;
    }

    public JSwtTreeItemElement getSibling() {
        return this.treeItemElementSibling;
    }


    @Override
    public String getType() {
        return null;
    }


    @Override
    public JFramework getFramework() {
        return JFramework.SWT;
    }


    @Override
    public int getZOrderInParent() {
        return 0;
    }


    @Override
    public boolean hasChildren() {
        return false;
    }

}
