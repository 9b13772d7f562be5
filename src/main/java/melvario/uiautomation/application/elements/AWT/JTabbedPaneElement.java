/*
 * Tabbed pane wrapper whose children are its tabs. Each tab is wrapped in a JTabbedPaneItemElement
 * that remembers its tab index, so a click selects that tab through setTabSelection.
 */
package melvario.uiautomation.application.elements.AWT;

import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.application.elements.IElement;

public class JTabbedPaneElement extends JAccessibleElement {
    private javax.swing.JTabbedPane tabbedPane;
    private javax.accessibility.AccessibleContext context;

    public JTabbedPaneElement(IElement parent, javax.swing.JTabbedPane accessible, int zOrderInParent) {
        super(parent, accessible, zOrderInParent);
        this.tabbedPane = accessible;
        this.context = tabbedPane.getAccessibleContext();
    }

    @Override
    public List<IElement> getChildren() {
        var children = new ArrayList<IElement>();
        for (int i = 0; i < context.getAccessibleChildrenCount(); i++) {
            // The loop index serves as both the z-order and the tab index.
            var element = AccessibleElementsFactory.create(this, context.getAccessibleChild(i), i);
            // A rejected tab adds a null entry, so each wrapped tab stays at the list position of
            // its tab index.
            if (element == null)
                children.add(null);
            else
                children.add(new JTabbedPaneItemElement(this, element, i));
        }
        return children;
    }

    public boolean setTabSelection(int index){
        // Swing's setSelectedIndex throws IndexOutOfBoundsException for an index outside -1 to tab
        // count minus one. If it returns normally, the result is always true.
        tabbedPane.setSelectedIndex(index);
        return true;
    }
}
