/*
 * Presents one row of an SWT table as an element identified only by its owning table element and a
 * row index, holding no widget of its own. Cells are rebuilt on every call. getChildren creates
 * one JSwtTableItemElement per column, or a single one when the table has no columns. getBounds,
 * getAccessibleText and getChildAt all go through getChildren. States are taken from the table's
 * own state string, keeping only visible and enabled. Because the item is looked up by index each
 * time, a stored row element reflects whatever item sits at that index when it is queried.
 */
package melvario.uiautomation.application.elements.SWT;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.JFramework;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.ICollectionElement;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.swt.widgets.SwtTableColumn;
import melvario.uiautomation.swt.widgets.SwtTableItem;

public class JSwtTableRowElement implements IElement,ICollectionElement {

    /**
     * The owning table; every query reads columns, items and states through it, so the row caches
     * nothing.
     */
    private JSwtTableElement table; 
    /**
     * Zero-based position in the table's item list; it is also the index in parent and the key
     * compared in isSameObject.
     */
    private int rowIndex;
    
    private static Logger logger = new Logger();

    public JSwtTableRowElement(JSwtTableElement table, int rowIndex) {
        this.table = table;
        this.rowIndex = rowIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    @Override
    public List<IElement> getChildren() 
    {           
        List<IElement> result = new ArrayList<>();
        List<SwtTableColumn> swtColumns = table.getColumns();
       
        // In case if the columns was not created, but the items were.
        int columnSize = swtColumns.size() == 0 ? 1: swtColumns.size() ;        
        List<SwtTableItem> swtItems = table.getItems();

        // With no items there is no row to read, so an empty list is returned before
        // swtItems.get(rowIndex) could be reached.
        if (swtItems.size() == 0)
        {
            return new ArrayList<IElement>();
        }

        // rowIndex must be below the current item count, otherwise get throws
        // IndexOutOfBoundsException, which getBounds catches but other callers do not.
        SwtTableItem swtTableItem = swtItems.get(rowIndex);
        // j is the column index; with no columns columnSize is 1, so the row still yields one cell
        // at column 0.
        for(int j = 0; j < columnSize; j++)
        {
            result.add(new JSwtTableItemElement(this, swtTableItem, j));
        }
        
        return result;
    }

    @Override
    public IElement getParent() {
        return this.table;
    }

    @Override
    public Rectangle getBounds() 
    {
        try
        {
            // Get the first and last cell (item), find their bounds and calculate the row bounds from them.
            List<IElement> children = getChildren();
            if(children == null || children.size() < 1)
            {
                return new Rectangle();
            }

            JSwtTableItemElement firstCell = (JSwtTableItemElement)children.get(0);
            JSwtTableItemElement lastCell  = (JSwtTableItemElement)children.get(children.size() - 1);

            Rectangle firstCellBounds = firstCell.getBounds();
            Rectangle lastCellBounds  = lastCell.getBounds();
            
            int x = firstCellBounds.x;
            int y = firstCellBounds.y;
            int height = firstCellBounds.height;
            // Width spans from the first cell's left edge to the last cell's right edge; e.g.
            // first x=10 and last x=110 with width 40 gives (110-10)+40 = 150. The height and y
            // come from the first cell alone.
            int width = (lastCellBounds.x - firstCellBounds.x) + lastCellBounds.width;
            return new Rectangle(x, y, width, height);
        }
        catch(Exception e)
        {
            // Any exception from the cell lookups or bounds is logged and reported as an empty
            // rectangle rather than null.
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
        return  "row [" + rowIndex + "]";
    }

    @Override
    public String getStates() {
        ArrayList<String> states = new ArrayList<String>();
        // A null table state string gives null; otherwise visible and enabled are inherited by
        // substring match on that string.
        String parentStates = this.table.getStates();
        if(parentStates == null)
            return null;

        if(parentStates.contains("visible"))
            states.add("visible");

        if(parentStates.contains("enabled"))
            states.add("enabled");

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
        
        if (!(other instanceof JSwtTableRowElement))
        {
            return false;
        }

        JSwtTableRowElement otherRow = (JSwtTableRowElement) other;
        // Two row elements match when they sit on the same table at the same index, even if they
        // are distinct instances.
        if(otherRow.table.isSameObject(table) && otherRow.rowIndex == rowIndex)
        {
            return true;
        }

        return false;
    }

    @Override
    public int getIndexInParent() { return rowIndex; }

    @Override
    public boolean tryFocus() { return false; }

    @Override
    public String getAccessibleText() 
    {
        List<String> text = new ArrayList<>();
        List<IElement> children = getChildren();
        for (IElement jElement : children)
        {
            text.add(jElement.getAccessibleText());
        }
        // List.toString gives the form "[a, b]", and a null cell text appears as "null".
        return text.toString();
    }

    @Override
    public String getType() { return null; }

    @Override
    public JFramework getFramework() { return JFramework.SWT; }

    @Override
    public int getZOrderInParent() { return 0; }

    @Override
    public boolean hasChildren() 
    { 
        // Agrees with getChildren: when the table has any item, a row at a valid index yields at
        // least one cell.
        return table.getItems().size() > 0; 
    }

    @Override
    public IElement getChildAt(int index) 
    {
        // The cell of this row at column index, as getChildren builds it; null past the last column.
        List<IElement> children = getChildren();
        if(index < 0 || index > children.size() - 1)
        {
            return null;
        }

        return children.get(index);
    }

    @Override
    public int getFirstVisibleChildIndex() {
        
        // -1 is returned when no visible area can be computed for the row.
        Rectangle bounds = Utilities.getVisibleBounds(this);
        if(bounds == null)
        {
            return -1;
        }

        // In case if the columns was not created, but the items were.
        List<SwtTableColumn> swtColumns = table.getColumns();
        int columnSize = swtColumns.size() == 0 ? 1: swtColumns.size();       
        List<SwtTableItem> swtItems = table.getItems();

        if (swtItems.size() == 0)
        {
            return -1;
        }

        // Iterate over the cells of this row
        SwtTableItem swtTableItem = swtItems.get(rowIndex);
        // The cells are built as in getChildren but not collected, so the scan can stop at the
        // first match. They are probed left to right, and the first whose bounds intersect the
        // visible area wins. For example, with the visible area starting at x=200 and 100-wide
        // columns from x=0, column 1 only touches the edge, so 2 is returned.
        for(int j = 0; j < columnSize; j++)
        {
            JSwtTableItemElement item = new JSwtTableItemElement(this, swtTableItem, j);
            Rectangle itemBounds = item.getBounds();
            if(itemBounds != null && bounds.intersects(itemBounds))
            {
                return j;
            }
        }

        return -1;
    }
}
