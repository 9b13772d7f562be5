/*
 * Exposes a tab folder's items and its selection, both as lists of ISwtTabItem, while setSelection
 * takes one item.
 */
package melvario.uiautomation.swt.widgets.interfaces;

import java.util.List;

public interface ISwtTabFolder {

    public abstract List<ISwtTabItem> getItems();

    public abstract List<ISwtTabItem> getSelection();

    public abstract void setSelection(ISwtTabItem tabItemObj);
}
