/*
 * Names the UI toolkit, AWT or SWT, that an element comes from.
 */
package MelvaRio.desktop.uiautomation.application;

public enum JFramework {
    AWT, SWT
}
