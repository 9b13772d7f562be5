/*
 * Represents one row of an SWT list as a leaf element identified by its list, index and text. Its
 * rectangle is computed from the parent list's bounds, the list's top index and the item height.
 * Its selected and focused states compare the list's selection and focus indexes with its own
 * index. Clicking selects the row through the list.
 */
package melvario.uiautomation.application.elements.SWT;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.JFramework;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.IClickableElement;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.swt.widgets.SwtList;

public class JSwtListItemElement implements IElement, IClickableElement {

	private SwtList swtList;
	private String name;
	private JSwtElement parent;
	private int index;

	public JSwtListItemElement(JSwtElement parent, SwtList list, String name, int index) {
		this.swtList = list;
		this.name = name;
		this.parent = parent;
		this.index = index;
	}

	@Override
	public Rectangle getBounds() {
		Rectangle listBounds = parent.getBounds();
		if (listBounds == null)
		{
			return null;
		}

		// Rows are offset from the topmost visible item. With the list at y=50, item height 20 and
		// top index 2, index 5 lands at y=110, while index 1 gives y=30, above the list.
		return new Rectangle(listBounds.x, listBounds.y + (index - swtList.getTopIndex()) * swtList.getItemHeight(),
				listBounds.width, swtList.getItemHeight());
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getAccessibleText() {
		return name;
	}

	@Override
	public String getStates()
	{
		List<String> states = new ArrayList<>();

		if (swtList.isVisible())
		{
			states.add("visible");
		}

		if (swtList.getSelectionIndex() == getIndexInParent())
		{
			states.add("selected");
		}

		if (swtList.getFocusIndex() == getIndexInParent())
		{
			states.add("focused");
		}

		return Utilities.getStatesAsString(states);
	}

	@Override
	public int getIndexInParent() {
		return index;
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
		// Items are matched by their list, index and text.
		if (other instanceof JSwtListItemElement) {
			JSwtListItemElement otherElement = (JSwtListItemElement) other;
			// Text is compared too, so an element for a row whose text changed at the same index
			// no longer matches an earlier element.
			return swtList.equals(otherElement.swtList) && index == otherElement.index && otherElement.getName().equals(getName());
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

	@Override
	public boolean simulateClick() {
		// Selects the row programmatically through setSelection and returns true regardless of
		// what the list does with the index.
		swtList.setSelection(index);
		return true;
	}
}
