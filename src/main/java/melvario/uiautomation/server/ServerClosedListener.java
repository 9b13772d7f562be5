/*
 * Tells a listener that a NamedPipeServer's loop failed and its pipe has been closed.
 */
package melvario.uiautomation.server;

public interface ServerClosedListener {
    void serverClosed(NamedPipeServer server);
}
