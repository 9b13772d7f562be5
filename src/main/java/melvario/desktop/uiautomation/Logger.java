/*
 * Writes log lines to java_automation.log in the folder returned by
 * Utilities.getLocalApplicationRPAFolder, creating the folder if needed and appending to the file.
 * Each line carries a millisecond timestamp, the level, and the current thread's id and name. The
 * error overloads that take a Throwable add its full stack trace as a separate ERROR line. The
 * file is opened and closed for every line, and failures while writing are swallowed.
 */
package MelvaRio.desktop.uiautomation;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
    private static final String JAVA_LOG_FILE = "java_automation.log";
    /**
     * Static, so every Logger shares it, and each constructor call resets it to false.
     */
    private static boolean enableConsoleLogging = false;

    public Logger() {
        enableConsoleLogging = false;
    }

    public void info(String text) {
        log("INFO", text);
    }

    public void info(Object object) {
        if(object != null) {
            info(object.toString());
        }

    }

    public void error(Throwable t) {
        try {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            t.printStackTrace(printWriter);
            error(writer.toString());
        } catch (Exception e) {
            // If rendering the trace fails, the message is logged, and then the new exception goes
            // through this same method.
            error(t.getMessage());
            error(e);
        }
    }

    public void error(String text) {
        log("ERROR", text);

    }

    public void error(String text, Throwable e) {
        log("ERROR", text);
        error(e);
    }

    private static void log(String level, String text) {
        try {
            File file = new File(Utilities.getLocalApplicationRPAFolder());
            file.mkdirs();
            // Built with a backslash separator, the Windows path form.
            var fileName = Utilities.getLocalApplicationRPAFolder() + "\\" + JAVA_LOG_FILE;
            FileWriter fileWriter = new FileWriter(fileName, true);
            PrintWriter pw = new PrintWriter(fileWriter, true);
            var threadId = Thread.currentThread().getId();
            var threadName = Thread.currentThread().getName();
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss.SSS");
            Date date = new Date();
            var log = "[" + formatter.format(date) + "] [" + level + "]" + " ThreadId: " + threadId + " ThreadName: " + threadName + " " + text;
            pw.println(log);
            pw.close();
            if(enableConsoleLogging) {
                System.out.println(log);
            }
        } catch (Exception e) {
            if(enableConsoleLogging) {
                System.out.println(e.getMessage());
                System.out.println(text);
            }
        }
    }
}
