/*
 * Carries a registered tree node's Id and the wanted expanded state.
 */
package melvario.uiautomation.application.requests;

public class ExpandCollapseTreeNodeRequest implements IRequest
{
    public String Id;
    public boolean Expand;
}
