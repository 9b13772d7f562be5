/*
 * Exposes a Swing table header as an accessible element whose children are built anew on each
 * call, one JTableHeaderItemElement per column of the header's column model, indexed by column
 * position.
 */
package melvario.uiautomation.application.elements.AWT;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.JTableHeader;

import melvario.uiautomation.application.elements.IElement;

public class JTableHeaderElement extends JAccessibleElement {
	private JTableHeader header;
	
	public JTableHeaderElement(IElement parent, JTableHeader header, int zOrderInParent) {
		super(parent, header, zOrderInParent);
		this.header = header;
	}
	
	@Override
	public List<IElement> getChildren() {
		List<IElement> children = new ArrayList<IElement>();
		for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
			children.add(new JTableHeaderItemElement(this, header, i));
		}
			
		return children;
	}
}
