/*
 * Ends the current process once no crash work is still running. A counter tracks in-flight jobs,
 * and two flags hold the process open for a service and for a dialog. Only decrementing the
 * counter or clearing a flag triggers the exit check; setting a flag or incrementing the counter
 * never does.
 */
package com.zaltatro.crash;

import android.os.Process;
import android.util.Log;

public class CrashProcessExit {

    private static volatile int processCount = 0;

    public static int getProcessCount() {
        synchronized (CrashProcessExit.class) {
            return processCount;
        }
    }

    public static void incrementProcessCount() {
        synchronized (CrashProcessExit.class) {
            processCount++;
        }
    }

    public static void setServiceKeepAlive() {
        serviceKeepAlive = true;
    }

    public static void setDialogKeepAlive() {
        dialogKeepAlive = true;
    }

    public static void clearServiceKeepAlive() {
        serviceKeepAlive = false;
        tryKillProcess();
    }

    public static void clearDialogKeepAlive() {
        dialogKeepAlive = false;
        tryKillProcess();
    }

    public static void decrementProcessCount() {
        synchronized (CrashProcessExit.class) {
            processCount--;
        }
        tryKillProcess();
    }

    private static boolean serviceKeepAlive = false;
    private static boolean dialogKeepAlive = false;

    /**
     * Example: count 1 with dialogKeepAlive set; decrementProcessCount drops the count to 0 but
     * keeps the process; a later clearDialogKeepAlive kills it.
     */
    private static void tryKillProcess() {
        Log.e("CrashLog", "CrashProcessExit.tryKillProcess1 "
                + processCount + ", "
                + serviceKeepAlive + ", "
                + dialogKeepAlive);
        if (!dialogKeepAlive &&
                !serviceKeepAlive &&
                getProcessCount() <= 0) {
            Log.e("CrashLog", "CrashProcessExit.tryKillProcess2 " + true);
            Process.killProcess(Process.myPid());
        }
    }
}
