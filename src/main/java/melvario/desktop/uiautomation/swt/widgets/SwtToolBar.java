/*
 * Wraps an SWT ToolBar through reflection so its tool items can be listed and located. The static
 * block looks up getItems and indexOf, taking indexOf's parameter type from
 * SwtToolItem.clsToolBarItem. Reading that field initializes SwtToolItem first, so its class
 * lookup has already run. getChildren lists the tool items instead of the generic composite
 * children and turns each into a wrapper through SwtWidgetsFactory.Create.
 */
package MelvaRio.desktop.uiautomation.swt.widgets;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.swt.SwtReflection;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtToolBar;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtToolItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SwtToolBar extends SwtComposite implements ISwtToolBar {

    public static Class<?> clsToolBar;
    private static Logger logger = new Logger();
    private static Method methToolBarGetItems;
    private static Method methToolBarIndexOf;

    static {
        try {
            clsToolBar = Class.forName("org.eclipse.swt.widgets.ToolBar", true, SwtReflection.Loader);

            methToolBarGetItems = SwtReflection.GetMethod(clsToolBar, "getItems", null);
            methToolBarIndexOf = SwtReflection.GetMethod(clsToolBar, "indexOf",
                    new Class[] { SwtToolItem.clsToolBarItem });
        } catch (Exception e) {
            logger.error(e);
        }
    }

    public SwtToolBar(Object composite) {
        super(composite);
    }

    @Override
    public List<SwtWidget> getChildren() {
        try {
            Object[] children = (Object[]) methToolBarGetItems.invoke(composite, null);
            List<SwtWidget> result = new ArrayList<>();

            for (Object child : children) {
                result.add(SwtWidgetsFactory.Create(child));
            }

            return result;
        } catch (Exception e) {
            logger.error(e);
            return new ArrayList<>();
        }
    }

    @Override
    public int getIndexOf(ISwtToolItem swtToolBarItem) {
        try {
            // The wrapped SWT object is passed to indexOf, not the wrapper itself, and a logged
            // failure also yields -1.
            return (int) methToolBarIndexOf.invoke(composite, swtToolBarItem.getObject());
        } catch (Exception e) {
            logger.error(e);
            return -1;
        }
    }
}
