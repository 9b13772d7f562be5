/*
 * Carries the registry Id of the dropdown element whose selection is cleared.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class ClearDropdownListValueRequest implements IRequest {
	String Id;
}
