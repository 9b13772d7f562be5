/*
 * Represents one column header of a Swing table header, identified only by the header and a column
 * index rather than by a component of its own. Most accessibility queries go through getComponent.
 * It asks the column's header renderer, or the header's default renderer, for the component it
 * would paint for that column, and then reads that component's AccessibleContext. Bounds come from
 * the header's column rectangle moved to screen coordinates. When the column or renderer is gone,
 * role, name, states and text fall back to empty strings.
 */
package MelvaRio.desktop.uiautomation.application.elements.AWT;

import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.JFramework;
import MelvaRio.desktop.uiautomation.application.JavaElementInfo;
import MelvaRio.desktop.uiautomation.application.elements.IElement;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Represents the single header of the table.
 */
public class JTableHeaderItemElement implements IElement {
	
	private IElement parent;
	private JTableHeader header;
	private int columnIndex;

	public JTableHeaderItemElement(IElement parent, JTableHeader header, int column) {
		this.parent = parent;
		this.header = header;
		this.columnIndex = column;
	}
	
	@Override
	public IElement getParent() {
		return parent;
	}

	@Override
	public List<IElement> getChildren() {
    // Children are the accessible children of the renderer component, so a column with no renderer
    // or no accessible component has none.
    AccessibleContext ac = getCurrentAccessibleContext();
    if (ac == null) return new ArrayList<IElement>();

		List<IElement> children = new ArrayList<IElement>();
    for (int i=0; i<ac.getAccessibleChildrenCount(); i++) {
      Accessible accessibleChild = ac.getAccessibleChild(i);
      // Each child is created with z-order 0 and this item as parent, and accessibles for which
      // the factory returns null are dropped.
      IElement child = AccessibleElementsFactory.create(this, accessibleChild, 0);
      if (child !=null) children.add(child);
    }
    return children;

	}

	@Override
	public Rectangle getBounds() {
		try{
			// getHeaderRect is relative to the header. Adding the header's screen origin makes it
			// absolute: a column at x=120 in a header at screen point (300,200) yields x=420,
			// y=200.
			Rectangle bounds = header.getHeaderRect(columnIndex);
			Point p = header.getLocationOnScreen();
			p.translate(bounds.x,bounds.y);
			bounds.x = p.x;
			bounds.y = p.y;
			return bounds;
		} catch (Exception e){
			return null;
		}
	}

	@Override
	public String getRole() {
		AccessibleContext acn = getCurrentAccessibleContext();
		if (acn != null){
			return acn.getAccessibleRole().toDisplayString(Locale.US);
		}
		return "";
	}

	@Override
	public String getName() {
		AccessibleContext acn = getCurrentAccessibleContext();
		if (acn != null){
			return acn.getAccessibleName();
		}
		return "";
	}

	@Override
	public String getStates() {
		AccessibleContext acn = getCurrentAccessibleContext();
		if (acn != null)
			return Utilities.getStatesAsString(acn.getAccessibleStateSet());
		return "";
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
		// Class hierarchy of the TableColumn object, not of the renderer component; none once the
		// column has been removed.
		TableColumnModel tcm = header.getColumnModel();
		return Utilities.getClassNamesHierarchy(columnIndex < tcm.getColumnCount() ? tcm.getColumn(columnIndex) : null);
	}

	@Override
	public int getZOrderInParent() {
		return 0;
	}

	@Override
	public int getIndexInParent() {
		return columnIndex;
	}

	@Override
	public boolean hasChildren() {
		AccessibleContext ac = getCurrentAccessibleContext();
		return (ac != null && ac.getAccessibleChildrenCount() > 0);
	}

	@Override
	public JavaElementInfo getElementInfo() {
		return new JavaElementInfo(this);
	}

  @Override
  public boolean isSameObject(IElement other) {
    if (!(other instanceof JTableHeaderItemElement)) return false;
    JTableHeaderItemElement otherItem = (JTableHeaderItemElement)other;
    // Two items match when they hold the same column index and their parents refer to the same
    // object.
    return (columnIndex == otherItem.columnIndex && parent.isSameObject(otherItem.parent));
  }

  @Override
  public boolean tryFocus() {
    Component c = getComponent();
    if (c == null) return false;
    // hasFocus is checked after the request, so the result reflects actual focus at that moment
    // rather than only that a request was made.
    c.requestFocus();
    return c.hasFocus();
  }

  @Override
  public String getAccessibleText() {
    AccessibleContext acn = getCurrentAccessibleContext();
    if (acn != null){
      return Utilities.extractText(acn.getAccessibleText());
    }
    return "";
  }

  private AccessibleContext getCurrentAccessibleContext() {
    Component component = getComponent();
    if (component instanceof Accessible)
      return ((Accessible)component).getAccessibleContext();
    return null;
  }


  /**
   * Returns the component the header renderer produces for this column,
   * falling back to the header's default renderer.
   */
  private Component getComponent() {
    JTable table = header.getTable();
    TableColumnModel tcm = table.getColumnModel();

    if (tcm != null) {

      // A stale index, for example after columns were removed, returns null instead of letting
      // getColumn throw.
      if (columnIndex < 0 || columnIndex >= tcm.getColumnCount()) {
        return null;
      }

      TableColumn aColumn = tcm.getColumn(columnIndex);
      TableCellRenderer renderer = aColumn.getHeaderRenderer();
      TableCellRenderer defaultRenderer = header.getDefaultRenderer();

      if (renderer == null) {
        if (defaultRenderer == null) {
          return null;
        }

        renderer = defaultRenderer;
      }

      // Row -1 asks the renderer for header content, and isSelected and hasFocus are passed as
      // false, so the component is built as an unselected, unfocused header.
      return renderer.getTableCellRendererComponent(table, aColumn.getHeaderValue(), false, false, -1, columnIndex);

    }

    return null;
  }
}
