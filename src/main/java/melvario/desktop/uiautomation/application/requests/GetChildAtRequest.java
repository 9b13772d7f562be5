/*
 * Addresses a child of a registered collection element by the parent's Id and a child index.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class GetChildAtRequest implements IRequest {
	public String Id;
	public int Index;
}
