/*
 * Exposes a ComboControl through the ISwtCombo interface so callers can drive it like the SWT
 * combo wrappers. The class is loaded through SwtReflection.AttLoader rather than the SWT loader.
 * A static block caches the Methods once, and each instance method invokes one of them on the
 * wrapped object. Any exception is logged and a fallback value is returned. Because the class
 * extends SwtComposite, the inherited composite operations also apply, and SwtWidgetsFactory
 * builds it only when AttLoader is set.
 */
package melvario.uiautomation.swt.widgets.att;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;
import melvario.uiautomation.swt.widgets.SwtButton;
import melvario.uiautomation.swt.widgets.SwtComposite;
import melvario.uiautomation.swt.widgets.SwtWidgetsFactory;
import melvario.uiautomation.swt.widgets.interfaces.ISwtCombo;

public class SwtAttCombo extends SwtComposite implements ISwtCombo {

    private static Logger logger = new Logger();
    /**
     * The same object given to SwtComposite, kept as the target of the reflective calls; protected
     * so subclasses can reach it.
     */
    protected Object attCombo;

    public static Class<?> clsAttCombo;
    private static Method methAttComboGetItems;
    private static Method methAttComboGetItemHeight;
    private static Method methAttComboGetListVisible;
    private static Method methAttComboGetVisibleItemCount;
    private static Method methAttComboGetText;
    private static Method methAttComboGetSelectionIndex;
    private static Method methAttComboSelect;
    private static Method methAttComboIndexOf;
    private static Method methAttComboDeselectAll;
    private static Method methAttComboSetText;
    private static Method methAttComboGetArrowButton;

    static {
        // An exception on any lookup leaves that Method and every later one null; a call through a
        // null Method then falls into that method's catch and returns the fallback.
        try {
            //mapping the class
            clsAttCombo = Class.forName("com.att.gps.framework.controls.ComboControl", true, SwtReflection.AttLoader);

            //mapping the methods
            methAttComboGetItems = SwtReflection.GetMethod(clsAttCombo, "getItems", null);
            methAttComboGetItemHeight = SwtReflection.GetMethod(clsAttCombo, "getItemHeight", null);
            methAttComboGetListVisible = SwtReflection.GetMethod(clsAttCombo, "getListVisible", null);
            methAttComboGetVisibleItemCount = SwtReflection.GetMethod(clsAttCombo, "getVisibleItemCount", null);
            methAttComboGetText = SwtReflection.GetMethod(clsAttCombo, "getText", null);
            methAttComboGetSelectionIndex = SwtReflection.GetMethod(clsAttCombo, "getSelectionIndex", null);
            methAttComboSelect = SwtReflection.GetMethod(clsAttCombo, "select", new Class[]{int.class});
            methAttComboIndexOf = SwtReflection.GetMethod(clsAttCombo, "indexOf", new Class[]{String.class});
            methAttComboDeselectAll = SwtReflection.GetMethod(clsAttCombo, "deselectAll", null);
            methAttComboSetText = SwtReflection.GetMethod(clsAttCombo, "setText", new Class[]{String.class});
            // Unlike the other lookups, this one is resolved through
            // SwtReflection.GetDeclaredMethod instead of GetMethod.
            methAttComboGetArrowButton = SwtReflection.GetDeclaredMethod(clsAttCombo, "getArrowButton", null);
        } catch (Exception e) {
            logger.error(e);
        }
    }

    public SwtAttCombo(Object combo) {
        super(combo);
        attCombo = combo;
    }

    @Override
    public List<String> getItems() {
        try {
            Object items = methAttComboGetItems.invoke(attCombo, (Object[]) null);
            // A null array from the control becomes an empty, modifiable list, so callers need no
            // null check.
            if (items == null) {
                return new ArrayList<>();
            } else {
                // Arrays.asList gives a fixed-size list backed by the returned array; add or
                // remove on it throws UnsupportedOperationException.
                return Arrays.asList((String[]) items);
            }
        } catch (Exception e) {
            logger.error(e);
            return new ArrayList<>();
        }
    }

    @Override
    public int getItemHeight() {
        try {
            return (int) methAttComboGetItemHeight.invoke(attCombo, (Object[]) null);
        } catch (Exception e) {
            logger.error(e);
            // -1 marks a failed read.
            return -1;
        }
    }

    @Override
    public boolean getListVisible() {
        try {
            return (boolean) methAttComboGetListVisible.invoke(attCombo, (Object[]) null);
        } catch (Exception e) {
            logger.error(e);
            return false;
        }
    }

    @Override
    public int getVisibleItemCount() {
        try {
            return (int) methAttComboGetVisibleItemCount.invoke(attCombo, (Object[]) null);
        } catch (Exception e) {
            logger.error(e);
            return -1;
        }
    }

    @Override
    public String getText() {
        try {
            return (String) methAttComboGetText.invoke(attCombo, (Object[]) null);
        } catch (Exception e) {
            logger.error(e);
            // Returns null rather than an empty string, so a caller can tell a failed read from an
            // empty text.
            return null;
        }
    }

    @Override
    public int getSelectionIndex() {
        try {
            return (int) methAttComboGetSelectionIndex.invoke(attCombo, (Object[]) null);
        } catch (Exception e) {
            logger.error(e);
            // A caller cannot tell this failure value from a control that itself reports -1.
            return -1;
        }
    }

    @Override
    public void select(int index) {
        try {
            // Errors are only logged, so a caller cannot learn whether the selection changed;
            // deselectAll and setText behave the same way.
            methAttComboSelect.invoke(attCombo, index);
        } catch (Exception e) {
            logger.error(e);
        }
    }

    @Override
    public int indexOf(String option) {
        try {
            // The option is passed through as given, null included; any exception yields -1.
            return (int) methAttComboIndexOf.invoke(attCombo, option);
        } catch (Exception e) {
            logger.error(e);
            return -1;
        }
    }

    @Override
    public void deselectAll() {
        try {
            methAttComboDeselectAll.invoke(attCombo, (Object[]) null);
        } catch (Exception e) {
            logger.error(e);
        }
    }

    @Override
    public void setText(String text) {
        try {
            methAttComboSetText.invoke(attCombo, text);
        } catch (Exception e) {
            logger.error(e);
        }
    }

    public SwtButton getArrowButton() {
        try {
            // The arrow button is wrapped through the factory and then cast. A null button passes
            // through as null, and a wrapper that is not an SwtButton raises a ClassCastException,
            // which is caught here and also yields null.
            return (SwtButton) SwtWidgetsFactory.Create(methAttComboGetArrowButton.invoke(attCombo, (Object[]) null));
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }

}
