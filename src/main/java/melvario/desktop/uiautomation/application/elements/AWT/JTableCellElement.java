/*
 * Represents one JTable cell, addressed by row and column, as an IElement under the table's
 * element. A cell has no component of its own, so name, text, focus and children come from the
 * renderer component the table would paint for that cell. getComponent obtains that component
 * fresh on each call. Bounds are the table's cell rectangle moved to screen coordinates, and
 * identity is row, column and the identity of the parent.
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

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleText;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class JTableCellElement implements IElement {

    private IElement parent;
    private JTable table;
    /**
     * Indexes are view indexes, as passed to getCellRect, the column model and getValueAt; they
     * are not checked here.
     */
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

        AccessibleContext ac = this.getCurrentAccessibleContext();

        if (ac == null) {
            return new ArrayList<>();
        }

        int childrenCount = ac.getAccessibleChildrenCount();

        List<IElement> children = new ArrayList<>();

        for (int i = 0; i < childrenCount; i++) {

            Accessible accessibleChild = ac.getAccessibleChild(i);
            IElement child = AccessibleElementsFactory.create(this, accessibleChild, 0);

            if (child != null) {
                children.add(child);
            }

        }

        return children;
    }

    @Override
    public Rectangle getBounds() {
        try {
            // The true argument includes intercell spacing. The rectangle is relative to the
            // table, so the table's screen origin is added: a cell at (0, 40) in a table at screen
            // (200, 100) gives (200, 140). A table that is not on screen throws here, and the cell
            // reports null.
            Rectangle bounds = table.getCellRect(rowIndex, columnIndex, true);
            Point point = table.getLocationOnScreen();
            bounds.x += point.x;
            bounds.y += point.y;
            return bounds;
        }
        catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getRole() {
        return "cell";
    }

    @Override
    public String getName() {
        AccessibleContext acn = getCurrentAccessibleContext();
        if (acn != null) {
            return acn.getAccessibleName();
        }

        return "";
    }

    @Override
    public String getStates() {
        // States are those of the whole table, not of the cell.
        return Utilities.getStatesAsString(table.getAccessibleContext().getAccessibleStateSet());
    }

    @Override
    public List<String> getClassNames() {
        return Utilities.getClassNamesHierarchy(this);
    }

    @Override
    public int getIndexInParent() {
        // Only the column is reported, so cells in one column of different rows share an index.
        return columnIndex;
    }

    @Override
    public JavaElementInfo getElementInfo() {
        return new JavaElementInfo(this);
    }

    @Override
    public boolean isSameObject(IElement other) {
        if (!(other instanceof JTableCellElement)) {
            return false;
        }

        JTableCellElement otherCell = (JTableCellElement) other;

        // The parents are compared with isSameObject, so cells match across separately created
        // wrappers of the same table.
        return this.columnIndex == otherCell.columnIndex
                && this.rowIndex == otherCell.rowIndex
                && parent.isSameObject(otherCell.parent);
    }

    @Override
    public boolean tryFocus() {
        Component renderer = this.getComponent();
        if (renderer == null) {
            return false;
        }

        // The result is whether the renderer reports focus right after the request.
        renderer.requestFocus();
        return renderer.hasFocus();
    }

    @Override
    public String getAccessibleText() {
        AccessibleContext acn = getCurrentAccessibleContext();
        if (acn == null) {
            return null;
        }

        // Editable text is preferred, with plain accessible text as the fallback.
        AccessibleText text = acn.getAccessibleEditableText();
        if (text == null) {
            text = acn.getAccessibleText();
        }
        return Utilities.extractText(text);
    }

    private AccessibleContext getCurrentAccessibleContext() {
        Component component = this.getComponent();
        if (component instanceof Accessible) {
            return component.getAccessibleContext();
        }
        return null;
    }

    private Component getComponent() {

        try {
            // The column's own renderer is tried first, then the table's default renderer for the
            // column's class.
            TableColumn aColumn = table.getColumnModel().getColumn(columnIndex);
            TableCellRenderer renderer = aColumn.getCellRenderer();

            if (renderer == null) {
                Class<?> columnClass = table.getColumnClass(columnIndex);
                renderer = table.getDefaultRenderer(columnClass);
            }

            if (renderer == null) {
                return null;
            }

            // The cell is rendered as not selected and without focus. An exception from the model
            // or renderer, such as an index out of range, gives null, which callers treat as
            // having no context.
            return renderer.getTableCellRendererComponent(table, table.getValueAt(rowIndex, columnIndex), false, false, rowIndex, columnIndex);
        }
        catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getType() {
        // Cells report no type, unlike JAccessibleElement, which reports its component's class
        // name.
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
        AccessibleContext ac = this.getCurrentAccessibleContext();
        return ac != null && ac.getAccessibleChildrenCount() > 0;
    }

}
