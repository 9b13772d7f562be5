/*
 * Exposes a native SWT Combo through reflection, mapping each ISwtCombo call onto a Combo method
 * cached by the static block and invoked on the raw widget in combo. Every call catches any
 * exception and logs it. Getters then return a fallback (an empty list, -1, false or null), and
 * setters simply do nothing. performClickAction combines getListVisible and setListVisible to flip
 * the drop-down open or closed.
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

public class SwtCombo extends SwtComposite implements ISwtCombo, ISwtClickable{

	private static Logger logger = new Logger();
	
	static Class<?> clsCombo;
	private static Method methComboGetItems;
	private static Method methComboGetItemHeight;
	private static Method methComboGetListVisible;
	private static Method methComboGetVisibleItemCount;
	private static Method methComboGetText;
	private static Method methComboGetSelectionIndex;
	private static Method methComboSelect;
	private static Method methComboIndexOf;
	private static Method methComboDeselectAll;
	private static Method methComboSetText;
	private static Method methComboSetListVisible;
	
	/**
	 * Same object as the one passed to super, kept under its own name for the reflective calls.
	 */
	protected Object combo;

	static {
		   try {
               
	            // Loaded with initialize set to true, so Combo's static initializer runs when this
	            // class initializes.
	            clsCombo = Class.forName("org.eclipse.swt.widgets.Combo", true, SwtReflection.Loader);
	            methComboGetItems = SwtReflection.GetMethod(clsCombo, "getItems", null);
	            methComboGetItemHeight = SwtReflection.GetMethod(clsCombo, "getItemHeight", null);
	            methComboGetListVisible = SwtReflection.GetMethod(clsCombo, "getListVisible", null);
	            methComboGetVisibleItemCount = SwtReflection.GetMethod(clsCombo, "getVisibleItemCount", null);
	            methComboGetText = SwtReflection.GetMethod(clsCombo, "getText", null);
	            methComboGetSelectionIndex = SwtReflection.GetMethod(clsCombo, "getSelectionIndex", null);
	            methComboSelect = SwtReflection.GetMethod(clsCombo, "select", new Class[] {int.class});
	            methComboIndexOf = SwtReflection.GetMethod(clsCombo, "indexOf", new Class[] {String.class});
	            methComboDeselectAll = SwtReflection.GetMethod(clsCombo, "deselectAll", null);
	            methComboSetText = SwtReflection.GetMethod(clsCombo, "setText", new Class[] {String.class});
	            // Unlike SwtCCombo, setListVisible is resolved with GetMethod here.
	            methComboSetListVisible = SwtReflection.GetMethod(clsCombo, "setListVisible", new Class[] {boolean.class});

	        } catch (Exception ex) {
	          logger.error(ex);
	        }
	    }
	
	public SwtCombo(Object combo) {
		super(combo);
		this.combo = combo;
	}

	
	@Override
	public List<String> getItems() {
		try {
			Object items = methComboGetItems.invoke(this.combo, (Object[]) null);
			// Null from the widget is mapped to an empty modifiable list, so callers never receive
			// null.
			if (items == null)
				return new ArrayList<String>();
			// The result is a fixed-size list backed by the widget's array; add or remove on it
			// throws UnsupportedOperationException.
			return Arrays.asList((String[])items);
		} catch (Exception ex) {
			logger.error(ex);
			return new ArrayList<String>();
		}
	}

	@Override
	public int getItemHeight() {
		try {
			return (Integer) methComboGetItemHeight.invoke(this.combo, (Object[]) null);
		} catch (Exception ex) {
			logger.error(ex);
			return -1;
		}
	}

	@Override
	public boolean getListVisible() {
		try {
			return (Boolean) methComboGetListVisible.invoke(this.combo, (Object[]) null);
		} catch (Exception ex) {
			logger.error(ex);
			return false;
		}
	}

	@Override
	public int getVisibleItemCount() {
		try {
			return (Integer) methComboGetVisibleItemCount.invoke(this.combo, (Object[]) null);
		} catch (Exception ex) {
			logger.error(ex);
			return -1;
		}
	}

	@Override
	public String getText() {
		try {
			return (String) methComboGetText.invoke(this.combo, (Object[]) null);
		} catch (Exception ex) {
			logger.error(ex);
			return null;
		}
	}

	@Override
	public int getSelectionIndex() {
		try {
			// -1 covers a failed call here as well as the value Combo itself returns when nothing
			// is selected.
			return (Integer) methComboGetSelectionIndex.invoke(this.combo, (Object[]) null);
		} catch (Exception ex) {
			logger.error(ex);
			return -1;
		}
	}

	@Override
	public void select(int index) {
		try {
			// Boxed to Integer for invoke and unboxed by reflection to match the int parameter.
			methComboSelect.invoke(this.combo, index);
		} catch (Exception ex) {
			logger.error(ex);
		}
	}

	@Override
	public int indexOf(String option) {
		try {
			return (Integer) methComboIndexOf.invoke(this.combo, option);
		} catch (Exception ex) {
			logger.error(ex);
			return -1;
		}
	}

	@Override
	public void deselectAll() {
		try {
			methComboDeselectAll.invoke(this.combo, (Object[]) null);
		} catch (Exception ex) {
			logger.error(ex);
		}
	}

	@Override
	public void setText(String text) {
		try {
			methComboSetText.invoke(this.combo, text);
		} catch (Exception ex) {
			logger.error(ex);
		}
	}

	@Override
	public void performClickAction() {
		try {
			// Negates the current visibility: a shown list is closed, otherwise it is opened; a
			// failed getListVisible reports false, so the list is asked to open.
			methComboSetListVisible.invoke(this.combo, !this.getListVisible());
		} catch (Exception ex) {
			logger.error(ex);
		}
	}

}
