/*
 * Pairs an element's UI toolkit with the Java version read when each instance is created.
 */
package MelvaRio.desktop.uiautomation.application;

import MelvaRio.desktop.uiautomation.Utilities;

public class JMetadata {

    public JFramework Framework;    
    public int Version = Utilities.getJavaVersion();
        
    public JMetadata(JFramework framework) {
        this.Framework = framework;
    }
    
}
