/*
 * Wraps an SWT Button object reached only through reflection, so the toolkit classes come from
 * SwtReflection.Loader at run time. The static block resolves the Button class and its methods
 * once, and each instance invokes them on the raw object held in the inherited control field.
 * Every call catches any exception, logs it and returns a neutral value instead of throwing.
 */
package melvario.uiautomation.swt.widgets;

import java.lang.reflect.Method;

import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;
import melvario.uiautomation.swt.widgets.interfaces.ISwtClickable;

public class SwtButton extends SwtControl implements ISwtClickable{

	private static Logger logger = new Logger();
	
	public static Class<?> clsButton;
	private static Method methButtonGetSelection;
	private static Method methButtonGetText;
	
	private static Method methClick;
	
	static{
		try{
			clsButton = Class.forName("org.eclipse.swt.widgets.Button", true, SwtReflection.Loader);
			methButtonGetSelection = SwtReflection.GetMethod(clsButton, "getSelection", null);
			methButtonGetText = SwtReflection.GetMethod(clsButton, "getText", null);
			// click is looked up with GetDeclaredMethod, while the other two use GetMethod.
			methClick = SwtReflection.GetDeclaredMethod(clsButton, "click", null);
			
		} catch(Exception ex){
			logger.error(ex);
		}
	}

	public SwtButton(Object button) {
		super(button);

	}
	
	/**
	 * false is returned both for an unselected button and for any failed invocation, so callers
	 * cannot tell the two apart.
	 */
	public boolean getSelection(){
		try{
			return (Boolean)methButtonGetSelection.invoke(this.control, (Object[])null);
		} catch(Exception ex){
			logger.error(ex);
			return false;
		}
	}
	
	public String getText(){
		try{
			return (String)methButtonGetText.invoke(this.control, (Object[])null);
		} catch(Exception ex){
			logger.error(ex);
			return null;
		}
	}

	@Override
	public void performClickAction() {
		try{
			methClick.invoke(this.control, (Object[])null);
		} catch(Exception ex){
			logger.error(ex);
		}
	}
}
