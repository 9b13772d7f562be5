/*
 * Wraps an SWT TabFolder, reached only through reflection, and returns its tabs as SwtTabItem
 * wrappers. The static block loads the TabFolder class through SwtReflection.Loader and looks up
 * the no-argument getItems and getSelection once per class load. Each call then invokes those
 * shared Method objects on the wrapped folder. Both queries log any failure and return an empty
 * list, so a caller cannot tell a failed query from a folder with no tabs.
 */
package MelvaRio.desktop.uiautomation.swt.widgets;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.swt.SwtReflection;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtTabFolder;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtTabItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SwtTabFolder extends SwtComposite implements ISwtTabFolder {

    public static Class<?> clsTabFolder;
    private static Logger logger = new Logger();
    /**
     * Holds the same object passed to the superclass and is the target of the reflective calls
     * below.
     */
    private Object tabFolder;

    private static Method methTabFolderGetItems;
    private static Method methTabFolderGetSelection;

    static {
        try {
            clsTabFolder = Class.forName("org.eclipse.swt.widgets.TabFolder", true, SwtReflection.Loader);
            methTabFolderGetItems = SwtReflection.GetMethod(clsTabFolder, "getItems", null);
            methTabFolderGetSelection = SwtReflection.GetMethod(clsTabFolder, "getSelection", null);
        } catch (Exception e) {
            // If the lookup fails, the Method fields stay null and every later invoke throws; the
            // methods below catch that and fall back.
            logger.error(e);
        }
    }

    public SwtTabFolder(Object tabFolder) {
        super(tabFolder);
        this.tabFolder = tabFolder;
    }

    @Override
    public List<ISwtTabItem> getItems() {
        try {
            List<ISwtTabItem> result = new ArrayList<>();
            Object[] items = (Object[]) methTabFolderGetItems.invoke(tabFolder, null);
            
            for(Object item : items) {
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
            Object[] items = (Object[]) methTabFolderGetSelection.invoke(tabFolder, null);
            
            for(Object item : items) {
                result.add(new SwtTabItem(item));    
            }

            return result;
        } catch (Exception e) {
            logger.error(e);
            return new ArrayList<>();
        }
    }
}
