/*
 * Represents one tab of a tab folder. Selection state, click handling and bounds all go through
 * the parent folder element. The parent must be a JSwtTabFolderElement, because the constructor
 * casts it. The tab's text serves as both its name and its accessible text.
 */
package melvario.uiautomation.application.elements.SWT;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.Utilities;
import melvario.uiautomation.swt.SwtUtilities;
import melvario.uiautomation.swt.widgets.SwtItem;
import melvario.uiautomation.swt.widgets.interfaces.ISwtTabItem;

public class JSwtTabItemElement extends JSwtElement 
{
    private ISwtTabItem swtTabItem;

    private static Logger logger = new Logger();
    
    private JSwtTabFolderElement tabFolder;

    public JSwtTabItemElement(JSwtElement parent, ISwtTabItem swtTabItem) 
    {
        super(parent, (SwtItem)swtTabItem);
        // The cast throws ClassCastException unless the parent is a tab folder element. getStates
        // and simulateClick depend on this reference.
        tabFolder = (JSwtTabFolderElement)parent;
        this.swtTabItem = swtTabItem;
    }
    
    @Override
    public String getRole()
    {
        return "page tab";
    }
    
    @Override
    public String getStates()
    {
        try
        {
            List<String> states = new ArrayList<String>();
            
            // The tab is "selected" when the folder's selection list contains this tab's item.
            if(tabFolder.getSelection().contains(this.swtTabItem))
                states.add("selected");
            
            // "visible" is taken from the parent's state string, which is fetched twice here.
            if(this.parent.getStates() != null && this.parent.getStates().contains("visible"))
                states.add("visible");
            
            return Utilities.getStatesAsString(states);
        }
        catch (Exception ex)
        {
            // Exceptions are logged, and null is returned in place of a state string.
            logger.error(ex);
        }
        
        return null;
    }

    @Override
    public Rectangle getBounds() 
    {
        try
        {
            Rectangle tabItemBounds = SwtUtilities.swtRectangleToRectangle(swtTabItem.getBounds());
            Rectangle parentBounds = parent.getBounds();
            
            // Moves the tab by the parent's bounds. For example, a folder at (10, 20) and a tab at
            // (5, 0) give (15, 20). A null parent bounds ends in the catch below and returns null.
            tabItemBounds.x += parentBounds.x;
            tabItemBounds.y += parentBounds.y;
            
            return tabItemBounds;
        }
        catch (Exception ex)
        {
            logger.error(ex);
            return null;
        }
    }
    
    @Override
    public String getAccessibleText()
    {
        return this.swtTabItem.getText();
    }

    @Override
    public String getName()
    {
        return getAccessibleText();
    }
    
    @Override
    public boolean simulateClick() {
       // The click selects the tab through the folder instead of sending an input event, and it
       // always reports success.
       this.tabFolder.setSelection(this.swtTabItem);
        return true;
    }
}
