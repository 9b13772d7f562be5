/*
 * Represents a top-level AWT window and links windows through ownership: the owner is the parent,
 * and owned windows are appended to the accessible children. Windows whose bounds are null are
 * left out in both directions. The first JWindowElement constructed becomes the shared
 * displayInstance. Monitor queries resolve a graphics device, from the window when it is not null
 * and otherwise the default screen, and derive a scale ratio from it.
 */
package melvario.uiautomation.application.elements.AWT;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.List;

import javax.accessibility.Accessible;

import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.application.elements.IWindowElement;

public class JWindowElement extends JAccessibleElement implements IWindowElement {
	/**
	 * Set only by the first construction, which can be a window built for getParent or
	 * getChildren, and not replaced by later ones.
	 */
	public static IWindowElement displayInstance;
	private Window displayWindow;
	
	public JWindowElement(Accessible accessible) {
		super(null, accessible, 0);
		if (displayInstance == null)
			displayInstance = this;
		displayWindow = (Window)getAccessible();
	}

	@Override
	public IElement getParent() {
		Window owner = ((Window)getAccessible()).getOwner();
		// Swing's hidden shared owner frame and the plugin's embedded frame are not treated as
		// parents, so the windows they own appear as roots.
		if (owner == null ||
			owner.getClass().getName().contains("javax.swing.SwingUtilities$SharedOwnerFrame") ||
			owner.getClass().getName().contains("sun.plugin2.main.client.PluginEmbeddedFrame"))
			return null;
		JWindowElement window = new JWindowElement(owner);
		if (window.getBounds() == null) {
			return null;
		}
		return window;
	}

	@Override
	public List<IElement> getChildren() {
		List<IElement> children = super.getChildren();
		Accessible[] ownedWindows = ((Window)getAccessible()).getOwnedWindows();
		
		if (ownedWindows == null)
			return children;
		
		for (Accessible accessible: ownedWindows) {
			JWindowElement child = new JWindowElement(accessible);
			if (child.getBounds() != null)
				children.add(child);
		}
		
		return children;
	}

	@Override
	public double getDefaultMonitorDpi() {
		GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		return retrieveDpiOfDevice(device);
	}
	
	@Override
	public double getCurrentMonitorDpi() {
		GraphicsDevice device = retrieveDeviceFromWindow(displayWindow);
		return retrieveDpiOfDevice(device);
	}
	
	@Override
	public Rectangle getCurrentMonitorBounds() {
		GraphicsDevice device = retrieveDeviceFromWindow(displayWindow);

		return device.getDefaultConfiguration().getBounds();
	}
	
	private static double retrieveDpiOfDevice(GraphicsDevice device) {
		// Ratio of the display mode's pixel width to the configuration's logical width: 2880 over
		// 1440 gives 2.0, and equal widths give 1.0.
		return device.getDisplayMode().getWidth() / device.getDefaultConfiguration().getBounds().getWidth();
	}
	
	private static GraphicsDevice retrieveDeviceFromWindow(Window window) {
		GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		if (window != null) {
		    device = window.getGraphicsConfiguration().getDevice();
		}
		
		return device;
	}
}
