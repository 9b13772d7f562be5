/*
 * Wraps an SWT ToolBar through reflection so its tool items can be listed as widgets and an item's
 * position looked up. Calls target the composite held by SwtComposite. Failures are logged and
 * give an empty list or -1.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;
import melvario.uiautomation.swt.widgets.interfaces.ISwtToolBar;
import melvario.uiautomation.swt.widgets.interfaces.ISwtToolItem;

public class SwtToolBar extends SwtComposite implements ISwtToolBar {

  /**
   * ToolBar type
   */
  public static Class<?> clsToolBar;
  private static Logger logger = new Logger();

  private static Method methToolBarGetItems;
  private static Method methToolBarIndexOf;

  static {
    try {
      clsToolBar = Class.forName("org.eclipse.swt.widgets.ToolBar", true, SwtReflection.Loader);
      methToolBarGetItems = SwtReflection.GetMethod(clsToolBar, "getItems", null);
      // Reading SwtToolItem.clsToolBarItem runs SwtToolItem's static block first, which loads the
      // ToolItem class. This lookup therefore depends on that load having succeeded.
      methToolBarIndexOf = SwtReflection.GetMethod(clsToolBar, "indexOf", new Class<?>[] {SwtToolItem.clsToolBarItem});
    } catch (Exception e) {
      logger.error(e);
    }
  }

  public SwtToolBar(Object composite) {
    super(composite);
  }


  /**
   * Returns the control's children as a list.
   *
   * @return the control's children.
   */
  @Override
  public List<SwtWidget> getChildren() {
    try {
      // The bar's tool items, not child controls, are returned as its children, each built through
      // SwtWidgetsFactory.
      Object[] children = (Object[]) methToolBarGetItems.invoke(composite);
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
      // getObject must yield the raw SWT ToolItem. SWT also returns -1 for an item not on this
      // bar, so a failure and an absent item read the same.
      return (int) methToolBarIndexOf.invoke(composite, swtToolBarItem.getObject());
    } catch (Exception e) {
      logger.error(e);
      return -1;
    }
  }
}
