package melvario.uiautomation.application.elements;

/**
 * Elements that expose children by index. JavaElementInfo marks these with IsCollection.
 */
public interface ICollectionElement {
  /**
   * Return the row index for the first visible row
   *
   * @return the index of the first visible child
   */
  public int getFirstVisibleChildIndex();

  /**
   * Get a child element at a specific index
   *
   * @param index
   * @return the child element
   */
  public IElement getChildAt(int index);
}
