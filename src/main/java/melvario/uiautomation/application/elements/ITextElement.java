package melvario.uiautomation.application.elements;

/**
 * Elements whose accessible text can be replaced or appended to.
 */
public interface ITextElement {
  /**
   * Sets the accessible text for a text element.
   *
   * @param text - the text to set the element to
   * @param append - if it should append the new text to the previous text instead of replacing it
   * @return true if successful
   */
  public boolean setAccessibleText(String text, boolean append);
}
