/*
 * Loads the oom_icu native library and triggers a simulated crash through its native entry point,
 * picking the kind of native crash by an int code from the constants below. Any Throwable from
 * loading the library or from the call is printed and logged instead of being passed on.
 */
package com.zaltatro.oom_icu;

import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CrashTester {
    /**
     * The codes are chained, so ABORT is 0, SIGSEGV 1, SIGFPE_FAULT_ADDR 2 and KILL_SIGBUS 3, and
     * COUNT is 4, one past the last type.
     */
    public static int NATIVE_CRASH_TYPE_ABORT = 0;
    public static int NATIVE_CRASH_TYPE_SIGSEGV = NATIVE_CRASH_TYPE_ABORT + 1;
    public static int NATIVE_CRASH_TYPE_SIGFPE_FAULT_ADDR = NATIVE_CRASH_TYPE_SIGSEGV + 1;
    public static int NATIVE_CRASH_TYPE_KILL_SIGBUS = NATIVE_CRASH_TYPE_SIGFPE_FAULT_ADDR + 1;
    public static int NATIVE_CRASH_TYPE_COUNT = NATIVE_CRASH_TYPE_KILL_SIGBUS + 1;

    private static native void simulateCrash(boolean isNative, boolean isThrow, boolean withLog, int nativeCrashType);

    public static void simulateCrashTest(boolean isNative, boolean isThrow, boolean withLog, int nativeCrashType) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(isNative, isThrow, withLog, nativeCrashType, null, 267756852084765L).isSupported) {
            return;
        }
        try {
            System.loadLibrary("oom_icu");
            simulateCrash(isNative, isThrow, withLog, nativeCrashType);
        } catch (Throwable throwable){
            throwable.printStackTrace();
            Log.d("CrashTester", "init state is NO");
        }
    }
}
