/*
 * Maps a raw SWT object to the most specific wrapper by testing it, in a fixed order, against each
 * wrapper's loaded class. Because isInstance also matches subclasses, narrower classes are tested
 * before the general classes they extend, ending with Control and then Widget as catch-alls. A
 * wrapper whose class failed to load is skipped. An object that matches nothing, including null,
 * yields null.
 */
package MelvaRio.desktop.uiautomation.swt.widgets;

import MelvaRio.desktop.uiautomation.swt.SwtReflection;
import MelvaRio.desktop.uiautomation.swt.widgets.att.SwtAttCombo;

public class SwtWidgetsFactory {
	public static SwtWidget Create(Object swtObject) {
		// Shell comes ahead of Composite, its SWT superclass; otherwise every shell would become
		// an SwtComposite.
		if (isInstance(SwtShell.clsShell, swtObject))
			return new SwtShell(swtObject);
		if (isInstance(SwtCombo.clsCombo, swtObject))
			return new SwtCombo(swtObject);
		if (isInstance(SwtCCombo.clsCCombo, swtObject))
			return new SwtCCombo(swtObject);
		// The AttLoader test short-circuits when that loader is absent. SwtAttCombo is then never
		// initialized, so its static initializer does not try to load through a null loader.
		if (SwtReflection.AttLoader != null && isInstance(SwtAttCombo.clsAttCombo, swtObject))
			return new SwtAttCombo(swtObject);
		if (isInstance(SwtToolBar.clsToolBar, swtObject))
			return new SwtToolBar(swtObject);
		if (isInstance(SwtCoolBar.clsCoolBar, swtObject))
			return new SwtCoolBar(swtObject);
		if (isInstance(SwtToolItem.clsToolBarItem, swtObject))
			return new SwtToolItem(swtObject);
		if (isInstance(SwtCoolItem.clsCoolBarItem, swtObject))
			return new SwtCoolItem(swtObject);
		if (isInstance(SwtMenu.clsMenu, swtObject))
			return new SwtMenu(swtObject);
		if (isInstance(SwtMenuItem.clsMenuItem, swtObject))
			return new SwtMenuItem(swtObject);
		if (isInstance(SwtButton.clsButton, swtObject))
			return new SwtButton(swtObject);
		if (isInstance(SwtTree.clsTree, swtObject))
			return new SwtTree(swtObject);
		if (isInstance(SwtTreeItem.clsTreeItem, swtObject))
			return new SwtTreeItem(swtObject);
		if (isInstance(SwtTable.clsTable, swtObject))
			return new SwtTable(swtObject);
		if (isInstance(SwtTableItem.clsTableItem, swtObject))
			return new SwtTableItem(swtObject);
		if (isInstance(SwtTabFolder.clsTabFolder, swtObject))
			return new SwtTabFolder(swtObject);
		if (isInstance(SwtTabItem.clsTabItem, swtObject))
			return new SwtTabItem(swtObject);
		if (isInstance(SwtCTabFolder.clsCTabFolder, swtObject))
			return new SwtCTabFolder(swtObject);
		if (isInstance(SwtCTabItem.clsCTabItem, swtObject))
			return new SwtCTabItem(swtObject);
		if (isInstance(SwtStyledText.clsStyledText, swtObject))
			return new SwtStyledText(swtObject);
		if (isInstance(SwtScrolledComposite.clsScrolledComposite, swtObject))
			return new SwtScrolledComposite(swtObject);
		// Composite follows its SWT subclasses above, such as ScrolledComposite and StyledText. It
		// precedes Scrollable and Control, which it extends.
		if (isInstance(SwtComposite.clsComposite, swtObject))
			return new SwtComposite(swtObject);
		if (isInstance(SwtText.clsText, swtObject))
			return new SwtText(swtObject);
		if (isInstance(SwtList.clsList, swtObject))
			return new SwtList(swtObject);
		if (isInstance(SwtScrollable.clsScrollable, swtObject))
			return new SwtScrollable(swtObject);
		if (isInstance(SwtControl.clsControl, swtObject))
			return new SwtControl(swtObject);
		if (isInstance(SwtWidget.clsWidget, swtObject))
			return new SwtWidget(swtObject);
		return null;
	}

	/**
	 * A null class means the wrapper's static initializer failed to load it, and treating that as
	 * no match lets the chain continue.
	 */
	private static boolean isInstance(Class<?> cls, Object obj) {
		if (cls == null)
			return false;
		return cls.isInstance(obj);
	}

}
