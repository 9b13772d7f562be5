/*
 * Maps a wrapped SWT widget to its element class by testing its runtime type in a fixed order and
 * returning the first match. Anything unmatched falls back to a plain JSwtElement. The order
 * matters when a widget implements more than one tested type, because the earlier check wins.
 */
package melvario.uiautomation.application.elements.SWT;

import melvario.uiautomation.swt.widgets.SwtButton;
import melvario.uiautomation.swt.widgets.SwtList;
import melvario.uiautomation.swt.widgets.SwtMenu;
import melvario.uiautomation.swt.widgets.SwtMenuItem;
import melvario.uiautomation.swt.widgets.SwtScrolledComposite;
import melvario.uiautomation.swt.widgets.SwtShell;
import melvario.uiautomation.swt.widgets.SwtTable;
import melvario.uiautomation.swt.widgets.SwtTree;
import melvario.uiautomation.swt.widgets.SwtTreeItem;
import melvario.uiautomation.swt.widgets.SwtWidget;
import melvario.uiautomation.swt.widgets.interfaces.ISwtCombo;
import melvario.uiautomation.swt.widgets.interfaces.ISwtTabFolder;
import melvario.uiautomation.swt.widgets.interfaces.ISwtTabItem;
import melvario.uiautomation.swt.widgets.interfaces.ISwtText;
import melvario.uiautomation.swt.widgets.interfaces.ISwtToolBar;
import melvario.uiautomation.swt.widgets.interfaces.ISwtToolItem;

public class SwtElementsFactory 
{
    public static JSwtElement create(JSwtElement parent,SwtWidget swtWidget)
    {
        // A null widget produces no element rather than a fallback.
        if(swtWidget == null)
            return null;

        // Combo is tested before text, so a widget that is both becomes a combobox element.
        if(swtWidget instanceof ISwtCombo) return new JSwtComboboxElement(parent,(ISwtCombo)swtWidget);
        if(swtWidget instanceof ISwtText) return new JSwtTextElement(parent,(ISwtText)swtWidget);
        if(swtWidget instanceof SwtShell) return new JSwtShellElement(parent,(SwtShell)swtWidget);
        if(swtWidget instanceof SwtButton) return new JSwtButtonElement(parent,(SwtButton)swtWidget);

        if(swtWidget instanceof SwtList) return new JSwtListElement(parent,(SwtList)swtWidget);

        if(swtWidget instanceof ISwtToolBar) return new JSwtToolBarElement(parent,(ISwtToolBar)swtWidget);
        // JSwtToolItemElement casts its parent to a tool bar element, so a tool item must be
        // created with its tool bar's element as parent.
        if(swtWidget instanceof ISwtToolItem) return new JSwtToolItemElement(parent,(ISwtToolItem)swtWidget);
        if(swtWidget instanceof SwtMenu) return new JSwtMenuElement(parent,(SwtMenu)swtWidget);
        if(swtWidget instanceof SwtMenuItem) return new JSwtMenuItemElement(parent,(SwtMenuItem)swtWidget);
        
        if(swtWidget instanceof SwtTree) return new JSwtTreeElement(parent,(SwtTree)swtWidget);
        // The parent should be the tree or parent item element, since getIndexInParent resolves an
        // index only for those two kinds.
        if(swtWidget instanceof SwtTreeItem) return new JSwtTreeItemElement(parent,(SwtTreeItem)swtWidget);

        if(swtWidget instanceof SwtTable) return new JSwtTableElement(parent,(SwtTable)swtWidget);

        if(swtWidget instanceof ISwtTabFolder) return new JSwtTabFolderElement(parent,(ISwtTabFolder)swtWidget);
        if(swtWidget instanceof ISwtTabItem) return new JSwtTabItemElement(parent,(ISwtTabItem)swtWidget);

        if(swtWidget instanceof SwtScrolledComposite) return new JSwtScrolledComposite(parent,(SwtScrolledComposite)swtWidget);
        
        // Unmatched widgets still get a generic element, so the result is non-null whenever the
        // widget is.
        return new JSwtElement(parent,swtWidget);
    }    
}
