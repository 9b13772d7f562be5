/*
 * Resolves a handle to its top-level window element, registers it under the Id from its element
 * info, and returns that info. With SWT reflection and an SWT display available, the handle is
 * looked up as an SWT widget and climbed to its root control. Otherwise, it is looked up in the
 * windows registry and wrapped as a JWindowElement.
 */
package MelvaRio.desktop.uiautomation.application.requests;

import MelvaRio.desktop.uiautomation.ComponentsRegistry;
import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.WindowsRegistry;
import MelvaRio.desktop.uiautomation.application.JavaElementInfo;
import MelvaRio.desktop.uiautomation.application.elements.AWT.JWindowElement;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.application.elements.SWT.SwtElementsFactory;
import MelvaRio.desktop.uiautomation.swt.SwtReflection;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtControl;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtDisplay;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtWidget;

import java.awt.Window;

public class GetJavaWindowRequestHandler implements IRequestHandler<JavaElementInfo, GetJavaWindowRequest> {

	private WindowsRegistry winRegistry;
	private ComponentsRegistry compRegistry;
	private static final Logger logger = new Logger();
	
	public GetJavaWindowRequestHandler(WindowsRegistry winRegistry, ComponentsRegistry compRegistry) {
		this.winRegistry = winRegistry;
		this.compRegistry = compRegistry;
	}
	
	@Override
	public JavaElementInfo handle(GetJavaWindowRequest request) {
		IElement element;
		if (SwtReflection.IsAvailable && SwtDisplay.IsAvailable) {
	    	try {
				SwtWidget swtWidget = SwtDisplay.findWidget(request.Handle);
				// A handle that maps to no widget, or to a widget that is not a control, gives
				// null.
				if (!(swtWidget instanceof SwtControl)) {
					return null;
				}
				SwtControl swtControl = (SwtControl)swtWidget;
				// Walking parents until one has no parent means a handle to any nested control
				// still yields the outermost control.
				while (swtControl.getParent() != null) {
					swtControl = swtControl.getParent();
				}

				element = SwtElementsFactory.create(null, swtControl);
	    	}
			catch (Throwable ex) {
				logger.error(ex);
				return null;
			}
		}
		else {		
	        Window window = this.winRegistry.getWindow(request.Handle);
	        if (window == null) {
	        	return null;
	        }
	        element = new JWindowElement(window);
		}
		
		JavaElementInfo info = element.getElementInfo();
        this.compRegistry.put(info.Id, element);
		return info;
	}
}
