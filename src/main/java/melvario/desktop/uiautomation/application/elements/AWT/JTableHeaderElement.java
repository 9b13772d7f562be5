/*
 * Wraps a Swing table header so that its columns appear as children, one header item per column in
 * the header's column model, listed in column-model order.
 */
package MelvaRio.desktop.uiautomation.application.elements.AWT;

import MelvaRio.desktop.uiautomation.application.elements.IElement;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.JTableHeader;

/**
 * Represents the header of the Table.
 */
public class JTableHeaderElement extends JAccessibleElement {
	
	private JTableHeader header;

	public JTableHeaderElement(IElement parent, JTableHeader header, int zOrderInParent) {
		super(parent,header,zOrderInParent);
		this.header = header;
	}

  @Override
  public List<IElement> getChildren(){
    List<IElement> children = new ArrayList<IElement>();
    for (int i=0; i<header.getColumnModel().getColumnCount(); i++){
    	children.add(new JTableHeaderItemElement(this,header,i));
    }
    return children;
  }
}
