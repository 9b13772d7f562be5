/*
 * Carries the registry id of a combobox and the entry text to select in it.
 */
package melvario.uiautomation.application.requests;

public class SetDropdownListValueByNameRequest implements IRequest {
    public String Id;
    public String Name;
}
