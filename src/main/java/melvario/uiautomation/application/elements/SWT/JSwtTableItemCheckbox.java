/*
 * A synthetic element for the check box in the first cell of a check-style table, with no widget
 * of its own. The constructor walks up the chain cell → row → table, so the casts require exactly
 * that shape. Its bounds come from the cell and the item's bounds. Its state string is the cell's.
 * A click toggles the check on the cell's item.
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
import melvario.uiautomation.swt.SwtUtilities;

public class JSwtTableItemCheckbox implements IElement, IClickableElement {

    private JSwtTableItemElement parent;
    private JSwtTableRowElement row;
    private JSwtTableElement table;

    public JSwtTableItemCheckbox(JSwtTableItemElement parent) {
        this.parent = parent;
        // The cell's getParent returns its row, and the row's parent is the table.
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
        // The item's bounds for this column, relative to the table.
        Rectangle swtTableItemBoundsRelativeToTable = SwtUtilities.swtRectangleToRectangle(table.getItem(row.getRowIndex()).getBounds(this.parent.getColumnIndex()));
        Rectangle cellBounds = this.parent.getBounds();

        // The checkbox is taken to be the part of the cell left of the item's text bounds

        final int x = cellBounds.x;
        final int y = cellBounds.y;
        // For example, a cell at x 40 with width 120 and item bounds 100 wide give a check box at
        // (40, y, 20, height).
        final int width = cellBounds.width - swtTableItemBoundsRelativeToTable.width;
        final int height = cellBounds.height;
        
		return new Rectangle(x, y, width, height);
    }

    @Override
    public String getRole() {
		return "check box";
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getStates() {
        // The check box shares its cell's state string, so it shows no checked state of its own.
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
        if (!(other instanceof JSwtTableItemCheckbox))
            return false;
        
        JSwtTableItemCheckbox otherCheckbox = ((JSwtTableItemCheckbox) other);
        
        // Two check boxes match when their indices are equal (always 0 here) and their parent
        // cells are the same object, as judged by isSameObject.
        return this.getIndexInParent() == otherCheckbox.getIndexInParent() 
                && parent.isSameObject(otherCheckbox.getParent());
    }

    @Override
    public int getIndexInParent() {
        // Fixed at 0 because the cell lists the check box first and its text element second.
        return 0;
    }

    @Override
    public boolean tryFocus() {
        // It never takes focus.
        return false;
    }

    @Override
    public String getAccessibleText() 
    {
        return null;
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

    @Override
    public boolean simulateClick() {
        // Toggles the check on the cell's item and reports success whatever the outcome.
        this.parent.toggleCheck();
        return true;
    }

    
}
