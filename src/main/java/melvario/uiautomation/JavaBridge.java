/*
 * Starts the bridge inside a Java process: it loads the native library, creates the shared window
 * and element registries, starts the message server and records the windows already open. Both
 * constructors run the same static initialize and differ only in how the library is found. The
 * registries and listener live in static fields, so each construction replaces them. If the
 * library fails to load, nothing else is created and those fields are left unchanged.
 */
package melvario.uiautomation;

import java.awt.Window;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Map;

import melvario.uiautomation.server.ServerPool;

public final class JavaBridge {

	private static final Logger logger = new Logger();

	public static WindowsListener windowsListener;
	public static ComponentsRegistry componentsRegistry;
	public static WindowsRegistry windowsRegistry;

	private static final String DllFileName = "MelvaRio.UIAutomation.JavaBridge.Native";

	private native static long getNativeWindowHandle(Object window);

	public static void main(String[] args) {
		new JavaBridge();
	}

	public JavaBridge() {
		logger.info("JAVA BRIDGE CONSTRUCTOR.");
		initialize(null);
	}

	public JavaBridge(String dllPath) {
		logger.info("JAVA BRIDGE CONSTRUCTOR.");
		initialize(dllPath);
	}

	private static void initialize(String dllPath) {
		try {
			String osArch = System.getProperty("os.arch");
			logger.info("os.arch: " + osArch);

			// A null path loads by library name through the system library search; any other value
			// is treated as a full file path.
			boolean libLoaded = dllPath == null ? loadDllLibrary() : loadDllLibrary(dllPath);

			// Returning here keeps the server from starting without the native library.
			if (!libLoaded) {
				logger.error("Native dll failed to load.");
				return;
			}

			windowsRegistry = new WindowsRegistry();
			windowsListener = new WindowsListener(windowsRegistry);
			componentsRegistry = new ComponentsRegistry();

			// The server's handler receives the same registries that are stored in the static
			// fields.
			ServerPool server = new ServerPool(new AutomationMessageHandler(windowsRegistry, componentsRegistry));
			server.Start();

			enumerateAllJavaWindows();

			logger.info("Java Bridge Initialization completed successfully.");
		} catch (Exception e) { // NOSONAR
			logger.error("Java Bridge Initialization failed.", e);
		}
	}

	/**
	 * Catching Error is needed because load failures such as UnsatisfiedLinkError are Errors, not
	 * Exceptions.
	 */
	private static Boolean loadDllLibrary() {
		try {
			AccessController.doPrivileged(new PrivilegedAction<Void>() {
				public Void run() {
					logger.info("LOADING lib: " + DllFileName);
					System.loadLibrary(DllFileName);
					return null;
				}
			});
		} catch (Error e) {
			logger.error("Could not load DLL lib: " + DllFileName, e); // NOSONAR
			return false;
		}
		return true;
	}

	private static Boolean loadDllLibrary(String dllPath) {
		try {
			logger.info("LOADING lib from attach");
			logger.info("Dll filepath: " + dllPath);
			System.load(dllPath);
		} catch (Error e) {
			logger.error("Could not load DLL lib: " + dllPath, e); // NOSONAR
			return false;
		}
		return true;
	}

	private static void enumerateAllJavaWindows() {
		try {
			Window[] windows = Window.getWindows();
			if (windows == null) {
				logger.error("Could not enumerate windows.");
				return;
			}

			// A window that addWindow rejects is logged and skipped, so the rest are still
			// registered.
			for (Window window : windows) {
				try {
					windowsRegistry.addWindow(window);
				} catch (IllegalStateException e) {
					logger.error("Could not add window when enumerate all java windows.", e); // NOSONAR
				}
			}

			for (Map.Entry<Long, Window> entry : windowsRegistry.getAllEntries()) {
				logger.info("window:" + entry.getValue().getName());
			}

			logger.info("windows.length: " + windows.length);
		} catch (Exception e) {
			logger.error(e); // NOSONAR
		}
	}
}
