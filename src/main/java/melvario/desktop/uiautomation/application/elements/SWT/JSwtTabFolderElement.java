/*
 * Presents a tab folder as a "page tab list". Its children are the inherited children followed by
 * one JSwtTabItemElement per tab item, in the folder's item order. Those tab items call
 * getSelection to decide their own selected state.
 */
package MelvaRio.desktop.uiautomation.application.elements.SWT;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtComposite;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtTabFolder;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtTabItem;

import java.util.ArrayList;
import java.util.List;

public class JSwtTabFolderElement extends JSwtElement {

	private ISwtTabFolder swtTabFolder;

	public JSwtTabFolderElement(JSwtElement parent, ISwtTabFolder swtTabFolder) {
		super(parent, (SwtComposite) swtTabFolder);
		this.swtTabFolder = swtTabFolder;
	}

	@Override
	public String getRole() {
		return "page tab list";
	}

	@Override
	public List<IElement> getChildren() {

		try {
			List<IElement> children = super.getChildren();
			List<ISwtTabItem> tabItems = this.swtTabFolder.getItems();
			for (ISwtTabItem item : tabItems) {
				children.add(new JSwtTabItemElement(this, item));
			}

			return children;
		} catch (Exception e) {
			// Any failure discards every child, the inherited ones included, and an empty list is
			// returned after logging.
			new Logger().error(e);
			return new ArrayList<IElement>();
		}
	}

	public List<ISwtTabItem> getSelection() {
		return this.swtTabFolder.getSelection();
	}

}
