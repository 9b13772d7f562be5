/*
 * Represents one row of an SWT table as an automation element that has no widget of its own, so
 * every property comes from the owning table element and a row index. Cells are built on demand as
 * JSwtTableItemElement objects, one per column, or a single one when the table reports no columns.
 * Bounds run from the first cell to the last cell, states are filtered from the table's, and the
 * accessible text joins the cell texts. Two row objects count as the same when they share a table
 * and an index, whatever their Java identity.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.JFramework;
import MelvaRio.desktop.uiautomation.application.JavaElementInfo;
import MelvaRio.desktop.uiautomation.application.elements.ICollectionElement;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtTableColumn;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtTableItem;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class JSwtTableRowElement implements IElement, ICollectionElement
{
    private JSwtTableElement table;
    /**
     * The row keeps no reference to its SWT item and looks it up by this index on each call, so
     * the index must stay below the table's current item count.
     */
    private int rowIndex;
    private static Logger logger = new Logger();

    public JSwtTableRowElement(JSwtTableElement table, int rowIndex)
    {
        this.table = table;
        this.rowIndex = rowIndex;
    }

    public int getRowIndex()
    {
        return rowIndex;
    }

    @Override
    public List<IElement> getChildren() {

        List<IElement> result = new ArrayList<IElement>();
        List<SwtTableColumn> swtColumns = table.getColumns();
        // Zero columns still means one cell per row. With three columns the loop below builds
        // cells 0, 1 and 2.
        int columnSize = swtColumns.size() == 0 ? 1 : swtColumns.size();
        List<SwtTableItem> swtItems = table.getItems();

        // An empty table yields no cells. Otherwise get(rowIndex) below throws when the index is
        // past the end of the list.
        if (swtItems.size() == 0) {
            return new ArrayList<IElement>();
        }
        else {
            SwtTableItem swtTableItem = swtItems.get(rowIndex);

            for (int j = 0; j < columnSize; j++) {
                result.add(new JSwtTableItemElement(this, swtTableItem, j));
            }
        }

        return result;

    }

    @Override
    public IElement getParent() {
        return this.table;
    }

    @Override
    public Rectangle getBounds() {
        try {
            List<IElement> children = this.getChildren();

            if(children == null || children.size() < 1){
                return new Rectangle();
            }

            // The casts hold because getChildren creates only JSwtTableItemElement cells.
            JSwtTableItemElement firstCell = (JSwtTableItemElement) children.get(0);
            JSwtTableItemElement lastCell = (JSwtTableItemElement) children.get(children.size() - 1);

            Rectangle firstCellBounds = firstCell.getBounds();
            Rectangle lastCellBounds = lastCell.getBounds();

            int x = firstCellBounds.x;
            int y = firstCellBounds.y;
            int height = firstCellBounds.height;
            // Width runs from the first cell's left edge to the last cell's right edge. A first
            // cell at x=10 and a last cell at x=110 with width 50 give (110-10)+50 = 160. Only the
            // first cell supplies y and height.
            int width = (lastCellBounds.x - firstCellBounds.x ) + lastCellBounds.width;

            return new Rectangle(x, y, width, height);
        } catch (Exception e) {
            logger.error(e);
            return new Rectangle();
        }
    }

    @Override
    public String getRole() {
        return "row";
    }

    @Override
    public String getName() {
        return "row [" + rowIndex + "]";
    }

    @Override
    public String getStates() {

        ArrayList<String> states = new ArrayList< String >();
        // The row has no flags of its own. It reports visible and enabled only when the table's
        // state string contains them, and null when the table gives null.
        String parentStates = this.table.getStates();

        if (parentStates == null)
        {
            return null;
        }

        if (parentStates.contains("visible"))
        {
            states.add("visible");
        }

        if (parentStates.contains("enabled"))
        {
            states.add("enabled");
        }

        return Utilities.getStatesAsString(states);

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
        if(!(other instanceof JSwtTableRowElement)) {
            return false;
        }

        JSwtTableRowElement otherRow = (JSwtTableRowElement) other;
        // Tables are compared through the table's own isSameObject, not by reference, and rows
        // then match by index.
        if (otherRow.table.isSameObject(this.table) && otherRow.rowIndex == this.rowIndex)
        {
            return true;
        }

        return false;
    }

    @Override
    public int getIndexInParent() {
        return rowIndex;
    }

    @Override
    public boolean tryFocus() {
        return false;
    }

    @Override
    public String getAccessibleText() {
        List < String > text = new ArrayList < String >();

        List<IElement> children = getChildren();

        for (IElement jElement : children)
        {
            text.add(jElement.getAccessibleText());
        }

        // List.toString gives "[a, b]", and a null cell text appears as "null".
        return text.toString();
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

    @Override
    public boolean hasChildren() {
        // Reports children whenever the table has any item, which matches getChildren returning
        // cells for any non-empty table.
        return table.getItems().size() > 0;
    }

    @Override
    public IElement getChildAt(int index) {
        List<SwtTableColumn> swtColumns = table.getColumns();
        int columnSize = swtColumns.size() == 0 ? 1 : swtColumns.size();
        // Unlike getChildren, this checks both the column index and the row index against the
        // current counts and returns null instead of throwing.
        if (index < 0  || index > columnSize - 1 || rowIndex < 0 || rowIndex > table.getItemCount() - 1) {
            return null;
        }
        // children of a row are the cells of this row, indexed by column
        SwtTableItem swtTableItem = table.getItem(rowIndex);
        return new JSwtTableItemElement(this, swtTableItem, index);
    }

    @Override
    public int getFirstVisibleChildIndex() {

        // A null visible area means nothing of the row can be seen, which is reported as -1.
        Rectangle bounds = Utilities.getVisibleBounds(this);
        if (bounds == null) {
            return -1;
        }

        List<SwtTableColumn> swtColumns = table.getColumns();
        int columnSize = swtColumns.size() == 0 ? 1 : swtColumns.size();
        List<SwtTableItem> swtItems = table.getItems();

        if (swtItems.size() == 0) {
            return -1;
        }

        SwtTableItem swtTableItem = swtItems.get(rowIndex);

        // Scans cells left to right and returns the first one whose bounds intersect the visible
        // area. If cells 0 and 1 lie outside it and cell 2 overlaps, 2 is returned; -1 means no
        // cell overlaps.
        for (int j = 0; j < columnSize; j++) {
            JSwtTableItemElement item = new JSwtTableItemElement(this, swtTableItem, j);
            Rectangle itemBounds = item.getBounds();
            if (itemBounds != null) {
                if (bounds.intersects(itemBounds)) {
                    return j;
                }
            }
        }

        return -1;
    }
}
