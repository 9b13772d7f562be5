/*
 * Wraps one SWT tree item. Its states come from its own widget: visible when its screen bounds
 * have positive size, expandable when it has sub-items, plus checked and expanded. Bounds are the
 * item's position relative to its tree, shifted by the tree's bounds. When the owning tree has the
 * check style, it puts a checkbox element before each child item. It also answers index lookups
 * for its own sub-items, so child items can find their index in parent.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.swt.SwtUtilities;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtTreeItem;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class JSwtTreeItemElement extends JSwtElement {

    private SwtTreeItem swtTreeItem;
    /**
     * Stored here so getIndexInParent can tell whether this item sits directly under the tree or
     * under another item.
     */
    private JSwtElement parent;
    private static Logger logger = new Logger();

    public JSwtTreeItemElement(JSwtElement parent, SwtTreeItem swtTreeItem) {
        super(parent, swtTreeItem);
        this.parent = parent;
        this.swtTreeItem = swtTreeItem;
    }

    @Override
    public List< IElement > getChildren() {

        List< IElement > result = new ArrayList<IElement>();

        List< IElement > children = super.getChildren();

        // The check style is read from the owning tree, so in a check tree every level puts
        // checkboxes before its items.
        if (!this.hasCheck())
        {
            return children;
        }

        for (IElement jElement : children)
        {
            result.add(new JSwtTreeItemCheckboxElement(this, (JSwtTreeItemElement)jElement));
            result.add(jElement);
        }

        return result;

    }

    @Override
    public String getRole() {

        return "label";
    }

    @Override
    public String getStates() {

        ArrayList<String> states = new ArrayList< String >();

        Rectangle rectangle = this.getBounds();

        // Visibility is inferred from bounds of positive size. Bounds that failed to load come
        // back null and leave the item not visible.
        if (rectangle != null && rectangle.height > 0 && rectangle.width > 0)
        {
            states.add("visible");
        }

        if (this.swtTreeItem.getItemCount() > 0)
        {
            states.add("expandable");
        }

        if (getChecked())
        {
            states.add("checked");
        }

        if (isExpanded())
        {
            states.add("expanded");
        }

        return Utilities.getStatesAsString(states);
    }

    @Override
    public int getIndexInParent() {
        int itemIndex = -1;
        try {
            // The index is asked of the element that owns this item. For any other parent type it
            // stays -1.
            if (this.parent instanceof JSwtTreeElement)
            {
                itemIndex = ((JSwtTreeElement) this.parent).getIndexOf(this.swtTreeItem);
            }
            else if (this.parent instanceof JSwtTreeItemElement)
            {
                itemIndex = ((JSwtTreeItemElement) this.parent).getIndexOf(this.swtTreeItem);
            }
        } catch (Exception e) {
            logger.error(e);
            return -1;
        }

        return itemIndex;
    }

    @Override
    public String getName() {

        String text = this.swtTreeItem.getText();
        if(Utilities.isNullOrWhiteSpace(text)){
            return null;
        }

        return text;
    }

    @Override
    public Rectangle getBounds() {

        try {
                Rectangle treeItemBounds = SwtUtilities.swtRectangleToRectangle(this.swtTreeItem.getBounds());

                Rectangle treeParentBounds = SwtUtilities.swtRectangleToRectangle(this.swtTreeItem.getParent().getBounds());

                // Item bounds are relative to the tree, and the tree's own bounds are added to
                // them. The tree comes from the widget, not from the parent element, so nested
                // items use the tree's origin as well. An item at 5,40 in a tree at 200,100 gives
                // 205,140.
                treeItemBounds.x += treeParentBounds.x;
                treeItemBounds.y += treeParentBounds.y;

                return treeItemBounds;
            }
            catch (Exception e) {
                // Failures are logged and return null, which getStates treats as not visible.
                logger.error(e);
                return null;
            }
    }

    public boolean getChecked() {
        return this.swtTreeItem.getChecked();
    }

    public boolean isExpanded()
    {
        return swtTreeItem.getExpanded();
    }

    public int getIndexOf(SwtTreeItem swtTreeItem) {


        return this.swtTreeItem.getIndexOf(swtTreeItem);
    }

    public boolean setExpanded(boolean expanded)
    {
        return swtTreeItem.setExpanded(expanded);
    }

    private boolean hasCheck()
    {
        try
        {
            final int CHECK = 0x00000020;
            // Reads the check bit from the owning tree's style. Any failure here counts as no
            // check style, so children pass through unchanged.
            return CHECK == (this.swtTreeItem.getParent().getStyle() & CHECK);
        }
        catch (Exception e) {
            logger.error(e);
            return false;
        }
    }

}
