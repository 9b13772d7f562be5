package melvario.uiautomation.application.elements;

/**
 * Elements that can be clicked without real input.
 */
public interface IClickableElement {
    /**
     * Simulates a click on the element.
     *
     * @return true if successful
     */
    public boolean simulateClick();
}
