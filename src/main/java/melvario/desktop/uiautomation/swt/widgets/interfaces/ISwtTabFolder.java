/*
 * Lists a tab folder's tab items and the currently selected ones.
 */
package MelvaRio.desktop.uiautomation.swt.widgets.interfaces;

import java.util.List;

public interface ISwtTabFolder {
    public List<ISwtTabItem> getItems();
    public List<ISwtTabItem> getSelection();
}
