/*
 * Represents a top-level AWT window, linked upward to its owner window and downward to its owned
 * windows as well as to its accessible children. Windows with no bounds are left out in both
 * directions, and owners of two specific frame classes count as no parent. It also reports monitor
 * bounds and a scale figure for the default screen and for the window's own screen.
 */
package MelvaRio.desktop.uiautomation.application.elements.AWT;

import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.application.elements.IWindowElement;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.List;

import javax.accessibility.Accessible;

public class JWindowElement extends JAccessibleElement implements IWindowElement {

	/**
   * The first JWindowElement instance created is kept as the Display Instance,
   * so the main Display Window can be identified elsewhere.
   */
	public static IWindowElement displayInstance = null;
  private Window displayWindow;
	
	public JWindowElement(Accessible accessible){
		super(null,accessible,0);
		if (displayInstance == null){
			displayInstance = this;
		}
    // The cast requires every accessible passed in to be a Window.
    displayWindow = (Window)getAccessible();
	}
	
	/**
	 * Returns the owner window as parent, unless there is no owner, the owner is a
	 * Swing shared owner frame or a plugin embedded frame, or the owner has no bounds.
	 */
    @Override
    public IElement getParent() {
    	Window owner = displayWindow.getOwner();
    	// Owners are matched by substring of their class name, so neither class is referenced
    	// directly.
    	if (owner == null || owner.getClass().getName().contains("javax.swing.SwingUtilities$SharedOwnerFrame")
    	    || owner.getClass().getName().contains("sun.plugin2.main.client.PluginEmbeddedFrame")){
    		return null;
    	}
    	JWindowElement window = new JWindowElement(owner);
    	if (window.getBounds() == null) return null;
    	return window;
    }
    
    @Override
    public List<IElement> getChildren() {
    	List<IElement> children = super.getChildren();
    	Accessible[] ownedWindows = displayWindow.getOwnedWindows();
    	if (ownedWindows == null) return children;
    	for (Accessible accessible : ownedWindows) {
			  JWindowElement child = new JWindowElement(accessible);
			  // Owned windows without bounds are skipped. Each owned window gets a new element,
			  // which becomes displayInstance only if none was set yet.
			  if (child.getBounds() != null){
				  children.add(child);
			  }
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
		return retrieveDpiOfDevice(retrieveDeviceFromWindow(displayWindow));
	}

	@Override
	public Rectangle getCurrentMonitorBounds() {
		GraphicsDevice device = retrieveDeviceFromWindow(displayWindow);
		return device.getDefaultConfiguration().getBounds();
	}

	private static double retrieveDpiOfDevice(GraphicsDevice device){
		// Ratio of the display mode's pixel width to the configuration's bounds width: 3840 / 1920
		// gives 2.0.
		return device.getDisplayMode().getWidth() / device.getDefaultConfiguration().getBounds().getWidth();
	}

	private static GraphicsDevice retrieveDeviceFromWindow(Window window){
		GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		if (window != null){
			// Uses the device of the window's graphics configuration, falling back to the default
			// screen only when the window is null.
			device = window.getGraphicsConfiguration().getDevice();
		}
		return device;
	}
}
