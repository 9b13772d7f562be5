/*
 * Exposes an SWT combo as an automation element whose children are the generic widget children,
 * plus a synthetic list element, plus the arrow button when the combo is an SwtAttCombo. Selection
 * and text calls go straight to the wrapped combo, then read it back to report whether the change
 * took hold.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.application.elements.ITextElement;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtComposite;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtWidget;
import MelvaRio.desktop.uiautomation.swt.widgets.att.SwtAttCombo;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtCombo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class JSwtComboboxElement extends JSwtElement implements ITextElement {
	private ISwtCombo swtCombo;
	private Logger logger = new Logger();
	static final int READ_ONLY = 8;

	public JSwtComboboxElement(JSwtElement parent, ISwtCombo swtCombo) {
		super(parent, (SwtComposite)swtCombo);
		this.swtCombo = swtCombo;
	}
	
	@Override
	public List<IElement> getChildren(){
		// Any failure while building the children is logged and yields an empty list rather than a
		// partial one.
		try {
			List<IElement> result = super.getChildren();
			
			IElement list = new JSwtComboboxListElement(this, swtCombo);
			result.add(list);
			
			if (swtCombo instanceof SwtAttCombo) {
				SwtAttCombo swtAttCombo = (SwtAttCombo)swtCombo;
				SwtWidget widget = swtAttCombo.getArrowButton();
				if (widget != null){
					result.add(SwtElementsFactory.create(this, widget));
				}
			}
			
			return result;
		}catch(Exception e) {
			logger.error(e);
			return new ArrayList<IElement>();
		}
	}

	@Override
	public String getAccessibleText() {
		return swtCombo.getText();
	}
	
	public List<String> getItems(){
		return swtCombo.getItems();
	}
	
	/**
	 * Success is judged by reading the selection index back after selecting, not by trusting the
	 * select call.
	 */
	public Boolean select(int index){
		swtCombo.select(index);
		return swtCombo.getSelectionIndex() == index;
	}
	
	public Boolean select(String name){
		int index = swtCombo.indexOf(name);
		// A name the combo cannot find gives false and leaves the selection untouched.
		if (index == -1){
			return false;
		}
		return select(index);
	}
	
	@Override
	public String getStates() {
		String stateString = super.getStates();
		ArrayList<String> states = stateString == null ? new ArrayList<String>(): new ArrayList<String>(Arrays.asList(stateString.split(",")));
		// The base states are split back out of their comma-joined string, and "editable" is
		// appended when the READ_ONLY bit is clear.
		if (READ_ONLY != (swtCombo.getStyle() & READ_ONLY)){
			states.add("editable");
		}
		return Utilities.getStatesAsString(states);
	}
	
	public void deselectAll(){
		swtCombo.deselectAll();
	}
	
	@Override
	public String getRole() {
		return "swt combo box";
	}
	
	@Override
	public boolean setAccessibleText(String text, boolean append) {
		// With append, the new text is the current text plus the argument, so "ab" and "c" give
		// "abc". The result is true only when the combo reads back exactly that string.
		if (append) {
			text = this.getAccessibleText() + text;
		}
		this.swtCombo.setText(text);
		return Objects.equals(text, this.getAccessibleText());
	}
}
