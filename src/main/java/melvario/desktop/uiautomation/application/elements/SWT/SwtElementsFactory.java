/*
 * Maps an SWT widget wrapper to the element class that represents it, so known widget kinds get
 * their own role, state and child handling. The instanceof checks run in a fixed order and the
 * first match wins. The order matters whenever a wrapper implements more than one of the tested
 * types. Anything unmatched becomes a plain JSwtElement, and only a null widget yields null.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.swt.widgets.SwtButton;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtList;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtMenu;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtMenuItem;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtScrolledComposite;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtShell;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtTable;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtTree;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtTreeItem;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtWidget;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtCombo;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtTabFolder;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtTabItem;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtText;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtToolBar;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtToolItem;

public class SwtElementsFactory {

    public static JSwtElement create(JSwtElement parent, SwtWidget swtWidget)
    {
        // A null widget gives a null element, so callers must handle null.
        if (swtWidget == null) {
            return null;
        }

        // Combo is tested before text, so a wrapper that is both becomes a combo box element.
        if (swtWidget instanceof ISwtCombo ) {
            return new JSwtComboboxElement(parent, (ISwtCombo)swtWidget);
        }

        if (swtWidget instanceof ISwtText ) {
            return new JSwtTextElement(parent, (ISwtText)swtWidget);
        }

        if (swtWidget instanceof SwtShell) {
            return new JSwtShellElement(parent, (SwtShell)swtWidget);
        }

        if (swtWidget instanceof SwtButton) {
            return new JSwtButtonElement(parent, (SwtButton)swtWidget);
        }

        if (swtWidget instanceof SwtList) {
            return new JSwtListElement(parent, (SwtList)swtWidget);
        }

        if (swtWidget instanceof ISwtToolBar) {
            return new JSwtToolBarElement(parent, (ISwtToolBar)swtWidget);
        }

        // A tool item element casts its parent to JSwtToolBarElement, so the parent passed here
        // must be one.
        if (swtWidget instanceof ISwtToolItem) {
            return new JSwtToolItemElement(parent, (ISwtToolItem)swtWidget);
        }

        if (swtWidget instanceof SwtMenu) {
            return new JSwtMenuElement(parent, (SwtMenu)swtWidget);
        }

        if (swtWidget instanceof SwtMenuItem) {
            return new JSwtMenuItemElement(parent, (SwtMenuItem)swtWidget);
        }

        if (swtWidget instanceof SwtTree) {
            return new JSwtTreeElement(parent, (SwtTree)swtWidget);
        }

        // Tree item elements accept any JSwtElement parent, but they report index -1 unless that
        // parent is a tree or tree item element.
        if (swtWidget instanceof SwtTreeItem) {
            return new JSwtTreeItemElement(parent, (SwtTreeItem)swtWidget);
        }

        if (swtWidget instanceof SwtTable) {
            return new JSwtTableElement(parent, (SwtTable)swtWidget);
        }

        if (swtWidget instanceof ISwtTabFolder) {
            return new JSwtTabFolderElement(parent, (ISwtTabFolder)swtWidget);
        }

        if (swtWidget instanceof ISwtTabItem) {
            return new JSwtTabItemElement(parent, (ISwtTabItem)swtWidget);
        }

        if (swtWidget instanceof SwtScrolledComposite) {
            return new JSwtScrolledComposite(parent, (SwtScrolledComposite)swtWidget);
        }

        // The fallback gives base behaviour to any widget kind not listed above.
        return new JSwtElement(parent, swtWidget);
    }


}
