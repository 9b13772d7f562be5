/*
 * Carries the registry Id of the table whose headers are read.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class GetTableHeadersRequest implements IRequest {
	public String Id;
}
