/*
 * Exposes a Swing JTable as a collection element whose children are one row element per table row,
 * built fresh on each call rather than cached. Child lookup, the first-visible-row search and the
 * header names all read the live table, so results follow its current row and column counts.
 */
package MelvaRio.desktop.uiautomation.application.elements.AWT;

import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.elements.ICollectionElement;
import MelvaRio.desktop.uiautomation.application.elements.IElement;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class JTableElement extends JAccessibleElement implements ICollectionElement {
	
	private JTable table;
	
	public JTableElement(IElement parent, JTable table,int zOrderInParent) {
		super(parent,table,zOrderInParent);
		this.table = table;
	}

  @Override
  public List<IElement> getChildren(){
    List<IElement> children = new ArrayList<IElement>();
    for (int rowIndex=0; rowIndex < table.getRowCount(); rowIndex++) {
      children.add(new JTableRowElement(this,table,rowIndex));
    }
    return children;
  }

  @Override
  public IElement getChildAt(int index) {
	  // Valid indexes run from 0 to row count minus 1. Any other index, including a negative one,
	  // yields null.
	  if (index >= 0 && index < getChildren().size()){
		  return new JTableRowElement(this,table,index);
	  }
	  return null;
  }
  
  @Override
  public int getFirstVisibleChildIndex(){
    Rectangle bounds = Utilities.getVisibleBounds(this);
    // -1 means no visible row: either the table has no visible area or no row intersects it. For
    // example, if rows 0 to 4 are scrolled above the view and row 5 is the top one shown, 5 is
    // returned.
    if (bounds == null) return -1;
    for (int rowIndex=0; rowIndex < table.getRowCount(); rowIndex++){
    	JTableRowElement row = new JTableRowElement(this, table, rowIndex);
    	Rectangle rowBounds = row.getBounds();
    	if (rowBounds == null) continue;
    	if (rowBounds.intersects(bounds)){
    		return rowIndex;
    	}
    }
    return -1;
  }
  
  public List<String> getTableHeaders() {
    List<String> headers = new ArrayList<String>();
    for (int i=0; i<table.getColumnCount(); i++)
      headers.add(table.getColumnName(i));
    return headers;
  }
}
