/*
 * Exposes an SWT list widget as a collection element whose children are JSwtListItemElement rows
 * built from the list's item strings. Bounds are the widget's own bounds adjusted for its scroll
 * bars. Item rows are positioned from those bounds, so getFirstVisibleChildIndex can find the
 * first row that overlaps the visible area.
 */
package melvario.uiautomation.application.elements.SWT;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.elements.ICollectionElement;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.application.elements.ISwtScrollableElement;
import melvario.uiautomation.application.elements.ISwtScrollbarElement;
import melvario.uiautomation.swt.SwtUtilities;
import melvario.uiautomation.swt.widgets.SwtList;
import melvario.uiautomation.swt.widgets.SwtScrollBar;

public class JSwtListElement extends JSwtElement implements ICollectionElement, ISwtScrollableElement {

	private SwtList swtList;
	/**
	 * These style masks are read by getStates to report multi-selection and vertical scrolling.
	 */
	final int MULTI = 1 << 1;
	final int V_SCROLL = 1 << 9;

	public JSwtListElement(JSwtElement parent, SwtList swtList) {
		super(parent, swtList);
		this.swtList = swtList;
	}

	@Override
	public List<IElement> getChildren() {
		List<IElement> result = new ArrayList<IElement>();
		List<String> items = swtList.getItems();
		for (int i = 0; i < items.size(); i++) {
			result.add(new JSwtListItemElement(this, swtList, items.get(i), i));
		}

		return result;
	}

	@Override
	public List<ISwtScrollbarElement> getScrollBars() {

		List<ISwtScrollbarElement> result = new ArrayList<>();
		SwtScrollBar vScrollBar = swtList.getVerticalBar();
		SwtScrollBar hScrollBar = swtList.getHorizontalBar();

		if (vScrollBar != null) {
			result.add(new JSwtScrollBarElement(this, vScrollBar, true));
		}
		if (hScrollBar != null) {
			result.add(new JSwtScrollBarElement(this, hScrollBar, false));
		}

		return result;
	}

	@Override
	public String getStates()
	{
		String stateString = super.getStates();
		List<String> states;

		if (stateString == null)
		{
			states = new ArrayList<String>();
		}
		else
		{
			states = new ArrayList<>(Arrays.asList(stateString.split(",")));
		}

		if (MULTI == (swtList.getStyle() & MULTI))
		{
			states.add("multiselectable");
		}

		if (V_SCROLL == (swtList.getStyle() & V_SCROLL))
		{
			states.add("scrollable");
		}

		return Utilities.getStatesAsString(states);
	}

	@Override
	public String getRole()
	{
		return "list";
	}

	@Override
	public IElement getChildAt(int index) {
		// Out-of-range indexes, including negative ones, give null instead of reaching getItem.
		if (index < 0 || index >= swtList.getItemCount())
		{
			return null;
		}

		String item = swtList.getItem(index);
		return item != null ? new JSwtListItemElement(this, swtList, item, index) : null;
	}

	@Override
	public Rectangle getBounds() {
		Rectangle bounds = super.getBounds();
		return SwtUtilities.calculateBoundsWithScrollBars(bounds, getScrollBars());
	}

	@Override
	public int getFirstVisibleChildIndex() {

		// No visible area means no visible item, so -1 is returned.
		Rectangle bounds = Utilities.getVisibleBounds(this);

		if (bounds == null)
		{
			return -1;
		}

		int size = swtList.getItemCount();
		// Scans from index 0 and returns the first item whose computed row intersects the visible
		// area, or -1 if none does. Each row's y is offset by the list's top index, so after
		// scrolling, earlier items land above the list's top edge.
		for (int i = 0; i < size; i++) {
			String item = swtList.getItem(i);
			Rectangle itemBounds;
			if (item != null &&
					(itemBounds = new JSwtListItemElement(this, swtList, item, i).getBounds()) != null &&
					bounds.intersects(itemBounds)) {
				return i;
			}
		}

		return -1;
	}
}
