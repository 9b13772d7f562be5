/*
 * Describes a toolbar entry by its int style, text and SwtRectangle bounds, plus an object
 * returned only as Object, which callers must cast.
 */
package melvario.uiautomation.swt.widgets.interfaces;

import melvario.uiautomation.swt.SwtRectangle;

public interface ISwtToolItem {

    public abstract int getStyle();

    public abstract String getText();

    public abstract SwtRectangle getBounds();

    public abstract Object getObject();
}
