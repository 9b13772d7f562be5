/*
 * Reports the int position that a toolbar gives for an ISwtToolItem.
 */
package melvario.uiautomation.swt.widgets.interfaces;

public interface ISwtToolBar {

    public abstract int getIndexOf(ISwtToolItem item);
}
