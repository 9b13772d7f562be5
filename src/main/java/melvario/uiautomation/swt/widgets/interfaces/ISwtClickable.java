/*
 * Declares the one operation an implementation runs to perform a click on its widget.
 */
package melvario.uiautomation.swt.widgets.interfaces;

public interface ISwtClickable {

    public abstract void performClickAction();
}
