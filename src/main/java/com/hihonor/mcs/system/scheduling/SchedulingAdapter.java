/*
 * Forwards app registration and scheduling hints to the platform SchedulingKitManager, passing one
 * Binder callback object that it creates lazily and reuses. Each forwarding method returns the
 * manager's result code, or -1 when a NoSuchMethodError is thrown. Results also arrive through
 * SdkCallback.onTransact, which reads a string code from the parcel and relays it to the
 * Scheduling.SchedulingCallback saved by registerApp. Scene and thread results are relayed only
 * while the stored register result is 0.
 */
package com.hihonor.mcs.system.scheduling;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.rms.iaware.SchedulingKitManager;
import android.util.Log;

public class SchedulingAdapter {

    private static final int SUCCESS = 0;

    private static final int FAILURE = -1;

    private static final String TAG = "SchedulingAdapter";

    private Scheduling.SchedulingCallback mSchedulingCbk = null;

    private SdkCallback mSdkCbk = null;

    private static final String SCHEDULING_KIT_VERSION = "1.0.1.301";
    /**
     * Last result from SchedulingKitManager.registerApp. unregisterApp sets it to -1, and it is
     * left unchanged when registerApp throws.
     */
    private int mRegistedStatus = -1;

    public int registerApp(Scheduling.SchedulingCallback schedulingCbk) {
        int registerRes = FAILURE;
        if (mSdkCbk == null) {
            mSdkCbk = new SdkCallback();
        }
        // Stored before the manager call, so a register result delivered through the callback can
        // already reach it.
        mSchedulingCbk = schedulingCbk;
        try {
            registerRes = SchedulingKitManager.registerApp(mSdkCbk, SCHEDULING_KIT_VERSION);
            mRegistedStatus = registerRes;
        } catch (NoSuchMethodError e) {
            registerRes = FAILURE;
        }
        return registerRes;
    }

    public int setSceneHint(int scene, int status) {
        int sceneRes = FAILURE;
        if (mSdkCbk == null) {
            mSdkCbk = new SdkCallback();
        }

        try {
            sceneRes = SchedulingKitManager.setSceneHint(scene, status, mSdkCbk);
        } catch (NoSuchMethodError e) {
            sceneRes = FAILURE;
        }
        return sceneRes;
    }

    public int setThreadSchedHint(int tid, int type, int remainTimeMs) {
        int threadRes = FAILURE;
        if (mSdkCbk == null) {
            mSdkCbk = new SdkCallback();
        }
        try {
            threadRes = SchedulingKitManager.setThreadSchedHint(tid, type, remainTimeMs, mSdkCbk);
        } catch (NoSuchMethodError e) {
            threadRes = FAILURE;
        }
        return threadRes;
    }

    public int unregisterApp() {
        int registerRes = FAILURE;
        mRegistedStatus = -1;
        try {
            registerRes = SchedulingKitManager.unregisterApp();
        } catch (NoSuchMethodError e) {
            registerRes = FAILURE;
        }
        return registerRes;
    }

    public class SdkCallback extends Binder implements IInterface {
        private static final String SDK_CALLBACK_DESCRIPTOR = "com.hihonor.iaware.sdk.ISchedulingKitCallbak";

        private static final int RegisterApp = 1;

        private static final int setSceneHint = 2;

        private static final int setThreadSchedHint = 3;

        public SdkCallback() {
            // Attaching under the descriptor lets queryLocalInterface return this object and gives
            // enforceInterface the token to check incoming parcels against.
            attachInterface(this, SDK_CALLBACK_DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String registerRes;
            String sceneRes;
            String threadRes;
            // Codes outside 1 to 16777215 go to Binder's default handling. Codes inside that range
            // other than 1, 2 or 3 return false after the descriptor check.
            if ((code < 1) || (code > 16777215)) {
                return super.onTransact(code, data, reply, flags);
            }
            try {
                // A parcel whose interface token does not match the descriptor throws
                // SecurityException, which is logged, and the transaction is reported as
                // unhandled.
                data.enforceInterface(SDK_CALLBACK_DESCRIPTOR);
            } catch (SecurityException e) {
                Log.e(TAG, "Fail SecurityException ", e);
                return false;
            }
            switch (code) {
                case 1:
                    registerRes = data.readString();
                    Log.d(TAG, "registerRes: " + registerRes);
                    if (mSchedulingCbk != null) {
                        // The result arrives as a string and is parsed to an int, so a non-numeric
                        // string makes Integer.parseInt throw NumberFormatException. Unlike codes
                        // 2 and 3, this result is relayed whatever the stored register status is.
                        mSchedulingCbk.notifyRegisterResult(Integer.parseInt(registerRes));
                    }
                    return true;
                case 2:
                    sceneRes = data.readString();
                    Log.d(TAG, "sceneRes: " + sceneRes);
                    if ((mSchedulingCbk != null) && (mRegistedStatus == 0)) {
                        mSchedulingCbk.notifySceneResult(Integer.parseInt(sceneRes));
                    }
                    return true;
                case 3:
                    threadRes = data.readString();
                    Log.d(TAG, "threadRes: " + threadRes);
                    if ((mSchedulingCbk != null) && (mRegistedStatus == 0)) {
                        mSchedulingCbk.notifyThreadResult(Integer.parseInt(threadRes));
                    }
                    return true;
            }
            return false;
        }
    }
}
