package melvario.uiautomation.application.elements.AWT;

import com.sun.java.accessibility.util.Translator;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

import melvario.uiautomation.application.elements.IElement;

/**
 * Title pane of an internal frame, reached through a Translator wrapper.
 */
public class JInternalFrameTitlePane extends JTranslatorElement {
    private BasicInternalFrameTitlePane basicInternalFrameTitlePane;
    private java.awt.Container container;

    public JInternalFrameTitlePane(IElement parent, Translator translator, int zOrderInParent) {
        super(parent, translator, zOrderInParent);
        this.basicInternalFrameTitlePane = (BasicInternalFrameTitlePane) translator.getSource();
        // The parent container is captured once, at construction.
        this.container = basicInternalFrameTitlePane.getParent();
    }

    @Override
	public String getRole() {
		return "title pane";
	}
	
	@Override
	public String getName() {
        // When the pane itself has no name, the trimmed title of the enclosing internal frame is
        // used instead; a frame without a title leaves the name null.
        var name = basicInternalFrameTitlePane.getName();
        if (name == null) {
            if (container instanceof JInternalFrame && ((JInternalFrame) container).getTitle() != null) {
                var internalFrame = (JInternalFrame) container;
                return internalFrame.getTitle().trim();
            }
        }
		return name;
	}
}
