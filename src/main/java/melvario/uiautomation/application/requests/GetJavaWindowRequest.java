package melvario.uiautomation.application.requests;

// Retrieves the data regarding the window element. If the window handle is not found, null will be returned.
public class GetJavaWindowRequest implements IRequest
{
    /**
     * Native window handle; an int here, unlike the long in GetFocusedElementRequest.
     */
    public int Handle;
}
