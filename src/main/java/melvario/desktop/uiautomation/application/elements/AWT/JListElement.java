/*
 * List wrapper that adds index access to JAccessibleElement. getChildAt builds one item by index,
 * and getFirstVisibleChildIndex finds the first item whose screen bounds overlap the list's
 * visible area. Both read items from the list's accessible context and build them through
 * AccessibleElementsFactory.
 */
package MelvaRio.desktop.uiautomation.application.elements.AWT;

import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.elements.ICollectionElement;
import MelvaRio.desktop.uiautomation.application.elements.IElement;

import java.awt.Rectangle;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;

public class JListElement extends JAccessibleElement implements ICollectionElement {

    public JListElement(IElement parent, Accessible accessible, int zOrderInParent) {
        super(parent, accessible, zOrderInParent);
    }

    @Override
    public IElement getChildAt(int index) {


        AccessibleContext context = getAccessible().getAccessibleContext();

        // Out-of-range indexes, negative ones included, give null rather than an exception.
        if (index >= 0 && index < context.getAccessibleChildrenCount()) {
            Accessible child = context.getAccessibleChild(index);
            if (child != null) {
                return AccessibleElementsFactory.create(this, child, 0);
            }
        }

        return null;
    }

    @Override
    public int getFirstVisibleChildIndex() {

        Rectangle bounds = Utilities.getVisibleBounds(this);

        if (bounds == null) {
            return -1;
        }

        AccessibleContext context = getAccessible().getAccessibleContext();

        int size = context.getAccessibleChildrenCount();
        // Items are tested in order, so the lowest overlapping index wins: with items 0 to 4
        // scrolled out of view and item 5 partly shown, the result is 5. The result is -1 when
        // there is no visible area or no item overlaps it.
        for (int i = 0; i < size; i++) {
            Accessible child = context.getAccessibleChild(i);
            if (child != null) {
                JAccessibleElement element = AccessibleElementsFactory.create(this, child, 0);
                Rectangle itemBounds = element.getBounds();

                if (itemBounds == null) {
                    continue;
                }

                if (bounds.intersects(itemBounds)) {
                    return i;
                }
            }
        }

        return -1;
    }
}
