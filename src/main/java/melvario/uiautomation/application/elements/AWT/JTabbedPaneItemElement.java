/*
 * Wrapper for one tab that forwards every query to the element the factory built for that tab.
 * Clicking is the one exception: it selects the tab on the owning JTabbedPaneElement by index
 * instead of using the tab's accessible action. Parent, bounds, name, states and children are
 * therefore those of the wrapped element.
 */
package melvario.uiautomation.application.elements.AWT;

import java.awt.Rectangle;
import java.util.List;

import melvario.uiautomation.application.JFramework;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.IClickableElement;
import melvario.uiautomation.application.elements.IElement;

public class JTabbedPaneItemElement implements IElement, IClickableElement{
    private JTabbedPaneElement parent;
    private int index;
    private IElement element;

    public JTabbedPaneItemElement(JTabbedPaneElement parent, IElement element, int zOrderInParent){
        this.parent = parent;
        this.element = element;
        // JTabbedPaneElement passes the tab index as the z-order, so it is stored as the index
        // used for selection.
        this.index = zOrderInParent;
    }

    @Override
    public boolean simulateClick() {
        // Selection goes through the pane directly, so the result is true unless setSelectedIndex
        // throws.
        parent.setTabSelection(index);
        return true;
    }

    @Override
    public List<IElement> getChildren() {
        return element.getChildren();
    }

    @Override
    public IElement getParent() {
        // The wrapped element was created with the tabbed pane element as its parent, so the pane
        // is reported here, not this wrapper.
        return element.getParent();
    }

    @Override
    public JavaElementInfo getElementInfo() {
        return element.getElementInfo();
    }

    @Override
    public Rectangle getBounds() {
        return element.getBounds();
    }

    @Override
    public boolean isSameObject(IElement other) {
        // Another tab wrapper is compared through the element it wraps.
        return element.isSameObject(other instanceof JTabbedPaneItemElement ? ((JTabbedPaneItemElement) other).element : other);
    }

    @Override
    public String getRole() {
        return element.getRole();
    }

    @Override
    public String getName() {
        return element.getName();
    }

    @Override
    public String getStates() {
        return element.getStates();
    }

    @Override
    public List<String> getClassNames() {
        return element.getClassNames();
    }

    @Override
    public int getIndexInParent() {
        return element.getIndexInParent();
    }

    @Override
    public boolean tryFocus() {
        return element.tryFocus();
    }

    @Override
    public String getAccessibleText() {
        return element.getAccessibleText();
    }

    @Override
    public String getType() {
        return element.getType();
    }

    @Override
    public JFramework getFramework() {
        return element.getFramework();
    }

    @Override
    public boolean hasChildren() {
        return element.hasChildren();
    }

    @Override
    public int getZOrderInParent() {
        // The wrapped element was given the tab index as its z-order, so this also reports the tab
        // index.
        return element.getZOrderInParent();
    }
}
