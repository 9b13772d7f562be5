/*
 * Pairs an element's toolkit with the Java version, read when each instance is created.
 */
package melvario.uiautomation.application;

import melvario.uiautomation.Utilities;

public class JMetadata {
    public JFramework Framework;
    public int Version = Utilities.getJavaVersion();

    public JMetadata(JFramework framework) {
        Framework = framework;
    }
}
