/*
 * Declares setting and reading a text field's content, along with its editable, enabled and
 * visible flags and its int style.
 */
package melvario.uiautomation.swt.widgets.interfaces;

public interface ISwtText {

    public abstract void setText(String text);

    public abstract String getText();

    public abstract boolean getEditable();

    public abstract boolean isEnabled();

    public abstract boolean isVisible();

    public abstract int getStyle();
}
