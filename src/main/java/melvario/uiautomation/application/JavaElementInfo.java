/*
 * Holds a snapshot of an IElement's properties, read once in the constructor into public fields.
 * Each snapshot gets its own random Id, so two snapshots of one element have different Ids.
 */
package melvario.uiautomation.application;

import java.awt.Rectangle;
import java.util.List;

import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.elements.ICollectionElement;
import melvario.uiautomation.application.elements.IElement;

public class JavaElementInfo {
	public String Id = Utilities.getRandomUUID();
	public String Role;
	public String Name;
	public String States;
	public List<String> ClassNames;
	public Rectangle BoundingRectangle ;
	public int ZOrderInParent;
	public int IndexInParent;
	public String Type;
	public JMetadata Metadata;
	public Boolean IsCollection;
	public String VirtualName;

	public JavaElementInfo(IElement element) {
		Role = element.getRole();
		Name = element.getName();
		States = element.getStates();
		// Null states are stored as an empty string.
		if (States == null) {
			States = "";
		}
		ClassNames = element.getClassNames();
		IndexInParent = element.getIndexInParent();
		ZOrderInParent = element.getZOrderInParent();
		Type = element.getType();
		Metadata = new JMetadata(element.getFramework());
		// This is true for any ICollectionElement, whatever its framework.
		IsCollection = element instanceof ICollectionElement; 

		// Only AWT bounds pass through Utilities.scale, while SWT bounds are kept as the element
		// reports them.
		if (Metadata.Framework == JFramework.AWT) {	
			BoundingRectangle = Utilities.scale(element.getBounds());
		} else {
			BoundingRectangle = element.getBounds();
		}
		
		// This is null for SWT elements, for elements that are not JAccessibleElement, or when the
		// lookup throws.
		VirtualName = VirtualNameHelper.getVirtualName(element);
	}
}
