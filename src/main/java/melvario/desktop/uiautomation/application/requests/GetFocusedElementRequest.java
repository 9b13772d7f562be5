/*
 * Carries the window handle looked up when reading the AWT focus owner.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class GetFocusedElementRequest implements IRequest {
	public long Handle;
}
