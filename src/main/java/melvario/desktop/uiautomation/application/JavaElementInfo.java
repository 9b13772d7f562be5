/*
 * Snapshot of an IElement's properties, copied once in the constructor so it can be passed on
 * without further calls into the live element. Each snapshot gets a fresh random Id.
 */
package MelvaRio.desktop.uiautomation.application;

import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.elements.ICollectionElement;
import MelvaRio.desktop.uiautomation.application.elements.IElement;

import java.awt.Rectangle;
import java.util.List;

public class JavaElementInfo {
    
    public String Id = Utilities.getRandomUUID();
    public String Role;
    public String Name;
    public String States;
    public List<String> ClassNames;
    public Rectangle BoundingRectangle;
    public int ZOrderInParent;
    public int IndexInParent;
    public String Type;
    public JMetadata Metadata;
    public Boolean IsCollection;
     

    public JavaElementInfo(IElement element) {
        this.Role = element.getRole();
        this.Name = element.getName();
        this.States =  element.getStates();
        this.ClassNames = element.getClassNames();        
        this.IndexInParent  = element.getIndexInParent();
        this.ZOrderInParent = element.getZOrderInParent();
        this.Type = element.getType();
        this.Metadata = new JMetadata(element.getFramework());
        // True for list-like elements that offer index access through ICollectionElement.
        IsCollection= (element instanceof ICollectionElement);

        // AWT bounds go through Utilities.scale, while SWT bounds are stored as the element
        // reports them.
        if (this.Metadata.Framework == JFramework.AWT) {
            this.BoundingRectangle = Utilities.scale(element.getBounds());
        }
        else {
            this.BoundingRectangle = element.getBounds();
        }       
    }
}
