/*
 * Carries a registered element's Id, the text to write and whether to append it.
 */
package melvario.uiautomation.application.requests;

public class SetAccessibleTextRequest implements IRequest
{
    public String Id;
    public String Text;
    public Boolean Append;
}
