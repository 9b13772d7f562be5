/*
 * Wraps an SWT tree. When the tree has the check style, getChildren puts a checkbox element before
 * each child item element, tied to that item. A tree with items A and B then yields checkbox A, A,
 * checkbox B, B. Without the style the children pass through unchanged. It also passes index
 * lookups for items and columns to the widget.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtTree;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtTreeColumn;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtTreeItem;

import java.util.ArrayList;
import java.util.List;

public class JSwtTreeElement extends JSwtElement {

    private SwtTree swtTree;
    final int CHECK = 0x00000020; // SWT.CHECK

    public JSwtTreeElement(JSwtElement parent, SwtTree swtTree) {
        super(parent, swtTree);
        this.swtTree = swtTree;
    }

    @Override
    public String getRole() {
        return "tree";
    }

    @Override
    public List< IElement > getChildren() {

        List< IElement > result = new ArrayList<IElement>();

        List< IElement > children = super.getChildren();

        if (!this.hasCheck())
        {
            return children;
        }

        for (IElement jElement : children)
        {
            // The cast expects every child from the base class to be a JSwtTreeItemElement. Each
            // checkbox is added just before the item it belongs to.
            result.add(new JSwtTreeItemCheckboxElement(this, (JSwtTreeItemElement)jElement));
            result.add(jElement);
        }

        return result;

    }

    public  int getIndexOf(SwtTreeItem swtTreeItem) {

        return this.swtTree.getIndexOf(swtTreeItem);
    }

    public  int getIndexOf(SwtTreeColumn swtTreeColumn) {

        return this.swtTree.getIndexOf(swtTreeColumn);
    }

    public boolean hasCheck()
    {
        // True only when the check bit is set in the tree's style. Masking makes all other bits
        // irrelevant.
        return CHECK == (this.swtTree.getStyle() & CHECK);
    }

}
