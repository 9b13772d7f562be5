/*
 * Models a combo's drop-down list as its own element, sitting between the combo and one
 * JSwtComboboxItemElement per item. Children are rebuilt from the combo's item strings on each
 * call. The list's bounds are computed from the parent combo's bounds, the item count and the item
 * height, then adjusted for scroll bars. Items in turn derive their bounds from this element, so
 * their rows depend on this calculation.
 */
package melvario.uiautomation.application.elements.SWT;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.JFramework;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.application.elements.ISwtScrollableElement;
import melvario.uiautomation.application.elements.ISwtScrollbarElement;
import melvario.uiautomation.swt.SwtUtilities;
import melvario.uiautomation.swt.widgets.SwtScrollBar;
import melvario.uiautomation.swt.widgets.SwtWidget;
import melvario.uiautomation.swt.widgets.interfaces.ISwtCombo;

public class JSwtComboboxListElement extends JSwtElement implements ISwtScrollableElement {

	private ISwtCombo swtCombo;

	final int DROP_DOWN = 1 << 2;
	final int SIMPLE = 1 << 6;
	final int BORDER = 1 << 11;
	private JSwtElement parent;

	public JSwtComboboxListElement(JSwtElement parent, ISwtCombo swtCombo) {
		super(parent, (SwtWidget)swtCombo);
		this.swtCombo = swtCombo;
		this.parent = parent;
	}

	@Override
	public List<IElement> getChildren() {
		// A new item element is created on every call, and indexes follow the order returned by
		// getItems.
		List<IElement> result = new ArrayList<IElement>();
		List<String> items = swtCombo.getItems();

		for (int i = 0; i < items.size(); i++)
		{
			result.add(new JSwtComboboxItemElement(this, swtCombo, i, items.get(i)));
		}

		return result;
	}

	@Override
	public Rectangle getBounds() {

		Rectangle comboBounds = parent.getBounds();
		if (comboBounds == null)
		{
			return null;
		}

		// The list is placed below the combo's edit field; a simple combo shows it below one item row
		int offsetY = SIMPLE == (swtCombo.getStyle() & SIMPLE) ? swtCombo.getItemHeight() + 10 : comboBounds.height + 2;
		// Worked example: a non-simple combo 24 high gives offsetY 26, and with BORDER it becomes
		// 24. A SIMPLE combo with item height 18 gives 28, or 26 with BORDER.
		if (BORDER == (swtCombo.getStyle() & BORDER)) {
			offsetY -= 2;
		}
		// The height is one item height per child, so 5 items of height 18 give a list 90 high
		// before the scroll-bar adjustment. getChildren is rebuilt just for this count.
		Rectangle bounds = new Rectangle(comboBounds.x, comboBounds.y + offsetY, comboBounds.width,
				getChildren().size() * swtCombo.getItemHeight());

		return SwtUtilities.calculateBoundsWithScrollBars(bounds, getScrollBars());
	}

	@Override
	public String getStates()
	{
		List<String> states = new ArrayList<>();

		if (swtCombo.getListVisible())
		{
			states.add("visible");
		}

		return Utilities.getStatesAsString(states);
	}

	@Override
	public String getRole()
	{
		return "list";
	}

	@Override
	public List<String> getClassNames() {
		return Utilities.getClassNamesHierarchy(this);
	}

	@Override
	public IElement getParent() {
		return parent;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public boolean isSameObject(IElement other) {
		// All list elements over the same combo match each other, whichever parent they were built
		// with.
		if (other instanceof JSwtComboboxListElement) {
			return swtCombo.equals(((JSwtComboboxListElement) other).swtCombo);
		}
		return false;
	}

	@Override
	public int getIndexInParent() {
		return 0;
	}

	@Override
	public boolean tryFocus() {
		return false;
	}

	@Override
	public String getAccessibleText() {
		return null;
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
	public List<ISwtScrollbarElement> getScrollBars() {
		List<ISwtScrollbarElement> result = new ArrayList<>();
		SwtScrollBar vScrollBar = swtCombo.getVerticalBar();
		SwtScrollBar hScrollBar = swtCombo.getHorizontalBar();

		if (vScrollBar != null) {
			result.add(new JSwtScrollBarElement(this, vScrollBar, true));
		}
		if (hScrollBar != null) {
			result.add(new JSwtScrollBarElement(this, hScrollBar, false));
		}

		return result;
	}
}
