/*
 * Carries the registry Id of the dropdown whose item names are listed.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class GetDropdownListNamesRequest implements IRequest {
	public String Id;
}
