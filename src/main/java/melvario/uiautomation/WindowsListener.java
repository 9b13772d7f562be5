/*
 * Keeps a shared WindowsRegistry in line with the application's windows, using the accessibility
 * utility monitors. Once the GUI is initialized, the listener registers itself with
 * SwingEventMonitor to receive window events. Opened, activated and deiconified events add the
 * window. Closing, closed, and deactivation of a window that is no longer visible remove it.
 * Iconifying only logs. The title helpers only build text for log lines.
 */
package melvario.uiautomation;

import com.sun.java.accessibility.util.EventQueueMonitor;
import com.sun.java.accessibility.util.GUIInitializedListener;
import com.sun.java.accessibility.util.SwingEventMonitor;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class WindowsListener implements GUIInitializedListener, WindowListener, AWTEventListener
{
	/**
	 * Registry shared with the caller; every add or remove here goes straight to it.
	 */
	private WindowsRegistry windowsRegistry;
	
    private static final Logger logger = new Logger();	
	
	private static native long getNativeWindowHandle(Object o);	
	
	/**
	 * If the GUI is already initialized, createGUI runs now; otherwise registration waits for
	 * guiInitialized, which calls createGUI.
	 */
	public WindowsListener(WindowsRegistry registry) {
		windowsRegistry = registry;
		if(EventQueueMonitor.isGUIInitialized()) {
			logger.info(">>> GUI initialized.");
			createGUI();
		}
		else {
			logger.info(">>> Adding listener.");
			EventQueueMonitor.addGUIInitializedListener(this);
		}
	}
	
	
	/**
	 * Called once, from the constructor or from guiInitialized; after that, window events from
	 * every window reach this listener.
	 */
	public void createGUI() {
		logger.info(">>> Adding window listener.");
		SwingEventMonitor.addWindowListener(this);
	}
	
	@Override
	public void guiInitialized() {
		logger.info(">>> GUI initialized.");
		createGUI();
	}

	@Override
	public void windowActivated(WindowEvent e) {
		logger.info("####### WINDOW EVENT: windowActivated " + getTitleFromWindowEvent(e));
		// The registry is keyed by handle, so repeated activations overwrite the same entry.
		windowsRegistry.addWindow(e.getWindow());
	}

	@Override
	public void windowClosed(WindowEvent e) {
		logger.info("####### WINDOW EVENT: windowClosed " + getTitleFromWindowEvent(e));
		// Both closing and closed remove the window; the second removal finds no entry and only
		// logs the registry.
		windowsRegistry.removeWindow(e.getWindow());
	}

	@Override
	public void windowClosing(WindowEvent e) {
		logger.info("####### WINDOW EVENT: windowClosing " + getTitleFromWindowEvent(e));
		windowsRegistry.removeWindow(e.getWindow());
	}

	/**
	 * Removes the window only when it is hidden, so a window that loses focus but stays visible
	 * remains registered.
	 */
	@Override
	public void windowDeactivated(WindowEvent e) {
		logger.info("####### WINDOW EVENT: windowDeactivated " + getTitleFromWindowEvent(e));
		final Window window = e.getWindow();
		if(window==null) { 
			logger.info("Window event did not contain a window.");
		} else { 
			if(window.isVisible()) 
				logger.info("but is visible");
			else { 
				logger.info("and is not visible");
				windowsRegistry.removeWindow(e.getWindow());
			}
		}
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
		logger.info("####### WINDOW EVENT: windowDeiconified " + getTitleFromWindowEvent(e));
		final Window window = e.getWindow();
		if(window==null) { 
			logger.info("Window event did not contain a window.");			
		} else { windowsRegistry.addWindow(window);
		}
	}

	@Override
	public void windowIconified(WindowEvent e) {
		// Iconified windows stay registered; deiconify adds them again, which just overwrites the
		// entry.
		final Window window = e.getWindow();
		if(window==null) { 
			logger.info("Window event did not contain a window.");			
		} else { 
			logger.info("####### WINDOW EVENT: windowIconified " + getTitleFromWindowEvent(e));
		}			
	}

	@Override
	public void windowOpened(WindowEvent e) {		
		final Window window = e.getWindow();
		if(window==null) { 
			logger.info("Window event did not contain a window.");			
		} else {
			logger.info("####### WINDOW EVENT: windowOpened " + getTitleFromWindowEvent(e));
	
			windowsRegistry.addWindow(window);
		}	
	}
	
	
	@Override
	public void eventDispatched(AWTEvent event) {
	}	
	
	/**
	 * Appends one line per leaf: tabs equal to the depth, then the class name and bounds.
	 * Containers with children recurse at depth + 1. Empty containers are printed as leaves, and
	 * so are non-Container components through the ClassCastException branch. For example, a leaf
	 * at depth 2 gets two tabs.
	 */
	private static void printComponentNames(Component comp, Integer depth, StringBuffer struct) {
	    try {		
			
		  Component[] comps = ((Container)comp).getComponents();
		  
		  if(comps.length>0) {
			  Integer newDepth = depth.intValue() + 1;
			  for (Component comp1 : comps) {
				  printComponentNames(comp1, newDepth, struct);
			  }
		  } else { 			  
			  //-- leaf component
			  StringBuffer compRepresentation = new StringBuffer();
			  
			  for(int i=0; i< depth.intValue(); i++)
				  compRepresentation.append("\t");
			  
			  compRepresentation.append("Comp_class: ").append(comp.getClass().getName()).append(" ");

			  compRepresentation.append("Comp_bounds: ").append(comp.getBounds().toString());			  
			  
			  struct.append(compRepresentation.toString()).append("\n");
		  }
	    }
	    catch(ClassCastException ex) {
	    	//-- maybe is a leaf component
			  StringBuffer compRepresentation = new StringBuffer();
			  
			  for(int i=0; i< depth.intValue(); i++)
				  compRepresentation.append("\t");
			  
			  compRepresentation.append("Comp_class: ").append(comp.getClass().getName()).append(" ");

			  compRepresentation.append("Comp_bounds: ").append(comp.getBounds().toString());			  
			  
			  struct.append(compRepresentation.toString()).append("\n");	    	
	    }
	}
	
	private static String getTitleFromWindowEvent(WindowEvent event) {
		return getTitleFromComponent(event.getComponent());
	}
	
	/**
	 * The window name is replaced by the title for a JFrame or JDialog, which are also Windows.
	 * The result has the form "class javax.swing.JFrame Editor". A null component returns only the
	 * placeholder, without a class.
	 */
	private static String getTitleFromComponent(Component c) {
		String title = "UNKNOWN_COMP_TITLE";
		
		if(c==null)
			return title;
	    if(c instanceof Window)
	    {
	        final Window window = (Window) c;
	        title = window.getName();
	    }
	      
	    if(c instanceof JFrame)
	    {
	        final JFrame frame = (JFrame) c;
	        title = frame.getTitle();
	    }
	    if(c instanceof JDialog)
	    {
	        final JDialog dialog = (JDialog) c;
	        title = dialog.getTitle();
	    }
		
	    return c.getClass() + " " + title;
	}	

}
