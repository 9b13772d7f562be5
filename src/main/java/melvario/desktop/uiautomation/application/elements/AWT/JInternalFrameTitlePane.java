package MelvaRio.desktop.uiautomation.application.elements.AWT;

import MelvaRio.desktop.uiautomation.application.elements.IElement;

import com.sun.java.accessibility.util.Translator;

import java.awt.Container;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

/**
 * Title pane of an internal frame. The role is fixed, and the name falls back to the frame's
 * title.
 */
public class JInternalFrameTitlePane extends JTranslatorElement {

    private BasicInternalFrameTitlePane basicInternalFrameTitlePane;
    private Container container;

    public JInternalFrameTitlePane(IElement parent, Translator translator, int zOrderInParent) {
        super(parent, translator, zOrderInParent);

        basicInternalFrameTitlePane = (BasicInternalFrameTitlePane) translator.getSource();
        container = basicInternalFrameTitlePane.getParent();
    }

    @Override
    public String getRole() {
        return "title pane";
    }

    @Override
    public String getName() {
        // An explicit component name wins. The frame title, trimmed, is used only when that name
        // is null; a frame without a title leaves the name null.
        String name = basicInternalFrameTitlePane.getName();
        if (name != null) {
            return name;
        }
        if (container instanceof JInternalFrame && ((JInternalFrame) container).getTitle() != null) {
            return ((JInternalFrame) container).getTitle().trim();
        }
        // Null when the pane has no name and its parent is not a JInternalFrame.
        return name;
    }
}
