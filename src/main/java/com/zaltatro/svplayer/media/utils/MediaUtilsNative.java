/*
 * Receives log records from native code as UTF-8 byte arrays, decodes the tag and message, and
 * forwards them to PlayerLog at the matching level.
 */
package com.zaltatro.svplayer.media.utils;

import android.util.Log;

import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.shortvideo.media.annotations.CalledByNative;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.UnsupportedEncodingException;

public class MediaUtilsNative {
    private static final String TAG = "MediaUtilsNative";

    @CalledByNative
    public static void nativeLogCallback(byte[] tag, int level, byte[] msg) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(tag, level, msg, null, 230549549845022L).isSupported) {
            return;
        }
        // If the tag cannot be decoded, TAG is used instead.
        String tag_new = TAG;
        try {
            tag_new = new String(tag, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
            tag_new = null;
        }
        if (tag_new == null) {
            tag_new = TAG;
        }
        try {
            String msg_new = new String(msg, "UTF-8");
            // Android levels are VERBOSE 2, DEBUG 3, INFO 4, WARN 5 and ERROR 6; values up to 3 go
            // to v or d, and anything unmatched, such as ASSERT (7), is logged at info.
            if (level <= Log.VERBOSE) {
                PlayerLog.v(tag_new, msg_new);
            } else if (level <= Log.DEBUG) {
                PlayerLog.d(tag_new, msg_new);
            } else if (level == Log.INFO) {
                PlayerLog.i(tag_new, msg_new);
            } else if (level == Log.WARN) {
                PlayerLog.w(tag_new, msg_new);
            } else if (level == Log.ERROR) {
                PlayerLog.e(tag_new, msg_new);
            } else {
                PlayerLog.i(tag_new, msg_new);
            }

        } catch (Exception e) {
            // Decoding or logging failures are written to Log and swallowed.
            Log.e(TAG, e.getMessage());
        }
    }
}
