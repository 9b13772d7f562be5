package MelvaRio.desktop.uiautomation.swt.widgets;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.swt.SwtRectangle;
import MelvaRio.desktop.uiautomation.swt.SwtReflection;

import java.lang.reflect.Method;

/**
 * Row wrapper. Per-column text and bounds are looked up with an int column index.
 */
public class SwtTableItem extends SwtItem {

    public static Class<?> clsTableItem;
    private static Logger logger = new Logger();

    private static Method methTableItemGetParent;
    private static Method methTableItemGetTextWithIndex;
    private static Method methTableItemGetBoundsWithIndex;
    private static Method methTableItemSetText;

    static {
        try {
            clsTableItem = Class.forName("org.eclipse.swt.widgets.TableItem", true, SwtReflection.Loader);
            methTableItemGetParent = SwtReflection.GetMethod(clsTableItem, "getParent", null);
            methTableItemGetTextWithIndex = SwtReflection.GetMethod(clsTableItem, "getText", new Class[] { int.class });
            // The int.class signature selects the per-cell getBounds overload rather than the
            // whole-row one.
            methTableItemGetBoundsWithIndex = SwtReflection.GetMethod(clsTableItem, "getBounds",
                    new Class[] { int.class });
            methTableItemSetText = SwtReflection.GetMethod(clsTableItem, "setText",
                    new Class[] { int.class, String.class });
        } catch (Exception e) {
            logger.error(e);
        }
    }

    public SwtTableItem(Object swtTableItem) {
        super(swtTableItem);
    }

    /**
     * Gets the bounding rectangle of a table item cell.
     * @param index table cell index
     * @return SwtRectangle
     */
    public SwtRectangle getBounds(int index) {
        try {
            // A null result means the reflective call failed. A successful call always returns a
            // wrapped rectangle.
            return new SwtRectangle(methTableItemGetBoundsWithIndex.invoke(item, Integer.valueOf(index)));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    /**
     * Gets the text of a table item column.
     * @param index table column index
     * @return text
     */
    public String getText(int index) {
        try {
            // A null result comes from a failed call. It is not how an empty cell is reported.
            return (String) methTableItemGetTextWithIndex.invoke(item, Integer.valueOf(index));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    /**
     * Gets the parent table of the current item.
     * @return parent table
     */
    public SwtTable getParent() {
        try {
            return new SwtTable(methTableItemGetParent.invoke(item, null));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

    
    /**
     * Sets the text of the first column of a table item.
     * @param text
     */
    public void setText(String text) {
        try {
            methTableItemSetText.invoke(item, 0, text);
        } catch (Exception e) {
            logger.error(e);
        }
    }
}
