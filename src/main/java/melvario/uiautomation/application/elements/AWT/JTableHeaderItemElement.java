/*
 * Represents one column of a table header by its column index rather than by a live component.
 * Role, name, states, text and children all come from the component that the column's own header
 * renderer, or else the header's default renderer, produces for that index, so each query renders
 * again. Bounds come from the header's rectangle for the column, shifted to screen coordinates.
 * Two items count as the same object when they share the column index and their parents match.
 */
package melvario.uiautomation.application.elements.AWT;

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

import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.JFramework;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.IElement;

public class JTableHeaderItemElement implements IElement {
	private IElement parent;
	private JTableHeader header;
	/**
	 * Position in the header's column model, also reported as the index in the parent; it is
	 * checked against the column count only where the renderer component or the class names are
	 * looked up.
	 */
	private int columnIndex;
	
	public JTableHeaderItemElement(IElement parent, JTableHeader header, int columnIndex) {
		this.parent = parent;
		this.header = header;
		this.columnIndex = columnIndex;
	}
	
	@Override
	public IElement getParent() {
		return parent;
	}

	@Override
	public List<IElement> getChildren() {
		// Children come from the rendered component's accessible context, each created with
		// z-order 0; entries the factory rejects are dropped, and a missing context gives an empty
		// list.
		AccessibleContext ac = getCurrentAccessibleContext();
		if (ac != null) {			
			List<IElement> children = new ArrayList<IElement>();
			for (int i = 0; i < ac.getAccessibleChildrenCount(); i++) {
				Accessible accessibleChild = ac.getAccessibleChild(i);
				IElement child = AccessibleElementsFactory.create(this, accessibleChild, 0);
				if (child != null) {					
					children.add(child);
				}
			}
			return children;
		} else {
			return new ArrayList<IElement>();
		}
	}

	@Override
	public Rectangle getBounds() {
		try {
			// getHeaderRect is relative to the header, so the header's screen origin is added: a
			// column rect at x=80 in a header at screen x=200 becomes x=280. Any failure, such as
			// the header not being shown on screen, yields null.
			Rectangle bounds = header.getHeaderRect(columnIndex);
			Point point = header.getLocationOnScreen();
			bounds.x += point.x;
			bounds.y += point.y;
			
			return bounds;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String getRole() {
		AccessibleContext acn = getCurrentAccessibleContext();
		if (acn != null)
			return acn.getAccessibleRole().toDisplayString(Locale.US);
		else
			return "";
	}

	@Override
	public String getName() {
		AccessibleContext acn = getCurrentAccessibleContext();
		if (acn != null)
			return acn.getAccessibleName();
		else
			return "";
	}

	@Override
	public String getStates() {
		AccessibleContext acn = getCurrentAccessibleContext();
		if (acn != null)
			return Utilities.getStatesAsString(acn.getAccessibleStateSet());
		else
			return "";
	}

	@Override
	public List<String> getClassNames() {
		TableColumnModel tcm = header.getColumnModel();
		// An index at or beyond the current column count passes null instead of calling getColumn.
		return Utilities.getClassNamesHierarchy(columnIndex < tcm.getColumnCount() ? tcm.getColumn(columnIndex) : null);
	}

	@Override
	public int getIndexInParent() {
		return columnIndex;
	}

	@Override
	public JavaElementInfo getElementInfo() {
		return new JavaElementInfo(this);
	}

	@Override
	public boolean isSameObject(IElement other) {
		if (!(other instanceof JTableHeaderItemElement))
			return false;
		JTableHeaderItemElement otherItem = (JTableHeaderItemElement)other;
		return columnIndex == otherItem.columnIndex && parent.isSameObject(otherItem.parent);
	}

	@Override
	public boolean tryFocus() {
		Component c = getComponent();
		if (c == null)
			return false;
		
		// Success is judged by hasFocus right after the request, so a focus change that completes
		// later is reported as false.
		c.requestFocus();
		return c.hasFocus();
	}

	@Override
	public String getAccessibleText() {
		AccessibleContext acn = getCurrentAccessibleContext();
		if (acn != null) {
			return Utilities.extractText(acn.getAccessibleText());
		} else {
			return "";
		}
	}

	private AccessibleContext getCurrentAccessibleContext() {
		Component component = getComponent();
		// A renderer component that is not Accessible gives null, which each caller turns into an
		// empty string, an empty list or false.
		if (component instanceof Accessible) {
			return ((Accessible)component).getAccessibleContext();
		} else {
			return null;
		}
	}

	private Component getComponent() {
		JTable table = header.getTable();
		TableColumn aColumn;
		TableColumnModel tcm = table.getColumnModel();
		// The index is checked against the table's column model, so an out-of-range index gives
		// null rather than an exception.
		if (tcm == null || columnIndex < 0 || columnIndex >= tcm.getColumnCount())
			return null;

		aColumn = tcm.getColumn(columnIndex);
		TableCellRenderer renderer = aColumn.getHeaderRenderer();
		TableCellRenderer defaultRenderer = header.getDefaultRenderer();
		// A column's own header renderer takes precedence; the header's default renderer is the
		// fallback, and with neither there is no component.
		if (renderer == null) {
			if (defaultRenderer == null)
				return null;
			renderer = defaultRenderer;
		}		
		// Renders the column's header value as unselected and unfocused, with row -1 standing for
		// the header row.
		return renderer.getTableCellRendererComponent(table, aColumn.getHeaderValue(), false, false, -1, columnIndex);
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
	public int getZOrderInParent() {
		return 0;
	}

	@Override
	public boolean hasChildren() {
		AccessibleContext ac = getCurrentAccessibleContext();
		// Uses the same rendered component as getChildren, so the two agree on whether children
		// exist.
		return ac != null && ac.getAccessibleChildrenCount() > 0;
	}
}
