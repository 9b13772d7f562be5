/*
 * Turns one request message read from a pipe client into the reply string that is written back.
 */
package melvario.uiautomation.server;

public interface MessageHandler {
    public String handle(String message);
}
