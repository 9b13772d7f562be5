/*
 * Lists the application's top-level windows and registers each one as an element under its info
 * Id, so later requests can address it. SWT shells are used when SWT reflection and the SWT
 * display are both available. Otherwise, or if that path throws, every AWT window in the windows
 * registry is wrapped instead.
 */
package melvario.uiautomation.application.requests;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.Logger;
import melvario.uiautomation.WindowsRegistry;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.AWT.JWindowElement;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.application.elements.SWT.SwtElementsFactory;
import melvario.uiautomation.swt.SwtReflection;
import melvario.uiautomation.swt.widgets.SwtDisplay;
import melvario.uiautomation.swt.widgets.SwtWidget;

public class GetAllJavaWindowsRequestHandler implements IRequestHandler<List<JavaElementInfo>, GetAllJavaWindowsRequest>
{

    private WindowsRegistry winRegistry;
    private ComponentsRegistry compRegistry;
    private Logger logger = new Logger();

    public GetAllJavaWindowsRequestHandler(WindowsRegistry winRegistry, ComponentsRegistry compRegistry)
    {
        this.winRegistry = winRegistry;
        this.compRegistry = compRegistry;
    }

    @Override
    public List<JavaElementInfo> handle(GetAllJavaWindowsRequest request)
    {
        List<JavaElementInfo> windowsInfo = new ArrayList<>();
        if (SwtReflection.IsAvailable && SwtDisplay.IsAvailable)
        {
            try
            {
                List<SwtWidget> swtWidgets = SwtDisplay.getShells();
                for (SwtWidget swtWidget : swtWidgets)
                {
                    IElement element = SwtElementsFactory.create(null, swtWidget);
                    JavaElementInfo info = element.getElementInfo();
                    windowsInfo.add(info);
                    // Registering under the Id the info reports means the Id handed back can be
                    // resolved by the other handlers.
                    compRegistry.put(info.Id, element);
                }
                // Returning here skips the AWT windows entirely, so a working SWT path reports
                // only shells.
                return windowsInfo;
            }
            catch (Exception e)
            {
                // After a logged failure, shells already added stay in windowsInfo, and the AWT
                // windows are appended after them.
                logger.error(e);
            }
        }

        Set<Map.Entry<Long, Window>> allWindows = winRegistry.getAllEntries();
        // A null entry set gives a fresh empty list, which also drops any shells gathered before
        // an SWT failure.
        if (allWindows == null)
        {
            return new ArrayList<>();
        }
        for (Map.Entry<Long, Window> entry : allWindows)
        {
            IElement element = new JWindowElement(entry.getValue());
            JavaElementInfo info = element.getElementInfo();
            compRegistry.put(info.Id, element);
            windowsInfo.add(info);
        }
        return windowsInfo;
    }

}
