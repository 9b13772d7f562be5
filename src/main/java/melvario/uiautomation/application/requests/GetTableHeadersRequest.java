/*
 * Carries the Id of a registered table element whose column headers are wanted.
 */
package melvario.uiautomation.application.requests;

public class GetTableHeadersRequest implements IRequest
{
    public String Id;
}
