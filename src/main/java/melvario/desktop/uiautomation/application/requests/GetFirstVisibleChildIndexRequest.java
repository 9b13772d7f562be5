/*
 * Carries the registry Id of the collection whose first visible child index is read.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class GetFirstVisibleChildIndexRequest implements IRequest {
	public String Id;
}
