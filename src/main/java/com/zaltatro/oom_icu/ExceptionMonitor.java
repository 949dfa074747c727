/*
 * Passes native exception reports to a Java callback through one instance created eagerly. The
 * constructor loads oom_icu and records in mHasInit whether that worked, and initMonitor starts
 * the native handler only if it did. The two private ...Native methods pass each report to the
 * callback that registerCallback last stored, or drop it when none is set. Every method except the
 * constructor first offers the call to SwordProxy and returns early when it reports the call as
 * supported.
 */
package com.zaltatro.oom_icu;

import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ExceptionMonitor {
    private boolean mHasInit = false;
    private String TAG = "ExceptionMonitor";
    /**
     * Built during class initialization, so the library load in the constructor runs once, the
     * first time the class is initialized.
     */
    private static volatile ExceptionMonitor mInstance = new ExceptionMonitor();
    public interface ExceptionMonitorCallback{
        void onExceptionThrown(Throwable throwable);
        void onExceptionHappened(Object javaObject, Class exceptionClass);
    }
    private ExceptionMonitorCallback mCallback = null;

    private native int  initNativeExceptionHandler(int types, int softLimit, int maxCount);

    private void onExceptionThrowedNative(Throwable exception){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(exception, this, 267778326921754L).isSupported) {
            return;
        }
        // Reads mCallback once into a local, so the null check and the call see the same reference
        // even if registerCallback replaces it in between.
        ExceptionMonitorCallback callback = mCallback;
        if(callback != null){
            callback.onExceptionThrown(exception);
        }
    }

    private void onExceptionHappenedNative(Object javaObject, Class exceptionClass){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(javaObject, exceptionClass, this, 267774031954457L).isSupported) {
            return;
        }
        ExceptionMonitorCallback callback = mCallback;
        if(callback != null){
            callback.onExceptionHappened(javaObject, exceptionClass);
        }
    }

    /**
     * use sharedInstance to get instance
     */
    private ExceptionMonitor(){
        try {
            System.loadLibrary("oom_icu");
            mHasInit = true;
        } catch (Throwable throwable){
            throwable.printStackTrace();
            mHasInit = false;
        }
        Log.d(TAG, "init state is " + mHasInit);
    }

    public static ExceptionMonitor sharedInstance(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 267761147052062L);
            if (proxyResult.isSupported) {
                return (ExceptionMonitor) proxyResult.result;
            }
        }
        return mInstance;
    }


    /**
     * init native exception handler, throwableTypes must hold exactly two values
     * and failOrSuccessTrigger must be positive, otherwise nothing is done
     */
    public void initMonitor(int[] throwableTypes, int failOrSuccessTrigger){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(throwableTypes, failOrSuccessTrigger, this, 267765442019359L).isSupported) {
            return;
        }
        // mHasInit is false when the library failed to load, and calling the native method then
        // could not link, so nothing is done.
        if(!mHasInit){
            return;
        }
        if(throwableTypes == null || throwableTypes.length != 2 || failOrSuccessTrigger <= 0){
            return;
        }
        // The two array entries become the native types and softLimit arguments and the trigger
        // becomes maxCount, so {a, b} with 5 calls initNativeExceptionHandler(a, b, 5).
        int ret = initNativeExceptionHandler(throwableTypes[0], throwableTypes[1], failOrSuccessTrigger);
        // A nonzero native result is only logged, and the caller gets no sign of failure.
        if(ret != 0){
            Log.e(TAG, "initMonitor: failed code " + ret);
        }
    }

    public void registerCallback(ExceptionMonitorCallback callback){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 267769736987160L).isSupported) {
            return;
        }
        // Replaces any earlier callback, and null stops forwarding.
        mCallback = callback;
    }
}
