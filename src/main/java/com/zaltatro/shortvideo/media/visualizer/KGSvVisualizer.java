/*
 * Wraps a native audio visualizer engine through JNI and turns its periodic waveform, FFT and
 * playback info events into listener callbacks on an Android Handler thread. A state value guarded
 * by mStateLock (uninitialized, initialized, enabled) decides which native getters and setters may
 * run, and all instance native calls except writeFrameInfoToVisualizer hold that lock. Native code
 * calls the static postEventFromNative with the WeakReference passed to native_setup. That method
 * reads the handler and listeners under mListenerLock and posts the callback. sendNotify feeds
 * Java-side playback info through the same path and remembers the last start and seek times, which
 * setDataCaptureListener replays to each new listener.
 */
package com.zaltatro.shortvideo.media.visualizer;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zaltatro.shortvideo.media.log.SVLog;

import java.lang.ref.WeakReference;

/**
 * Native state lives in mNativeVisualizer and mJniData, which Java code never reads or writes;
 * listener state and handler are guarded separately by mListenerLock.
 */
public class KGSvVisualizer {

    private final static String TAG = "KGSvVisualizer-JAVA";
    private final static boolean VERBOSE = true;

    //-----------------------------------------------------------------------------
    // Member variables
    //--------------------
    private int mId;
    /**
     * Only the constructor, setEnabled and release write this, each under mStateLock; most getters
     * and setters throw IllegalStateException while it is STATE_UNINITIALIZED.
     */
    private int mState = STATE_UNINITIALIZED;
    /**
     * Serializes native calls with state changes; event delivery takes only mListenerLock, so
     * posting a native event never waits on a native call that holds this lock.
     */
    private final Object mStateLock = new Object();
    /**
     * JNI looks fields up by name and type signature, so these two longs must keep their names and
     * long type for the native side to find them.
     */
    private long mNativeVisualizer; // accessed by native methods
    private long mJniData; // accessed by native methods

    /**
    * Indicates that KGSvVisualizer methods can be called
    * @see #KGSvVisualizer()
    */
    public static final int STATE_INITIALIZED   = 1;

    /**
    * Indicates that the Visualizer is enabled and will deliver data to registered listeners.
    */
    public static final int STATE_ENABLED               = 2;

    /**
    * Indicated that the Visualizer is not initialized and no operations are allowed
    */
    public static final int STATE_UNINITIALIZED = 0;


    /**
     * Successful operation.
     */
    public static final int SUCCESS = 0;

    /**
     * Unspecified error.
     */
    public static final int ERROR = -1;
    /**
     * Internal operation status. Not returned by any method.
     */
    public static final int ALREADY_EXISTS = -2;
    /**
     * Operation failed due to bad object initialization.
     */
    public static final int ERROR_NO_INIT = -3;
    /**
     * Operation failed due to bad parameter value.
     */
    public static final int ERROR_BAD_VALUE = -4;
    /**
     * Operation failed because it was requested in wrong state.
     */
    public static final int ERROR_INVALID_OPERATION = -5;
    /**
     * Operation failed due to lack of memory.
     */
    public static final int ERROR_NO_MEMORY = -6;
    /**
     * Operation failed due to dead remote object.
     */
    public static final int ERROR_DEAD_OBJECT = -7;

    /**
     * Normalized scaling mode.
     */
    public static final int SCALING_MODE_NORMALIZED = 0;
    /**
     * Scaling mode as played.
     */
    public static final int SCALING_MODE_AS_PLAYED = 1;


    //-----------------------------------------------------------------------------
    /**
    * Interface definition of a callback to be invoked to communicate some
    * info and/or periodic data capture from a KGSvVisualizer.
    */
    public interface OnDataCaptureListener {

         /**
         * Method called when waveform data has been captured.
         * @param visualizer the KGSvVisualizer on which listener is registered
         * @param waveform array of bytes containing the waveform representation.
         * @param samplingRate the sampling rate of the audio that has been captured
         * to create the visualization.
         */
         void onWaveFormDataCapture(KGSvVisualizer visualizer,
                                  byte[] waveform, int samplingRate, long timeMs);

         /**
         * Method called when FFT data has been captured.
         * @param visualizer the KGSvVisualizer on which listener is registered
         * @param fft array of bytes containing the frequency representation.
         * @param samplingRate the sampling rate of the audio that has been captured
         * to create the visualization.
         */
         void onFftDataCapture(KGSvVisualizer visualizer,
                                  byte[] fft, int samplingRate, long timeMs);

        /**
         * Method called when other capture infos has come
         * @param visualizer the KGSvVisualizer on which listener is registered
         */
         void onInfo(KGSvVisualizer visualizer, int what, int samplingRate, long timeMs);
    };

    /**
    * Interface to receive notification that the KGSvVisualizer engine has died.
    */
    public interface OnServerDiedListener {
        /**
         * Delivered through the same Handler as capture events, so it is dropped if no data
         * capture listener has ever created that Handler.
         */
        void onServerDied();
    }

    /**
     * Class to store a set of actual value of peak and RMS measurements.
     */
    public static final class MeasurementPeakRms {
        /**
         * Peak value
         */
        public int mPeak;
        /**
         * RMS value
         */
        public int mRms;
    }

    /**
     * No measurement mode
     */
    public static final int MEASUREMENT_MODE_NONE = 0;
    /**
     * Peak and RMS measurement mode
     */
    public static final int MEASUREMENT_MODE_PEAK_RMS = 0x00000001;

    /**
     * Private codes that only native code sends; 0 and 1 carry a byte payload, 2 carries none.
     */
    private static final int NATIVE_EVENT_PCM_CAPTURE = 0;
    private static final int NATIVE_EVENT_FFT_CAPTURE = 1;
    private static final int NATIVE_EVENT_SERVER_DIED = 2;

    /**
     * These numbers must stay equal to the TYPE_INFO_* values below: postEventFromNative switches
     * on these while sendNotify compares the TYPE_INFO_* ones and passes its status straight
     * through as the event code.
     */
    public static final int  NATIVE_EVENT_INFO_CAPTURE_START = 3;
    public static final int  NATIVE_EVENT_INFO_CAPTURE_PAUSE = 4;
    public static final int   NATIVE_EVENT_INFO_CAPTURE_SEEK = 5;
    public static final int   NATIVE_EVENT_INFO_CAPTURE_SEEK_UPDATE = 6;
    public static final int   NATIVE_EVENT_INFO_CAPTURE_STOP = 7;

    public static final int TYPE_INFO_CAPTURE_START = 3;
    public static final int TYPE_INFO_CAPTURE_PAUSE = 4;
    public static final int TYPE_INFO_CAPTURE_SEEK = 5;
    public static final int TYPE_INFO_CAPTURE_SEEK_UPDATE = 6;
    public static final int TYPE_INFO_CAPTURE_STOP = 7;

    /**
     * Guards mNativeEventHandler and both listeners, which are written by the setters on the
     * caller's thread and read from the native callback thread and from posted runnables.
     */
    private final Object mListenerLock = new Object();
    /**
     * Created lazily by setDataCaptureListener; until it exists every event, native or from
     * sendNotify, is logged and dropped rather than queued.
     */
    private Handler mNativeEventHandler = null;
    private OnDataCaptureListener mCaptureListener = null;
    private OnServerDiedListener mServerDiedListener = null;
    /**
     * Set only after native_init returns in the static block; when false, most public methods
     * return early with ERROR_NO_INIT, false or 0 instead of calling native code.
     */
    private static boolean mLibraryLoadSuccess = false;
    /**
     * mBaseStartMs keeps the argument of the last seek, seek-update or pause notification and
     * mStartTimeUs the last start argument; a stop notification clears both to 0.
     */
    private long mBaseStartMs = 0, mStartTimeUs = 0;

    /**
     * Entry point used by native code with the WeakReference handed to native_setup; a reference
     * already cleared by garbage collection drops the event with an error log.
     */
    private static void postEventFromNative(Object effect_ref,
        int what, int arg1, long arg2, byte[] data) {
        KGSvVisualizer visualizer = (KGSvVisualizer) ((WeakReference) effect_ref).get();
        if (visualizer == null) {
            SVLog.e(TAG, "postEventFromNative visualizer is null");
            return;
        }

        postEventFromNative(visualizer, what, arg1, arg2, data);
    }

    /**
     * Payload-free variant for info events; forwards with null data, so listeners must not expect
     * a byte array for codes 3 to 7.
     */
    private static void postEventFromNative2(Object effect_ref,
        int what, int arg1, long arg2) {
        if (SVLog.isDebug()) {
            SVLog.d(TAG, "postEventFromNative2 what:"+what+" samplingRate:"+arg1+" timeMs:"+arg2);
        }
        postEventFromNative(effect_ref, what, arg1, arg2, null);
    }

    /**
     * Runs on the calling thread only long enough to read the handler and post a runnable, so
     * listener callbacks always run on the handler's looper thread. For example, what=1,
     * arg1=44100, arg2=2000 ends up as onFftDataCapture(visualizer, data, 44100, 2000) on that
     * thread.
     */
    private static void postEventFromNative(KGSvVisualizer visualizer,
        final int what, final int arg1, final long arg2, final byte[] data) {
        if (visualizer == null) {
            SVLog.e(TAG, "postEventFromNative visualizer is null");
            return;
        }
        Handler handler;
        synchronized (visualizer.mListenerLock) {
            handler = visualizer.mNativeEventHandler;
        }
        // A null handler means no listener has been registered successfully yet.
        if (handler == null) {
            SVLog.e(TAG, "postEventFromNative handler is null");
            return;
        }

        if (SVLog.isDebug()) {
            SVLog.d(TAG, "postEventFromNative what:"+what+" samplingRate:"+arg1+" timeMs:"+arg2+" datasize:"+((data==null)?-1:data.length)
                    +" mCaptureListener:"+visualizer.mCaptureListener+" dataLength="+((data == null) ? 0 : data.length));
        }

        switch (what) {
            case NATIVE_EVENT_PCM_CAPTURE:
            case NATIVE_EVENT_FFT_CAPTURE:
            case NATIVE_EVENT_INFO_CAPTURE_START:
            case NATIVE_EVENT_INFO_CAPTURE_PAUSE:
            case NATIVE_EVENT_INFO_CAPTURE_SEEK:
            case NATIVE_EVENT_INFO_CAPTURE_SEEK_UPDATE:
            case NATIVE_EVENT_INFO_CAPTURE_STOP:{
               // The listener is read when the runnable runs, not when it is posted, so events
               // already queued go to whichever listener is current then, and none reach anyone if
               // it was cleared in between.
               handler.post(new Runnable() {
                    @Override
                    public void run() {
                        OnDataCaptureListener l = null;
                        synchronized (visualizer.mListenerLock) {
                            l = visualizer.mCaptureListener;
                        }
                        if (l != null) {
                            switch (what) {
                                case NATIVE_EVENT_PCM_CAPTURE:
                                    l.onWaveFormDataCapture(visualizer, data, arg1, arg2);
                                    break;
                                case NATIVE_EVENT_FFT_CAPTURE:
                                    l.onFftDataCapture(visualizer, data, arg1, arg2);
                                    break;
                                // Codes 3 to 7 reach onInfo with what unchanged, which is how the
                                // listener tells start, pause, seek, seek update and stop apart.
                                default:
                                    l.onInfo(visualizer, what, arg1, arg2);
                                    break;
                            }
                        }
                    }
                });
                break;
            }
            // Uses the separate listener set by setServerDiedListener; no payload is passed on.
            case NATIVE_EVENT_SERVER_DIED: {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        OnServerDiedListener l = null;
                        synchronized (visualizer.mListenerLock) {
                            l = visualizer.mServerDiedListener;
                        }
                        if (l != null)
                            l.onServerDied();
                    }
                });
                break;
            }
            // Unknown codes are only logged; nothing is posted.
            default:
                Log.e(TAG, "Unknown native event in postEventFromNative: "+what);
                break;
        }
    }

    /**
     * Java-side overload used by sendNotify, which always passes arg1 as 0, so sampling rate reads
     * 0 in those onInfo calls.
     */
    private static void postEventFromNative2(KGSvVisualizer visualizer,
            int what, int arg1, long arg2) {
        if (SVLog.isDebug()) {
            SVLog.d(TAG, "postEventFromNative2 what:"+what+" samplingRate:"+arg1+" timeMs:"+arg2);
        }
        postEventFromNative(visualizer, what, arg1, arg2, null);
    }


    private native int native_getSamplingRate();
    private native int native_getCaptureSize();



    private native int native_getWaveForm(byte[] data);
    private native int native_getFft(byte[] fft);
    private native int native_getMeasurementMode();
    private native int native_getScalingMode();
    private static native void native_init();
    private native void native_release();
    private native void native_writeFrameInfoToVisualizer(byte[] data, int size, long posTimeMs);
    private native boolean native_getEnabled();
    private native int native_setEnabled(boolean enabled);
    private native int native_setup(Object kgsvVisualizerThis);
    private native int native_setCaptureSize(int size);
    private native int native_setPeriodicCapture(int rate, boolean waveForm, boolean fft);
    private native int  native_setMeasurementMode(int mode);
    private native int native_setScalingMode(int scalingMode);
    private native void native_finalize();

   /**
    * Class constructor.
    * @throws java.lang.UnsupportedOperationException
    * @throws java.lang.RuntimeException
    */
    public KGSvVisualizer() throws UnsupportedOperationException, RuntimeException {
        int[] id = new int[1];
        // If the flag is false nothing below runs and the object stays STATE_UNINITIALIZED.
        if (mLibraryLoadSuccess) {

        // native initialization
        synchronized (mStateLock) {
            mState = STATE_UNINITIALIZED;

            // The weak reference given here is the effect_ref native code later passes back to
            // postEventFromNative; ALREADY_EXISTS is accepted as success.
            int result = native_setup(new WeakReference<KGSvVisualizer>(this));
            if (result != SUCCESS && result != ALREADY_EXISTS) {
                Log.e(TAG, "Error code "+result+" when initializing Visualizer.");
                // ERROR_INVALID_OPERATION (-5) becomes UnsupportedOperationException; any other
                // failure, such as -6, becomes RuntimeException carrying the code in its message.
                switch (result) {
                    case ERROR_INVALID_OPERATION:
                        throw (new UnsupportedOperationException("Effect library not loaded"));
                    default:
                        throw (new RuntimeException(
                                "Cannot initialize Visualizer engine, error: "+result));
                }
            }
            mId = id[0];

            // The engine may already be enabled after setup, so the state mirrors it and
            // getWaveForm and getFft can run at once in that case.
            if (native_getEnabled()) {
                mState = STATE_ENABLED;
            } else {
                mState = STATE_INITIALIZED;
            }
        }
       }
    }

    /**
     * Frees the native side under mStateLock so it cannot overlap a native call still running on
     * another thread.
     */
    @Override
    protected void finalize() {
        if (!mLibraryLoadSuccess)
            return;
        synchronized (mStateLock) {
           native_finalize();
        }
    }

    /**
     * When the library flag is false, ERROR_NO_INIT (-3) comes back in place of a size, so a
     * negative result means failure, not a capture size.
     */
    public int getCaptureSize() throws IllegalStateException {
        if (!mLibraryLoadSuccess)
            return ERROR_NO_INIT;
        int size = 0;
        synchronized (mStateLock) {
            if (mState == STATE_UNINITIALIZED) {
                throw (new IllegalStateException("getCaptureSize() called in wrong state: "+mState));
            }
            size = native_getCaptureSize();
        }
        return size;
    }

    public boolean getEnabled()  {
        if (!mLibraryLoadSuccess)
            return false;
        boolean enabled = false;
        synchronized (mStateLock) {
            if (mState == STATE_UNINITIALIZED) {
                throw (new IllegalStateException("getEnabled() called in wrong state: "+mState));
            }
            enabled = native_getEnabled();
        }
        return enabled;
    }

    /**
     * Unlike the other getters, this requires STATE_ENABLED and does not check the library flag;
     * the native call fills the caller's array and returns a status code.
     */
    public int getFft(byte[] fft) throws IllegalStateException {
        int status = ERROR_INVALID_OPERATION;
        synchronized (mStateLock) {
            if ( mState != STATE_ENABLED) {
                throw (new IllegalStateException("getFft() called in wrong state: "+mState));
            }
            status = native_getFft(fft);
        }
        return status;
    }

    /**
     * Returns 0, which equals MEASUREMENT_MODE_NONE, when the library flag is false.
     */
    public int getMeasurementMode()  throws IllegalStateException {
        if (!mLibraryLoadSuccess)
            return 0;

        int mode = MEASUREMENT_MODE_NONE;
        synchronized (mStateLock) {
            if ( mState == STATE_UNINITIALIZED) {
                throw (new IllegalStateException("getMeasurementMode() called in wrong state: "+mState));
            }
            mode = native_getMeasurementMode();
        }
        return mode;
    }

    public int getSamplingRate()   throws IllegalStateException {
        if (!mLibraryLoadSuccess)
            return 0;

        int rate = 0;
        synchronized (mStateLock) {
            if ( mState == STATE_UNINITIALIZED) {
                throw (new IllegalStateException("getSamplingRate() called in wrong state: "+mState));
            }
            rate = native_getSamplingRate();
        }
        return rate;
    }

    /**
     * Returns ERROR_NO_INIT (-3) rather than a scaling mode when the library flag is false.
     */
    public int getScalingMode() throws IllegalStateException {
        if (!mLibraryLoadSuccess)
            return ERROR_NO_INIT;
        int mode = SCALING_MODE_NORMALIZED;
        synchronized (mStateLock) {
            if ( mState == STATE_UNINITIALIZED) {
                throw (new IllegalStateException("getScalingMode() called in wrong state: "+mState));
            }
            mode = native_getScalingMode();
        }
        return mode;
    }

    /**
     * Same rules as getFft: STATE_ENABLED is required, and the native call fills the caller's
     * array and returns a status code.
     */
    public int getWaveForm(byte[] waveform)   throws IllegalStateException {
        int status = ERROR_INVALID_OPERATION;

        synchronized (mStateLock) {
            if ( mState != STATE_ENABLED) {
                throw (new IllegalStateException("getWaveForm() called in wrong state: "+mState));
            }
            status = native_getWaveForm(waveform);
        }

        return status;
    }

    /**
     * After this, the methods that check state throw IllegalStateException; only the constructor
     * calls native_setup, so a released object cannot be set up again.
     */
    public void release() {
        if (!mLibraryLoadSuccess)
            return ;
        synchronized (mStateLock) {
           native_release();
            mState = STATE_UNINITIALIZED;
        }
    }

    /**
     * Injects playback info from Java. For example, sendNotify(5, 1200) stores mBaseStartMs=1200
     * and posts onInfo(this, 5, 0, 1200); a later sendNotify(7, x) zeroes both stored times. The
     * post is dropped if no handler exists yet, but the stored times are still replayed to the
     * next listener.
     */
    public void sendNotify(int status, long arg2) {
        if (status == TYPE_INFO_CAPTURE_START) {
	    mStartTimeUs = arg2;
            Log.i(TAG, "sendNotify: TYPE_INFO_CAPTURE_START arg="+arg2);
        } else if (status == TYPE_INFO_CAPTURE_SEEK || status == TYPE_INFO_CAPTURE_SEEK_UPDATE || status == TYPE_INFO_CAPTURE_PAUSE) {
            mBaseStartMs = arg2;
        } else if (status == TYPE_INFO_CAPTURE_STOP) {
            mStartTimeUs = 0;
            mBaseStartMs = 0;
        }
        postEventFromNative2(this, status, 0, arg2);
    }

    /**
     * Capture size can change only in STATE_INITIALIZED, that is while the engine is disabled;
     * calling it while enabled throws.
     */
    public int setCaptureSize(int size) throws IllegalStateException {
        if (!mLibraryLoadSuccess)
            return  ERROR_NO_INIT;
        int status = ERROR_INVALID_OPERATION;

        synchronized (mStateLock) {
            if (mState != STATE_INITIALIZED) {
                throw (new IllegalStateException("setCaptureSize() called in wrong state: "+mState));
            }
            status = native_setCaptureSize(size);
        }

        return status;
    }

    /**
     * A null listener forces both capture flags off, so native periodic capture is stopped. The
     * native call runs first, and the listener is stored only when it returns SUCCESS, so a failed
     * call keeps the previous listener.
     */
    public int setDataCaptureListener(OnDataCaptureListener listener,
           int rate, boolean waveform, boolean fft) {
        int status = SUCCESS;

        if (listener == null) {
            waveform = false;
            fft = false;
        }

        if (SVLog.isDebug()) {
            SVLog.d(TAG, "setDataCaptureListener listener:"+listener+" waveform:"+waveform+" fft:"+fft+" mLibraryLoadSuccess:"+mLibraryLoadSuccess);
        }

        if (!mLibraryLoadSuccess)
            return ERROR_NO_INIT;

        synchronized (mStateLock) {
            status = native_setPeriodicCapture(rate, waveform, fft);
        }

        if (status == SUCCESS) {
            synchronized (mListenerLock) {
                mCaptureListener = listener;
                // The handler binds to the caller's looper if it has one, else the main looper.
                // Once created it is never replaced, so later listeners still get callbacks on
                // that first thread.
                if (listener != null && mNativeEventHandler == null) {
                    Looper looper;
                    if ((looper = Looper.myLooper()) != null) {
                        mNativeEventHandler = new Handler(looper);
                    } else if ((looper = Looper.getMainLooper()) != null) {
                        mNativeEventHandler = new Handler(looper);
                    } else {
                        // The listener has already been stored at this point, but the status
                        // becomes ERROR_NO_INIT and events keep being dropped.
                        mNativeEventHandler = null;
                        status = ERROR_NO_INIT;
                    }
                }

                //first send last start and seek info if any
                if (listener != null) {
                    if (SVLog.isDebug()) {
                        SVLog.d(TAG, "setDataCaptureListener what:5 mBaseStartMs:"+mBaseStartMs);
                    }
                    listener.onInfo(this, TYPE_INFO_CAPTURE_SEEK, 0, mBaseStartMs);
                    if (SVLog.isDebug()) {
                        SVLog.d(TAG, "setDataCaptureListener what:3 mStartTimeUs:"+mStartTimeUs);
                    }
                    listener.onInfo(this, TYPE_INFO_CAPTURE_START, 0, mStartTimeUs);
                }
            }
        }
        return status;
    }

   /**
    * There is no state check here; the state follows the requested value only when the native call
    * returns SUCCESS, so a failure leaves the previous state in place.
    */
   public int setEnabled(boolean enabled)
           throws IllegalStateException {
        int status = ERROR_INVALID_OPERATION;

        if (SVLog.isDebug()) {
            SVLog.i(TAG, "====setEnabled:"+enabled+" mState:"+mState);
        }
        if (!mLibraryLoadSuccess)
            return  ERROR_NO_INIT;

        synchronized (mStateLock) {
            status = native_setEnabled(enabled);
            if (status == SUCCESS) {
                mState = enabled ? STATE_ENABLED : STATE_INITIALIZED;
            }
            if (SVLog.isDebug()) {
                SVLog.i(TAG, "====native_setEnabled:"+enabled+" mState:"+mState+" status:"+status);
            }
        }

        return status;
    }

    /**
     * Allowed in both initialized and enabled states; the mode value is passed to native code
     * without any check in Java.
     */
    public int setMeasurementMode(int mode) throws IllegalStateException {
        if (!mLibraryLoadSuccess)
            return ERROR_NO_INIT;
        int status = ERROR_INVALID_OPERATION;

        synchronized (mStateLock) {
            if (mState == STATE_UNINITIALIZED) {
                throw (new IllegalStateException("setMeasurementMode() called in wrong state: "+mState));
            }
            status = native_setMeasurementMode(mode);
        }

        return status;
    }


    /**
     * Allowed in both initialized and enabled states; the mode value goes to native code
     * unchecked, with the SCALING_MODE_* constants as the defined choices.
     */
    public int setScalingMode(int mode) throws IllegalStateException {
        if (!mLibraryLoadSuccess)
            return ERROR_NO_INIT;

        int status = ERROR_INVALID_OPERATION;
        synchronized (mStateLock) {
            if (mState == STATE_UNINITIALIZED) {
                throw (new IllegalStateException("setScalingMode() called in wrong state: "+mState));
            }
            status = native_setScalingMode(mode);
        }

        return status;
    }

   /**
    * Always returns SUCCESS; passing null stops server-died callbacks, including any already
    * posted but not yet run.
    */
   public int setServerDiedListener(OnServerDiedListener listener) {
        synchronized (mListenerLock) {
            mServerDiedListener = listener;
        }
        return SUCCESS;
    }

    /**
     * Runs without mStateLock and without checking the library flag or state; data, size and
     * posTimeMs go straight to native code.
     */
    public void writeFrameInfoToVisualizer(byte[] data, int size, long posTimeMs) {
        native_writeFrameInfoToVisualizer(data, size, posTimeMs);
    }


    static {
        // Runs once when the class loads, before any instance exists; the flag is set only if this
        // call returns normally.
        native_init();
        mLibraryLoadSuccess = true;
    }
    /**
     * Returns the maximum capture rate supported by the KGSvVisualizer.
     */
    public static native int getMaxCaptureRate();


    /**
     * Returns the capture size range.
     * @return the minimum capture size is returned in first array element and the maximum size in
     * second array element.
     */
    public static native int[] getCaptureSizeRange();
}
