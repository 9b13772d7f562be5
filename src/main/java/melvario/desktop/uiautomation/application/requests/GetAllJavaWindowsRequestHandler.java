/*
 * Lists top-level windows and registers each one in the components registry under the Id from its
 * element info, so later requests can address them by that Id. When SWT reflection and an SWT
 * display are both available, the display's shells are wrapped through the SWT element factory and
 * returned without consulting AWT. Otherwise, or if the SWT path throws, each Window in the
 * windows registry is wrapped as a JWindowElement and listed the same way.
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
import MelvaRio.desktop.uiautomation.swt.widgets.SwtDisplay;
import MelvaRio.desktop.uiautomation.swt.widgets.SwtWidget;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetAllJavaWindowsRequestHandler implements IRequestHandler<List<JavaElementInfo>, GetAllJavaWindowsRequest> {

	private WindowsRegistry winRegistry;
	private ComponentsRegistry compRegistry;
	private Logger          logger = new Logger();
	
	public GetAllJavaWindowsRequestHandler(WindowsRegistry winRegistry, ComponentsRegistry compRegistry) {
		this.winRegistry = winRegistry;
		this.compRegistry = compRegistry;
	}
	
	@Override
	public List<JavaElementInfo> handle(GetAllJavaWindowsRequest request) {
		List<JavaElementInfo> windowsInfo = new ArrayList<>();		

		if (SwtReflection.IsAvailable && SwtDisplay.IsAvailable) {
	    	try {
				List<SwtWidget> swtWidgets = SwtDisplay.getShells();
	            for (SwtWidget swtWidget : swtWidgets) {
	            	IElement element = SwtElementsFactory.create(null, swtWidget);
					JavaElementInfo info = element.getElementInfo();
		            windowsInfo.add(info);
		            this.compRegistry.put(info.Id, element);
				}

	            // Returning here means the AWT windows registry is not read when the SWT path
	            // succeeds, even when there are zero shells.
	            return windowsInfo;
	    	} 
	    	catch (Exception e) {
				this.logger.error(e);
			}
		}

	    Set<Map.Entry<Long, Window>> allWindows = this.winRegistry.getAllEntries();
	    // A null entry set from the windows registry yields a fresh empty list.
	    if (allWindows == null) {
	    	return new ArrayList<>();
	    }
        for (Map.Entry<Long, Window> entry : allWindows) {
            IElement element = new JWindowElement(entry.getValue());

        	JavaElementInfo info = element.getElementInfo();
            // The info's Id becomes the registry key that later requests for this window use.
            this.compRegistry.put(info.Id, element);
	    	windowsInfo.add(info);
        }
        
		return windowsInfo;
	}
}
