/*
 * Presents one table cell, addressed by row and column index, as an element. Its JSwtElement
 * parent is the table, while getParent reports the row. Bounds and text are read from the table's
 * item at the stored row index. In tables with check boxes, column 0 gets a checkbox child and a
 * text child that split the cell's area.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.swt.SwtUtilities;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtTableItem;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class JSwtTableItemElement extends JSwtElement {

	private JSwtTableRowElement row;
	private JSwtTableElement table;
	/**
	 * Captured from the row when the cell is created and not refreshed afterwards.
	 */
	private int rowIndex;
	private int columnIndex;

	private static Logger logger = new Logger();

	public JSwtTableItemElement(IElement row, SwtTableItem swtTableItem, int column) {
		super((JSwtTableElement) row.getParent(), swtTableItem);
		this.row = (JSwtTableRowElement) row;
		this.table = (JSwtTableElement) row.getParent();
		this.columnIndex = column;
		this.rowIndex = this.row.getRowIndex();
	}

	@Override
	public List<IElement> getChildren() {
		List<IElement> result = new ArrayList<>();
		// Only column 0 of a checked table has children, with the checkbox at index 0 and the text
		// at index 1. Every other cell is a leaf.
		if (this.table.hasCheck() && this.columnIndex == 0) {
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

		// Visible is the only state a cell reports, inherited from its row's state string.
		String parentStates = this.row.getStates();

		if (parentStates != null && parentStates.contains("visible"))
			states.add("visible");
		return Utilities.getStatesAsString(states);
	}

	@Override
	public int getIndexInParent() {
		try {
			return this.columnIndex;
		} catch (Exception e) {
			logger.error(e);
			return -1;
		}
	}

	@Override
	public String getName() {
		return "cell [" + this.rowIndex + ", " + this.columnIndex + "]";
	}

	@Override
	public Rectangle getBounds() {
		try {
			Rectangle swtTableItemBoundsRelativeToTable = SwtUtilities
					.swtRectangleToRectangle(this.table.getItem(rowIndex)
					.getBounds(columnIndex));
			Rectangle tableBounds = this.table.getBounds();
			Rectangle bounds = new Rectangle();
			// Column 0 is stretched from the table's left edge to the end of the item's bounds so
			// it covers the check area. For example, item x 20, width 80 in a table at x 100 gives
			// x 100, width 100, while other columns are only shifted, giving x 120, width 80.
			if (this.columnIndex == 0) {
				bounds.x = tableBounds.x;
				bounds.width = swtTableItemBoundsRelativeToTable.width + swtTableItemBoundsRelativeToTable.x;
			} else {
				bounds.x = swtTableItemBoundsRelativeToTable.x + tableBounds.x;
				bounds.width = swtTableItemBoundsRelativeToTable.width;
			}
			bounds.y = swtTableItemBoundsRelativeToTable.y + tableBounds.y;
			bounds.height = swtTableItemBoundsRelativeToTable.height;
			return bounds;
		} catch (Exception e) {
			logger.error(e);
			return null;
		}
	}

	@Override
	public IElement getParent() {
		return this.row;
	}

	@Override
	public String getAccessibleText() {
		return this.table.getItem(this.rowIndex).getText(columnIndex);
	}

	public int getColumnIndex() {
		return this.columnIndex;
	}
}
