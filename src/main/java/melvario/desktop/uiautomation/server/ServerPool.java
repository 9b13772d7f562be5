package MelvaRio.desktop.uiautomation.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pool of connected clients
 */
public class ServerPool implements ServerClosedListener
{
    private List<NamedPipeServer> servers;
    private MessageHandler messageHandler;

    public ServerPool(MessageHandler mh)
    {
        // Changed by the pool thread and by each closing pipe's thread.
        this.servers = Collections.synchronizedList(new ArrayList<>());
        this.messageHandler = mh;
    }

    public void Start()
    {
        new Thread(new Runnable(){
            @Override
            public void run()
            {
                PoolLoop();
            }
        }).start();
    }

    /**
     * Each pass blocks in WaitForClient. A server that fails to connect is dropped and a fresh one
     * is created. The server is listed before its client can close it, so a quick close still
     * removes it.
     */
    public void PoolLoop()
    {
        while(true)
        {
            NamedPipeServer server = new NamedPipeServer(this.messageHandler, this);
            this.servers.add(server);
            if (!server.WaitForClient())
                this.servers.remove(server);
        }
    }

    @Override
    public void serverClosed(NamedPipeServer server)
    {
        // Called from the failing server's own pipe thread.
        this.servers.remove(server);
    }
}
