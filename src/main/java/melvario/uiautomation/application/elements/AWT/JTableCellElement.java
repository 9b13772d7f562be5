/*
 * One table cell, addressed by row and column, with no accessible object of its own. Name, text
 * and children come from the component the table's renderer produces for the cell's current value,
 * which getComponent builds fresh on every call. Bounds come from the table's cell rectangle moved
 * to screen coordinates, and clicking changes the table selection. Identity is the row, the column
 * and the parent's identity.
 */
package melvario.uiautomation.application.elements.AWT;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.JFramework;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.IClickableElement;
import melvario.uiautomation.application.elements.IElement;

public class JTableCellElement implements IElement, IClickableElement {
    private IElement parent;
    private JTable table;
    private int rowIndex;
    private int columnIndex;

    public JTableCellElement(IElement parent, JTable table, int rowIndex, int columnIndex) {
        this.parent = parent;
        this.table = table;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
    }

    @Override
    public IElement getParent() {
        return parent;
    }

    @Override
    public List<IElement> getChildren() {
        // Children are whatever the renderer component exposes through its accessible context. A
        // renderer component that is not Accessible gives an empty list.
        AccessibleContext ac = getCurrentAccessibleContext();
		if (ac != null) {
			int childrenCount = ac.getAccessibleChildrenCount();
			List<IElement> children = new ArrayList<IElement>();
			for (int i = 0; i < childrenCount; i++) {
				Accessible accessibleChild = ac.getAccessibleChild(i);
				IElement child = AccessibleElementsFactory.create(this, accessibleChild, 0);
				if (child != null) {
					children.add(child);
				}
			}
			return children;
		}
		return new ArrayList<IElement>();
    }

    @Override
    public Rectangle getBounds() {
        try {
            // Passing true includes the intercell spacing. For example, cell rect (80,32,80,16) on
            // a table at screen (300,200) gives (380,232,80,16). A table not on screen makes
            // getLocationOnScreen throw, and null is returned.
            var bounds = table.getCellRect(rowIndex, columnIndex, true);
            var point = table.getLocationOnScreen();
            bounds.x += point.x;
            bounds.y += point.y;
            return bounds;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getRole() {
        return "cell";
    }

    @Override
    public String getName() {
        // Without an accessible renderer component the name is an empty string, whereas
        // getAccessibleText gives null in that case.
        var acn = getCurrentAccessibleContext();
        if (acn != null) {
            return acn.getAccessibleName();
        }
        return "";
    }

    @Override
    public String getStates() {
        // The reported states belong to the whole table, not to this cell.
        return Utilities.getStatesAsString(table.getAccessibleContext().getAccessibleStateSet());
    }

    @Override
    public List<String> getClassNames() {
        return Utilities.getClassNamesHierarchy(this);
    }

    @Override
    public int getIndexInParent() {
        // The column index is reported as the position within the parent.
        return columnIndex;
    }

    @Override
    public JavaElementInfo getElementInfo() {
        return new JavaElementInfo(this);
    }

    @Override
    public boolean isSameObject(IElement other) {
        if (!(other instanceof JTableCellElement))
            return false;
        var otherCell = (JTableCellElement) other;
        // Row and column alone would match cells of different tables, so the parents must also be
        // the same object.
        return this.columnIndex == otherCell.columnIndex &&
                this.rowIndex == otherCell.rowIndex &&
                parent.isSameObject(otherCell.parent);
    }

    @Override
    public boolean tryFocus() {
        // Focus is requested on a renderer component built just for this call and read back at
        // once.
        var renderer = getComponent();
        if (renderer == null)
            return false;
        renderer.requestFocus();
        return renderer.hasFocus();
    }

    @Override
    public String getAccessibleText() {
        var acn = getCurrentAccessibleContext();
        if (acn == null)
            return null;
        // Editable text is preferred; plain accessible text is used only when there is none.
        javax.accessibility.AccessibleText text = acn.getAccessibleEditableText();
        if (text == null)
            text = acn.getAccessibleText();
        return Utilities.extractText(text);
    }

    private AccessibleContext getCurrentAccessibleContext() {
        var component = getComponent();
        if (component instanceof Accessible) {
            return component.getAccessibleContext();
        } else
            return null;
    }

    private Component getComponent() {
        try {
            // The same columnIndex addresses the column model and getValueAt, so both use the
            // table's view order.
            TableColumn aColumn = table.getColumnModel().getColumn(columnIndex);

            TableCellRenderer renderer = aColumn.getCellRenderer();

            // A column without its own renderer falls back to the table's default renderer for the
            // column class.
            if (renderer == null) {
                Class<?> columnClass = table.getColumnClass(columnIndex);
                renderer = table.getDefaultRenderer(columnClass);
            }

            if (renderer == null) {
                return null;
            }

            // The component is requested as unselected and unfocused, so it reflects the cell
            // value rather than the current selection.
            return renderer.getTableCellRendererComponent(
                    table, table.getValueAt(rowIndex, columnIndex),
                    false, false,
                    rowIndex, columnIndex);
        } catch (Exception e) {
            // An index out of range or any renderer failure yields null, which callers treat as no
            // component.
            return null;
        }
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
		return ac != null && ac.getAccessibleChildrenCount() > 0;
    }

    @Override
    public boolean simulateClick() {
        // With toggle and extend both false, this clears any earlier selection and selects just
        // this cell.
        table.changeSelection(rowIndex, columnIndex, false, false);
        return true;
    }
}
