/*
 * Declares what automation code can read from and do to a combo box: items, item height,
 * selection, text, style and list visibility, selecting, clearing or setting text, and its two
 * scroll bars.
 */
package MelvaRio.desktop.uiautomation.swt.widgets.interfaces;

import MelvaRio.desktop.uiautomation.swt.widgets.SwtScrollBar;

import java.util.List;

public interface ISwtCombo {
    public List<String> getItems();
    public int getItemHeight();
    public boolean getListVisible();
    public int getVisibleItemCount();
    public int getSelectionIndex();
    public String getText();
    public int getStyle();
    public void select(int index);
    public int indexOf(String text);
    public void deselectAll();
    public void setText(String text);
    public SwtScrollBar getVerticalBar();
    public SwtScrollBar getHorizontalBar();
}
