/*
 * Reports the visibility, orientation and bounds of one SWT scroll bar.
 */
package melvario.uiautomation.application.elements;

import java.awt.Rectangle;

public interface ISwtScrollbarElement {
    public boolean isVisible();

    public boolean isVertical();

    public Rectangle getBounds();

}
