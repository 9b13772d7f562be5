/*
 * Reads single settings from a properties file in the application folder, reopening the file on
 * each lookup and falling back to defaults when the file or key is absent.
 */
package melvario.uiautomation;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class Settings {
	private static final String JAVA_PROPERTIES_FILE = "automationConfig.properties"; //$NON-NLS-1$

	public static Boolean getConsoleLogging() {
		String consoleLogging = getApplicationProperty("logging.enableconsole"); //$NON-NLS-1$
		if (consoleLogging == null) {
			return false;
		}

		// parseBoolean gives true only for true in any letter case; any other text means false.
		return Boolean.parseBoolean(consoleLogging);
	}

	public static Integer getLogFilesRetentionDays() {
		String retentionDays = getApplicationProperty("logging.logfilesretentiondays"); //$NON-NLS-1$
		if (retentionDays == null) {
			return 7;
		}

		return Integer.parseInt(retentionDays);
	}

	private static String getApplicationProperty(String propertyName) {
		try {
			String appConfigPath = Utilities.getLocalApplicationPADFolder() + File.separator + JAVA_PROPERTIES_FILE; //$NON-NLS-1$
			Properties mainProperties = new Properties();
			try (FileInputStream appFileStream = new FileInputStream(appConfigPath)) {
				mainProperties.load(appFileStream);
			}

			return mainProperties.getProperty(propertyName);
		} catch (Exception e) { // NOSONAR
			// Any read failure, including a missing file, looks the same as an absent property.
			return null;
		}
	}
}
