/*
 * Index-based item access; JavaElementInfo marks implementers as collections.
 */
package MelvaRio.desktop.uiautomation.application.elements;

public interface ICollectionElement {
    
    public IElement getChildAt(int index);
    public int getFirstVisibleChildIndex();
    
}
