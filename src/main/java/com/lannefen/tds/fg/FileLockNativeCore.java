/*
 * Loads the native library "fg" during class initialization and sets loaded to 1 on success. A
 * failure is logged and reported, and loaded stays at 0. The declared native methods take or
 * return an int handle.
 */
package com.lannefen.tds.fg;

import android.util.Log;

import logging.ErrorLogger;

public class FileLockNativeCore {
    // Set to 1 once the native library has been loaded
    public static int loaded;
    /**
     * Starts at -1, and no code in this class assigns it.
     */
    public int lockHandle = -1;

    private native int initInner(String path);

    public native boolean isLocked(int handle);

    public native int updateLockState(boolean lock, int handle);

    static {
        try {
            System.loadLibrary("fg");
            loaded = 1;
        } catch (Throwable e) {
            Log.e("FileLockNativeCore", "load so fail", e);
            ErrorLogger.log("load so fail", e);
        }
    }
}
