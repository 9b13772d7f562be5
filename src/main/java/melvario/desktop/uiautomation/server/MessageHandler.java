package MelvaRio.desktop.uiautomation.server;

/**
 * One handler serves every client, each from its own thread, so calls may overlap.
 */
public interface MessageHandler
{
    /**
     * Gets a message and returns a reply message
     * @param message  The received message
     * @return The reply message
     */
    public String handle(String message);
}
