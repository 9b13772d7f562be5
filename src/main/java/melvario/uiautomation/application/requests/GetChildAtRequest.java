/*
 * Carries a registered collection element's Id and the child position wanted.
 */
package melvario.uiautomation.application.requests;

public class GetChildAtRequest implements IRequest
{
    public String Id;
    public int Index;
}
