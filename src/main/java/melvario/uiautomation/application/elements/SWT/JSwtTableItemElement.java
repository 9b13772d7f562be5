/*
 * Represents one table cell at a fixed row and column, which are captured at construction along
 * with the row and table elements. Its bounds come from the item's bounds for the column plus the
 * table's origin. A cell in the first column of a check-style table exposes a check box child and
 * a text child.
 */
package melvario.uiautomation.application.elements.SWT;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.swt.SwtUtilities;
import melvario.uiautomation.swt.widgets.SwtTableItem;

public class JSwtTableItemElement extends JSwtElement {

    private JSwtTableRowElement row;
    private JSwtTableElement table;
    private int rowIndex;
    private int columnIndex;
    private static Logger logger = new Logger();
    private SwtTableItem swtTableItem;

    public JSwtTableItemElement(IElement row, SwtTableItem swtTableItem,
            int column) {
        // The base class receives the table as its parent, but getParent below returns the row.
        super((JSwtTableElement) row.getParent(), swtTableItem);
        this.swtTableItem = swtTableItem;
        this.row = (JSwtTableRowElement) row;
        table = (JSwtTableElement) row.getParent();
        columnIndex = column;
        // The row index is captured once, so later changes to the row are not reflected.
        rowIndex = this.row.getRowIndex();

    }

    @Override
    public List<IElement> getChildren() {
        List<IElement> result = new ArrayList<IElement>();
        // Only column 0 of a CHECK-style table gets children: the check box at index 0, then the
        // text at index 1. Every other cell is a leaf.
        if (table.hasCheck() && columnIndex == 0) {
            result.add(new JSwtTableItemCheckbox(this));
            result.add(new JSwtTableItemTextElement(this));
        }
        return result;
    }

    @Override
    public String getRole() {
        return "cell";
    }

    @Override
    public String getStates() {
        ArrayList<String> states = new ArrayList<>();
        String parentStates = row.getStates();
        // The cell is "visible" only when its row's state string contains "visible".
        if (parentStates != null && parentStates.contains("visible"))
            states.add("visible");
        
        return Utilities.getStatesAsString(states);
    }

    @Override
    public int getIndexInParent() {
        try {
            return columnIndex;
        } catch (Exception ex) {
            logger.error(ex);
            return -1;
        }
    }

    @Override
    public String getName() {
        // For example, the cell at row 2, column 0 is named "cell [2, 0]".
        return "cell [" + rowIndex 
                        + ", " + columnIndex + "]";
    }

    @Override
    public Rectangle getBounds() {
        try {
            // The item is looked up again through the table by rowIndex, not taken from the stored
            // swtTableItem.
            Rectangle swtTableItemBoundsRelativeToTable = SwtUtilities.swtRectangleToRectangle(table.getItem(rowIndex).getBounds(columnIndex));
            Rectangle tableBounds = table.getBounds();
            Rectangle bounds = new Rectangle();
            // The first column is stretched to start at the table's left edge
            if (columnIndex == 0){
                // For example, a table at x 200 with item bounds x 20 and width 100 gives x 200
                // and width 120, which takes in the area left of the text.
                bounds.x = tableBounds.x;
                bounds.width = swtTableItemBoundsRelativeToTable.width 
                            + swtTableItemBoundsRelativeToTable.x;
            }
            else{
                // For example, a table at x 200 with item bounds x 150 and width 80 gives x 350
                // and width 80.
                bounds.x = swtTableItemBoundsRelativeToTable.x + tableBounds.x;
                bounds.width = swtTableItemBoundsRelativeToTable.width;
            }
            bounds.y = swtTableItemBoundsRelativeToTable.y + tableBounds.y;
            bounds.height = swtTableItemBoundsRelativeToTable.height;
            return bounds;
        } catch (Exception ex) {
            // A failed lookup is logged and gives null.
            logger.error(ex);
        }

        return null;
    }
	
	@Override
	public IElement getParent() {
		return row;
	}
	
    @Override
    public String getAccessibleText() {
        // The text is read from the row's item through the table, at this cell's column.
        return table.getItem(rowIndex).getText(columnIndex);

    }
    
	public int getColumnIndex()
	{
        return columnIndex;
	}

    public void toggleCheck() {
        
        // Called by the check box child's simulateClick.
        this.swtTableItem.toggleCheck();
    }

    @Override
    public boolean simulateClick() {
        // The click selects the underlying item of the whole row in the table and always reports
        // success.
        this.table.setSelection(this.swtTableItem.item);
            return true;
    }

}
