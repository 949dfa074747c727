package app.stats4;

import android.util.Log;

/**
 * The lyric layout's trace: the debug lines (events, screens, tagged pairs) go to the debug log,
 * and the probes (booleans, objects) that a row walk passes are counted until the walk flushes.
 */
public class Analytics {
    private static final String TAG = "LyricTrace";

    private static int probes;

    public static void trackEvent(String message) {
        Log.d(TAG, message);
    }

    public static void trackScreen(String message) {
        Log.d(TAG, message);
    }

    /**
     * Unlike the other debug lines, this one goes out under the caller's tag, not LyricTrace.
     */
    public static void trackPair(String tag, String message) {
        Log.d(tag, message);
    }

    public static void trackBoolean(boolean value) {
        probes++;
    }

    public static void trackObject(Object value) {
        probes++;
    }

    /**
     * Starts the probe count again from zero for the next row walk.
     */
    public static void flush() {
        probes = 0;
    }
}
