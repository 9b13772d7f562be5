/*
 * Tests the agent's socket server end to end, with JavaBridge constructed in this JVM after a
 * frame is shown and the accessibility event monitor reports the GUI as initialized. Clients
 * connect to a Unix domain socket whose path ends with the process id. Every message in either
 * direction is a native-order 4-byte length followed by that many UTF-8 bytes, written by send and
 * read by receive through readFully. The helpers newAppData and startBridgeJvm run JavaBridge.main
 * in a separate JVM with its own APPDATA folder, and LoggerTest and SwtAttachIT reuse them
 * together with connect and request.
 */
package melvario.uiautomation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.java.accessibility.util.EventQueueMonitor;

/**
 * The agent as JavaBridge starts it, with the native stand-in, and clients over its Unix socket.
 */
public class JavaBridgePipeTest {
	/**
	 * Every test that sends this expects the reply to list the frame shown in startBridge. Its
	 * UTF-8 form is 50 bytes, so send puts it in a 54-byte buffer.
	 */
	static final String ALL_WINDOWS = "{\"Request\":\"GetAllJavaWindowsRequest\",\"Params\":{}}";
	static JFrame frame;

	@BeforeAll
	static void startBridge() throws Exception {
		// The frame exists before the bridge is constructed, so the bridge must find windows
		// already open when it starts; windowsOpenedAfterTheStartAreRegistered covers the opposite
		// case.
		frame = showFrame("Pipe test frame");
		// As when another assistive tool started first: the GUI is already initialized (an event
		// after the monitor's start marks it so).
		for (int attempt = 0; attempt < 50 && !EventQueueMonitor.isGUIInitialized(); attempt++) {
			SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_OPENED)));
			Thread.sleep(100);
		}
		// The instance is not kept; the tests reach it only through its socket, with the library
		// path taken from the nativeLibrary system property.
		new JavaBridge(System.getProperty("nativeLibrary"));
	}

	@AfterAll
	static void disposeFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	/**
	 * The frame is built and shown on the event thread, and the one-element array carries it out
	 * of the lambda; invokeAndWait returns only after setVisible has run.
	 */
	static JFrame showFrame(String title) throws Exception {
		JFrame[] shown = new JFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			shown[0] = new JFrame(title);
			shown[0].setSize(300, 200);
			shown[0].setVisible(true);
		});
		return shown[0];
	}

	static SocketChannel connect() throws Exception {
		return connect(ProcessHandle.current().pid());
	}

	/** A client of the pipe of the JVM with this process id. */
	static SocketChannel connect(long pid) throws Exception {
		// The path depends on the pid, so this overload also reaches the server inside another
		// JVM, as SwtAttachIT does with the launched application's pid.
		UnixDomainSocketAddress address = UnixDomainSocketAddress.of("/tmp/MelvaRio.UIAutomation.JavaBridge." + pid);
		// The server may not be listening yet, so failed connects are retried. The exception is
		// rethrown once attempt exceeds 50, after 52 tries and about five seconds of sleeps.
		for (int attempt = 0;; attempt++) {
			try {
				SocketChannel channel = SocketChannel.open(StandardProtocolFamily.UNIX);
				channel.connect(address);
				return channel;
			} catch (java.io.IOException e) {
				if (attempt > 50) throw e;
				Thread.sleep(100);
			}
		}
	}

	static void send(SocketChannel channel, String message) throws Exception {
		byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
		// The length prefix uses the platform byte order, matching receive. The buffer is 4 bytes
		// larger than the body.
		ByteBuffer out = ByteBuffer.allocate(4 + bytes.length).order(ByteOrder.nativeOrder());
		// flip moves the limit to the end of the written data and the position back to 0, so the
		// loop below writes exactly the frame. The loop repeats because one write may send only
		// part of the buffer.
		out.putInt(bytes.length).put(bytes).flip();
		while (out.hasRemaining()) channel.write(out);
	}

	static String receive(SocketChannel channel) throws Exception {
		// Exactly 4 bytes are read for the length. readFully flips the buffer, so getInt reads
		// from its start.
		ByteBuffer length = readFully(channel, ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()));
		// The body buffer is allocated at exactly the announced length, so its whole backing array
		// is the message.
		return new String(readFully(channel, ByteBuffer.allocate(length.getInt())).array(), StandardCharsets.UTF_8);
	}

	static ByteBuffer readFully(SocketChannel channel, ByteBuffer buffer) throws Exception {
		while (buffer.hasRemaining()) {
			// A read of -1 means the peer closed the stream. Throwing here stops the loop from
			// spinning on a frame that will never be completed.
			if (channel.read(buffer) < 0) throw new java.io.EOFException();
		}
		return buffer.flip();
	}

	/**
	 * One request and its reply. This pairing holds only when no earlier reply is still unread on
	 * the channel.
	 */
	static String request(SocketChannel channel, String message) throws Exception {
		send(channel, message);
		return receive(channel);
	}

	@Test
	void twoClientsAreServedAtOnce() throws Exception {
		// Both requests go out before either reply is read, and the second client's reply is read
		// first. The test can pass only if the server answers the second connection while the
		// first is still open and unanswered.
		try (SocketChannel first = connect(); SocketChannel second = connect()) {
			send(first, ALL_WINDOWS);
			send(second, ALL_WINDOWS);
			assertTrue(receive(second).contains("\"Name\":\"Pipe test frame\""));
			assertTrue(receive(first).contains("\"Name\":\"Pipe test frame\""));
			// A further request on the first connection shows it is still served after its earlier
			// reply.
			assertTrue(request(first, ALL_WINDOWS).contains("\"Role\":\"frame\""));
		}
	}

	@Test
	void aClientThatGoesAwayLeavesTheServerServingNewClients() throws Exception {
		try (SocketChannel leaving = connect()) {
			// The client announces a 100-byte body, sends none of it, and closes, so the server
			// meets end of stream in the middle of a frame.
			leaving.write(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(100).flip());
		}
		// This connection is made only after the broken one has closed. The test passes only if
		// the server still accepts and answers new clients.
		try (SocketChannel next = connect()) {
			assertTrue(request(next, ALL_WINDOWS).contains("\"Name\":\"Pipe test frame\""));
		}
	}

	@Test
	void unknownAndMalformedRequestsAnswerNullAndTheConnectionGoesOn() throws Exception {
		try (SocketChannel channel = connect()) {
			// An unknown request name and text that is not JSON both get the literal body null.
			// The third request on the same channel shows the connection stays open after both.
			assertEquals("null", request(channel, "{\"Request\":\"NoSuchRequest\",\"Params\":{}}"));
			assertEquals("null", request(channel, "{not json"));
			assertTrue(request(channel, ALL_WINDOWS).contains("\"Name\":\"Pipe test frame\""));
		}
	}

	/** A folder of its own for APPDATA, with these settings in MelvaRio.JavaBridge. */
	static Path newAppData(String settings) throws Exception {
		// The folder is created under target in the working directory with a unique name starting
		// with appdata, so each caller gets a folder of its own. The tests do not delete it.
		Path appData = Files.createTempDirectory(Path.of("target"), "appdata");
		// The settings are written as properties lines into the MelvaRio.JavaBridge folder, where
		// the bridge looks under APPDATA.
		Files.writeString(Files.createDirectories(appData.resolve("MelvaRio.JavaBridge")).resolve("automationConfig.properties"), settings);
		return appData;
	}

	/** JavaBridge.main in a JVM of its own with APPDATA at appData; its output goes to console.txt there. */
	static Process startBridgeJvm(Path appData, String... javaOptions) throws Exception {
		// The child uses the same java executable and the same class path as this JVM, so it runs
		// the classes under test. It does not receive the nativeLibrary system property unless a
		// caller passes it among javaOptions.
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java"));
		command.addAll(List.of(javaOptions));
		command.addAll(List.of("-cp", System.getProperty("java.class.path"), JavaBridge.class.getName()));
		ProcessBuilder builder = new ProcessBuilder(command);
		// Only APPDATA is set; every other environment variable is inherited by default.
		builder.environment().put("APPDATA", appData.toAbsolutePath().toString());
		// Standard error is merged into standard output and both go to console.txt, so a test
		// searches a single file.
		return builder.redirectErrorStream(true).redirectOutput(appData.resolve("console.txt").toFile()).start();
	}

	@Test
	void theBridgeStartedWithTheLibraryOnItsPathLetsTheJvmEnd() throws Exception {
		Path appData = newAppData("logging.enableconsole=true\n");
		// The library is found through its folder on java.library.path, because the child JVM has
		// no nativeLibrary property.
		Process process = startBridgeJvm(appData, "-Djava.library.path=" + new File(System.getProperty("nativeLibrary")).getAbsoluteFile().getParent());
		try {
			// waitFor returns false if the child is still running after 30 seconds. The test
			// passes only if JavaBridge.main returns and no thread keeps the JVM alive.
			assertTrue(process.waitFor(30, TimeUnit.SECONDS), "The JVM is still running");
		} finally {
			// Destroying the child in finally stops a hung JVM from outliving the test.
			process.destroy();
		}
		// The output is read after the child has ended, so it is complete.
		assertTrue(Files.readString(appData.resolve("console.txt")).contains("Java Bridge Initialization completed successfully."));
	}

	@Test
	void windowsOpenedAfterTheStartAreRegistered() throws Exception {
		// The frame is shown after the bridge has started, so it can only appear if the bridge
		// registers windows opened later.
		JFrame later = showFrame("Opened later");
		try (SocketChannel channel = connect()) {
			String reply = "";
			// Up to 50 requests 100 ms apart on the same connection, because registration may lag
			// behind the frame being shown.
			for (int attempt = 0; attempt < 50 && !reply.contains("Opened later"); attempt++) {
				Thread.sleep(100);
				reply = request(channel, ALL_WINDOWS);
			}
			assertTrue(reply.contains("\"Name\":\"Opened later\""), reply);
		} finally {
			// Disposed in finally so the extra frame does not show up in other tests' window
			// lists.
			SwingUtilities.invokeAndWait(() -> later.dispose());
		}
	}
}
