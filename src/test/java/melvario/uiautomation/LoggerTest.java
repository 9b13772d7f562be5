/*
 * Runs JavaBridge.main in its own JVM with console echo on and three days of retention, after
 * seeding log files dated ten days and one day ago. No library path is given, so the native load
 * fails, and that failure message shows startup got far enough. The test then checks the console
 * copy, today's log file, and which seeded files remain.
 */
package melvario.uiautomation;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import org.junit.jupiter.api.Test;

/**
 * The logs and settings under %APPDATA%, in a JVM of their own, since Logger reads its settings
 * once.
 */
public class LoggerTest {

	@Test
	void logsDailyEchoesToTheConsoleAndRemovesExpiredFiles() throws Exception {
		Path appData = JavaBridgePipeTest.newAppData("logging.enableconsole=true\nlogging.logfilesretentiondays=3\n");
		Path folder = appData.resolve("MelvaRio.JavaBridge");
		// File names begin with the ISO date from LocalDate.toString. The file from ten days ago
		// is older than the three-day retention, while the file from one day ago is within it.
		Path expired = Files.writeString(folder.resolve(LocalDate.now().minusDays(10) + "-java_automation.log"), "old\n");
		Path recent = Files.writeString(folder.resolve(LocalDate.now().minusDays(1) + "-java_automation.log"), "recent\n");

		Path console = appData.resolve("console.txt");
		Process process = JavaBridgePipeTest.startBridgeJvm(appData);
		try {
			// Up to 100 polls 100 ms apart, then half a second more so logging and file removal
			// can finish before the process is destroyed.
			for (int attempt = 0; attempt < 100 && !Files.readString(console).contains("Native dll failed to load."); attempt++) {
				Thread.sleep(100);
			}
			Thread.sleep(500);
		} finally {
			process.destroy();
		}

		assertTrue(Files.readString(console).contains("[INFO] ThreadId: 1 ThreadName: main JAVA BRIDGE CONSTRUCTOR."));
		String today = Files.readString(folder.resolve(LocalDate.now() + "-java_automation.log"));
		assertTrue(today.contains("JAVA BRIDGE CONSTRUCTOR."), today);
		assertFalse(Files.exists(expired));
		assertTrue(Files.exists(recent));
	}
}
