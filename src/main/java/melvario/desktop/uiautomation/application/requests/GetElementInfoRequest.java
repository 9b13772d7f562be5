/*
 * Carries the registry Id of the element whose info is read.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class GetElementInfoRequest implements IRequest {
	public String Id;
}
