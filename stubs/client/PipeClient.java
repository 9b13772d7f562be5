/*
 * Stand-in for the automation client that drives the agent. It connects to the pipe of the JVM with
 * the given process id (the Unix socket of stubs/native), sends each request framed as
 * NamedPipeServer reads it (a 4-byte length in native byte order, then UTF-8) and prints each
 * reply on its own line.
 *
 * java stubs/client/PipeClient.java <pid> '<request json>' ['<request json>' ...]
 */
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;

public class PipeClient {
	public static void main(String[] args) throws Exception {
		try (SocketChannel channel = SocketChannel.open(StandardProtocolFamily.UNIX)) {
			channel.connect(UnixDomainSocketAddress.of("/tmp/MelvaRio.UIAutomation.JavaBridge." + args[0]));
			for (int i = 1; i < args.length; i++) {
				byte[] request = args[i].getBytes(StandardCharsets.UTF_8);
				ByteBuffer out = ByteBuffer.allocate(4 + request.length).order(ByteOrder.nativeOrder());
				out.putInt(request.length).put(request).flip();
				while (out.hasRemaining()) {
					channel.write(out);
				}
				ByteBuffer reply = ByteBuffer.allocate(readFully(channel, ByteBuffer.allocate(4)).order(ByteOrder.nativeOrder()).getInt());
				System.out.println(new String(readFully(channel, reply).array(), StandardCharsets.UTF_8));
			}
		}
	}

	private static ByteBuffer readFully(SocketChannel channel, ByteBuffer buffer) throws Exception {
		while (buffer.hasRemaining()) {
			if (channel.read(buffer) < 0) {
				throw new Exception("The agent closed the pipe");
			}
		}
		return buffer.flip();
	}
}
