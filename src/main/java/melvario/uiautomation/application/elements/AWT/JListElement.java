/*
 * List wrapper that adds indexed access and a visibility lookup on top of the accessible child
 * API. Each item is wrapped through AccessibleElementsFactory with z-order 0.
 */
package melvario.uiautomation.application.elements.AWT;

import java.awt.Rectangle;

import javax.accessibility.Accessible;

import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.elements.ICollectionElement;
import melvario.uiautomation.application.elements.IElement;

public class JListElement extends JAccessibleElement implements ICollectionElement {
    public JListElement(IElement parent, Accessible accessible, int zOrderInParent) {
        super(parent, accessible, zOrderInParent);
    }

    @Override
    public IElement getChildAt(int index) {
        var context = getAccessible().getAccessibleContext();

        // An out-of-range index, a null child or a factory rejection gives null.
        if (index >= 0 && index < context.getAccessibleChildrenCount()) {
            var child = context.getAccessibleChild(index);
            if (child != null)
                return AccessibleElementsFactory.create(this, child, 0);
        }
        return null;
    }

    @Override
    public int getFirstVisibleChildIndex() {
        // Returns the index of the first item whose screen bounds overlap the visible area. For
        // example, with the visible area starting at y=100 and 20-pixel items laid from y=0, item
        // 4 (80–100) only touches the edge, so item 5 (100–120) is the first hit. The result is -1
        // when there is no visible area or no overlap.
        var bounds = Utilities.getVisibleBounds(this);
        if (bounds == null)
            return -1;

        var context = getAccessible().getAccessibleContext();
        var size = context.getAccessibleChildrenCount();
        for (int i = 0; i < size; i++) {
            var child = context.getAccessibleChild(i);
            if (child == null)
                continue;

            JAccessibleElement element = AccessibleElementsFactory.create(this, child, 0);
            if (element == null)
                continue;

            Rectangle itemBounds = element.getBounds();
            if (itemBounds == null)
                continue;

            if (bounds.intersects(itemBounds)) {
                return i;
            }
        }
        return -1;
    }
}
