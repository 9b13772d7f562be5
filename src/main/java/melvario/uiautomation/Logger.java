/*
 * Appends timestamped lines to a daily log file in the application folder and, when enabled in
 * settings, echoes them to standard output. Each call opens, writes and closes the file, so no
 * file handle is held between calls. Console logging and retention are read from Settings once,
 * when the class loads. A positive retention schedules a daily task, starting immediately, that
 * deletes log files whose date prefix is older than the retention window.
 */
package melvario.uiautomation;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Logger {

	private final static String JAVA_LOG_FILE = "java_automation.log"; //$NON-NLS-1$
	private static boolean enableConsoleLogging = Settings.getConsoleLogging();
	private static int fileRetentionDays = Settings.getLogFilesRetentionDays();

	private static final ScheduledExecutorService expirationExecutor = Executors.newSingleThreadScheduledExecutor(Utilities::newDaemonThread);

	static {
		// Zero or negative retention turns off deletion entirely.
		if (fileRetentionDays > 0) {
			scheduleExpirationTask();
		}
	}

	public void info(String text) {
		log("INFO", text); //$NON-NLS-1$
	}

	public void info(Object object) {
		if (object == null) {
			return;
		}

		info(object.toString());
	}

	/**
	 * Renders the full stack trace into a string so it is written as a single ERROR entry.
	 */
	public void error(Throwable t) {
		try {
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			t.printStackTrace(printWriter);
			error(writer.toString());
		} catch (Exception e) { // NOSONAR
			error(t.getMessage());
			error(e);
		}
	}

	public void error(String text) {
		log("ERROR", text); //$NON-NLS-1$
	}

	public void error(String text, Throwable e) {
		log("ERROR", text); //$NON-NLS-1$
		error(e);
	}

	/**
	 * Any failure to write is swallowed; the text reaches standard output only if console logging
	 * is on, and is otherwise lost.
	 */
	private static void log(String level, String text) {

		try {
			String fileName = createLogfileAndDirectory();

			FileWriter fileWriter = new FileWriter(fileName, true);
			PrintWriter pw = new PrintWriter(fileWriter, true);

			long threadId = Thread.currentThread().getId();
			String threadName = Thread.currentThread().getName();

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS"); //$NON-NLS-1$
			Date date = new Date();
			// A line reads like [timestamp] [INFO] ThreadId: 1 ThreadName: main followed by the
			// text.
			String log = "[" + formatter.format(date) + "] [" + level + "] ThreadId: " + threadId + " ThreadName: " + threadName + " " + text; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			pw.println(log);
			pw.close();

			if (enableConsoleLogging) {
				System.out.println(log);
			}
		} catch (Exception e) { // NOSONAR
			if (enableConsoleLogging) {
				System.out.println(e.getMessage());
				System.out.println(text);
			}
		}
	}

	private static String createLogfileAndDirectory() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); //$NON-NLS-1$
		Date date = new Date();

		File directory = getLoggingDirectory();
		directory.mkdirs();

		// Yields "<yyyy-MM-dd>-java_automation.log" in the application folder, joined with the
		// platform's separator. The date prefix is what removeExpiredFiles parses back.
		return Utilities.getLocalApplicationPADFolder() + File.separator + formatter.format(date) + "-" + JAVA_LOG_FILE; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	private static File getLoggingDirectory() {
		return new File(Utilities.getLocalApplicationPADFolder());
	}

	/**
	 * Creates scheduled expiration task.
	 */
	private static void scheduleExpirationTask() {
		expirationExecutor.scheduleAtFixedRate(new Runnable() {
			public void run() {
				removeExpiredFiles();
			}
		}, 0, 1, TimeUnit.DAYS);
	}

	/**
	 * Removes expired log files from the logging folder.
	 */
	public static void removeExpiredFiles() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); //$NON-NLS-1$

		File directory = getLoggingDirectory();
		if (directory.exists()) {
			Date expirationDate = getExpirationDate();
			File[] files = directory.listFiles();
			for (File file : files) {
				try {
					if (file.getName().endsWith(JAVA_LOG_FILE)) {

						// Takes the first ten characters, the yyyy-MM-dd prefix written by
						// createLogfileAndDirectory. A shorter name throws and is skipped by the
						// catch, and an unparsable prefix yields null so the file is kept.
						String name = file.getName().subSequence(0, 10).toString();
						Date filedate = formatter.parse(name, new ParsePosition(0));
						// The parsed date is at midnight, while the expiration date keeps the
						// current time of day. With retention 7, a file dated seven days back is
						// earlier than now minus seven days and is deleted, which leaves today's
						// file and the six before it.
						if (filedate != null && filedate.before(expirationDate)) {
							file.delete();
						}

					}
				} catch (Exception e) {
					if (enableConsoleLogging) {
						System.out.println(e.getMessage());
					}
				}
			}

		}
	}

	/**
	 * Fetches the date of log files expiration.
	 * @return Date of expiration.
	 */
	private static Date getExpirationDate() {
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Subtracting calendar days keeps the current time of day.
		cal.add(Calendar.DATE, -fileRetentionDays);
		return cal.getTime();
	}
}
