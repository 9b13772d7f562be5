/*
 * Represents one entry of a combo's drop-down list as a leaf element identified by its combo and
 * index. It has no widget of its own. Its bounds are derived from the parent list element's bounds
 * and the combo's item height, and its states are read from the combo.
 */
package melvario.uiautomation.application.elements.SWT;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.JFramework;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.swt.widgets.interfaces.ISwtCombo;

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
		if (listBounds == null)
		{
			return null;
		}

		// Items are stacked as equal-height rows from the top of the list. With the list at y=100
		// and item height 20, index 3 gets y=160 and height 20. No scroll offset is applied.
		return new Rectangle(listBounds.x, listBounds.y + index * swtCombo.getItemHeight(), listBounds.width,
				swtCombo.getItemHeight());
	}

	@Override
	public String getStates()
	{
		List<String> states = new ArrayList<>();

		// Visibility follows whether the combo's drop-down list is shown, not the item's own
		// position.
		if (swtCombo.getListVisible())
		{
			states.add("visible");
		}

		if (swtCombo.getSelectionIndex() == index)
		{
			states.add("selected");
		}

		return Utilities.getStatesAsString(states);
	}

	@Override
	public String getRole()
	{
		return "label";
	}

	@Override
	public List<String> getClassNames() {
		return Utilities.getClassNamesHierarchy(this);
	}

	@Override
	public String getAccessibleText() {
		return name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getIndexInParent() {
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

		if (other instanceof JSwtComboboxItemElement) {
			// Two items match when they share the same combo and index; the name is not compared.
			return swtCombo.equals(((JSwtComboboxItemElement) other).swtCombo) && index == ((JSwtComboboxItemElement) other).index;
		}
		return false;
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
