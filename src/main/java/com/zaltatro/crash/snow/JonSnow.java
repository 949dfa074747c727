package com.zaltatro.crash.snow;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.zaltatro.common.utils.KGLog;

import java.security.MessageDigest;

/**
 * Crash protection: a crash whose stack md5 the white list (RiseStrategy, filled by
 * WhiteListManager) names is survived instead of ending the process. The list's fix for it is
 * run, the crash is reported through the callback, and a crashed main thread goes on looping.
 */
public class JonSnow {

    public interface Callback {
        /** The crash is taken; simple is true when only a background thread ended. */
        void onDecideHandle(StringBuilder builder, Thread crashedThread, Throwable throwable, boolean simple);

        /** A later crash on the rescued main thread is not listed: the process must end. */
        void onRisingGiveUp();
    }

    private final RiseStrategy riseStrategy;

    public JonSnow(Context context) {
        riseStrategy = new RiseStrategy(true, KGLog.isDebugEnabled(), true);
    }

    public RiseStrategy getRiseStrategy() {
        return riseStrategy;
    }

    /** False when the crash is not listed, so the normal crash handling goes on. */
    public boolean handleThreadCrash(StringBuilder builder, Thread crashedThread, Throwable throwable, Callback callback) {
        // The md5 covers the whole stack trace text, message included, so the same exception type
        // thrown from another place or with another message gives another md5.
        String md5 = md5(Log.getStackTraceString(throwable));
        if (!riseStrategy.shouldAutoRise(md5)) {
            return false;
        }
        builder.append("snow rise md5:").append(md5).append("<br />");
        riseStrategy.executeFix(md5);
        // Only a crash on the main thread is kept alive here; for any other thread the callback is
        // told the case is simple and the method returns.
        boolean mainThread = crashedThread == Looper.getMainLooper().getThread();
        callback.onDecideHandle(builder, crashedThread, throwable, !mainThread);
        if (mainThread) {
            // Restarts the main message loop on the crashed thread's stack. The method then
            // returns only when a crash comes that is not listed.
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable next) {
                    String nextMd5 = md5(Log.getStackTraceString(next));
                    if (!riseStrategy.shouldAutoRise(nextMd5)) {
                        callback.onRisingGiveUp();
                        return true;
                    }
                    riseStrategy.executeFix(nextMd5);
                    // Later crashes each get a fresh builder and are always reported as not
                    // simple.
                    callback.onDecideHandle(new StringBuilder("snow rise md5:" + nextMd5 + "<br />"), crashedThread, next, false);
                }
            }
        }
        return true;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lower-case hex digits, so a 16-byte digest gives 32
                // characters; -1 gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
