/*
 * Wraps a tree node element made by the factory so that its descendants are tree items too, and a
 * click selects the node through the owning JTreeElement. The click builds a leaf-first list of
 * names by walking up the parents to the tree element, and setSelection then walks that list from
 * the end.
 */
package melvario.uiautomation.application.elements.AWT;

import java.util.ArrayList;
import java.util.List;

import javax.accessibility.AccessibleContext;

import melvario.uiautomation.application.elements.IElement;

public class JTreeItemElement extends JAccessibleElement {
	private JTreeElement tree;
	private JAccessibleElement element;
	private AccessibleContext context;
	public JTreeItemElement(IElement parent, JAccessibleElement element, int zOrderInParent, JTreeElement tree) {
		super(parent, element.getAccessible(), zOrderInParent);
		this.element = element;
		this.tree = tree;
		context = element.getAccessible().getAccessibleContext();
	}

	@Override
	public List<IElement> getChildren() {
		List<IElement> originalChildren = element.getChildren();
		List<IElement> children = new ArrayList<IElement>();
		for (int i = 0; i < originalChildren.size(); i++) {
			// Each child is rebuilt from this node's accessible context, one per child the wrapped
			// element reports, and wrapped again with the same owning tree.
			JAccessibleElement child = AccessibleElementsFactory.create(this, context.getAccessibleChild(i), i);
			if (child == null)
				children.add(null);
			else
				children.add(new JTreeItemElement(this, child, i, tree));
		}
		return children;
	}
	
	private List<String> getPath() {
		List<String> paths = new ArrayList<String>();
		paths.add(getName());
		IElement parent = getParent();
		// The walk stops at the tree element, so its name is left out: a leaf under a folder gives
		// [leaf, folder].
		while (parent != null && !(parent instanceof JTreeElement)) {
			paths.add(parent.getName());
			parent = parent.getParent();
		}
		return paths;
	}

	@Override
	public boolean simulateClick() {
		tree.setSelection(getPath());
		return true;
	}
}
