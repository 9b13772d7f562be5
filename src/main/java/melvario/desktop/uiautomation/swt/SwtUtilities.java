/*
 * Converts SwtRectangle values to AWT rectangles and shrinks bounds so they leave out the space
 * taken by visible scroll bars.
 */
package MelvaRio.desktop.uiautomation.swt;

import MelvaRio.desktop.uiautomation.application.elements.ISwtScrollbarElement;

import java.awt.Rectangle;
import java.util.List;

public class SwtUtilities
{
    public static Rectangle swtRectangleToRectangle(SwtRectangle swtRectangle)
    {
        // A null input gives null instead of a zero-sized rectangle.
        if (swtRectangle == null)
            return null;

        return new Rectangle(swtRectangle.x, swtRectangle.y, swtRectangle.width, swtRectangle.height);
    }

    public static Rectangle calculateBoundsWithScrollBars(Rectangle bounds, List<ISwtScrollbarElement> scrollBars)
    {
        // Returns the same Rectangle object it was given, changed in place, so any caller holding
        // that object sees the new size.
        if (bounds == null || scrollBars == null || scrollBars.isEmpty()) {
            return bounds;
        }

        for (ISwtScrollbarElement scrollBar : scrollBars)
        {
            // Hidden scroll bars take no space and are skipped.
            if (scrollBar.isVisible())
            {
                Rectangle scrollBarBounds = scrollBar.getBounds();

                // A vertical bar takes away width and a horizontal one takes away height. For
                // example, bounds of 200x100 with a visible vertical bar 15 wide become 185x100.
                if (scrollBar.isVertical())
                {
                    bounds.width -= scrollBarBounds.width;
                }
                else
                {
                    bounds.height -= scrollBarBounds.height;
                }
            }
        }

        return bounds;
    }
}
