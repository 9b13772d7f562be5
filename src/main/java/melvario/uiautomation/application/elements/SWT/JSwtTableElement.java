/*
 * Exposes an SWT table as a collection element whose children are row elements, identified only by
 * row index and created anew on each call. Row and cell elements call back into this class for
 * items, columns, heights and the check style. getFirstVisibleChildIndex scans the rows in order
 * for the first one that overlaps the table's visible area.
 */
package melvario.uiautomation.application.elements.SWT;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.elements.ICollectionElement;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.swt.widgets.SwtTable;
import melvario.uiautomation.swt.widgets.SwtTableColumn;
import melvario.uiautomation.swt.widgets.SwtTableItem;

public class JSwtTableElement extends JSwtElement implements ICollectionElement{

	private SwtTable swtTable;
	
	public JSwtTableElement(JSwtElement parent, SwtTable swtTable) {
		super(parent, swtTable);
		
		this.swtTable = swtTable;
	}
	
	@Override
	public String getRole()
	{
		return "table";
	}
    
    @Override
    public List<IElement> getChildren() 
    {
		List<IElement> result = new ArrayList<IElement>();
		
		// Only the size is used. Rows refer to their item by index, not by object.
		final List<SwtTableItem> swtItems = swtTable.getItems();
		
		for (int i=0; i<swtItems.size(); ++i)
		{
			// A new row element is built each time, so repeated calls return distinct objects.
			JSwtTableRowElement row = new JSwtTableRowElement(this, i);
			result.add(row);
		}
		
		return result;
    }
    
    public int getColumnCount()
    {
    	return this.swtTable.getColumnCount();
    }
    
    public int getItemCount()
    {
    	return this.swtTable.getItemCount();
    }
    
    public int getItemHeight()
    {
    	return this.swtTable.getItemHeight();
    }
    
    public SwtTableItem getItem(int index)
    {
    	return this.swtTable.getItem(index);
    }
    
    public SwtTableColumn getColumn(int index)
    {
    	return this.swtTable.getColumn(index);
    }
    
    public List<SwtTableItem> getItems()
    {
    	return this.swtTable.getItems();
    }
    
    public List<SwtTableColumn> getColumns()
    {
    	return this.swtTable.getColumns();
    }

    public List<String> getTableHeaders()
    {
    	List<String> headers = new ArrayList<String>();
    	List<SwtTableColumn> columns = getColumns();
    	
    	// Headers follow the column order, and there are none when the table has no columns.
    	for (int i=0; i<columns.size(); ++i)
    	{
    		headers.add(columns.get(i).getText());
    	}
    	
    	return headers;
    }
        
	/**
	 * 1 << 5 is 32. hasCheck is true only when that bit is set in the table's style.
	 */
	final int CHECK = 1 << 5;

	public boolean hasCheck()
    {
    	return CHECK == (swtTable.getStyle() & CHECK);
    }
	
	public int getHeaderHeight()
	{
		return swtTable.getHeaderHeight();
	}
	
	public boolean getHeaderVisible()
	{
		return swtTable.getHeaderVisible();
	}
	
    @Override
    public IElement getChildAt(int index) {
        // The valid range is 0 to itemCount - 1. For example, with 3 items, an index of 3 or -1
        // gives null.
        if (index < 0 || index >= this.getItemCount())
            return null;
    	
    	return new JSwtTableRowElement(this, index);
    }
    
    @Override
    public int getFirstVisibleChildIndex()
    {
        // A null visible area means no row can be visible, so the result is -1.
        Rectangle bounds = Utilities.getVisibleBounds(this);
        
        if (bounds == null)
            return -1;
        
        List<SwtTableItem> swtItems = swtTable.getItems();
        
        // Linear scan: rows with null bounds are skipped, and the first row that intersects the
        // visible area wins. For example, if rows 0 to 4 are scrolled out and row 5 overlaps, the
        // result is 5. If no row overlaps, the result is -1.
        for (int i=0; i<swtItems.size(); ++i)
        {
            JSwtTableRowElement row = new JSwtTableRowElement(this, i);
            
            Rectangle rowBounds = row.getBounds();
            
            if (rowBounds == null)
                continue;
            
            if (bounds.intersects(rowBounds))
            {
                return i;
            }
        }
        
        return -1;
    }
    
    public void setSelection(Object item) {
        // The item is passed as an untyped Object. Cells pass their raw item here.
        this.swtTable.setSelection(item);
    }
}
