/*
 * Synthetic text child of a column-0 cell in a checked table, placed at index 1 beside the check
 * box. Its bounds are the table item's own bounds for that column shifted into screen space, so
 * unlike the cell they begin after the check area. Its text and states are taken from the cell,
 * and it never has children.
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

public class JSwtTableItemTextElement implements IElement {

	private JSwtTableItemElement parent;
	private JSwtTableRowElement row;
	private JSwtTableElement table;

	public JSwtTableItemTextElement(JSwtTableItemElement parent) {
		this.parent = parent;
		this.row = (JSwtTableRowElement) parent.getParent();
		// Requires the cell's parent to be a row and the row's parent a table, otherwise the casts
		// fail during construction.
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
		Rectangle tableBounds = this.table.getBounds();
		Rectangle bounds = new Rectangle();
		// Uses the same relative rectangle as the cell but without stretching to the table's left
		// edge. For example, item x 20, width 80 in a table at x 100 yields x 120, width 80.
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
	public int getIndexInParent() {
		return 1;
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
		if (!(other instanceof JSwtTableItemTextElement))
			return false;
		
		JSwtTableItemTextElement otherText = (JSwtTableItemTextElement) other;

		// Matches another text element only when both sit under the same cell object, since the
		// index is fixed at 1.
		return getIndexInParent() == otherText.getIndexInParent()
				&& this.parent.isSameObject(otherText.getParent());
	}

	@Override
	public boolean tryFocus() {
		return false;
	}

	@Override
	public String getAccessibleText() {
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
}
