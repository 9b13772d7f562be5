/*
 * Wraps an SWT TableColumn through reflection to read its pixel width. The getWidth lookup runs
 * once in the static block and is invoked on the item held by SwtItem.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;

public class SwtTableColumn extends SwtItem {

    /**
     * TableColumn type
     */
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
     * return width of column
     *
     * @return column width in px
     */
    public int getWidth() {
        try {
            // Falls back to 0, the same value as a zero-width column. SwtTreeColumn uses -1
            // instead.
            return (int) methTableColumnGetWidth.invoke(item);
        } catch (Exception e) {
            logger.error(e);
            return 0;
        }
    }
}
