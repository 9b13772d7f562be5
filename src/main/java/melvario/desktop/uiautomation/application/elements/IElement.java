/*
 * Toolkit-neutral view of one UI element, walked through getParent and getChildren, with
 * getElementInfo giving a snapshot. Whether two separately created wrappers denote the same
 * element is decided by isSameObject, not equals.
 */
package MelvaRio.desktop.uiautomation.application.elements;

import MelvaRio.desktop.uiautomation.application.JFramework;
import MelvaRio.desktop.uiautomation.application.JavaElementInfo;

import java.awt.Rectangle;
import java.util.List;

public  interface IElement {

    public IElement getParent();
    public List<IElement> getChildren();
    public Rectangle getBounds();
    public String getRole();
    public String getName();
    public String getStates();
    public List<String> getClassNames();
    public JavaElementInfo getElementInfo();
    public boolean isSameObject(IElement other);
    public int getIndexInParent();
    public boolean tryFocus();
    public String getAccessibleText();
    public int getZOrderInParent();
    public String getType();
    public JFramework getFramework();
    public boolean hasChildren();

    
}
