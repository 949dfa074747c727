package util.animation;

import android.util.Log;

/** Debug log of the audio visual effect pipeline. */
public class EffectLog {
    private static final String TAG = "EffectLog";

    public static void d(String msg) {
        // Debug level, under the tag "EffectLog".
        Log.d(TAG, msg);
    }
}
