/*
 * Wraps an SWT TableColumn through reflection to read its width. getWidth is resolved once in the
 * static block and invoked on the item held by SwtItem.
 */
package MelvaRio.desktop.uiautomation.swt.widgets;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.swt.SwtReflection;

import java.lang.reflect.Method;

public class SwtTableColumn extends SwtItem {

    public static Class<?> clsTableColumn;
    private static Method methTableColumnGetWidth;
    private static Logger logger = new Logger();

    static {
        try {
            clsTableColumn = Class.forName("org.eclipse.swt.widgets.TableColumn", true, SwtReflection.Loader);
            methTableColumnGetWidth = SwtReflection.GetMethod(clsTableColumn, "getWidth", null);
        } catch (Exception e) {
            logger.error(e);
        }
    }
    
    public SwtTableColumn(Object item) {
        super(item);
    }

    /**
     * Gets the width of the column.
     * @return column width
     */
    public int getWidth() {
        try {
            return (int) methTableColumnGetWidth.invoke(item, null);
        } catch (Exception e) {
            logger.error(e);
            // Zero is returned on failure, which looks the same as a zero-width column;
            // SwtTreeColumn returns -1 in the same case.
            return 0;
        }
    }
}
