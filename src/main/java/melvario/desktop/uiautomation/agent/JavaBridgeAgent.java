/*
 * Java agent entry points that start a JavaBridge inside the target JVM, either at startup through
 * premain or after attach through agentmain. On attach, agentmain scans the classes already loaded
 * to find the class loader of SWT's Display class and the loader of the first class under a fixed
 * package prefix. It hands both loaders to SwtReflection and only then constructs the bridge, so
 * that setup happens before the bridge runs. The bridge receives the first comma-separated agent
 * argument.
 */
package MelvaRio.desktop.uiautomation.agent;

import MelvaRio.desktop.uiautomation.JavaBridge;
import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.swt.SwtReflection;

import java.lang.instrument.Instrumentation;

public class JavaBridgeAgent {

    private static final Logger logger = new Logger();
   
    // Called by the JVM when this jar is passed as a java agent at startup.
    public static void premain(String agentArgs, Instrumentation inst)
    {
        logger.info("JAVA AGENT: Started at JVM boot time.");
        new JavaBridge();
    } // premain
  
    // Called by the JVM when this jar is attached to an already running JVM.
    public static void agentmain(String agentArgs, Instrumentation inst)
    {            
        logger.info("JAVA AGENT: Running after attach.");
        logger.info("CREATING CUSTOM ACCESS BRIDGE...");
        
        // Only classes loaded at attach time are seen; if Display is not loaded yet,
        // SwtReflection.Init is not called.
        Class<?>[] classes = inst.getAllLoadedClasses();
        boolean loaderFound = false;
        boolean attLoaderFound = false;
        for (Class<?> cls: classes) {
            if (loaderFound == false) {
                if ("org.eclipse.swt.widgets.Display".equals(cls.getName())) {                
                    ClassLoader loader = cls.getClassLoader();
                    SwtReflection.Init(loader);
                    loaderFound =  true;
                }                                  
            }
            if (attLoaderFound == false)
            {
                if (cls.getName().startsWith("com.att.gps.framework.controls")) {                
                    ClassLoader loader = cls.getClassLoader();
                    SwtReflection.SetAttClassLoader(loader);
                    attLoaderFound =  true;
                }                                  
            }
            // Each flag lets only the first matching class set its loader, and scanning stops once
            // both are set.
            if (loaderFound && attLoaderFound) break;

        }
        logger.info(agentArgs);
        // Only the first element is used; agent arguments "a,b" give the bridge "a".
        String[] args = agentArgs.split(",");
        new JavaBridge(args[0]);
    } // agentmain
} // JavaBridgeAgent
