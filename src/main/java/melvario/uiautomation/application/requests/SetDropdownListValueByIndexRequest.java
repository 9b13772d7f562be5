package melvario.uiautomation.application.requests;

// Sets the selected dropdown combobox item by its index obtained by id.
public class SetDropdownListValueByIndexRequest implements IRequest
{
    /**
     * Registry key of the combobox whose item is selected.
     */
    public String Id;
    public int Index;
}
