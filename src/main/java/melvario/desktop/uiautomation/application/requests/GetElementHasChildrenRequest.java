/*
 * Carries the registry Id of the element checked for having children.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class GetElementHasChildrenRequest implements IRequest {
	public String Id;
}
