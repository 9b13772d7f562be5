/*
 * Turns an Accessible into the element wrapper that matches its concrete type, so every child
 * lookup in this package builds elements in one place. Tables, table headers, lists, tabbed panes
 * and trees get specialised wrappers. Translator objects, which give an accessible view of AWT
 * components that are not themselves Accessible, are split by the type of their source. Anything
 * else gets the generic element. A null result means the object is skipped, and callers leave it
 * out of their child lists.
 */
package melvario.uiautomation.application.elements.AWT;

import com.sun.java.accessibility.util.Translator;

import javax.accessibility.Accessible;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;
import javax.swing.table.JTableHeader;

import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.elements.IElement;

public class AccessibleElementsFactory {

	/**
	 * Only static use is intended, so no instances are created.
	 */
	private AccessibleElementsFactory() {
	}

	public static JAccessibleElement create(IElement parent, Accessible accessible, int zOrderInParent) {
		// A null accessible, a null context or an ignored class yields null, which every caller
		// treats as no child.
		if (accessible == null || accessible.getAccessibleContext() == null
				|| Utilities.IsIgnoredClass(accessible)) {
			return null;
		}
		if (accessible instanceof JTable) {
			return new JTableElement(parent, (JTable) accessible, zOrderInParent);
		} else if (accessible instanceof JTableHeader) {
			return new JTableHeaderElement(parent, (JTableHeader) accessible, zOrderInParent);
		} else if (accessible instanceof JList<?>) {
			return new JListElement(parent, (JList<?>) accessible, zOrderInParent);
		}else if (accessible instanceof JTabbedPane) {
			return new JTabbedPaneElement(parent, (JTabbedPane) accessible, zOrderInParent);
		} else if (accessible instanceof JTree) {
			return new JTreeElement(parent, (JTree) accessible, zOrderInParent);
		} else if (accessible instanceof Translator) {
			Translator translator = (Translator) accessible;
			// The internal-frame title pane is matched by instanceof. The toolbox label below is
			// matched by its fully qualified class name string, so no compile-time reference to
			// that class is needed.
			if (translator.getSource() instanceof BasicInternalFrameTitlePane)
				return new JInternalFrameTitlePane(parent, translator, zOrderInParent);
			else if("com.amdocs.uif.workspace.ToolBoxPane$ToolBoxTitleLabel".equals(translator.getSource().getClass().getName())){
				return new JToolBoxTitleLabel(parent, translator, zOrderInParent);
			} 
			else if (Utilities.IsIgnoredClass(translator.getSource()))
				return null;
			else
				return new JTranslatorElement(parent, translator, zOrderInParent);
		} else {
			return new JAccessibleElement(parent, accessible, zOrderInParent);
		}
	}
}
