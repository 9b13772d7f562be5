/*
 * Carries the handle used to find a window, through SWT or through the windows registry.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class GetJavaWindowRequest implements IRequest {
	public int Handle;
}
