/*
 * Request with the target element id, the text, and whether to append it.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class SetAccessibleTextRequest implements IRequest
{
    public String Id;
    public String Text;
    public Boolean Append;
}
