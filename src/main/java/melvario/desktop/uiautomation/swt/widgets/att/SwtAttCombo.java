/*
 * Implements the ISwtCombo operations for a composite combo control by invoking its methods
 * reflectively. The control class is loaded through SwtReflection.AttLoader rather than the SWT
 * loader. The static initializer resolves the Method handles once, and instances share them while
 * calling them on their own wrapped object. Each operation catches any exception, logs it and
 * returns a fallback, so void operations such as select, deselectAll and setText fail without the
 * caller knowing. SwtWidgetsFactory creates this wrapper only when AttLoader is set and the object
 * is an instance of the loaded class.
 */
package MelvaRio.desktop.uiautomation.swt.widgets.att;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.swt.SwtReflection;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtButton;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtComposite;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtWidgetsFactory;
import MelvaRio.desktop.uiautomation.swt.widgets.interfaces.ISwtCombo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SwtAttCombo extends SwtComposite implements ISwtCombo {
	private static Logger logger = new Logger();
	protected Object attCombo; // com.att.gps.framework.controls.ComboControl
	public static Class<?> clsAttCombo; // com.att.gps.framework.controls.ComboControl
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
		try {
			// If the load fails, the class and every handle stay null, and each later call then
			// fails inside its try block and returns its fallback.
			clsAttCombo = Class.forName("com.att.gps.framework.controls.ComboControl", true, SwtReflection.AttLoader);
			methAttComboGetItems = SwtReflection.GetMethod(clsAttCombo, "getItems", null);
			methAttComboGetItemHeight = SwtReflection.GetMethod(clsAttCombo, "getItemHeight", null);
			methAttComboGetListVisible = SwtReflection.GetMethod(clsAttCombo, "getListVisible", null);
			methAttComboGetVisibleItemCount = SwtReflection.GetMethod(clsAttCombo, "getVisibleItemCount", null);
			methAttComboGetText = SwtReflection.GetMethod(clsAttCombo, "getText", null);
			methAttComboGetSelectionIndex = SwtReflection.GetMethod(clsAttCombo, "getSelectionIndex", null);
			methAttComboSelect = SwtReflection.GetMethod(clsAttCombo, "select", new Class<?>[] { int.class });
			methAttComboIndexOf = SwtReflection.GetMethod(clsAttCombo, "indexOf", new Class<?>[] { String.class });
			methAttComboDeselectAll = SwtReflection.GetMethod(clsAttCombo, "deselectAll", null);
			methAttComboSetText = SwtReflection.GetMethod(clsAttCombo, "setText", new Class<?>[] { String.class });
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
			Object items = methAttComboGetItems.invoke(attCombo, null);
			// A null array from the control becomes an empty list, so callers never receive null.
			if (items == null)
				return new ArrayList<String>();
			// Arrays.asList returns a fixed-size list backed by the array, so adding to it throws,
			// unlike the empty ArrayList fallbacks.
			return Arrays.asList((String[]) items);
		} catch (Exception e) {
			logger.error(e);
		}
		return new ArrayList<String>();
	}

	@Override
	public int getItemHeight() {
		try {
			// -1 marks a failed call.
			return (int) methAttComboGetItemHeight.invoke(attCombo, null);
		} catch (Exception e) {
			logger.error(e);
		}
		return -1;
	}

	@Override
	public boolean getListVisible() {
		try {
			return (boolean) methAttComboGetListVisible.invoke(attCombo, null);
		} catch (Exception e) {
			logger.error(e);
		}
		return false;
	}

	@Override
	public int getVisibleItemCount() {
		try {
			return (int) methAttComboGetVisibleItemCount.invoke(attCombo, null);
		} catch (Exception e) {
			logger.error(e);
		}
		return -1;
	}

	@Override
	public String getText() {
		try {
			// Null on failure, so callers must null-check the text.
			return (String) methAttComboGetText.invoke(attCombo, null);
		} catch (Exception e) {
			logger.error(e);
		}
		return null;
	}

	@Override
	public int getSelectionIndex() {
		try {
			return (int) methAttComboGetSelectionIndex.invoke(attCombo, null);
		} catch (Exception e) {
			logger.error(e);
		}
		return -1;
	}

	@Override
	public void select(int index) {
		try {
			// The index goes to the control unchecked, and anything the control throws is only
			// logged.
			methAttComboSelect.invoke(attCombo, index);
		} catch (Exception e) {
			logger.error(e);
		}
	}

	@Override
	public int indexOf(String option) {
		try {
			// Callers cannot tell a failed call from a -1 returned by the control itself.
			return (int) methAttComboIndexOf.invoke(attCombo, option);
		} catch (Exception e) {
			logger.error(e);
		}
		return -1;
	}

	@Override
	public void deselectAll() {
		try {
			methAttComboDeselectAll.invoke(attCombo, null);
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
			// If the control returns null, the factory returns null and the cast passes it
			// through. If the factory picks a wrapper other than SwtButton, the ClassCastException
			// is caught and null is returned.
			return (SwtButton) SwtWidgetsFactory.Create(methAttComboGetArrowButton.invoke(attCombo, null));
		} catch (Exception e) {
			logger.error(e);
		}
		return null;
	}
}
