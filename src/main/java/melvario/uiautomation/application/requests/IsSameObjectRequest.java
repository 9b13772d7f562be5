/*
 * Carries two registry Ids whose elements are compared for identity.
 */
package melvario.uiautomation.application.requests;

public class IsSameObjectRequest implements IRequest
{
    public String Id1;
    public String Id2;
}
