/*
 * Request selecting a combobox entry by its position in the list.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class SetDropdownListValueByIndexRequest implements IRequest
{
    public String Id;
    public int Index;
}
