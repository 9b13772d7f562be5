/*
 * Request selecting a combobox entry by its displayed name.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class SetDropdownListValueByNameRequest implements IRequest
{
    public String Id;
    public String Name;
}
