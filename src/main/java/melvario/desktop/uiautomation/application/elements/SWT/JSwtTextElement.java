/*
 * Wraps an SWT text widget as an element, taking states from its visible, editable and enabled
 * flags and its role from the password style bit. Text is read and written straight through the
 * widget, and a write counts as a success only when reading back gives the same string.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.elements.ITextElement;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtWidget;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class JSwtTextElement extends JSwtElement implements ITextElement {

    ISwtText swtText;
    final int PASSWORD_STYLE = 0x00400000; //SWT.PASSWORD

    public JSwtTextElement(JSwtElement parent, ISwtText swtText) {
        super(parent, (SwtWidget) swtText);
        this.swtText = swtText;
    }

    @Override
    public String getStates() {

        List< String > states = new ArrayList < String >();

        if(swtText.isVisible())
        {
            states.add("visible");
        }

        if(swtText.getEditable()){
            states.add("editable");
        }

        if(swtText.isEnabled()){
            states.add("enabled");
        }

        return Utilities.getStatesAsString(states);
    }

    @Override
    public String getRole() {

        // Masking with the password flag makes every other style bit irrelevant to the role.
        return PASSWORD_STYLE == (this.swtText.getStyle() & PASSWORD_STYLE) ? "password text" : "text";
    }

    @Override
    public String getAccessibleText() {
        return this.swtText.getText();
    }

    @Override
    public boolean setAccessibleText(String text, boolean append) {

        if (append) {
            // Append mode reads the current text first and writes the joined string in a single
            // setText call.
            text = this.getAccessibleText() + text;
        }

        this.swtText.setText(text);
        // Success means the widget now returns exactly the requested text. Objects.equals also
        // counts two nulls as equal.
        return Objects.equals(text, this.getAccessibleText());
    }

}
