/*
 * Models the drop-down list of an SWT combo as its own element, which the combo element creates as
 * one of its children. Its children are rebuilt from the combo's current items on each call. Its
 * bounds sit below the parent combo's bounds and are sized by item count and item height. They are
 * then handed to the shared scrollbar adjustment, together with the scrollbars this class reports.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.JFramework;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.application.elements.ISwtScrollableElement;
import MelvaRio.desktop.uiautomation.application.elements.ISwtScrollbarElement;
import MelvaRio.desktop.uiautomation.swt.SwtUtilities;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtScrollBar;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtWidget;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtCombo;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class JSwtComboboxListElement extends JSwtElement implements ISwtScrollableElement{
	private ISwtCombo swtCombo;
	
	final int DROP_DOWN = 4;
	/**
	 * SIMPLE is DROP_DOWN shifted left by four, giving 64.
	 */
	final int SIMPLE = DROP_DOWN << 4; 
	final int BORDER = 0x0800;
	
	private JSwtElement parent;
	
	public JSwtComboboxListElement(JSwtElement parent, ISwtCombo swtCombo) {
		super(parent, (SwtWidget)swtCombo);
		this.swtCombo = swtCombo;
		this.parent = parent;
	}
	
	@Override
	public List<IElement> getChildren(){
		List<IElement> result = new ArrayList<IElement>();
		List<String> items = swtCombo.getItems();
		for (int i = 0; i < items.size(); i++){			
			result.add(new JSwtComboboxItemElement(this, swtCombo, i, items.get(i)));
		}
		return result;
	}
	
	@Override
	public Rectangle getBounds(){
		Rectangle comboBounds = parent.getBounds();
		if (comboBounds == null){
			return null;
		}

		// the list sits below the combo's text field
		int offsetY = SIMPLE == (swtCombo.getStyle() & SIMPLE) ? swtCombo.getItemHeight() + 10:  comboBounds.height + 2; 
		// For the SIMPLE style with item height 15, the offset is 15 + 10 = 25. Otherwise a combo
		// 24 pixels high gives 24 + 2 = 26. The BORDER bit then takes 2 off either value, so 26
		// becomes 24.
		if (BORDER == (swtCombo.getStyle() & BORDER)){
			offsetY-=2;
		}
		
		// The height is item count times item height, so 6 items of 16 pixels give 96. The count
		// comes from building the full child list, which creates one item element per entry.
		Rectangle bounds = new Rectangle(
				comboBounds.x, 
				comboBounds.y + offsetY, 
				comboBounds.width, 	
				this.getChildren().size() * swtCombo.getItemHeight());
		return SwtUtilities.calculateBoundsWithScrollBars(bounds, getScrollBars());
	}
	
	@Override
	public String getStates() {
		List<String> states = new ArrayList<String>();
		if (swtCombo.getListVisible()){
			states.add("visible");
		}
		return Utilities.getStatesAsString(states);
	}
	
	@Override
	public String getRole() {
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
		if (other instanceof JSwtComboboxListElement) {
			// Any two list elements over the same combo are treated as the same object.
			return swtCombo.equals(((JSwtComboboxListElement)other).swtCombo);
		} else {
			return false;
		}
		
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
		// The vertical bar is listed before the horizontal one, and a missing bar is left out, so
		// the list may be empty.
		List<ISwtScrollbarElement> result = new ArrayList<ISwtScrollbarElement>();
		
		SwtScrollBar vScrollBar = swtCombo.getVerticalBar();
		SwtScrollBar hScrollBar = swtCombo.getHorizontalBar();
		if (vScrollBar!= null){
			result.add(new JSwtScrollBarElement(this,vScrollBar, true));
		}
		if (hScrollBar!= null){
			result.add(new JSwtScrollBarElement(this, hScrollBar, false));
		}
		return result;
	}

}
