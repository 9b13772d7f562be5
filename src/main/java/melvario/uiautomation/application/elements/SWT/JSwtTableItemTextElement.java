/*
 * A synthetic element for the text part of a first-column cell in a check-style table. It sits at
 * index 1, next to the check box at index 0. Like the check box, it resolves the row and table
 * from its parent cell. It takes its accessible text and state string from that cell.
 */
package melvario.uiautomation.application.elements.SWT;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.JFramework;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.swt.SwtUtilities;

/**
 * The Text on a TableItem
 */
public class JSwtTableItemTextElement implements IElement {

    private JSwtTableItemElement parent;
    private JSwtTableRowElement row;
    private JSwtTableElement table;

    public JSwtTableItemTextElement(JSwtTableItemElement parent) {
        this.parent = parent;
        // The casts assume the cell → row → table chain that the cell's getParent provides.
        this.row = (JSwtTableRowElement)parent.getParent();
        this.table = (JSwtTableElement)parent.getParent().getParent();
    }

    @Override
    public List<IElement> getChildren() {
        return new ArrayList<IElement>();
    }

    @Override
    public IElement getParent() {
        return this.parent;
    }

    @Override
    public Rectangle getBounds() {
        Rectangle swtTableItemBoundsRelativeToTable = SwtUtilities.swtRectangleToRectangle(table.getItem(row.getRowIndex()).getBounds(this.parent.getColumnIndex()));
        Rectangle tableBounds = table.getBounds();
        Rectangle bounds = new Rectangle();
        // The item's raw bounds are moved by the table origin, without the first-column stretch
        // that the cell applies. For example, a table at (200, 100) and item bounds (20, 40, 100,
        // 18) give (220, 140, 100, 18), while the cell spans from x 200 with width 120.
        bounds.x = swtTableItemBoundsRelativeToTable.x + tableBounds.x;
        bounds.width = swtTableItemBoundsRelativeToTable.width;
        bounds.y = swtTableItemBoundsRelativeToTable.y + tableBounds.y;
        bounds.height = swtTableItemBoundsRelativeToTable.height;
        return bounds;
    }

    @Override
    public String getRole() {
		return "text";
    }

    @Override
    public String getName() {
        // There is no name. The text is reached through getAccessibleText instead.
        return null;
    }

    @Override
    public String getStates() {
        return this.parent.getStates();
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
        if (!(other instanceof JSwtTableItemTextElement))
            return false;
        
        JSwtTableItemTextElement otherText = ((JSwtTableItemTextElement) other);
        
        // Matches when both indices are equal (always 1 here) and both parent cells are the same
        // object, as judged by isSameObject.
        return this.getIndexInParent() == otherText.getIndexInParent() 
                && parent.isSameObject(otherText.getParent());
    }

    @Override
    public int getIndexInParent() {
        
        // Fixed at 1, the position after the check box in the cell's child list.
        return 1;
    }

    @Override
    public boolean tryFocus() {
        // It never takes focus.
        return false;
    }

    @Override
    public String getAccessibleText() 
    {
        return this.parent.getAccessibleText();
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
        // A leaf: getChildren always returns an empty list.
        return false;
    }

    
}
