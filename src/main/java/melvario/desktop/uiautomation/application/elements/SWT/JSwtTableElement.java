/*
 * Presents an SWT table as a collection element whose children are row elements identified only by
 * index, created fresh on each call. Most methods delegate straight to the SwtTable. Row and cell
 * elements call back into getItem, getItemCount and hasCheck to compute their own content and
 * bounds.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.elements.ICollectionElement;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtTable;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtTableColumn;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtTableItem;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class JSwtTableElement extends JSwtElement implements ICollectionElement {

	private SwtTable swtTable;
	/**
	 * Style bit tested by hasCheck. When it is set, cells in column 0 split into a checkbox child
	 * and a text child.
	 */
	final int CHECK = 32;

	public JSwtTableElement(JSwtElement parent, SwtTable swtTable) {
		super(parent, swtTable);
		this.swtTable = swtTable;
	}

	@Override
	public String getRole() {
		return "table";
	}

	@Override
	public List<IElement> getChildren() {
		List<IElement> result = new ArrayList<>();

		List<SwtTableItem> swtItems = this.swtTable.getItems();
		// Rows are counted from the item list, so an empty table has no children.
		for (int i = 0; i < swtItems.size(); i++) {
			JSwtTableRowElement row = new JSwtTableRowElement(this, i);
			result.add(row);
		}

		return result;
	}

	public int getColumnCount() {
		return this.swtTable.getColumnCount();
	}

	public int getItemCount() {
		return this.swtTable.getItemCount();
	}

	public int getItemHeight() {
		return this.swtTable.getItemHeight();
	}

	public SwtTableItem getItem(int index) {
		return this.swtTable.getItem(index);
	}

	public SwtTableColumn getColumn(int index) {
		return this.swtTable.getColumn(index);
	}

	public List<SwtTableItem> getItems() {
		return this.swtTable.getItems();
	}

	public List<SwtTableColumn> getColumns() {
		return this.swtTable.getColumns();
	}

	public List<String> getTableHeaders() {
		List<String> headers = new ArrayList<>();
		List<SwtTableColumn> columns = getColumns();
		for (int i = 0; i < columns.size(); i++) {
			headers.add(columns.get(i).getText());
		}
		return headers;
	}

	public boolean hasCheck() {
		return CHECK == (this.swtTable.getStyle() & CHECK);
	}

	public int getHeaderHeight() {
		return this.swtTable.getHeaderHeight();
	}

	public boolean getHeaderVisible() {
		return this.swtTable.getHeaderVisible();
	}

	@Override
	public IElement getChildAt(int index) {
		// Indices outside 0 to item count minus one give null rather than an exception.
		if (index >= 0 && index < this.getItemCount()) {
			return new JSwtTableRowElement(this, index);
		}

		return null;
	}

	@Override
	public int getFirstVisibleChildIndex() {
		// Scans rows top to bottom and returns the first whose bounds intersect the visible area.
		// It returns -1 when nothing is visible or no row meets it. For example, with visible y
		// 100 to 300 and 20-pixel rows starting at y 40, row 2 ends exactly at 100 and does not
		// intersect, so the result is 3.
		Rectangle bounds = Utilities.getVisibleBounds(this);
		if (bounds == null) {
			return -1;
		}

		List<SwtTableItem> swtItems = this.swtTable.getItems();
		for (int i = 0; i < swtItems.size(); i++) {
			JSwtTableRowElement row = new JSwtTableRowElement(this, i);
			Rectangle rowBounds = row.getBounds();
			if (rowBounds != null && bounds.intersects(rowBounds)) {
				return i;
			}
		}

		return -1;
	}
}
