/*
 * Wraps one row of an SWT Table through reflection, giving per-cell text and bounds by column
 * index, the owning table, writes to the first cell, and toggling of the check state. The methods
 * resolve once in the static block, and calls target the raw item held by SwtItem. Errors are
 * logged: getters return null and setters do nothing.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtRectangle;
import melvario.uiautomation.swt.SwtReflection;

public class SwtTableItem extends SwtItem {
    /**
     * TableItem type
     */
    public static Class<?> clsTableItem;

    private static Logger logger = new Logger();

    private static Method methTableItemGetParent;
    private static Method methTableItemGetTextWithIndex;
    private static Method methTableItemGetBoundsWithIndex;
    private static Method methTableItemSetText;
    private static Method methTableItemSetChecked;
    private static Method methTableItemGetChecked;

    static {
        try {
            clsTableItem = Class.forName("org.eclipse.swt.widgets.TableItem", true, SwtReflection.Loader);
            methTableItemGetParent = SwtReflection.GetMethod(clsTableItem, "getParent", null);
            methTableItemGetTextWithIndex = SwtReflection.GetMethod(clsTableItem, "getText", new Class<?>[]{int.class});
            methTableItemGetBoundsWithIndex = SwtReflection.GetMethod(clsTableItem, "getBounds", new Class<?>[]{int.class});
            // setText is resolved in its (int, String) form so a column can be named. The public
            // setText below passes column 0.
            methTableItemSetText = SwtReflection.GetMethod(clsTableItem, "setText", new Class<?>[]{int.class, String.class});
            methTableItemSetChecked = SwtReflection.GetMethod(clsTableItem, "setChecked", new Class<?>[]{boolean.class});
            methTableItemGetChecked = SwtReflection.GetMethod(clsTableItem, "getChecked", null);
        } catch (Exception e) {
            logger.error(e);
        }
    }

    public SwtTableItem(Object swtTableItem) {
        super(swtTableItem);
    }

    /**
     * Get bounds of a cell
     *
     * @param index index of cell
     * @return Rectangle of cell
     */
    public SwtRectangle getBounds(int index) {
        try {
            // The index picks a column: getBounds(2) asks for the third cell's rectangle. Any
            // failure yields null.
            return new SwtRectangle(methTableItemGetBoundsWithIndex.invoke(item, index));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    /**
     * Return title
     *
     * @param index index of cell
     * @return title
     */
    public String getText(int index) {
        try {
            return (String) methTableItemGetTextWithIndex.invoke(item, index);
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    /**
     * Get parent of the table item
     *
     * @return parent
     */
    public SwtTable getParent() {
        try {
            // Each call builds a new SwtTable wrapper, so two calls give distinct wrappers around
            // the same SWT table.
            return new SwtTable(methTableItemGetParent.invoke(item));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    /**
     * Set text of the first cell
     *
     * @param text New text to set
     */
    public void setText(String text) {
        try {
            // Only the first cell, column 0, is written. The other cells keep their text.
            methTableItemSetText.invoke(item, 0, text);
        } catch (Exception e) {
            logger.error(e);
        }
    }

    /**
     * Toggle the check of this row
     */
    public void toggleCheck() {
        try {
            // Reads the current state, then writes its negation: an unchecked row (false) gets
            // setChecked(true). getChecked returns false when its own read fails, so a failed read
            // also sets the row checked.
            methTableItemSetChecked.invoke(item, !getChecked());
        } catch (Exception e) {
            logger.error(e);
        }
    }

    /**
     * Return Checked status of the widget tableItem
     *
     * @return getChecked result
     */
    private boolean getChecked() {
        try {
            // Private helper for toggleCheck. Its false fallback is the value the toggle then
            // negates.
            return (boolean) methTableItemGetChecked.invoke(item);
        } catch (Exception e) {
            logger.error(e);
            return false;
        }
    }
}
