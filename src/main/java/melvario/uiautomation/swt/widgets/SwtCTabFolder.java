/*
 * Adapts an SWT CTabFolder reached by reflection to ISwtTabFolder, wrapping each raw tab object in
 * SwtCTabItem. Method lookups happen once in the static block; setSelection needs the CTabItem
 * class as its parameter type, so that class is loaded there too. Tab wrappers go out through
 * getItems and getSelection and come back through setSelection, which unwraps them with
 * getUnderlyingObject. Errors are logged and give an empty list or no action.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;
import melvario.uiautomation.swt.widgets.interfaces.ISwtTabFolder;
import melvario.uiautomation.swt.widgets.interfaces.ISwtTabItem;

public class SwtCTabFolder extends SwtComposite implements ISwtTabFolder {
	
	private static Logger logger = new Logger();
	
	public static Class<?> clsCTabFolder;

	private static Method methCTabFolderGetItems;
	private static Method methCTabFolderGetSelection;
	private static Method methCTabFolderSetSelection;
	
	private Object cTabFolder;
	
	   static {
	        try {
	        	clsCTabFolder = Class.forName("org.eclipse.swt.custom.CTabFolder", true, SwtReflection.Loader); 
	            // initialize is false because CTabItem is needed only as a parameter type for the
	            // lookup, so its static initializer need not run here.
	            Class<?> clsCTabItem = Class.forName("org.eclipse.swt.custom.CTabItem",false, SwtReflection.Loader);
	            methCTabFolderGetItems = SwtReflection.GetMethod(clsCTabFolder, "getItems", null);
	            methCTabFolderGetSelection = SwtReflection.GetMethod(clsCTabFolder, "getSelection", null);
	            methCTabFolderSetSelection = SwtReflection.GetMethod(clsCTabFolder, "setSelection", new Class[] {clsCTabItem});

	        } catch (Exception ex) {
	           logger.error(ex);
	        }
	   }
	
	public SwtCTabFolder(Object cTabFolder) {
		super(cTabFolder);
		this.cTabFolder = cTabFolder;
	}

	@Override
	public List<ISwtTabItem> getItems() {
		   try{
				List<ISwtTabItem> result = new ArrayList<ISwtTabItem>();
				Object[] items = (Object[])methCTabFolderGetItems.invoke(this.cTabFolder, (Object[])null);
				// A null array from getItems makes this loop throw, which the catch turns into an
				// empty list.
				for(Object item : items){
					result.add(new SwtCTabItem(item));
				}
				return result;
			 } catch (Exception ex) {
		          logger.error(ex);
		          return new ArrayList<ISwtTabItem>();
			 }
	}

	@Override
	public List<ISwtTabItem> getSelection() {
		try{
			List<ISwtTabItem> result = new ArrayList<ISwtTabItem>();
			Object item = methCTabFolderGetSelection.invoke(this.cTabFolder, (Object[])null);
			// A CTabFolder has at most one selected tab, so the list is built with a single
			// wrapper around whatever the call returned.
			result.add(new SwtCTabItem(item));
			return result;
		} catch (Exception ex) {
	          logger.error(ex);
	          return new ArrayList<ISwtTabItem>();
		 }
	}

	@Override
	public void setSelection(ISwtTabItem tabItem) {
		try{
			// Only the raw object reaches the widget, so the wrapper must hold a CTabItem; a null
			// tabItem or a wrong type throws inside the try and is only logged.
			methCTabFolderSetSelection.invoke(this.cTabFolder, tabItem.getUnderlyingObject());
		} catch (Exception ex) {
	          logger.error(ex);
		 }
	}

}
