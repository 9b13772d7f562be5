/*
 * Request naming the element to move keyboard focus to.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class TryFocusElementRequest implements IRequest
{
    public String Id;
}
