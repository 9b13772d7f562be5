package melvario.uiautomation.application.elements.AWT;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import melvario.uiautomation.application.elements.IElement;

public class JTreeElement extends JAccessibleElement {
	private JTree tree;
	private AccessibleContext context;
	
	public JTreeElement(IElement parent, JTree accessible, int zOrderInParent) {
		super(parent, accessible, zOrderInParent);
		tree = accessible;
		context = accessible.getAccessibleContext();
	}

	@Override
	public List<IElement> getChildren() {
		List<IElement> children = new ArrayList<IElement>();
		// Null entries are kept so each list index matches its accessible child index.
		for (int i = 0; i < context.getAccessibleChildrenCount(); i++) {
			JAccessibleElement child = AccessibleElementsFactory.create(this, context.getAccessibleChild(i), i);
			if (child == null)
				children.add(null);
			else
				children.add(new JTreeItemElement(this, child, i, this));
		}
		return children;
	}

	
	/**
	 * Path runs leaf first and root last, as built by JTreeItemElement.getPath, so it is walked
	 * from the end. Each segment matches the first child whose text contains it, ignoring case.
	 * For example, ["Leaf", "Folder"] finds "folder" under the root, then "leaf" under that. When
	 * a segment has no match, the selection stays unchanged. When the tree shows its root, the last
	 * segment is the root's own name and is skipped. The model's nodes must be
	 * DefaultMutableTreeNode.
	 */
	public void setSelection(List<String> selectionPath) {
		DefaultMutableTreeNode current = (DefaultMutableTreeNode)tree.getModel().getRoot();
		for (int i = selectionPath.size() - (tree.isRootVisible() ? 2 : 1); i >= 0; ) {
			Enumeration<TreeNode> nodes = current.children();
			boolean found = false;
			while (nodes.hasMoreElements()) {
				DefaultMutableTreeNode element = (DefaultMutableTreeNode)nodes.nextElement();
				if (element.toString().toLowerCase().contains(selectionPath.get(i).toLowerCase())) {
					current = element; i--; found = true; break;
				}
			}
			// no child matches this path segment
			if (!found)
				return;
		}
		if (current != null) {
			tree.setSelectionPath(new TreePath(current.getPath()));
		}
	}
	
}
