/*
 * Carries the registry Id of the element whose parent is wanted.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class GetParentRequest implements IRequest {
	public String Id;
}
