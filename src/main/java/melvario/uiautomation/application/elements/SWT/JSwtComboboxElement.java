/*
 * Wraps an SWT combo as a text element. Its children are the base children plus a synthetic list
 * element over the combo's items. For SwtAttCombo they also include the arrow button, built
 * through SwtElementsFactory. Selection and text changes go straight to the combo, and success is
 * reported by reading the combo back.
 */
package melvario.uiautomation.application.elements.SWT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import melvario.uiautomation.Logger;
import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.application.elements.ITextElement;
import melvario.uiautomation.swt.widgets.SwtComposite;
import melvario.uiautomation.swt.widgets.SwtWidget;
import melvario.uiautomation.swt.widgets.att.SwtAttCombo;
import melvario.uiautomation.swt.widgets.interfaces.ISwtCombo;

public class JSwtComboboxElement extends JSwtElement implements ITextElement {

	private ISwtCombo swtCombo;
	private Logger logger = new Logger();
	static final int READ_ONLY = 1 << 3;

	public JSwtComboboxElement(JSwtElement parent, ISwtCombo swtCombo) {
		super(parent, (SwtComposite) swtCombo);
		this.swtCombo = swtCombo;
	}

	@Override
	public List<IElement> getChildren() {
		try {
			// Any exception while building children is logged, and an empty list is returned
			// instead of a partial one.
			List<IElement> result = super.getChildren();
			IElement list = new JSwtComboboxListElement(this, swtCombo);
			result.add(list);

			if (swtCombo instanceof SwtAttCombo)
			{

				SwtAttCombo swtAttCombo = (SwtAttCombo) swtCombo;
				SwtWidget widget = swtAttCombo.getArrowButton();
				if (widget != null) {
					result.add(SwtElementsFactory.create(this, widget));
				}
			}

			return result;
		} catch (Exception e) {
			logger.error(e);
			return new ArrayList<>();
		}
	}

	@Override
	public String getAccessibleText() {
		return swtCombo.getText();
	}

	/**
	 * Success is read back from the combo: the result is true only when its selection index now
	 * equals index.
	 */
	public Boolean select(int index) {
		swtCombo.select(index);
		return swtCombo.getSelectionIndex() == index;
	}

	public Boolean select(String name) {
		int index = swtCombo.indexOf(name);
		// indexOf returning -1 means no item has that text, so nothing is selected and false is
		// returned.
		if (index == -1)
			return false;

		return select(index);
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

		// Only combos without the READ_ONLY style bit are reported as editable.
		if (READ_ONLY != (swtCombo.getStyle() & READ_ONLY))
		{
			states.add("editable");
		}
		return Utilities.getStatesAsString(states);
	}

	public void deselectAll() {
		swtCombo.deselectAll();
	}

	@Override
	public String getRole()
	{
		return "swt combo box";
	}

	@Override
	public boolean setAccessibleText(String text, boolean append) {
		// In append mode the new text is the current text followed by text. The result is true
		// when the combo then reports exactly that text.
		if(append)
			text = getAccessibleText() + text;
		swtCombo.setText(text);
		return Objects.equals(text, getAccessibleText());
	}
}
