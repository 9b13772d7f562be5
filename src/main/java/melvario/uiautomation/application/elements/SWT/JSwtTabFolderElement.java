/*
 * Exposes a tab folder as a "page tab list". Its children are the base children followed by one
 * JSwtTabItemElement for each tab item. Each tab element gets this folder as its parent, so it can
 * read and change the folder's selection through getSelection and setSelection.
 */
package melvario.uiautomation.application.elements.SWT;

import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.swt.widgets.SwtComposite;
import melvario.uiautomation.swt.widgets.interfaces.ISwtTabFolder;
import melvario.uiautomation.swt.widgets.interfaces.ISwtTabItem;

public class JSwtTabFolderElement extends JSwtElement
{
    private ISwtTabFolder swtTabFolder;

    public JSwtTabFolderElement(JSwtElement parent, ISwtTabFolder swtTabFolder)
    {
        // The folder is cast to SwtComposite for the base class, so the object passed in must be
        // both types or a ClassCastException is thrown.
        super(parent, (SwtComposite)swtTabFolder);

        this.swtTabFolder = swtTabFolder;
    }

    @Override
    public String getRole()
    {
        return "page tab list";
    }
    
    @Override
    public List<IElement> getChildren() 
    {
        try
        {
            // Tab items are added after the base children, in the order that getItems returns
            // them.
            List<IElement> children = super.getChildren();
            
            List<ISwtTabItem> tabItems = swtTabFolder.getItems();
            
            for (ISwtTabItem item: tabItems)
            {
                children.add(new JSwtTabItemElement(this, item));
            }
            
            return children;
        }
        catch (Exception ex)
        {
            // Any exception is logged, and an empty list is returned in place of the children
            // gathered so far.
            new Logger().error(ex);
        }
        return new ArrayList<IElement>();
    }

    public List<ISwtTabItem> getSelection()
    {
        // The selection is a list, and each tab element checks whether it is a member of it.
        return this.swtTabFolder.getSelection();
    }

    public void setSelection(ISwtTabItem item) {
        this.swtTabFolder.setSelection(item);
    }
}
