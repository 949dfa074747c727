package com.zaltatro.shortvideo.media.effect.log;

import android.util.Log;

/**
 * The media effect module's log: each level writes the tag and message to the system log.
 */
public final class MediaEffectLog {
    /**
     * Static use only, so the class has no instances.
     */
    private MediaEffectLog() {
    }

    public static void i(String tag, String msg) {
        // String.valueOf makes a null message print as "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
