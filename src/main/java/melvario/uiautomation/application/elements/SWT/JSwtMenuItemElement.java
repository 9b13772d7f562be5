/*
 * Wraps an SWT menu item as an automation element and reports its role, state string, name, index,
 * screen bounds and children from the wrapped item. Its bounds are the item's own bounds moved by
 * the origin of the menu that holds it. Its children are at most one element, which the factory
 * builds from the item's submenu. Failures in the index and bounds lookups are logged and returned
 * as -1 or null instead of being thrown.
 */
package melvario.uiautomation.application.elements.SWT;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.swt.SwtUtilities;
import melvario.uiautomation.swt.widgets.SwtMenuItem;

public class JSwtMenuItemElement extends JSwtElement {

    private SwtMenuItem swtMenuItem;

    private static Logger logger = new Logger();
    
    /* SWT style bit marking a separator menu item */
    final int SEPARATOR = 1 << 1;     

    public JSwtMenuItemElement(JSwtElement parent, SwtMenuItem swtMenuItem) {
        super(parent, swtMenuItem);
        this.swtMenuItem = swtMenuItem;
    }
    
    @Override
    public String getRole (){
        int style = swtMenuItem.getStyle();
        // The mask test holds only when that bit is set in the style, for example (0b110 & 0b10)
        // == 0b10. A separator then reports "unknown" instead of "menu item".
        if (SEPARATOR == (style & SEPARATOR))
            return "unknown";
    	return "menu item";
    }

    @Override
    public String getStates() {
        
        ArrayList<String> states = new ArrayList<>();
        
        // Visibility comes from the parent menu, not from the item itself.
        if (swtMenuItem.getParent().isVisible())
            states.add("visible");
        
        if (getSelection())
            states.add("selected");
        
        if (isEnabled())
            states.add("enabled");
        
        return Utilities.getStatesAsString(states);
    }

    @Override
    public int getIndexInParent() {
        try
        {
            // The index is the item's position in its parent menu. Any exception is logged and
            // gives -1.
            return swtMenuItem.getParent().getIndexOf(swtMenuItem);
        }
        catch (Exception ex)
        {
            logger.error(ex);
            return -1;
        }
    }

    @Override
    public String getName() {
        String text = swtMenuItem.getText();
        // The name falls back from the text to the tooltip. If both are null or whitespace, the
        // result is null and never an empty string.
        if (Utilities.isNullOrWhiteSpace(text))
            text = swtMenuItem.getToolTipText();
        
        if (Utilities.isNullOrWhiteSpace(text))
            return null;
        else 
            return text;
    }
    
    public boolean getSelection() {
        return swtMenuItem.getSelection();
    }
    
    public boolean isEnabled() {
        return swtMenuItem.isEnabled();
    }
    
    @Override
     public Rectangle getBounds()
     {
         try
         {
             Rectangle parentBounds = SwtUtilities.swtRectangleToRectangle(swtMenuItem.getParent().getBounds());
             
             Rectangle menuItemBounds = SwtUtilities.swtRectangleToRectangle(swtMenuItem.getBounds());
             
             // Adds the parent menu's origin. For example, a parent at (100, 50) and an item at
             // (0, 20) give an item at (100, 70).
             menuItemBounds.x += parentBounds.x;
             menuItemBounds.y += parentBounds.y;
            
             return menuItemBounds;
         }
         catch (Exception ex)
         {
             logger.error(ex);
         }
         
         return null;
     }
     
     @Override
     public List<IElement> getChildren() 
     {
         List<IElement> result = new ArrayList<IElement>();
         IElement child = SwtElementsFactory.create(this, swtMenuItem.getMenu());
         // A null result from the factory is skipped, so the list holds either no child or exactly
         // one.
         if (child != null)
             result.add(child);
         
         return result;
     }

}
