/*
 * Wraps an SWT list widget as a collection element whose children are synthetic item elements
 * built from the list's current strings. Bounds and scrollbar handling follow the same pattern as
 * the combo's list element. getFirstVisibleChildIndex compares the visible bounds with each item's
 * computed bounds to find the first item on screen.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.elements.ICollectionElement;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.application.elements.ISwtScrollableElement;
import MelvaRio.desktop.uiautomation.application.elements.ISwtScrollbarElement;
import MelvaRio.desktop.uiautomation.swt.SwtUtilities;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtList;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtScrollBar;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JSwtListElement extends JSwtElement implements ICollectionElement, ISwtScrollableElement {
	private SwtList swtList;
	
	final int MULTI = 2; 
	final int V_SCROLL = 0x0200; 
	
	public JSwtListElement(JSwtElement parent, SwtList swtList) {
		super(parent, swtList);
		this.swtList = swtList;
	}
	
	@Override
	public List<IElement> getChildren(){
		List<IElement> result = new ArrayList<IElement>();
		List<String> items = swtList.getItems();
		for (int i = 0; i < items.size(); i++){
			result.add(new JSwtListItemElement(this, swtList, items.get(i), i));
		}
		return result;
	}
	
	@Override
	public String getRole() {
		return "list";
	}
	
	@Override
	public List<ISwtScrollbarElement> getScrollBars() {
		List<ISwtScrollbarElement> result = new ArrayList<ISwtScrollbarElement>();
		SwtScrollBar vScrollBar = swtList.getVerticalBar();
		SwtScrollBar hScrollBar = swtList.getHorizontalBar();
		if (vScrollBar!= null){
			result.add(new JSwtScrollBarElement(this,vScrollBar, true));
		}
		if (hScrollBar!= null){
			result.add(new JSwtScrollBarElement(this, hScrollBar, false));
		}
		return result;
	}
	
	@Override
	public String getStates() {
		String stateString = super.getStates();
		ArrayList<String> states = stateString == null ? new ArrayList<String>(): new ArrayList<String>(Arrays.asList(stateString.split(",")));		
		// After the base states are split on commas, "multiselectable" and "scrollable" are
		// appended when the MULTI and V_SCROLL style bits are set.
		if (MULTI == (swtList.getStyle() & MULTI)){
			states.add("multiselectable");
		}
		if (V_SCROLL == (swtList.getStyle() & V_SCROLL)){
			states.add("scrollable");
		}
		return Utilities.getStatesAsString(states);
	}
	
	@Override
	public IElement getChildAt(int index) {
		// An index outside 0 to item count minus one gives null, and so does a null item string.
		if (index < 0 || index >= swtList.getItemCount()){
			return null;
		}
		String item = swtList.getItem(index); 
		if (item == null){
			return null;
		}
		return new JSwtListItemElement(this, swtList, item, index);
	}
	
	@Override
	public Rectangle getBounds() {
		Rectangle bounds = super.getBounds();
		// The widget's own bounds are passed with its scrollbars to the shared adjustment, and a
		// null from the base class is passed along as it is.
		return SwtUtilities.calculateBoundsWithScrollBars(bounds, getScrollBars());
	}
	
	@Override
	public int getFirstVisibleChildIndex() {
		Rectangle bounds = Utilities.getVisibleBounds(this);
		if (bounds == null){
			return -1;
		}
		
		int size = swtList.getItemCount();
		// The scan starts at index 0 and returns the first item whose computed bounds intersect
		// the visible area. Item bounds subtract the top index, so items scrolled above the list
		// get negative offsets, lie above it, and are passed over.
		for (int i = 0; i < size; i++){
			String item = swtList.getItem(i); 
			if (item == null){
				continue;
			}
			JSwtListItemElement child = new JSwtListItemElement(this, swtList, item, i);
			Rectangle itemBounds = child.getBounds();
			if (itemBounds == null){
				continue;
			}
			if (bounds.intersects(itemBounds)) {
				return i;
			}
		}
		return -1;
	}
}
