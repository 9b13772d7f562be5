package melvario.uiautomation.application.requests;

/**
 * A Request to clear the selected dropdown combobox item using the element's Id.
 */
public class ClearDropdownListValueRequest implements IRequest
{
    /**
     * Registry key of the combobox; package-private, unlike most other request Ids.
     */
    String Id;
}
