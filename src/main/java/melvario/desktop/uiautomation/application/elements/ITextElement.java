package MelvaRio.desktop.uiautomation.application.elements;

/**
 * Writable text. JAccessibleElement writes only when its context is enabled and editable.
 */
public interface ITextElement {

    /**
     * If enabled, append to current text or set text
     * @param text
     * @param append
     * @return true on success
     */
    public boolean setAccessibleText(String text, boolean append);
}
