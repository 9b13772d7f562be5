/*
 * Carries the registry id of the element that should receive focus.
 */
package melvario.uiautomation.application.requests;

public class TryFocusElementRequest implements IRequest {
    public String Id;
}
