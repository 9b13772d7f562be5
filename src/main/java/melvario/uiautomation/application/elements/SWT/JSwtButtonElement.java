/*
 * Exposes an SWT button as an automation element whose role is picked from its style bits. Its
 * states are the base states plus selection and enablement, and its name and accessible text both
 * come from the button text.
 */
package melvario.uiautomation.application.elements.SWT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melvario.uiautomation.Utilities;
import melvario.uiautomation.swt.widgets.SwtButton;

public class JSwtButtonElement extends JSwtElement {

	private SwtButton swtButton;

	/**
	 * These are style bit masks tested by getRole. A bit counts as set only when style & mask
	 * equals the mask.
	 */
	final int TOGGLE = 1 << 1;
	final int ARROW = 1 << 2;
	final int RADIO = 1 << 4;
	final int CHECK = 1 << 5;

	public JSwtButtonElement(JSwtElement parent, SwtButton swtButton) {
		super(parent, swtButton);
		this.swtButton = swtButton;
	}

	@Override
	public String getRole()
	{
		int style = swtButton.getStyle();
		// The checks run in this order, so a style with both ARROW and CHECK set reports "arrow".
		// When no bit matches, the role falls back to "push button".
		if (ARROW == (style & ARROW))
		{
			return "arrow";
		}
		else if (CHECK == (style & CHECK))
		{
			return "check box";
		}
		else if (RADIO == (style & RADIO))
		{
			return "radio button";
		}
		else if (TOGGLE == (style & TOGGLE))
		{
			return "toggle button";
		}
		else
		{
			return "push button";
		}
	}

	@Override
	public String getStates() {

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

		// A selected button of any kind is reported as "checked".
		if (getSelection())
		{
			states.add("checked");
		}

		if (swtButton.isEnabled())
		{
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

	public boolean getSelection() {
		return swtButton.getSelection();
	}
}
