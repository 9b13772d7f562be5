/*
 * Starts the bridge: loads a native library from the given path, creates the shared static
 * registries and window listener, fills the windows registry from the current AWT windows, and
 * starts a ServerPool whose messages go to an AutomationMessageHandler. The order matters, because
 * the registries must exist before windows are enumerated and before the handler captures them.
 * With no path, as from main or the no-argument constructor, initialization logs and stops,
 * leaving every static field null.
 */
package MelvaRio.desktop.uiautomation;

import MelvaRio.desktop.uiautomation.server.ServerPool;

import java.awt.Window;
import java.util.Map;

public final class JavaBridge {
    private static final Logger logger = new Logger();
    public static WindowsListener windowsListener;
    public static ComponentsRegistry componentsRegistry;
    public static WindowsRegistry windowsRegistry;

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
            if(dllPath == null) {
                logger.error("dllPath is null");
                return;
            }
            Boolean libLoaded = loadDllLibrary(dllPath);
            if(!libLoaded) {
                logger.error("Native dll failed to load.");
                return;
            }
            windowsRegistry = new WindowsRegistry();
            windowsListener = new WindowsListener(windowsRegistry);
            componentsRegistry = new ComponentsRegistry();
            enumerateAllJavaWindows();
            var server = new ServerPool(new AutomationMessageHandler(windowsRegistry, componentsRegistry));
            server.Start();
            logger.info("Java Bridge Initialization completed successfully.");

        } catch (Exception e) {
            logger.error("Java Bridge Initialization failed.", e);
        }
    }

    private static Boolean loadDllLibrary(String dllPath) {
        try {
            logger.info("LOADING lib from attach");
            logger.info("Dll filepath: " + dllPath);

            // System.load needs an absolute path and reports failure as an UnsatisfiedLinkError,
            // which is an Error rather than an Exception, so the catch below takes Error.
            System.load(dllPath);
            return  true;
        }
        catch(Error e) {
            logger.error("Could not load DLL lib: " + dllPath, e);
            return  false;
        }
    }
    /**
     * Also called from AutomationMessageHandler.dispatch to rebuild the registry after an
     * accessible-name failure. It calls Initialize on the registry, then adds every window that
     * Window.getWindows returns.
     */
    public static void enumerateAllJavaWindows() {
        try {
            windowsRegistry.Initialize();
            var windows = Window.getWindows();
            if(windows == null) {
                logger.error("Could not enumerate windows.");
                return;
            }
            for (Window window : windows) {
                windowsRegistry.addWindow(window);

            }
            for (Map.Entry<Long, Window> entry : windowsRegistry.getAllEntries()) {
                logger.info("window:" + entry.getValue().getName());
           }

            logger.info("windows.length: " + windows.length);
        } catch (Exception e) {
            logger.info(e);
        }
    }
}
