/*
 * Exposes an SWT scroll bar as an element whose orientation is fixed by the constructor argument
 * and whose visibility comes straight from the widget. Its bounds are the thumb track's bounds,
 * converted to an AWT Rectangle.
 */
package melvario.uiautomation.application.elements.SWT;

import java.awt.Rectangle;

import melvario.uiautomation.application.elements.ISwtScrollbarElement;
import melvario.uiautomation.swt.SwtUtilities;
import melvario.uiautomation.swt.widgets.SwtScrollBar;

public class JSwtScrollBarElement extends JSwtElement implements ISwtScrollbarElement {
	private SwtScrollBar swtScrollBar;
    private boolean isVertical;

	public JSwtScrollBarElement(JSwtElement parent, SwtScrollBar swtScrollBar, boolean isVertical) 
    {
		super(parent, swtScrollBar);
		this.swtScrollBar = swtScrollBar;
        this.zorder = 1;
        this.isVertical = isVertical;
	}

	@Override
	public Rectangle getBounds() {
		// Uses the thumb track bounds as they come, with no parent offset added.
		return SwtUtilities.swtRectangleToRectangle(swtScrollBar.getThumbTrackBounds());
	}
   
    @Override
    public boolean isVisible()
    {
        return swtScrollBar.isVisible();
    }

    @Override
    public boolean isVertical() 
    {
        // The orientation comes from the constructor and is never read from the widget.
        return isVertical;
    }
}
