/*
 * Carries the window handle used to find the AWT focus owner.
 */
package melvario.uiautomation.application.requests;

public class GetFocusedElementRequest implements IRequest
{
    public long Handle;
}
