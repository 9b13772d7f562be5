package MelvaRio.desktop.uiautomation.application.elements;

import java.util.List;

/**
 * Represents SWT accessor that has one or more scrollbars
 */
public interface ISwtScrollableElement {

    /** Gets scrollbars for the current scrollable element
     * @return List<ISwtScrollbarElement> list of scrollbars
     */
    List<ISwtScrollbarElement> getScrollBars();
}
