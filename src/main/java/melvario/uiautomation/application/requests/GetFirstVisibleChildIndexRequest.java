/*
 * Carries the Id of a registered collection element to query.
 */
package melvario.uiautomation.application.requests;

public class GetFirstVisibleChildIndexRequest implements IRequest
{
    public String Id;
}
