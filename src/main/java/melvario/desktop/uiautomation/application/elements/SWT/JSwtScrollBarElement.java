/*
 * Wraps an SWT scroll bar as an element that sits at z-order 1. Its orientation is fixed by
 * whoever constructs it and is never queried from the widget.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.application.elements.ISwtScrollbarElement;
import MelvaRio.desktop.uiautomation.swt.SwtUtilities;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtScrollBar;

import java.awt.Rectangle;

public class JSwtScrollBarElement extends JSwtElement implements ISwtScrollbarElement {

	private SwtScrollBar swtScrollBar;
	private boolean isVertical;

	public JSwtScrollBarElement(JSwtElement parent, SwtScrollBar swtScrollBar, boolean isVertical) {
		super(parent, swtScrollBar);
		this.swtScrollBar = swtScrollBar;
		this.zorder = 1;
		this.isVertical = isVertical;
	}

	@Override
	public Rectangle getBounds() {
		// Reports the thumb track's bounds rather than the whole bar, so hit tests and screenshots
		// cover only the track area.
		return SwtUtilities.swtRectangleToRectangle(this.swtScrollBar.getThumbTrackBounds());
	}

	@Override
	public boolean isVisible() {
		return this.swtScrollBar.isVisible();
	}

	@Override
	public boolean isVertical() {
		return this.isVertical;
	}

}
