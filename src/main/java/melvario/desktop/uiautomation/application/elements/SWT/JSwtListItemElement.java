/*
 * Represents one string of an SWT list as a leaf element, identified by list, index and text. Its
 * bounds depend on the parent list element's bounds and on the list's top index, so they shift as
 * the list scrolls. Its states read the list's visibility, selection index and focus index on each
 * call.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.JFramework;
import MelvaRio.desktop.uiautomation.application.JavaElementInfo;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtList;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class JSwtListItemElement implements IElement {
	private SwtList swtList;
	private String name;
	private JSwtElement parent; 
	private int index;

	/**
	 * The index is stored as given and is not checked against the list's item count.
	 */
	public JSwtListItemElement(JSwtElement parent, SwtList list, String name, int index){
		this.swtList = list;
		this.name = name;
		this.parent = parent;
		this.index = index;
	}
	
	@Override
	public Rectangle getBounds() {
		Rectangle listBounds = parent.getBounds();
		if (listBounds == null){
			return null;
		}

		// The row offset counts from the top visible item: list y 100, top index 3, index 5 and
		// item height 16 give y 100 + 2 × 16 = 132. Items above the top index get a y above the
		// list.
		return new Rectangle(
				listBounds.x, 
				listBounds.y + ((index - swtList.getTopIndex()) * swtList.getItemHeight()), 
				listBounds.width, 	
				swtList.getItemHeight());
	}
	
	@Override
	public String getName() {
		return this.name;
	}
	
	@Override
	public String getAccessibleText() {
		return this.name;
	}
	
	@Override
	public String getStates() {
		List<String> states = new ArrayList<String>();
		
		if (swtList.isVisible()){
			states.add("visible");
		}
		// Selected and focused compare this item's index with the list's single selection index
		// and focus index.
		if (swtList.getSelectionIndex() == this.getIndexInParent()) {
			states.add("selected");
		}
		if (swtList.getFocusIndex() == this.getIndexInParent()) {
			states.add("focused");
		}
		
		return Utilities.getStatesAsString(states);
	}
	
	@Override
	public int getIndexInParent(){
		return index;
	}
	
	@Override
	public String getRole() {
		return "label";
	}
	
	@Override
	public List<String> getClassNames() {
		return Utilities.getClassNamesHierarchy(this);
	}

	@Override
	public List<IElement> getChildren() {
		return new ArrayList<IElement>();
	}

	@Override
	public IElement getParent() {
		return parent;
	}

	@Override
	public JavaElementInfo getElementInfo() {
		return new JavaElementInfo(this);
	}

	@Override
	public boolean isSameObject(IElement other) {
		if (other instanceof JSwtListItemElement == false) {
			return false;
		}
		
		JSwtListItemElement otherElement = (JSwtListItemElement)other;
		// Items match by their list, index and text.
		return this.swtList.equals(otherElement.swtList) && this.index == otherElement.index && otherElement.getName().equals(this.getName());
	}

	@Override
	public boolean tryFocus() {
		return false;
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
	public boolean hasChildren() {
		return false;
	}

	@Override
	public int getZOrderInParent() {
		return 0;
	}
}
