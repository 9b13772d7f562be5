/*
 * Callback a pipe server invokes after its loop fails and its handle is closed.
 */
package MelvaRio.desktop.uiautomation.server;

public interface ServerClosedListener
{
    public void serverClosed(NamedPipeServer server);
}
