/*
 * Carries the registry Id of the element whose visible rectangle is read.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class GetElementVisibleRectangleRequest implements IRequest {
	String Id;
}
