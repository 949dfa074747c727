/*
 * A thin gate over android.util.Log: each method logs only while the public debugEnabled flag is
 * true, and logFailure and logError both log at error level.
 */
package app.util11;

import android.util.Log;

public class DebugLog {
    public static boolean debugEnabled;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void logFailure(String tag, String key) {
        if (!debugEnabled) return;
        Log.e(tag, key);
    }

    public static void logError(String tag, String key) {
        if (!debugEnabled) return;
        Log.e(tag, key);
    }

    public static void debug(String tag, String key) {
        if (!debugEnabled) return;
        Log.d(tag, key);
    }
}
