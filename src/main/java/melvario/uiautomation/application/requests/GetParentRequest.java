/*
 * Carries the Id of a registered element whose parent is wanted.
 */
package melvario.uiautomation.application.requests;

public class GetParentRequest implements IRequest
{
    public String Id;
}
