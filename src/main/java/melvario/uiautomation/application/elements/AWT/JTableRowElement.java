/*
 * Models one table row as a collection element built from a table and a row index, with no
 * component of its own. Its children are one element per table column: the cell being edited is
 * represented by the editor component's element when the factory accepts it, and every other cell
 * by a JTableCellElement. Bounds span from the first to the last column of the row, and states
 * come from the selection model and the visible area. Identity rests on the row index and the
 * parent.
 */
package melvario.uiautomation.application.elements.AWT;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.accessibility.Accessible;
import javax.swing.JTable;

import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.JFramework;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.ICollectionElement;
import melvario.uiautomation.application.elements.IElement;

public class JTableRowElement implements IElement, ICollectionElement {
	private IElement parent;
	private JTable table;
	/**
	 * Row index as passed to the table's cell and selection calls, and also reported as the index
	 * in the parent; it is not range-checked here.
	 */
	private int rowIndex;
	
	public JTableRowElement(IElement parent, JTable table, int rowIndex) {
		this.parent = parent;
		this.table = table;
		this.rowIndex = rowIndex;
	}
	
	@Override
	public IElement getParent() {
		return parent;
	}

	@Override
	public List<IElement> getChildren() {
		List<IElement> children = new ArrayList<IElement>();
		
		for (int colIndex = 0; colIndex < table.getColumnCount(); colIndex++) {
			IElement child = getChildFromColumn(colIndex);
			children.add(child);
		}
		
		return children;
	}

	@Override
	public Rectangle getBounds() {
		try {
			// Width runs from the first cell's left edge to the last cell's right edge: a first
			// cell at x=0 and a last cell at x=300 with width 100 give width 400. The height is
			// taken from the first cell. Any failure yields null.
			Rectangle firstCell = table.getCellRect(rowIndex, 0, true);
			Rectangle lastCell = table.getCellRect(rowIndex, table.getColumnCount() - 1, true);
			Rectangle bounds = new Rectangle(firstCell.x, firstCell.y, (lastCell.x + lastCell.width) - firstCell.x, firstCell.height);
			Point point = table.getLocationOnScreen();
			bounds.x = point.x;
			bounds.y += point.y;
			
			return bounds;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String getRole() {
		return "row";
	}

	@Override
	public String getName() {
		return "row[" + rowIndex + "]";
	}

	@Override
	public String getStates() {
		List<String> states = new ArrayList<String>();
		// Selection is checked only when row selection is allowed, so in a table without row
		// selection a selected row reports neither state.
		if (table.getRowSelectionAllowed()) {
			states.add("selectable");
			if (table.getSelectionModel() != null && table.getSelectionModel().isSelectedIndex(rowIndex)) {
				states.add("selected");
			}
		}
		// The row counts as visible when the visible part of its bounds, as Utilities computes it,
		// is non-empty.
		Rectangle bounds = Utilities.getVisibleBounds(this);
		if (bounds != null && !bounds.isEmpty()) {
			states.add("visible");
		}
		
		return Utilities.getStatesAsString(states);
	}

	@Override
	public List<String> getClassNames() {
		return Utilities.getClassNamesHierarchy(this);
	}

	@Override
	public int getIndexInParent() {
		return rowIndex;
	}

	@Override
	public JavaElementInfo getElementInfo() {
		return new JavaElementInfo(this);
	}

	@Override
	public boolean isSameObject(IElement other) {
		if (!(other instanceof JTableRowElement))
			return false;
		JTableRowElement otherRow = (JTableRowElement)other;
		return rowIndex == otherRow.rowIndex && parent.isSameObject(otherRow.parent);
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
		return JFramework.AWT;
	}

	@Override
	public boolean hasChildren() {
		// Children are reported without checking the column count, so a table with no columns
		// still claims to have them.
		return true;
	}

	@Override
	public int getZOrderInParent() {
		return 0;
	}

	@Override
	public IElement getChildAt(int index) {
		// An out-of-range index returns null instead of throwing.
		if (index >= 0 && index < table.getColumnCount()) {
			return getChildFromColumn(index);
		} else {
			return null;
		}
	}

	@Override
	public int getFirstVisibleChildIndex() {
		Rectangle visibleBounds = Utilities.getVisibleBounds(this);
		if (visibleBounds == null)
			return -1;
		
		// Columns are scanned left to right and the first whose bounds meet the visible area wins;
		// -1 means none does or the visible area is unknown.
		for (int columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {
			IElement child = getChildFromColumn(columnIndex); 
			Rectangle childBounds = child.getBounds();
			if (childBounds != null && childBounds.intersects(visibleBounds)) {
				return columnIndex;
			}
			if (new JTableCellElement(this, table, rowIndex, columnIndex).getBounds().intersects(visibleBounds)) {
				return columnIndex;
			}		
		}

		return -1;
	}

	private IElement getChildFromColumn(int columnIndex) {
		IElement child;
		// Only the cell at the table's current editing row and column is replaced by its editor;
		// when no edit is running, the editing row and column are -1 and match no non-negative
		// index.
		if (rowIndex == table.getEditingRow() && columnIndex == table.getEditingColumn()) {
			java.awt.Component editorComponent = table.getEditorComponent();
			if (editorComponent instanceof Accessible) {				
				child = AccessibleElementsFactory.create(this, (Accessible)editorComponent, 0);
				if (child != null)
					return child;
			}
		}
		return new JTableCellElement(this, table, rowIndex, columnIndex);		
	}
}
