/*
 * Wraps an SWT text widget as an element. Its states come from visibility, editability and
 * enablement, and its role depends on one style bit. The text can be replaced or appended, and is
 * then read back to confirm the write.
 */
package melvario.uiautomation.application.elements.SWT;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.elements.ITextElement;
import melvario.uiautomation.swt.widgets.SwtWidget;
import melvario.uiautomation.swt.widgets.interfaces.ISwtText;

public class JSwtTextElement extends JSwtElement implements ITextElement
{
    ISwtText swtText;
    /**
     * Style bit tested in getRole; when it is set in the widget's style, the role becomes password
     * text.
     */
    final int PASSWORD_STYLE = 4194304;
    
    public JSwtTextElement(JSwtElement parent,ISwtText swtText)
    {
        super(parent,(SwtWidget)swtText);
        
        this.swtText = swtText;
    }

    @Override
    public String getStates()
    {
        List<String> states = new ArrayList<String>();
        
        if(swtText.isVisible()) states.add("visible");
        if(swtText.getEditable()) states.add("editable");
        if(swtText.isEnabled()) states.add("enabled");

        return Utilities.getStatesAsString(states);
    }

    @Override
    public String getRole() 
    {
        // Masking with the constant ignores all other style bits, so only this bit changes the
        // role.
        return PASSWORD_STYLE == (swtText.getStyle() & PASSWORD_STYLE) ? "password text": "text";
    }

    @Override
    public boolean setAccessibleText(String text, boolean append)
    {
        if(append)
        {
            // Appending reads the current text first, so the widget always receives a full
            // replacement string.
            text = getAccessibleText() + text;
        }      

        this.swtText.setText(text);
        // Success means the widget reads back exactly what was written; a widget that rejects or
        // alters the text yields false.
        return Objects.equals(text, getAccessibleText());
    }

    @Override
    public String getAccessibleText() 
    {
        return this.swtText.getText(); 
    }

}
