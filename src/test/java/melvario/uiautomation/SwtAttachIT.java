package melvario.uiautomation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.channels.SocketChannel;

import org.junit.jupiter.api.Test;

import shaded.com.google.gson.JsonObject;
import shaded.com.google.gson.JsonParser;

/**
 * The agent attached to the running SWT example application with jcmd, as the README does, then
 * asked over the pipe for the application's shell.
 */
public class SwtAttachIT {

	@Test
	void theAttachedAgentServesTheApplicationsShell() throws Exception {
		String bin = System.getProperty("java.home") + File.separator + "bin" + File.separator;
		Process application = new ProcessBuilder(bin + "java", "-cp", System.getProperty("java.class.path"), "swtexample.SwtExampleApp").redirectErrorStream(true).start();
		try {
			BufferedReader output = new BufferedReader(new InputStreamReader(application.getInputStream()));
			String line;
			while ((line = output.readLine()) != null && !line.contains("SWT example is running")) {
			}
			String agentJar = new File(System.getProperty("agentJar")).getAbsolutePath();
			String nativeLibrary = new File(System.getProperty("nativeLibrary")).getAbsolutePath();
			Process attach = new ProcessBuilder(bin + "jcmd", Long.toString(application.pid()), "JVMTI.agent_load", agentJar, nativeLibrary).inheritIO().start();
			assertEquals(0, attach.waitFor());

			try (SocketChannel channel = JavaBridgePipeTest.connect(application.pid())) {
				String windows = JavaBridgePipeTest.request(channel, "{\"Request\":\"GetAllJavaWindowsRequest\",\"Params\":{}}");
				JsonObject shell = JsonParser.parseString(windows).getAsJsonArray().get(0).getAsJsonObject();
				assertEquals("org.eclipse.swt.widgets.Shell", shell.get("Type").getAsString());
				String children = JavaBridgePipeTest.request(channel, "{\"Request\":\"GetElementChildrenRequest\",\"Params\":{\"Id\":\"" + shell.get("Id").getAsString() + "\"}}");
				assertTrue(children.contains("\"Type\":\"com.att.gps.framework.controls.ComboControl\""), children);
			}
		} finally {
			application.destroy();
		}
	}
}
