/*
 * Puts a local registration flag and range checks in front of calls into SchedulingAdapter. Until
 * registerApp has stored a result other than -1, setSceneHint, setThreadSchedHint and
 * unregisterApp return -3 without forwarding anything. Hint arguments are validated next, and
 * out-of-range input returns -2. The adapter is created lazily by whichever call needs it first
 * and is reused after that. unregisterApp resets the flag to -1 before forwarding.
 */
package com.hihonor.mcs.system.scheduling;

import android.util.Log;

public class Scheduling {

    private static final String TAG = "Scheduling";

    private static final int SUCCESS = 0;
    private static final int FAILURE = -1;
    private static final int ERROR_CODE_INVAILD_INPUT = -2;
    private static final int ERROR_CODE_NOT_REGISTER = -3;

    private static final int FIRST_LEVEL = 0;
    private static final int LAST_LEVEL = 5;
    private static final int FIRST_TYPE = 1;
    private static final int LAST_TYPE = 12;
    private static final int SCENE_IN = 1;
    private static final int SCENE_OUT = 2;

    private static final int FIRST_SCENE = 0;
    private static final int LAST_SCENE = 200;

    // 0:registered; -1:unregisted
    private int mRegisterStatus = -1;

    private SchedulingAdapter mSchedulingAdapter = null;

    public int registerApp(SchedulingCallback schedulingCbk) {
        if (mRegisterStatus == SUCCESS) {
            Log.w(TAG, "register already");
            return SUCCESS;
        }
        if (mSchedulingAdapter == null) {
            mSchedulingAdapter = new SchedulingAdapter();
        }

        // Stores whatever code the adapter returns, so a failed attempt that returns a code other
        // than 0 is retried by the next registerApp call.
        mRegisterStatus = mSchedulingAdapter.registerApp(schedulingCbk);
        return mRegisterStatus;
    }

    public int setSceneHint(int scene, int status) {
        if (mRegisterStatus == -1) {
            Log.e(TAG, "FAIL: setSceneHint package, client not register");
            return ERROR_CODE_NOT_REGISTER;
        }
        // Scene ids from 0 through 200 inclusive are accepted, and status must be exactly 1 or 2.
        if ((scene < FIRST_SCENE) || (scene > LAST_SCENE)) {
            Log.e(TAG, "invaild input");
            return ERROR_CODE_INVAILD_INPUT;
        }
        if ((status != SCENE_IN) && (status != SCENE_OUT)) {
            Log.e(TAG, "invaild input");
            return ERROR_CODE_INVAILD_INPUT;
        }
        if (mSchedulingAdapter == null) {
            mSchedulingAdapter = new SchedulingAdapter();
        }
        return mSchedulingAdapter.setSceneHint(scene, status);
    }

    public int setThreadSchedHint(int tid, int type, int level) {
        if (mRegisterStatus == -1) {
            Log.e(TAG, "FAIL: setThreadSchedHint package, client not register");
            return ERROR_CODE_NOT_REGISTER;
        }
        if (tid < 0) {
            Log.e(TAG, "invaild input");
            return ERROR_CODE_INVAILD_INPUT;
        }
        // Example: type 12 with level 5 passes, while type 0 or level 6 returns -2. The level is
        // forwarded as the adapter's remainTimeMs argument.
        if ((type < FIRST_TYPE) || (type > LAST_TYPE)) {
            Log.e(TAG, "invaild input");
            return ERROR_CODE_INVAILD_INPUT;
        }
        if ((level < FIRST_LEVEL) || (level > LAST_LEVEL)) {
            Log.e(TAG, "invaild input");
            return ERROR_CODE_INVAILD_INPUT;
        }
        if (mSchedulingAdapter == null) {
            mSchedulingAdapter = new SchedulingAdapter();
        }
        return mSchedulingAdapter.setThreadSchedHint(tid, type, level);
    }

    public int unregisterApp() {
        if (mRegisterStatus == FAILURE) {
            Log.e(TAG, "need register first!");
            return ERROR_CODE_NOT_REGISTER;
        }
        if (mSchedulingAdapter == null) {
            mSchedulingAdapter = new SchedulingAdapter();
        }
        // The flag is cleared before the adapter call, so the client counts as unregistered even
        // if the adapter reports failure.
        mRegisterStatus = -1;
        return mSchedulingAdapter.unregisterApp();
    }

    public interface SchedulingCallback {
        void notifyRegisterResult(int registerRes);

        void notifySceneResult(int sceneRes);

        void notifyThreadResult(int threadRes);
    }
}
