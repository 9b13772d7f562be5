/*
 * Gives the default and current monitor DPI for a window, and the current monitor's bounds.
 */
package melvario.uiautomation.application.elements;

import java.awt.Rectangle;

public interface IWindowElement {

  public double getDefaultMonitorDpi();

  public double getCurrentMonitorDpi();

  public Rectangle getCurrentMonitorBounds();
}
