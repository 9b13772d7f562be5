/*
 * Launches swtexample.SwtExampleApp in a child JVM, waits for its ready line, and loads the agent
 * jar into it with jcmd JVMTI.agent_load. It then connects to the socket named after the child's
 * pid and asks for the window list and the shell's children. One test passes the native library
 * path as the agent option; the other passes none and puts the library's folder on the child's
 * java.library.path.
 */
package melvario.uiautomation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import shaded.com.google.gson.JsonObject;
import shaded.com.google.gson.JsonParser;

/**
 * The agent attached to the running SWT example application with jcmd, as the README does, then
 * asked over the pipe for the application's shell.
 */
public class SwtAttachIT {
	/**
	 * Directory of the running JDK's tools; java and jcmd are both taken from it.
	 */
	static final String BIN = System.getProperty("java.home") + File.separator + "bin" + File.separator;
	static final String NATIVE_LIBRARY = new File(System.getProperty("nativeLibrary")).getAbsolutePath();

	@Test
	void theAttachedAgentServesTheApplicationsShell() throws Exception {
		String children = attachAndListTheShellsChildren(List.of(), List.of(NATIVE_LIBRARY));
		// The answer must include the ComboControl widget by its Type.
		assertTrue(children.contains("\"Type\":\"com.att.gps.framework.controls.ComboControl\""), children);
	}

	@Test
	void anAgentAttachedWithoutOptionsLoadsTheLibraryFromTheLibraryPath() throws Exception {
		// No assertion on the children returned; the test passes if attaching, connecting and the
		// shell check inside the helper all succeed.
		attachAndListTheShellsChildren(List.of("-Djava.library.path=" + new File(NATIVE_LIBRARY).getParent()), List.of());
	}

	/** Starts the example with these JVM options, attaches the agent with these options and asks for its shell. */
	static String attachAndListTheShellsChildren(List<String> javaOptions, List<String> agentOptions) throws Exception {
		List<String> command = new ArrayList<>(List.of(BIN + "java"));
		command.addAll(javaOptions);
		command.addAll(List.of("-cp", System.getProperty("java.class.path"), "swtexample.SwtExampleApp"));
		Process application = new ProcessBuilder(command).redirectErrorStream(true).start();
		try {
			BufferedReader output = new BufferedReader(new InputStreamReader(application.getInputStream()));
			String line;
			// Reads output until the ready line or end of stream, so attaching waits for the
			// application to be running.
			while ((line = output.readLine()) != null && !line.contains("SWT example is running")) {
			}
			List<String> attach = new ArrayList<>(List.of(BIN + "jcmd", Long.toString(application.pid()), "JVMTI.agent_load",
					new File(System.getProperty("agentJar")).getAbsolutePath()));
			attach.addAll(agentOptions);
			// inheritIO shows jcmd's output in the test's output, and exit code 0 is required.
			assertEquals(0, new ProcessBuilder(attach).inheritIO().start().waitFor());

			// connect retries for about five seconds while the agent opens its socket.
			try (SocketChannel channel = JavaBridgePipeTest.connect(application.pid())) {
				String windows = JavaBridgePipeTest.request(channel, "{\"Request\":\"GetAllJavaWindowsRequest\",\"Params\":{}}");
				// The first window listed is taken as the shell and must be an SWT Shell.
				JsonObject shell = JsonParser.parseString(windows).getAsJsonArray().get(0).getAsJsonObject();
				assertEquals("org.eclipse.swt.widgets.Shell", shell.get("Type").getAsString());
				return JavaBridgePipeTest.request(channel, "{\"Request\":\"GetElementChildrenRequest\",\"Params\":{\"Id\":\"" + shell.get("Id").getAsString() + "\"}}");
			}
		} finally {
			// Destroyed in finally so the application does not outlive the test.
			application.destroy();
		}
	}
}
