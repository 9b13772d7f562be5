/*
 * Carries the registry id of the element that a simulated click targets.
 */
package melvario.uiautomation.application.requests;

public class SimulateClickRequest implements IRequest {
    public String Id;
}
