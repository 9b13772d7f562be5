/*
 * Wraps an SWT TabFolder through reflection so the automation layer can list its tabs, read the
 * selected ones and select one without compiling against SWT. The static block resolves the SWT
 * classes and methods once. Each instance then invokes those shared Method objects on its own
 * folder object. Returned SWT items are wrapped as SwtTabItem, and setSelection unwraps such a
 * wrapper back to the raw SWT item. Failures are logged and become an empty list or a no-op
 * instead of an exception.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;
import melvario.uiautomation.swt.widgets.interfaces.ISwtTabFolder;
import melvario.uiautomation.swt.widgets.interfaces.ISwtTabItem;

public class SwtTabFolder extends SwtComposite implements ISwtTabFolder {

    /**
     * TabFolder type
     */
    public static Class<?> clsTabFolder;

    private static Method methTabFolderGetItems;
    private static Method methTabFolderGetSelection;
    private static Method methTabFolderSetSelection;
    private static Logger logger = new Logger();

    static {
        try {
            clsTabFolder = Class.forName("org.eclipse.swt.widgets.TabFolder", true, SwtReflection.Loader);
            // TabItem is loaded without being initialized because it is needed only as the
            // parameter type for the setSelection lookup.
            Class<?> clsTabItem = Class.forName("org.eclipse.swt.widgets.TabItem", false, SwtReflection.Loader);

            methTabFolderGetItems = SwtReflection.GetMethod(clsTabFolder, "getItems", null);
            methTabFolderGetSelection = SwtReflection.GetMethod(clsTabFolder, "getSelection", null);
            methTabFolderSetSelection = SwtReflection.GetMethod(clsTabFolder, "setSelection", new Class<?>[]{clsTabItem});
        } catch (Exception e) {
            logger.error(e);
        }
    }

    private Object tabFolder;

    public SwtTabFolder(Object tabFolder) {
        super(tabFolder);
        this.tabFolder = tabFolder;
    }

    @Override
    public List<ISwtTabItem> getItems() {
        try {
            List<ISwtTabItem> result = new ArrayList<>();
            Object[] items = (Object[]) methTabFolderGetItems.invoke(tabFolder);
            for (Object item : items) {
                result.add(new SwtTabItem(item));
            }
            return result;
        } catch (Exception e) {
            logger.error(e);
            return new ArrayList<>();
        }
    }

    @Override
    public List<ISwtTabItem> getSelection() {
        try {
            List<ISwtTabItem> result = new ArrayList<>();
            // SWT's getSelection returns an array, so the list may hold zero, one or several tabs.
            // An empty selection looks the same as a failed call.
            Object[] items = (Object[]) methTabFolderGetSelection.invoke(tabFolder);
            for (Object item : items) {
                result.add(new SwtTabItem(item));
            }
            return result;
        } catch (Exception e) {
            logger.error(e);
            return new ArrayList<>();
        }
    }

    @Override
    public void setSelection(ISwtTabItem item) {
        try {
            // getUnderlyingObject must yield an SWT TabItem, matching the lookup's parameter type;
            // anything else makes invoke throw, and that is only logged.
            methTabFolderSetSelection.invoke(tabFolder, item.getUnderlyingObject());
        } catch (Exception e) {
            logger.error(e);
        }
    }
}
