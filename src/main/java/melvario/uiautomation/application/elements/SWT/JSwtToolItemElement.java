/*
 * Wraps one SWT tool item as a leaf element whose parent must be a JSwtToolBarElement. Bounds,
 * index and visibility are all derived from that parent. The item's bounds are shifted by the tool
 * bar's position, the index comes from the tool bar's lookup, and visible is inherited from the
 * tool bar's states. Checked is read from the selection of SwtToolItem instances.
 */
package melvario.uiautomation.application.elements.SWT;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.swt.SwtUtilities;
import melvario.uiautomation.swt.widgets.SwtToolItem;
import melvario.uiautomation.swt.widgets.SwtWidget;
import melvario.uiautomation.swt.widgets.interfaces.ISwtToolItem;

public class JSwtToolItemElement extends JSwtElement
{
    private ISwtToolItem swtToolBarItem;
    private JSwtToolBarElement jswtToolBar;
    private static Logger logger = new Logger();
    final int SEPARATOR = 2;

    public JSwtToolItemElement(JSwtElement parent,ISwtToolItem swtToolBarItem)
    {
        super(parent, (SwtWidget)swtToolBarItem);
        this.swtToolBarItem = swtToolBarItem;        
        // The cast throws ClassCastException when the parent is any other kind of element.
        this.jswtToolBar = (JSwtToolBarElement)parent;
    }   
    
    @Override
    public List<IElement> getChildren() 
    {      
        return new ArrayList<IElement>();
    }

    @Override
    public String getRole() 
    {
        // Only the bit named SEPARATOR is tested; items without it keep the tool bar item role.
        int style = swtToolBarItem.getStyle();

        // Separator items are reported with an unknown role
        if(SEPARATOR == (style & SEPARATOR)) return "unknown";

        // TODO: check with checkbutton and tool button of SWTWin 
        return "tool bar item";
    }

    @Override
    public String getStates() 
    {
        ArrayList<String> states = new ArrayList<String>();

        String parentStates = this.jswtToolBar.getStates();

        if(parentStates != null && parentStates.contains("visible"))
            states.add("visible");
        // Only SwtToolItem instances can report a selection; others are never checked.
        if(getSelection())
            states.add("checked");

        return Utilities.getStatesAsString(states);
    }

    @Override
    public int getIndexInParent() 
    { 
        // Any exception from the tool bar lookup is logged, and the index is reported as -1.
        try
        {
            return this.jswtToolBar.getIndexOf(swtToolBarItem); 
        }
        catch(Exception e)
        {
            logger.error(e);
            return -1;
        }
    }
    
    @Override
    public Rectangle getBounds() 
    { 
        try
        {
            Rectangle toolItemBounds = SwtUtilities.swtRectangleToRectangle(swtToolBarItem.getBounds());
            Rectangle parentBounds = jswtToolBar.getBounds();

            // The item's bounds are relative to the tool bar, so adding the bar's origin puts them
            // in the bar's coordinate space; e.g. an item at (20,0) in a bar at (300,50) becomes
            // (320,50).
            toolItemBounds.x += parentBounds.x;
            toolItemBounds.y += parentBounds.y;
            
            return toolItemBounds;
        }
        catch(Exception e)
        {
            // Failures are logged and reported as null, so callers must check the result.
            logger.error(e);
            return null;
        }
    }
    
    @Override
    public String getName() 
    {        
        String text = swtToolBarItem.getText();
        // Blank or whitespace-only text yields null instead of an empty name.
        if(Utilities.isNullOrWhiteSpace(text))
        {
            return null;
        }

        return text;
    }
    
    public boolean getSelection()
    {
        if (swtToolBarItem instanceof SwtToolItem)
        {
            return ((SwtToolItem)swtToolBarItem).getSelection();
        }

        return false;
    }
    
}
