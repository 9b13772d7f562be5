/*
 * Serves one client over a native named pipe. The constructor creates the pipe handle, and
 * WaitForClient blocks until a client connects, then starts a thread running PipeLoop. Each pass
 * of the loop reads a length-prefixed UTF-8 message, hands it to the MessageHandler and writes the
 * reply framed the same way. A frame is a 4-byte length in the platform's native byte order
 * followed by the payload. Any failure ends the loop, closes the handle and notifies the
 * ServerClosedListener so the owner can drop this server.
 */
package MelvaRio.desktop.uiautomation.server;

import MelvaRio.desktop.uiautomation.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class NamedPipeServer
{
    /**
     * JNI entry points working on an opaque pipe handle; Connect, Read and Write report failure by
     * returning false, which the callers treat as fatal.
     */
    private native long Create();
    private native boolean Connect(long handle);
    private native boolean Read(long handle, byte[] bytes, int length);
    private native boolean Write(long handle, byte[] bytes, int length);
    private native void Close(long handle);

    /**
     * Handle from Create; WaitForClient treats zero or a negative value as a failed creation.
     */
    private long handle;
    private ServerClosedListener serverClosedListener;
    private MessageHandler messageHandler;

    private final static Logger logger = new Logger();

    public NamedPipeServer(MessageHandler mh, ServerClosedListener scl)
    {
        this.handle = Create();
        this.messageHandler = mh;
        this.serverClosedListener = scl;

        logger.info("NamedPipe Server is created");
    }

    public boolean WaitForClient()
    {
        // A non-positive handle means Create failed, so no connect is attempted.
        if (this.handle <= 0)
            return false;

        boolean connected = Connect(this.handle);
        if (!connected)
            return false;

        logger.info("Client successfully conncted");

        // The loop runs on its own thread so WaitForClient can return true at once, letting the
        // caller go back to accepting the next client.
        new Thread(new Runnable(){
            @Override
            public void run()
            {
                PipeLoop();
            }
        }).start();

        return true;
    }

    public void PipeLoop()
    {
        try
        {
            // Strictly request and reply: the next message is not read until the reply to the
            // previous one has been written.
            while(true)
            {
                String message = ReadImpl();
                String reply = this.messageHandler.handle(message);
                WriteImpl(reply);
            }
        }
        catch(Exception ex)
        {
            // The catch covers read and write failures as well as any exception thrown by the
            // message handler, so a handler error also ends the connection. The handle is closed
            // before the listener is told.
            Close(this.handle);
            this.serverClosedListener.serverClosed(this);
            ex.printStackTrace();
            logger.error("Error On PipeLoop", ex);
            logger.info("NamedPipe Server is closed");
        }
    }

    private String ReadImpl()throws Exception
    {
        byte[] messageLengthBytes = new byte[4];
        if (!Read(this.handle, messageLengthBytes, 4))
            throw new Exception("Error on Read message length");

        // The length prefix is decoded in native order to match the peer. For example, bytes 10 00
        // 00 00 give 16 on a little-endian host.
        int messageLength = ByteBuffer.wrap(messageLengthBytes).order(ByteOrder.nativeOrder()).getInt();
        // A negative length cannot size an array, so it ends the connection.
        if (messageLength < 0)
            throw new Exception("Invalid message length: " + messageLength);

        byte[] messageBytes;
        try
        {
            // A large but non-negative length can exhaust the heap. The Error is turned into an
            // Exception so the loop's catch closes the pipe instead of the thread dying with an
            // uncaught Error.
            messageBytes = new byte[messageLength];
        }
        catch (OutOfMemoryError e)
        {
            throw new Exception("Message length too large: " + messageLength);
        }

        // A zero length gives an empty array and an empty message string.
        if (!Read(this.handle, messageBytes, messageLength))
            throw new Exception("Error on Read message");

        return new String(messageBytes, StandardCharsets.UTF_8);
    }

    private void WriteImpl(String reply)throws Exception
    {
        byte[] replyBytes = reply.getBytes(StandardCharsets.UTF_8);
        // The prefix counts UTF-8 bytes, not characters. For example, the reply "é" is 2 bytes, so
        // the prefix holds 2.
        byte[] replyLengthBytes = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(replyBytes.length).array();

        // The length goes first so the client knows how many payload bytes to read next.
        if (!Write(this.handle, replyLengthBytes, replyLengthBytes.length))
            throw new Exception("Error on Write message length");

        if (!Write(this.handle, replyBytes, replyBytes.length))
            throw new Exception("Error on Write message");
    }
}
