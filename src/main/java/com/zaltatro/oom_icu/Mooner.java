package com.zaltatro.oom_icu;

import android.util.Log;

/**
 * The native heap monitor (mSponge) of the oom_icu library, as RuntimeMonitor uses it: initMSponge
 * returns 0 when the monitor runs and will call back; the native side calls onOOMNative when an
 * out-of-memory happens. Without the library, initMSponge returns -1.
 */
public class Mooner {
    public static final Mooner INSTANCE = new Mooner();

    public interface OOMListener {
        void onOOMHappened();
    }

    private boolean mHasInit;
    /**
     * volatile, so a listener set on one thread is seen when the callback comes on another.
     */
    private volatile OOMListener mListener;

    private Mooner() {
        try {
            // Loaded once, since INSTANCE is the only instance. On failure mHasInit stays false,
            // so the native method is never called.
            System.loadLibrary("oom_icu");
            mHasInit = true;
        } catch (Throwable throwable) {
            Log.d("Mooner", "oom_icu not loaded: " + throwable);
        }
    }

    public int initMSponge(boolean debug) {
        return mHasInit ? initNativeMSponge(debug) : -1;
    }

    public void setOOMListener(OOMListener listener) {
        mListener = listener;
    }

    /** Invoked from native code. */
    private void onOOMNative() {
        // Read once, so a listener cleared between the check and the call cannot lead to a null
        // call.
        OOMListener listener = mListener;
        if (listener != null) {
            listener.onOOMHappened();
        }
    }

    private native int initNativeMSponge(boolean debug);
}
