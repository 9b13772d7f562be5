package melvario.uiautomation.application.requests;

// Information regarding the accessible text
public class GetAccessibleTextRequest implements IRequest
{
    /**
     * Registry key of the element whose accessible text is read.
     */
    public String Id;
}
