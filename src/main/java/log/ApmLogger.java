package log;

import com.zaltatro.common.utils.DebugLog;

/**
 * The APM code's log: lines go to the app log while enabled and the app's logging is on.
 */
public class ApmLogger {

    /**
     * Public and volatile so any thread can turn it off at runtime; output needs both switches on.
     */
    public static volatile boolean enabled = true;

    private static boolean on() {
        return enabled && DebugLog.loggingActive;
    }

    public static void d(String tag, String msg) {
        if (on()) {
            DebugLog.logDebugWithPrefix(tag, msg);
        }
    }

    /**
     * debug and log are aliases of d and info.
     */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (on()) {
            DebugLog.logInfoWithTag(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (on()) {
            DebugLog.logWarning(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (on()) {
            DebugLog.logErrorWithTag(tag, msg);
        }
    }
}
