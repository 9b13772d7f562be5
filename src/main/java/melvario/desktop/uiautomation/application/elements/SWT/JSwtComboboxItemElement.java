/*
 * Represents one entry of a combo's drop-down list as a leaf element, identified by the combo and
 * its position. Bounds come from the parent list element's bounds and the combo's item height.
 * States come from the combo's list visibility and selection index. The element keeps nothing
 * beyond what it was built with.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.JFramework;
import MelvaRio.desktop.uiautomation.application.JavaElementInfo;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtCombo;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class JSwtComboboxItemElement implements IElement {

	private ISwtCombo swtCombo;
	private int index;
	private IElement parent;
	private String name;
	
	public JSwtComboboxItemElement(IElement parent, ISwtCombo swtCombo, int index, String name) {
		this.swtCombo = swtCombo;
		this.index = index;
		this.parent = parent;
		this.name = name;
	}
	
	@Override
	public Rectangle getBounds() {
		Rectangle listBounds = parent.getBounds();
		if (listBounds == null){
			return null;
		}

		// Each item is a strip one item-height tall, stacked down from the top of the list: list y
		// 200, item height 18 and index 3 give y 254 with height 18. A null parent bound is
		// returned as null.
		return new Rectangle(listBounds.x, listBounds.y + (index * swtCombo.getItemHeight()), listBounds.width, swtCombo.getItemHeight());
	}
	
	@Override
	public String getStates() {
		List<String> states = new ArrayList<String>();
		
		if (swtCombo.getListVisible()){
			states.add("visible");
		}
		if (swtCombo.getSelectionIndex() == index){
			states.add("selected");
		}
		
		return Utilities.getStatesAsString(states);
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
	public String getAccessibleText() {
		return this.name;
	}
	
	@Override
	public String getName() {
		return this.name;
	}
	
	@Override
	public int getIndexInParent(){
		return index;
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
		// Items match when they have the same combo and the same index.
		if (other instanceof JSwtComboboxItemElement) {
			// The stored name is not compared, so two items at the same index of one combo match
			// even if their text differs.
			return swtCombo.equals(((JSwtComboboxItemElement)other).swtCombo) && index == ((JSwtComboboxItemElement)other).index;
		} else {
			return false;
		}
		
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
