/*
 * Gets or sets a text field's contents and reads its editable, enabled, visible and style state.
 */
package MelvaRio.desktop.uiautomation.swt.widgets.interfaces;

public interface ISwtText {
    public void setText(String text);
    public String getText();
    public boolean getEditable();
    public boolean isEnabled();
    public boolean isVisible();
    public int getStyle();
}
