/*
 * Wraps an SWT button widget as an automation element, deriving its role from style bits and
 * adding selection state on top of the generic element states. Each getter reads the live widget
 * on every call, so results follow the widget as it changes.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtButton;

import java.util.ArrayList;
import java.util.Arrays;

public class JSwtButtonElement extends JSwtElement {
	private SwtButton swtButton;
	
	final int TOGGLE = 2; 
	final int ARROW = 4;
	final int RADIO = 16;
	final int CHECK = 32;
	
	public JSwtButtonElement(JSwtElement parent, SwtButton swtButton) {
		super(parent, swtButton);		
		this.swtButton = swtButton;
	}
	
	@Override
	public String getRole() {
		int style = swtButton.getStyle();

		// The checks run in a fixed order, so the first matching bit wins: a style with both 32
		// and 16 set reports "check box", and a style with none of the four bits reports "push
		// button".
		if (ARROW == (style & ARROW)){
			return "arrow";
		}
		if (CHECK == (style & CHECK)){
			return "check box";
		}
		if (RADIO == (style & RADIO)){
			return "radio button";
		}
		if (TOGGLE == (style & TOGGLE)){
			return "toggle button";
		}
		return "push button";
	}
	
	@Override
	public String getStates() {
		String stateString = super.getStates();
		
		ArrayList<String> states = stateString == null ? new ArrayList<String>(): new ArrayList<String>(Arrays.asList(stateString.split(",")));
		if (getSelection()){
			states.add("checked");
		}
		if (swtButton.isEnabled()){
			states.add("enabled");
		}
		
		return Utilities.getStatesAsString(states);
	}
	
	@Override
	public String getAccessibleText() {
		return swtButton.getText();
	}
	
	@Override
	public String getName() {
		return swtButton.getText();
	}
	
	public boolean getSelection(){
		return swtButton.getSelection();
	}	
}
