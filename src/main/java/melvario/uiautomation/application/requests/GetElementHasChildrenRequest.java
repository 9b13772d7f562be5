/*
 * Carries the Id of a registered element checked for children.
 */
package melvario.uiautomation.application.requests;

public class GetElementHasChildrenRequest implements IRequest
{
    public String Id;
}
