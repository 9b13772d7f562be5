/*
 * Wraps one SWT tool bar item as a leaf element whose context comes from its parent tool bar
 * element. Index, bounds and visibility all go through that parent. The index is asked of the tool
 * bar, the item's bounds relative to the tool bar are shifted by the tool bar's bounds, and
 * visible is inherited from the tool bar's states. Items carrying the separator style get role
 * "unknown".
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.swt.SwtUtilities;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtToolItem;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtWidget;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtToolItem;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class JSwtToolItemElement extends JSwtElement  {
    private ISwtToolItem swtToolBarItem;
    private JSwtToolBarElement jswtToolBar;
    private static Logger logger = new Logger();
    final int SEPARATOR = 0x00000002; //SWT.SEPARATOR

    public JSwtToolItemElement(JSwtElement parent, ISwtToolItem swtToolBarItem) {

        super(parent, (SwtWidget) swtToolBarItem);
        this.swtToolBarItem = swtToolBarItem;
        // This cast throws ClassCastException unless the parent is a JSwtToolBarElement, so the
        // element can only be built under a tool bar element.
        this.jswtToolBar = (JSwtToolBarElement) parent;
    }

    @Override
    public List<IElement> getChildren() {
        // Tool items are always leaves, whatever the base class would find.
        return new ArrayList<IElement>();
    }

    @Override
    public String getRole() {

        int style = this.swtToolBarItem.getStyle();

        // Only the separator bit is tested, so other style bits do not change the role.
        if (SEPARATOR == (style & SEPARATOR)) {
            return "unknown";
        }
        else {
            return "tool bar item";
        }
    }

    @Override
    public String getStates() {

        ArrayList<String> states = new ArrayList< String >();
        String parentStates = this.jswtToolBar.getStates();

        if (parentStates != null && parentStates.contains("visible")) {
            states.add("visible");
        }

        // Checked follows the selection flag, which is read only from SwtToolItem instances and is
        // false for any other item type.
        if (getSelection()) {
            states.add("checked");
        }

        return Utilities.getStatesAsString(states);
    }

    @Override
    public int getIndexInParent() {
        int itemIndex = -1;

        try {
            // Lookup failures are logged and reported as -1.
            itemIndex = this.jswtToolBar.getIndexOf(swtToolBarItem);
        } catch (Exception e) {

            logger.error(e);
            return -1;
        }

        return itemIndex;
    }

    @Override
    public Rectangle getBounds() {

        try {

            Rectangle toolItemBounds = SwtUtilities.swtRectangleToRectangle(this.swtToolBarItem.getBounds());
            Rectangle parentBounds = this.jswtToolBar.getBounds();

            // Item bounds are relative to the tool bar, and adding the tool bar's origin converts
            // them. An item at 20,0 in a tool bar at 100,50 ends up at 120,50.
            toolItemBounds.x += parentBounds.x;
            toolItemBounds.y += parentBounds.y;

            return toolItemBounds;
        }
        catch (Exception e) {
            logger.error(e);
            // A failure here returns null rather than an empty rectangle, so callers must check
            // for null.
            return null;
        }
    }

    @Override
    public String getName() {

        String text = this.swtToolBarItem.getText();
        // Blank or whitespace-only labels become null.
        if(Utilities.isNullOrWhiteSpace(text)){
            return null;
        }

        return text;
    }

    public boolean getSelection() {

        if (swtToolBarItem instanceof SwtToolItem)
        {
            return ((SwtToolItem)this.swtToolBarItem).getSelection();
        }
        else
        {
            return false;
        }
    }


}
