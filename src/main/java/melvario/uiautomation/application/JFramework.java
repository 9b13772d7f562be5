/*
 * Names the toolkit an element belongs to: AWT bounds are scaled, and SWT elements get no virtual
 * name.
 */
package melvario.uiautomation.application;

public enum JFramework {
    AWT,
    SWT
}
