/*
 * Names a registered tree node by Id, and whether to expand (true) or collapse it.
 */
package MelvaRio.desktop.uiautomation.application.requests;

public class ExpandCollapseTreeNodeRequest implements IRequest {
    public String Id;
    public boolean Expand;
}
