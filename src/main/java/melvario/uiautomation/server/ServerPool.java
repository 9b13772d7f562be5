package melvario.uiautomation.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import melvario.uiautomation.Utilities;

/**
 * Keeps one pipe waiting at all times. Each connected pipe runs on its own thread while the loop
 * creates the next one.
 */
public class ServerPool implements ServerClosedListener {
    private MessageHandler messageHandler;

    // Changed by the pool thread and by each closing pipe's thread.
    private List<NamedPipeServer> servers = Collections.synchronizedList(new ArrayList<>());

    public ServerPool(MessageHandler mh) {
        this.messageHandler = mh;
    }

    public void Start() {
        Utilities.newDaemonThread(new Runnable() {
            @Override
            public void run() {
                PoolLoop();
            }
        }).start();
    }

    /**
     * Never returns. A failed wait drops that server and the loop retries. The server is listed
     * before its client can close it, so a quick close still removes it.
     */
    public void PoolLoop() {
        while (true) {
            NamedPipeServer server = new NamedPipeServer(messageHandler, this);
            servers.add(server);
            boolean waitResult = server.WaitForClient();
            if (!waitResult) {
                servers.remove(server);
            }
        }
    }

    @Override
    public void serverClosed(NamedPipeServer server) {
        servers.remove(server);
    }
}
