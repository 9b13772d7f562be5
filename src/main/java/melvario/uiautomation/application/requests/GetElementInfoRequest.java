package melvario.uiautomation.application.requests;

// Retrieves the data regarding the Java Element
public class GetElementInfoRequest implements IRequest
{
    /**
     * Registry key; the returned info carries this same Id.
     */
    public String Id;
}
