/*
 * Logging helpers for the cluster code. They write warning-level logs that include whether the
 * caller is on the main thread, send crash reports on gray packages at an SDK-dependent rate, and
 * post debug-only toasts to the main thread.
 */
package cluster;

import android.os.Looper;

import app.AppState;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.crash.KGUncaughtHandler;

public class ClusterLog {
    /**
     * True when the calling thread's looper is the main looper; a thread with no looper compares
     * unequal and gets false.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Shows the text as a toast on the app context, so it has to run on the main thread;
     * logInBackground arranges that.
     */
    private static void writeLogToFile(String log) {
        ToastUtil.show(AppState.getContext(), log);
    }

    public static void logDebug(String log) {
        KGLog.logWarning("ClusterLog", "isMainThread:" + isMainThread()
                + " " + log);
    }

    public static void logWithTag(String tag, String log) {
        KGLog.logWarning("ClusterLog_" + tag, "isMainThread:"
                + isMainThread() + " " + log);
    }

    /**
     * Always logs the throwable. On a gray package it also calls sendCrashToBugTree when randomHit
     * passes, using a rate of 0.01 for SDK 29 and below and 1 above.
     */
    public static void reportCrash(Throwable t) {
        KGLog.logThrowableError(t);
        if (SystemUtils.isGrayPackage()) {
            if (SystemUtils.randomHit(SystemUtils.getSdkInt() <= 29 ?
                    1.00f / 100 : 1f)) {
                KGUncaughtHandler.sendCrashToBugTree(t);
            }
        }
    }

    public static void logInBackground(String log) {
        // Toasts appear only when KGLog debugging and ClusterEntrance.debugEnabled are both on.
        if (KGLog.isDebugEnabled() && ClusterEntrance.debugEnabled) {
            ThreadPoolManager.postToMainThread(() -> {
                writeLogToFile(log);
            });
        }
    }
}
