package melvario.uiautomation.server;

import java.util.ArrayList;

/**
 * Keeps one pipe waiting at all times. Each connected pipe runs on its own thread while the loop
 * creates the next one.
 */
public class ServerPool implements ServerClosedListener {
    private MessageHandler messageHandler;

    private ArrayList<NamedPipeServer> servers = new ArrayList<>();

    public ServerPool(MessageHandler mh) {
        this.messageHandler = mh;
    }

    public void Start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoolLoop();
            }
        }).start();
    }

    /**
     * Never returns. A failed wait drops that server and the loop retries.
     */
    public void PoolLoop() {
        while (true) {
            NamedPipeServer server = new NamedPipeServer(messageHandler, this);
            boolean waitResult = server.WaitForClient();
            if (waitResult) {
                servers.add(server);
            }
        }
    }

    @Override
    public void serverClosed(NamedPipeServer server) {
        servers.remove(server);
    }
}
