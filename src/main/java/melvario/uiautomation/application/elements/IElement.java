/*
 * Gives a toolkit-neutral view of a UI element tree, which JavaElementInfo snapshots and
 * VirtualNameHelper walks through parents, children and bounds.
 */
package melvario.uiautomation.application.elements;

import java.awt.Rectangle;
import java.util.List;

import melvario.uiautomation.application.JFramework;
import melvario.uiautomation.application.JavaElementInfo;

public interface IElement {
    public List<IElement> getChildren();

    public IElement getParent();

    public Rectangle getBounds();

    public String getRole();

    public String getName();

    public String getStates();

    public List<String> getClassNames();

    public JavaElementInfo getElementInfo();

    /**
     * VirtualNameHelper uses this, not reference equality, to leave the element itself out of its
     * siblings.
     */
    public boolean isSameObject(IElement other);

    public int getIndexInParent();

    public boolean tryFocus() ;

    public String getAccessibleText();

    public String getType();

    public JFramework getFramework();

    public boolean hasChildren();

    public int getZOrderInParent();

}
