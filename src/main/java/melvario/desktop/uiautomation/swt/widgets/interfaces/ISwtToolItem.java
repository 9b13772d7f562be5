/*
 * Exposes a tool item's style, text and bounds, plus an untyped object through getObject.
 */
package MelvaRio.desktop.uiautomation.swt.widgets.interfaces;

import MelvaRio.desktop.uiautomation.swt.SwtRectangle;

public interface ISwtToolItem {
    public int getStyle();
    public String getText();

    public SwtRectangle getBounds();
    public Object getObject();
}
