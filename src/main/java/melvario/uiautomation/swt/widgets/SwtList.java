/*
 * Wraps an SWT List control by reflection, exposing its items, count, item height, scroll and
 * selection indices, and a way to select an entry. Method handles are resolved once in the static
 * block, and each call invokes one on the inherited control object. Failures are logged and mapped
 * to a sentinel: null for strings, -1 for integers and an empty list for items. So -1 can mean
 * either a failed call or SWT's own "none".
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;

public class SwtList extends SwtScrollable {

	  public static Class<?> clsList;
	  private static Method methListGetItem;
	  private static Method methListGetItems;
	  private static Method methListGetItemCount;
	  private static Method methListGetItemHeight;
	  private static Method methListGetTopIndex;
	  private static Method methListGetSelectionIndex;
	  private static Method methListGetFocusIndex;
	  private static Method methListIndexOf;
	  private static Method methListSetSelection;

	  private static Logger logger = new Logger();

	  static {
	    try {
	      clsList = Class.forName("org.eclipse.swt.widgets.List", true, SwtReflection.Loader);
	      methListGetItem = SwtReflection.GetMethod(clsList, "getItem", new Class[] { int.class });
	      methListGetItems = SwtReflection.GetMethod(clsList, "getItems", null);
	      methListGetItemCount = SwtReflection.GetMethod(clsList, "getItemCount", null);
	      methListGetItemHeight = SwtReflection.GetMethod(clsList, "getItemHeight", null);
	      methListGetTopIndex = SwtReflection.GetMethod(clsList, "getTopIndex", null);
	      methListGetSelectionIndex = SwtReflection.GetMethod(clsList, "getSelectionIndex", null);
	      methListGetFocusIndex = SwtReflection.GetMethod(clsList, "getFocusIndex", null);
	      methListIndexOf = SwtReflection.GetMethod(clsList, "indexOf", new Class[] { java.lang.String.class });
	      methListSetSelection = SwtReflection.GetMethod(clsList, "setSelection", new Class[] { int.class });
	    } catch (Exception e) {
	      logger.error(e);
	    }
	  }

	  public SwtList(Object control) {
	    super(control);
	  }

	  /**
	   * Bounds are checked before invoking, so an out-of-range index returns null instead of
	   * raising inside SWT.
	   */
	  public String getItem(int index) {
	    if (index < 0)
	      return null;
	    try {
	      // With three items, index 3 fails this check and yields null; if the count call itself
	      // failed it reports -1, so every index yields null.
	      if (index >= getItemCount()) {
	        return null;
	      }
	      // The index is boxed into an Object array to match invoke's varargs.
	      return (String) methListGetItem.invoke(control, new Object[] { index });
	    } catch (Exception e) {
	      logger.error(e);
	    }
	    return null;
	  }

	  public List<String> getItems() {
	    List<String> result = new ArrayList<String>();
	    try {
	      String[] items = (String[]) methListGetItems.invoke(control, null);
	      // On success the result is a fixed-size list backed by the returned array, so add and
	      // remove throw on it; on failure it stays an empty, growable ArrayList.
	      result = Arrays.asList(items);
	    } catch (Exception e) {
	      logger.error(e);
	    }

	    return result;
	  }

	  public int getItemCount() {
	    try {
	      return ((Integer) methListGetItemCount.invoke(control, null)).intValue();
	    } catch (Exception e) {
	      logger.error(e);
	    }

	    // -1 signals a failed call, since a real item count is never negative.
	    return -1;
	  }

	  public int getItemHeight() {
	    try {
	      return ((Integer) methListGetItemHeight.invoke(control, null)).intValue();
	    } catch (Exception e) {
	      logger.error(e);
	    }

	    return -1;
	  }

	  public int getTopIndex() {
	    try {
	      return ((Integer) methListGetTopIndex.invoke(control, null)).intValue();
	    } catch (Exception e) {
	      logger.error(e);
	    }

	    return -1;
	  }

	  public int getSelectionIndex() {
	    try {
	      return ((Integer) methListGetSelectionIndex.invoke(control, null)).intValue();
	    } catch (Exception e) {
	      logger.error(e);
	    }

	    return -1;
	  }

	  public int getFocusIndex() {
	    try {
	      return ((Integer) methListGetFocusIndex.invoke(control, null)).intValue();
	    } catch (Exception e) {
	      logger.error(e);
	    }

	    return -1;
	  }

	  /**
	   * A failed call and an item that is not present both return -1.
	   */
	  public int indexOf(String item) {
	    try {
	      return ((Integer) methListIndexOf.invoke(control, new Object[] { item })).intValue();
	    } catch (Exception e) {
	      logger.error(e);
	    }

	    return -1;
	  }

	  /**
	   * A failure is only logged, and the caller gets no signal that the selection was not set.
	   */
	  public void setSelection(int index) {
	    try {
	      methListSetSelection.invoke(control, new Object[] { index });
	    } catch (Exception e) {
	      logger.error(e);
	    }
	  }
}
