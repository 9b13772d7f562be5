/*
 * Carries the registry Id of the element whose accessible text is read.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class GetAccessibleTextRequest implements IRequest {
	public String Id;
}
