/*
 * Provides Java agent entry points that create a JavaBridge, either at JVM launch through premain
 * or after attaching to a running JVM through agentmain. On attach, it first scans every loaded
 * class. It hands the class loader of the SWT Display class, and a second loader found by package
 * prefix, to SwtReflection. Both loaders are set before the bridge is constructed.
 */
package melvario.uiautomation.agent;

import java.lang.instrument.Instrumentation;

import melvario.uiautomation.JavaBridge;
import melvario.uiautomation.Logger;
import melvario.uiautomation.swt.SwtReflection;

public class JavaBridgeAgent {
    private static final Logger logger = new Logger();

    public static void premain(String agentArgs, Instrumentation inst) {
        logger.info("JAVA AGENT: Started at JVM boot time.");

        new JavaBridge();
    }

    public static void agentmain(String agentArgs, Instrumentation inst) {
        logger.info("JAVA AGENT: Running after attach.");
        logger.info("CREATING CUSTOM ACCESS BRIDGE...");

        var classes = inst.getAllLoadedClasses();
        boolean loaderFound = false;
        boolean attLoaderFound = false;

        // The scan stops once both loaders are found. If either class is never loaded, its
        // SwtReflection call is skipped and the bridge is still created.
        for (var cls : classes) {
            if (!loaderFound && cls.getName().equals("org.eclipse.swt.widgets.Display")) {
                var loader = cls.getClassLoader();

                SwtReflection.Init(loader);

                loaderFound = true;
            }
            // Only the first class under this package prefix supplies the loader, because the flag
            // blocks later matches.
            if (!attLoaderFound && cls.getName().startsWith("com.att.gps.framework.controls")) {
                var attLoader = cls.getClassLoader();

                SwtReflection.SetAttClassLoader(attLoader);

                attLoaderFound = true;

            }

            if (loaderFound && attLoaderFound) {
                break;
            }
        }

        logger.info(agentArgs);
        // Only the first comma-separated argument reaches the bridge. For example, "a,b" passes
        // "a". With no argument the bridge loads the library by name, as premain does.
        new JavaBridge(agentArgs == null ? null : agentArgs.split(",")[0]);
    }
}
