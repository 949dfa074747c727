/*
 * Loads oom_icu and starts the native thread monitor in the constructor of one instance created at
 * class initialization. mHasInit is true only if the load succeeded and the native call returned
 * 0.
 */
package com.zaltatro.oom_icu;

import android.util.Log;

public class ThreadMonitor {
    private boolean mHasInit = false;
    private String TAG = "ExceptionMonitor";
    private static volatile ThreadMonitor mInstance = new ThreadMonitor();

    public interface ThreadMonitorCallback {
    }
    private volatile ThreadMonitorCallback mCallback = null;

    private native int  initNativeThreadMonitor();

    private ThreadMonitor(){
        try {
            System.loadLibrary("oom_icu");
            mHasInit = initNativeThreadMonitor() == 0;
        } catch (Throwable throwable){
            throwable.printStackTrace();
            mHasInit = false;
        }
        Log.d(TAG, "init state is " + mHasInit);
    }
}
