/*
 * Serves a client over a native named pipe, exchanging length-prefixed UTF-8 messages. The
 * constructor creates the pipe through the native Create. WaitForClient blocks in Connect and then
 * starts PipeLoop on a daemon thread. PipeLoop repeatedly reads a request, passes it to the
 * MessageHandler and writes the reply. The native handle is the state these steps share, and every
 * native call receives it. Any failure in reading, handling or writing ends the loop, closes the
 * pipe and notifies the ServerClosedListener.
 */
package melvario.uiautomation.server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import melvario.uiautomation.Logger;
import melvario.uiautomation.Utilities;

public class NamedPipeServer {
    private long handle;

    private native boolean Read(long handle, byte[] bytes, int count);

    private native long Create();

    private native boolean Connect(long handle);

    private native boolean Write(long handle, byte[] bytes, int count);

    private native void Close(long handle);

    private ServerClosedListener serverClosedListener;
    private MessageHandler messageHandler;
    private static final Logger logger = new Logger();
    private static final int READ_CHUNK_SIZE = 64 * 1024;

    public NamedPipeServer(MessageHandler mh, ServerClosedListener scl) {
        handle = Create();

        this.messageHandler = mh;
        this.serverClosedListener = scl;

        logger.info("NamedPipe Server is created");
    }

    public boolean WaitForClient() {
        // A handle of zero or below means Create produced no pipe, so there is nothing to connect.
        if (handle <= 0) return false;

        boolean connected =  Connect(handle);

        if (!connected) {
            Close(handle);
            return false;
        }

        logger.info("Client successfully conncted");

        // The loop runs on its own thread, so WaitForClient returns as soon as the client is
        // connected. Because the thread is a daemon, it does not keep the JVM alive.
        Utilities.newDaemonThread(new Runnable() {
            @Override
            public void run() {
                PipeLoop();
            }
        }).start();

        return true;
    }

    public void PipeLoop() {
        while (true) {
            try {
                String message = ReadImpl();
                String reply = messageHandler.handle(message);

                WriteImpl(reply);
            }
            catch (Exception ex) {
                // The pipe is closed and the listener notified before anything is logged, so the
                // listener can drop this server. The return then ends the thread, and no more
                // messages are read.
                Close(handle);
                serverClosedListener.serverClosed(this);
                
                ex.printStackTrace();
                logger.error("Error On PipeLoop", ex);
                logger.info("NamedPipe Server is closed");
                return;
            }
        }
    }

    // Messages are framed as a 4-byte native-order length followed by UTF-8 bytes
    private String ReadImpl() throws Exception {
        byte[] messageLengthBytes = new byte[4];
        if (!Read(handle, messageLengthBytes, 4)) {
            throw new Exception("Error on Read message length");
        }

        int messageLength = ByteBuffer.wrap(messageLengthBytes).order(ByteOrder.nativeOrder()).getInt();

        if (messageLength < 0) {
            throw new Exception("Invalid message length");
        }

        // Reads the body in chunks of at most 64 KiB, so the chunk array never grows past that.
        // For example, a length of 150000 is read as 65536, 65536 and 18928 bytes. A length of 0
        // skips the loop and yields an empty string.
        int chunkSize = Math.min(messageLength, READ_CHUNK_SIZE);
        ByteArrayOutputStream messageStream = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = messageLength;
        while (remaining > 0) {
            int count = Math.min(remaining, chunk.length);
            if (!Read(handle, chunk, count)) {
                throw new Exception("Error on Read message");
            }
            messageStream.write(chunk, 0, count);
            remaining -= count;
        }

        return new String(messageStream.toByteArray(), StandardCharsets.UTF_8);
    }

    private void WriteImpl(String reply) throws Exception {
        byte[] replyBytes = reply.getBytes(StandardCharsets.UTF_8);
        // The header counts UTF-8 bytes, not characters, and uses native byte order to match
        // ReadImpl. For example, the reply "ok" goes out as a 4-byte 2 followed by 2 bytes.
        byte[] replyLengthBytes = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(replyBytes.length).array();

        if (!Write(handle, replyLengthBytes, replyLengthBytes.length)) {
            throw new Exception("Error on Write message length");
        }

        if (!Write(handle, replyBytes, replyBytes.length)) {
            throw new Exception("Error on Write message");
        }
    }
}
