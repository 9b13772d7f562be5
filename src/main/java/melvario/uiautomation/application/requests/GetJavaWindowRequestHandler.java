/*
 * Resolves a native window handle to the root element that contains it, registers that element
 * under its info Id and returns the info. With SWT reflection and the SWT display available, the
 * handle is looked up as an SWT widget and its parent chain is climbed. Otherwise the handle is
 * looked up in the AWT windows registry, and a handle that matches nothing gives null.
 */
package melvario.uiautomation.application.requests;

import java.awt.Window;

import melvario.uiautomation.ComponentsRegistry;
import melvario.uiautomation.Logger;
import melvario.uiautomation.WindowsRegistry;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.AWT.JWindowElement;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.application.elements.SWT.SwtElementsFactory;
import melvario.uiautomation.swt.SwtReflection;
import melvario.uiautomation.swt.widgets.SwtControl;
import melvario.uiautomation.swt.widgets.SwtDisplay;
import melvario.uiautomation.swt.widgets.SwtWidget;

public class GetJavaWindowRequestHandler implements IRequestHandler<JavaElementInfo, GetJavaWindowRequest>
{

    private WindowsRegistry winRegistry;
    private ComponentsRegistry compRegistry;
    private final static Logger logger = new Logger();

    public GetJavaWindowRequestHandler(WindowsRegistry winRegistry, ComponentsRegistry compRegistry)
    {
        this.winRegistry = winRegistry;
        this.compRegistry = compRegistry;
    }

    @Override
    public JavaElementInfo handle(GetJavaWindowRequest request)
    {
        IElement element;
        if (SwtReflection.IsAvailable && SwtDisplay.IsAvailable)
        {
            try
            {
                SwtWidget swtWidget = SwtDisplay.findWidget(request.Handle);
                // An unknown handle, or one naming a widget that is not a control, gives null.
                if (!(swtWidget instanceof SwtControl))
                {
                    return null;
                }
                SwtControl swtControl = (SwtControl) swtWidget;
                // Climbing to the control that has no parent means the handle of any nested
                // control resolves to its root control.
                while (swtControl.getParent() != null)
                {
                    swtControl = swtControl.getParent();
                }
                element = SwtElementsFactory.create(null, swtControl);
            }
            catch (Throwable ex)
            {
                logger.error(ex);
                return null;
            }
        }
        else
        {
            Window window = winRegistry.getWindow(request.Handle);
            if (window == null)
            {
                return null;
            }
            element = new JWindowElement(window);
        }
        JavaElementInfo info = element.getElementInfo();
        compRegistry.put(info.Id, element);
        return info;

    }

}
