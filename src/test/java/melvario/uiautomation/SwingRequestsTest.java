package melvario.uiautomation;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class SwingRequestsTest {
	static JFrame frame;
	static WindowsRegistry windowsRegistry = new WindowsRegistry();
	static AutomationMessageHandler handler = new AutomationMessageHandler(windowsRegistry, new ComponentsRegistry());

	@BeforeAll
	static void showFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame("Swing test frame");
			frame.setName("swingTestFrame");
			frame.setSize(400, 300);
			frame.setVisible(true);
		});
		windowsRegistry.addWindow(frame);
	}

	@AfterAll
	static void disposeFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	static String request(String name, String params) {
		return handler.handle("{\"Request\":\"" + name + "\",\"Params\":" + params + "}");
	}

	@Test
	void getAllJavaWindowsListsTheRegisteredFrame() {
		String reply = request("GetAllJavaWindowsRequest", "{}");
		assertTrue(reply.contains("\"Name\":\"Swing test frame\""), reply);
		assertTrue(reply.contains("\"Role\":\"frame\""), reply);
	}
}
