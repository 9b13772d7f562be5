/*
 * Table wrapper that presents its rows as children, creating one JTableRowElement per table row on
 * each call. It also finds the first row whose screen bounds overlap the visible area and lists
 * the column header names.
 */
package melvario.uiautomation.application.elements.AWT;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.elements.ICollectionElement;
import melvario.uiautomation.application.elements.IElement;

public class JTableElement extends JAccessibleElement implements ICollectionElement {
    private javax.swing.JTable table;

    public JTableElement(IElement parent, javax.swing.JTable table, int zOrderInParent) {
        super(parent, table, zOrderInParent);
        this.table = table;
    }

    @Override
    public List<IElement> getChildren() {
        var children = new ArrayList<IElement>();
        for (int rowIndex = 0; rowIndex < table.getRowCount(); rowIndex++) {
            children.add(new JTableRowElement(this, table, rowIndex));
        }
        return children;
    }

    @Override
    public IElement getChildAt(int index) {
        // The valid range is 0 to row count minus one, because getChildren builds exactly one row
        // per table row.
        if (index >= 0 && index < getChildren().size())
            return new JTableRowElement(this, table, index);
        return null;
    }

    @Override
    public int getFirstVisibleChildIndex() {
        var bounds = Utilities.getVisibleBounds(this);
        if (bounds == null)
            return -1;

        // Rows are checked from the top, and the first one overlapping the visible bounds wins.
        // The result is -1 when none overlap or there is no visible area.
        for (int rowIndex = 0; rowIndex < table.getRowCount(); rowIndex++) {
            var row = new JTableRowElement(this, table, rowIndex);
            Rectangle rowBounds = row.getBounds();
            if (rowBounds == null)
                continue;
            if (rowBounds.intersects(bounds))
                return rowIndex;
        }
        return -1;
    }

    public List<String> getTableHeaders(){
        var headers = new ArrayList<String>();
        // Header names follow the table's view column order.
        for (int i = 0; i < table.getColumnCount(); i++) {
            headers.add(table.getColumnName(i));
        }
        return headers;
    }
}
