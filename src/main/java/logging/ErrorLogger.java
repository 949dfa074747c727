package logging;

import android.util.Log;

/**
 * Logs a failure with its stack trace through the app's logger.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(String msg, Throwable error) {
        // The stack trace follows the message on the next line, in one error entry.
        Logger.error("ErrorLogger", msg + "\n" + Log.getStackTraceString(error));
    }
}
