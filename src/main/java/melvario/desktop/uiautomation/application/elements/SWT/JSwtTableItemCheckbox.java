/*
 * Synthetic check box child of a column-0 cell in a checked table. It has no widget of its own, so
 * everything is derived from the cell, its row and the table, which the constructor finds by
 * walking up two parents. It is always child index 0, has no children and borrows its states from
 * the cell.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.JFramework;
import MelvaRio.desktop.uiautomation.application.JavaElementInfo;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.swt.SwtUtilities;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class JSwtTableItemCheckbox implements IElement {

	private JSwtTableItemElement parent;
	private JSwtTableRowElement row;
	private JSwtTableElement table;

	public JSwtTableItemCheckbox(JSwtTableItemElement parent) {
		this.parent = parent;
		this.row = (JSwtTableRowElement) parent.getParent();
		// Requires the cell's parent to be a JSwtTableRowElement whose parent is a
		// JSwtTableElement, otherwise construction fails with a cast error.
		this.table = (JSwtTableElement) parent.getParent().getParent();
	}

	@Override
	public List<IElement> getChildren() {
		return new ArrayList<>();
	}

	@Override
	public IElement getParent() {
		return this.parent;
	}

	@Override
	public Rectangle getBounds() {
		Rectangle swtTableItemBoundsRelativeToTable = SwtUtilities
				.swtRectangleToRectangle(this.table.getItem(this.row.getRowIndex())
				.getBounds(this.parent.getColumnIndex()));
		// The check area is the cell minus the item's text width. A column-0 cell spans from the
		// table's left edge to the end of the text, so what remains is the strip before the text.
		// For example, table x 100 and item x 20, width 80 give a cell of x 100, width 100 and a
		// check box of x 100, width 20.
		Rectangle cellBounds = this.parent.getBounds();
		int x = cellBounds.x;
		int y = cellBounds.y;
		int width = cellBounds.width - swtTableItemBoundsRelativeToTable.width;
		int height = cellBounds.height;

		return new Rectangle(x, y, width, height);
	}

	@Override
	public String getRole() {
		return "check box";
	}

	@Override
	public int getIndexInParent() {
		return 0;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getStates() {
		return this.parent.getStates();
	}

	@Override
	public boolean hasChildren() {
		return false;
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
		
		JSwtTableItemCheckbox otherCheckbox = (JSwtTableItemCheckbox) other;

		// Two check boxes match only when their cells are the same object, since the index is
		// always 0.
		return getIndexInParent() == otherCheckbox.getIndexInParent()
				&& this.parent.isSameObject(otherCheckbox.getParent());
	}

	@Override
	public boolean tryFocus() {
		return false;
	}

	@Override
	public String getAccessibleText() {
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
}
