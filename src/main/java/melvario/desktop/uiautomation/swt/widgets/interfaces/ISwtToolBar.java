/*
 * Looks up the position of a given tool item within a tool bar.
 */
package MelvaRio.desktop.uiautomation.swt.widgets.interfaces;

public interface ISwtToolBar {
    public int getIndexOf(ISwtToolItem item);
}
