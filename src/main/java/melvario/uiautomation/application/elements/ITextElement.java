package melvario.uiautomation.application.elements;

/**
 * Elements whose accessible text can be replaced or appended to.
 */
public interface ITextElement {
  /**
   * Sets the accessible text for a text element.
   *
   * @param text - the text to set the element to
   * @param replaceText - if it should replace the previous text or append the new text
   * @return true if successful
   */
  public boolean setAccessibleText(String text, boolean replaceText);
}
