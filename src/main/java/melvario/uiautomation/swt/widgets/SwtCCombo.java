/*
 * Exposes an SWT CCombo through reflection, mapping each ISwtCombo call onto the matching CCombo
 * method resolved once in the static block. Instances keep the raw widget in cCombo and invoke the
 * cached Method objects on it. Failures are logged and turned into fallback values (an empty list,
 * -1, false or null), so no exception reaches the caller. A click is modelled as toggling the
 * drop-down list, built from getListVisible and setListVisible.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;
import melvario.uiautomation.swt.widgets.interfaces.ISwtClickable;
import melvario.uiautomation.swt.widgets.interfaces.ISwtCombo;

public class SwtCCombo extends SwtComposite implements ISwtCombo, ISwtClickable {
	
	private static Logger logger = new Logger();
	
	/**
	 * Same object handed to the superclass constructor, kept here as the target of the reflective
	 * calls below.
	 */
	protected Object cCombo;

	static Class<?> clsCCombo;
	private static Method methCComboGetItems;
	private static Method methCComboGetItemHeight;
	private static Method methCComboGetListVisible;
	private static Method methCComboGetVisibleItemCount;
	private static Method methCComboGetText;
	private static Method methCComboGetSelectionIndex;
	private static Method methCComboSelect;
	private static Method methCComboIndexOf;
	private static Method methCComboDeselectAll;
	private static Method methCComboSetText;
	private static Method methCComboSetListVisible;

	static {
		try {
			clsCCombo = Class.forName("org.eclipse.swt.custom.CCombo", true, SwtReflection.Loader);
			methCComboGetItems = SwtReflection.GetMethod(clsCCombo, "getItems", null);
			methCComboGetItemHeight = SwtReflection.GetMethod(clsCCombo, "getItemHeight", null);
			methCComboGetListVisible = SwtReflection.GetMethod(clsCCombo, "getListVisible", null);
			methCComboGetVisibleItemCount = SwtReflection.GetMethod(clsCCombo, "getVisibleItemCount", null);
			methCComboGetText = SwtReflection.GetMethod(clsCCombo, "getText", null);
			methCComboGetSelectionIndex = SwtReflection.GetMethod(clsCCombo, "getSelectionIndex", null);
			methCComboSelect = SwtReflection.GetMethod(clsCCombo, "select", new Class[] { int.class });
			methCComboIndexOf = SwtReflection.GetMethod(clsCCombo, "indexOf", new Class[] { String.class });
			methCComboDeselectAll = SwtReflection.GetMethod(clsCCombo, "deselectAll", null);
			methCComboSetText = SwtReflection.GetMethod(clsCCombo, "setText", new Class[] { String.class });
			// setListVisible is found with GetDeclaredMethod, while every other member here uses
			// GetMethod.
			methCComboSetListVisible = SwtReflection.GetDeclaredMethod(clsCCombo, "setListVisible",
					new Class[] { boolean.class });

		} catch (Exception ex) {
			logger.error(ex);
		}
	}

	public SwtCCombo(Object combo) {
		super(combo);
		this.cCombo = combo;
	}

	@Override
	public List<String> getItems() {
		try {
			Object items = methCComboGetItems.invoke(this.cCombo, (Object[]) null);
			// A null array from the widget becomes an empty, modifiable list rather than a null
			// return.
			if (items == null)
				return new ArrayList<String>();
			// Arrays.asList gives a fixed-size view of the returned array, so callers cannot add
			// or remove entries on this path, unlike the empty-list paths.
			return Arrays.asList((String[])items);
		} catch (Exception ex) {
			logger.error(ex);
			return new ArrayList<String>();
		}
	}

	@Override
	public int getItemHeight() {
		try {
			return (Integer) methCComboGetItemHeight.invoke(this.cCombo, (Object[]) null);
		} catch (Exception ex) {
			logger.error(ex);
			// -1 is the failure value shared by all the integer getters in this class.
			return -1;
		}
	}

	@Override
	public boolean getListVisible() {
		try {
			return (Boolean) methCComboGetListVisible.invoke(this.cCombo, (Object[]) null);
		} catch (Exception ex) {
			logger.error(ex);
			return false;
		}
	}

	@Override
	public int getVisibleItemCount() {
		try {
			return (Integer) methCComboGetVisibleItemCount.invoke(this.cCombo, (Object[]) null);
		} catch (Exception ex) {
			logger.error(ex);
			return -1;
		}
	}

	@Override
	public String getText() {
		try {
			return (String) methCComboGetText.invoke(this.cCombo, (Object[]) null);
		} catch (Exception ex) {
			logger.error(ex);
			return null;
		}
	}

	@Override
	public int getSelectionIndex() {
		try {
			return (Integer) methCComboGetSelectionIndex.invoke(this.cCombo, (Object[]) null);
		} catch (Exception ex) {
			logger.error(ex);
			return -1;
		}
	}

	@Override
	public void select(int index) {
		try {
			// The int is boxed to Integer by the varargs call and unboxed again by reflection to
			// match the int parameter.
			methCComboSelect.invoke(this.cCombo, index);
		} catch (Exception ex) {
			logger.error(ex);
		}
	}

	@Override
	public int indexOf(String option) {
		try {
			// A null option is passed through to the widget unchanged; any exception it causes is
			// logged and yields -1.
			return (Integer) methCComboIndexOf.invoke(this.cCombo, option);
		} catch (Exception ex) {
			logger.error(ex);
			return -1;
		}
	}

	@Override
	public void deselectAll() {
		try {
			methCComboDeselectAll.invoke(this.cCombo, (Object[]) null);
		} catch (Exception ex) {
			logger.error(ex);
		}
	}

	@Override
	public void setText(String text) {
		try {
			methCComboSetText.invoke(this.cCombo, text);
		} catch (Exception ex) {
			logger.error(ex);
		}
	}

	@Override
	public void performClickAction() {
		try {
			// Reads the current state and passes its negation, so a shown list is hidden and a
			// hidden one is shown; if getListVisible itself fails it reports false, and the list
			// is asked to open.
			methCComboSetListVisible.invoke(this.cCombo, !this.getListVisible());
		} catch (Exception ex) {
			logger.error(ex);
		}
	}

}
