/*
 * Request naming two registry element ids whose targets are compared for identity.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class IsSameObjectRequest implements IRequest
{
    public String Id1;
    public String Id2;
}
