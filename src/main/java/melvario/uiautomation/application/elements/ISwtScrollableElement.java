/*
 * Exposes an SWT widget's scroll bars as ISwtScrollbarElement wrappers.
 */
package melvario.uiautomation.application.elements;

import java.util.List;

public interface ISwtScrollableElement {
    public List<ISwtScrollbarElement> getScrollBars();
}
