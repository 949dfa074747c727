/*
 * Stand-in for the scheduling kit of Honor's system framework (android.rms.iaware, a hidden API
 * that only those devices' system images carry; a device is not rebuilt). No scheduling service
 * runs here, so every call answers -1, the failure that Honor's SchedulingAdapter reports on a
 * device without the kit.
 */
package android.rms.iaware;

import android.os.IBinder;

public final class SchedulingKitManager {

    private static final int FAILURE = -1;

    private SchedulingKitManager() {
    }

    public static int registerApp(IBinder callback, String kitVersion) {
        return FAILURE;
    }

    public static int setSceneHint(int scene, int status, IBinder callback) {
        return FAILURE;
    }

    public static int setThreadSchedHint(int tid, int type, int remainTimeMs, IBinder callback) {
        return FAILURE;
    }

    public static int unregisterApp() {
        return FAILURE;
    }
}
