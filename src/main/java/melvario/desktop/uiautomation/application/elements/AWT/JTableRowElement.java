/*
 * Models one table row as a virtual element with no Swing component of its own, identified by its
 * table and row index. Its children are the row's cells, but the cell being edited is replaced by
 * the element built for the active editor component. Bounds span from the first to the last column
 * cell and are moved into screen coordinates. The states and the first-visible-child search
 * compare these rectangles with the visible area from Utilities.
 */
package MelvaRio.desktop.uiautomation.application.elements.AWT;

import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.JFramework;
import MelvaRio.desktop.uiautomation.application.JavaElementInfo;
import MelvaRio.desktop.uiautomation.application.elements.ICollectionElement;
import MelvaRio.desktop.uiautomation.application.elements.IElement;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.accessibility.Accessible;
import javax.swing.JTable;

public class JTableRowElement implements IElement, ICollectionElement {
	private IElement parent;
	private JTable table;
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
		// One child per view column, so the list length always equals table.getColumnCount().
		for (int columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {
			IElement child = getChildFromColumn(columnIndex);
			children.add(child);
		}
		return children;
	}
	
	@Override
	public Rectangle getBounds() {
		try{ 
			// Cell rectangles include intercell spacing. The row width runs from the first cell's
			// left edge to the last cell's right edge: a first cell at x=0 and a last cell at
			// x=300 with width 100 give width 400.
			Rectangle firstCell = table.getCellRect(rowIndex, 0, true);
			Rectangle lastCell = table.getCellRect(rowIndex, table.getColumnCount() - 1, true);
			Rectangle bounds = new Rectangle(firstCell.x, firstCell.y, (lastCell.x + lastCell.width) - firstCell.x, firstCell.height);
			// x is taken from the table's screen origin and y is offset by it. A table not showing
			// on screen throws, and the method reports null.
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
		// 'selected' is reported only when row selection is allowed, even if the selection model
		// marks the row.
		if (table.getRowSelectionAllowed()) {
			states.add("selectable");
      if (table.getSelectionModel() != null && table.getSelectionModel().isSelectedIndex(rowIndex))
        states.add("selected");
		}
    // 'visible' is added only when the visible bounds are neither null nor empty.
    Rectangle bounds = Utilities.getVisibleBounds(this);
    if (bounds != null && !bounds.isEmpty())
      states.add("visible");
    return Utilities.getStatesAsString(states);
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
	public List<String> getClassNames() {
		return Utilities.getClassNamesHierarchy(this);
	}

	@Override
	public int getZOrderInParent() {
		return 0;
	}

	@Override
	public int getIndexInParent() {
		return rowIndex;
	}

	@Override
	public boolean hasChildren() {
		// Always true, even for a table with no columns, where getChildren returns an empty list.
		return true;
	}

	@Override
	public JavaElementInfo getElementInfo() {
		return new JavaElementInfo(this);
	}

  @Override
  public boolean isSameObject(IElement other) {
    if (!(other instanceof JTableRowElement)) return false;
    JTableRowElement otherRow = (JTableRowElement)other;
    return (rowIndex == otherRow.rowIndex && parent.isSameObject(otherRow.parent));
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
  public IElement getChildAt(int index) {
	  if (index >= 0 && index < table.getColumnCount()){
		  return getChildFromColumn(index);
	  }
	  return null;
  }
  
  @Override
  public int getFirstVisibleChildIndex(){
	  Rectangle visibleBounds = Utilities.getVisibleBounds(this);
	  if (visibleBounds == null) return -1;
    for (int columnIndex=0; columnIndex < table.getColumnCount(); columnIndex++){
    	IElement child = getChildFromColumn(columnIndex);
    	Rectangle childBounds = child.getBounds();
    	// Each column is tested first through its child element, which may be the editor's
    	// element, and then through a plain cell element at the same position.
    	if (childBounds != null && childBounds.intersects(visibleBounds)){
    		return columnIndex;
    	}
      if (new JTableCellElement(this, table, rowIndex, columnIndex).getBounds().intersects(visibleBounds))
        return columnIndex;
    }
	  return -1;
  }
  
  /**
   * Returns the active editor's element for the cell being edited, otherwise a plain cell element.
   */
  private IElement getChildFromColumn(int columnIndex){
    // getEditingRow and getEditingColumn are -1 when nothing is being edited, so this branch
    // applies only to the edited cell. A non-Accessible editor, or a null result from the factory,
    // falls through to a plain cell element.
    if (rowIndex == table.getEditingRow() && columnIndex == table.getEditingColumn()) {
      java.awt.Component editorComponent = table.getEditorComponent();
      IElement child;
      if (editorComponent instanceof Accessible && (child = AccessibleElementsFactory.create(this, (Accessible)editorComponent, 0)) != null)
        return child;
    }
    return new JTableCellElement(this, table, rowIndex, columnIndex);
  }
}
