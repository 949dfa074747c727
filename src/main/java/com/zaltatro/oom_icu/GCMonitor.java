/*
 * Passes native garbage-collection notifications to a Java callback through one instance created
 * eagerly. The constructor loads oom_icu and records the outcome in mHasInit. initMonitor starts
 * the native monitor only when that load worked. onGCHappenedNative hands each cause code and
 * reason text to the callback set by registerCallback, or drops them when none is set. Each method
 * except the constructor first offers the call to SwordProxy.
 */
package com.zaltatro.oom_icu;

import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class GCMonitor {
    private boolean mHasInit = false;
    private String TAG = "GCMonitor";
    private static volatile GCMonitor mInstance = new GCMonitor();
    public interface GCMonitorCallback{
        // enum GcCause
        void onGcHappened(int cause, String reason);
    }
    private GCMonitorCallback mCallback = null;

    private native int  initNativeMonitor();

    /**
     * The cause codes are not contiguous: 6 to 10 and 13 to 16 have no constant here. onGcHappened
     * receives the raw int, so a code outside this list reaches the callback unchanged.
     */
    public static final int kGcCauseNone = 0;
    public static final int kGcCauseForAlloc = 1;
    public static final int kGcCauseBackground = 2;
    public static final int kGcCauseExplicit = 3;
    public static final int kGcCauseForNativeAlloc = 4;
    public static final int kGcCauseCollectorTransition = 5;
    public static final int kGcCauseHomogeneousSpaceCompact = 11;
    public static final int kGcCauseClassLinker = 12;
    public static final int kGcCauseProfileSaver = 17;
    public static final int kGcCauseRunEmptyCheckpoint = 18;

    private void onGCHappenedNative(int cause, String reason){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(cause, reason, this, 267795506790942L).isSupported) {
            return;
        }
        // Reads mCallback once, so a registerCallback call running at the same time cannot null it
        // between the check and the call.
        GCMonitorCallback callback = mCallback;
        if(callback != null){
            callback.onGcHappened(cause, reason);
        }
    }

    /**
     * use sharedInstance to get instance
     */
    private GCMonitor(){
        try {
            System.loadLibrary("oom_icu");
            mHasInit = true;
        } catch (Throwable throwable){
            throwable.printStackTrace();
            mHasInit = false;
        }
        Log.d(TAG, "init state is " + mHasInit);
    }

    public static GCMonitor sharedInstance(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 267782621889051L);
            if (proxyResult.isSupported) {
                return (GCMonitor) proxyResult.result;
            }
        }
        return mInstance;
    }


    /**
     * init native gc monitor, does nothing if the native library could not be loaded
     */
    public void initMonitor(){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 267786916856348L).isSupported) {
            return;
        }
        if(!mHasInit){
            return;
        }
        // A nonzero result is logged as an error and otherwise ignored.
        int ret = initNativeMonitor();
        if(ret != 0){
            Log.e(TAG, "initMonitor: failed code " + ret);
        }
    }

    public void registerCallback(GCMonitorCallback callback){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 267791211823645L).isSupported) {
            return;
        }
        // Overwrites the previous callback, and null turns forwarding off.
        mCallback = callback;
    }
}
