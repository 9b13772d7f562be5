/*
 * Describes one tab entry by its control as SwtWidget, its bounds as SwtRectangle and its text,
 * plus an underlying object typed only as Object, which callers must cast to use.
 */
package melvario.uiautomation.swt.widgets.interfaces;

import melvario.uiautomation.swt.SwtRectangle;
import melvario.uiautomation.swt.widgets.SwtWidget;

public interface ISwtTabItem {

    public abstract SwtWidget getControl();

    public abstract SwtRectangle getBounds();

    public abstract String getText();

    public abstract Object getUnderlyingObject();
}
