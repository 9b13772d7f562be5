/*
 * Describes one tab: its label text, its bounds, and the widget it holds as its control.
 */
package MelvaRio.desktop.uiautomation.swt.widgets.interfaces;

import MelvaRio.desktop.uiautomation.swt.SwtRectangle;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtWidget;

public interface ISwtTabItem {
    public SwtWidget getControl();
    public SwtRectangle getBounds();
    public String getText();
}
