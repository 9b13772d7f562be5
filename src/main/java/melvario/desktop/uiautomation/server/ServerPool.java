package MelvaRio.desktop.uiautomation.server;

import java.util.ArrayList;

/**
 * Pool of connected clients
 */
public class ServerPool implements ServerClosedListener
{
    private ArrayList<NamedPipeServer> servers;
    private MessageHandler messageHandler;

    public ServerPool(MessageHandler mh)
    {
        this.servers = new ArrayList<>();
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
     * is created.
     */
    public void PoolLoop()
    {
        while(true)
        {
            NamedPipeServer server = new NamedPipeServer(this.messageHandler, this);
            if (server.WaitForClient())
                this.servers.add(server);
        }
    }

    @Override
    public void serverClosed(NamedPipeServer server)
    {
        // Called from the failing server's own pipe thread.
        this.servers.remove(server);
    }
}
