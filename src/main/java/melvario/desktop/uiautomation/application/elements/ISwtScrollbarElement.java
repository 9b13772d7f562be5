package MelvaRio.desktop.uiautomation.application.elements;

import java.awt.Rectangle;

/**
 * Represents SWT accessor that is a scrollbar
 */
public interface ISwtScrollbarElement {
    
    public boolean isVisible();

    public boolean isVertical();

    /**
     * An AWT rectangle, so it can be compared directly with IElement bounds.
     */
    public Rectangle getBounds();
}
