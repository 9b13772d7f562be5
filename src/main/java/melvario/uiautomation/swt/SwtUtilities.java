/*
 * Converts reflected SWT rectangles to AWT rectangles and shrinks a bounds rectangle by the
 * scrollbars drawn inside it.
 */
package melvario.uiautomation.swt;

import java.awt.Rectangle;
import java.util.List;

import melvario.uiautomation.application.elements.ISwtScrollbarElement;

public class SwtUtilities {
    public static Rectangle swtRectangleToRectangle(SwtRectangle swtRectangle) {
        if (swtRectangle == null) return null;

        return new Rectangle(swtRectangle.x, swtRectangle.y, swtRectangle.width, swtRectangle.height);
    }

    /**
     * Changes and returns the same bounds object. For example, 200x100 with a visible vertical bar
     * 15 wide and a visible horizontal bar 15 high becomes 185x85. Hidden bars are skipped, and
     * null or empty input returns bounds untouched.
     */
    public static Rectangle calculateBoundsWithScrollBars(Rectangle bounds, List<ISwtScrollbarElement> scrollBars) {
        if (bounds == null || scrollBars == null || scrollBars.isEmpty()) return bounds;

        for (ISwtScrollbarElement scrollBar : scrollBars) {
            if (!scrollBar.isVisible()) continue;

            Rectangle scrollBarBounds = scrollBar.getBounds();
            if (scrollBar.isVertical()) {
                bounds.width = bounds.width - scrollBarBounds.width;
            }
            else {
                bounds.height = bounds.height - scrollBarBounds.height;
            }
        }

        return bounds;
    }
}
