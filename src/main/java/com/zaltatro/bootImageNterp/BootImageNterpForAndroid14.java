package com.zaltatro.bootImageNterp;

/**
 * Turns on nterp invocation for the boot image on Android 14 (RuntimeMonitor, through shadowhook):
 * 0 is success. Without its native library it returns -1.
 */
public class BootImageNterpForAndroid14 {
    private static boolean loaded;

    static {
        try {
            System.loadLibrary("bootimagenterp");
            loaded = true;
        } catch (Throwable ignored) {
            loaded = false;
        }
    }

    public static int bootImageNterpForAndroid() {
        return loaded ? nativeBootImageNterp() : -1;
    }

    private static native int nativeBootImageNterp();
}
