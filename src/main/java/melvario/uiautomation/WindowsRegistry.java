/*
 * Maps native window handles obtained through JNA to AWT windows, so a window can be looked up by
 * its handle. The listener adds and removes entries, and each change logs the whole map.
 * ConcurrentHashMap allows the map to be iterated while other threads change it.
 */
package melvario.uiautomation;

import com.sun.jna.Native;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WindowsRegistry
{
    private static final Logger logger = new Logger();	
	
	private Map<Long, Window> windowsMap;
		
	public WindowsRegistry() {
		windowsMap = new ConcurrentHashMap<Long, Window>();
	}
	
	public Set<Map.Entry<Long, Window>> getAllEntries() {
		return windowsMap.entrySet();
	}
	
	public Window getWindow(long handle) {
		return windowsMap.get(handle);
	}
	
	public void addWindow(Window window) {
		// Adding the same window again stores it under the same handle and overwrites the old
		// entry.
		long handle = Native.getWindowID(window);		
		windowsMap.put(handle, window);
		printWindowsRegistry();		
	}
	
	/**
	 * Matches by identity, not equals. Every key mapped to the window is collected first and then
	 * removed, so a window stored under several handles is fully dropped.
	 */
	public void removeWindow(Window window) {
		
		//-- obtain list of handles that have this window
		List<Long> handles = new ArrayList<Long>();
		for(Map.Entry<Long, Window> entry : windowsMap.entrySet()) {
			if(entry.getValue() == window) { 
				handles.add( entry.getKey() );
			}
		}
		
		//-- remove every handle mapped to this window
		for(long handle : handles) {
			windowsMap.remove(handle);
		}
		
		printWindowsRegistry();
	}
	
	private void printWindowsRegistry()
	{
		logger.info("========= Windows Registry =============");
		for(Map.Entry<Long, Window> entry : windowsMap.entrySet()) {
			logger.info("Handle = " + entry.getKey() + ", Window = " + entry.getValue().getName());
		}
		logger.info("\n\n");
	}

}
