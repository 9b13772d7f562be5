/*
 * Window-level queries for default and current monitor DPI and current monitor bounds.
 */
package MelvaRio.desktop.uiautomation.application.elements;

import java.awt.Rectangle;

public interface IWindowElement {
    public double getDefaultMonitorDpi();

    public double getCurrentMonitorDpi();

    public Rectangle getCurrentMonitorBounds();

}
