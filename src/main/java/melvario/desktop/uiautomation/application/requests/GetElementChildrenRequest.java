/*
 * Carries the registry Id of the element whose children are listed.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class GetElementChildrenRequest  implements IRequest {
	public String Id;
}
