/*
 * Declares what a combo-style widget offers: reading its item strings, item height, list
 * visibility, visible item count, selection index, text and int style, changing its selection or
 * text, and getting its vertical and horizontal scroll bars as SwtScrollBar. An item string can be
 * turned into the int form that select takes through indexOf.
 */
package melvario.uiautomation.swt.widgets.interfaces;

import java.util.List;

import melvario.uiautomation.swt.widgets.SwtScrollBar;

public interface ISwtCombo {

    public abstract List<String> getItems();

    public abstract int getItemHeight();

    public abstract boolean getListVisible();

    public abstract int getVisibleItemCount();

    public abstract int getSelectionIndex();

    public abstract String getText();

    public abstract int getStyle();

    public abstract void select(int index);

    public abstract int indexOf(String item);

    public abstract void deselectAll();

    public abstract void setText(String text);

    public abstract SwtScrollBar getVerticalBar();

    public abstract SwtScrollBar getHorizontalBar();
}
