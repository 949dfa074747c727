package com.zaltatro.common.utils;

import android.os.SystemClock;

/**
 * Called from the static initialiser of classes whose loading time matters at start. With debug
 * logging on it logs which class was initialised and when; owner null names the calling class.
 */
public class ClassInitHook {

    public static void onClassInit(Object owner) {
        // Checked first so that runs without logging never build a stack trace.
        if (!DebugLog.loggingActive) {
            return;
        }
        // Frame 0 is this method and frame 1 its caller, the initialiser of the class being
        // loaded.
        String name = owner != null ? owner.getClass().getName() : new Throwable().getStackTrace()[1].getClassName();
        DebugLog.logDebugWithPrefix("ClassInitHook", name + " initialised at " + SystemClock.elapsedRealtime());
    }
}
