/*
 * Chooses the IElement wrapper for an AWT/Swing Accessible, giving tables, table headers and lists
 * their own types, and mapping Translator proxies to wrappers by the component they translate;
 * everything else gets the generic JAccessibleElement. A null result means the object is skipped,
 * and callers drop nulls from their child lists.
 */
package MelvaRio.desktop.uiautomation.application.elements.AWT;

import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.elements.IElement;

import com.sun.java.accessibility.util.Translator;

import javax.accessibility.Accessible;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;
import javax.swing.table.JTableHeader;

public class AccessibleElementsFactory {

    private AccessibleElementsFactory() {

    }

    /**
     * Creates appropriate JAccessibleElement based on accessible type
     *
     * @param parent
     * @param accessible
     * @param zOrderInParent
     * @return
     */
    public static JAccessibleElement create(IElement parent, Accessible accessible, int zOrderInParent) {
        if (accessible == null || Utilities.IsIgnoredClass(accessible))
            return null;
        if (accessible instanceof JTable) {
            return new JTableElement(parent, (JTable) accessible, zOrderInParent);
        }
        if (accessible instanceof JTableHeader) {
            return new JTableHeaderElement(parent, (JTableHeader) accessible, zOrderInParent);
        }

        if (accessible instanceof JList) {
            return new JListElement(parent, (JList) accessible, zOrderInParent);
        }

        // Anything that is not a Translator and not matched above gets the generic wrapper; the
        // remaining checks look at the component the Translator stands for.
        if (!(accessible instanceof Translator)) {
            return new JAccessibleElement(parent, accessible, zOrderInParent);
        }
        Translator translator = (Translator) accessible;
        if (translator.getSource() instanceof BasicInternalFrameTitlePane) {
            return new JInternalFrameTitlePane(parent, translator, zOrderInParent);
        }
        if ("com.amdocs.uif.workspace.ToolBoxPane$ToolBoxTitleLabel".equals(translator.getSource().getClass().getName())) {
            return new JToolBoxTitleLabel(parent, translator, zOrderInParent);
        }
        // The ignore list is checked again on the translated source, because the first check saw
        // only the Translator itself.
        if (Utilities.IsIgnoredClass(translator.getSource())) {
            return null;
        }
        return new JTranslatorElement(parent, translator, zOrderInParent);
    }

}
