package com.zaltatro.common.player.kugouplayer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.IntRange;

import com.zaltatro.android.common.utils.KGSystemUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

/**
 * Visualizer backed by the player's native engine. It delivers waveform data, FFT data
 * and playback info notifications to a registered {@link OnDataCaptureListener}.
 * <p>
 * While the application stays in the background for longer than a threshold, the periodic
 * capture is closed internally and reopened once the application returns to the foreground.
 */
public class KGVisualizer {

    private final static String TAG = "KGVisualizer-JAVA";
    private final static boolean VERBOSE = false;

    /**
     * State of a Visualizer object that was not successfully initialized upon creation
     */
    public final static int STATE_UNINITIALIZED = 0;
    /**
     * State of a Visualizer object that is ready to be used.
     */
    public final static int STATE_INITIALIZED   = 1;
    /**
     * State of a Visualizer object that is active.
     */
    public final static int STATE_ENABLED       = 2;

    /**
     * Return code upon successful completion.
     */
    public static final int SUCCESS = 0;

    /**
     * Return code upon unspecified error.
     */
    public static final int ERROR = -1;

    /**
     * Return code if the object was already initialized.
     */
    public static final int ALREADY_EXISTS = -2;

    /**
     * Return code if the native library is not available or the object is not initialized.
     */
    public static final int ERROR_NO_INIT = -3;
    public static final int ERROR_BAD_VALUE = -4;
    public static final int ERROR_INVALID_OPERATION = -5;
    public static final int ERROR_NO_MEMORY = -6;
    public static final int ERROR_DEAD_OBJECT = -7;


    private static final int NATIVE_EVENT_PCM_CAPTURE = 0;
    private static final int NATIVE_EVENT_FFT_CAPTURE = 1;
    private static final int NATIVE_EVENT_SERVER_DIED = 2;
    public static final int NATIVE_EVENT_INFO_CAPTURE_START = 3;
    public static final int NATIVE_EVENT_INFO_CAPTURE_PAUSE = 4;
    public static final int NATIVE_EVENT_INFO_CAPTURE_SEEK = 5;
    public static final int NATIVE_EVENT_INFO_CAPTURE_SEEK_UPDATE = 6;
    public static final int NATIVE_EVENT_INFO_CAPTURE_STOP = 7;
    /**
     * This equals NATIVE_EVENT_INFO_CAPTURE_STOP, the highest native info code.
     */
    public static final int NATIVE_EVENT_INFO_CAPTURE_MAX = 7;

    /**
     * These values equal the matching NATIVE_EVENT_INFO_* values, so either set can be compared
     * with msg.what.
     */
    public static final int TYPE_INFO_CAPTURE_START = 3;
    public static final int TYPE_INFO_CAPTURE_PAUSE = 4;
    public static final int TYPE_INFO_CAPTURE_SEEK = 5;
    public static final int TYPE_INFO_CAPTURE_SEEK_UPDATE = 6;
    public static final int TYPE_INFO_CAPTURE_STOP = 7;
    /*periodic foreground/background check*/
    public static final int TYPE_INFO_CAPTURE_CHECK_BACKGROUND = 8;
    /**
     * The handler forwards this to onInfo like the native info events.
     */
    public static final int TYPE_INFO_CAPTURE_DISPLAY_SUPPORT = 9;

    /**
     * Measurement mode where no measurements are returned.
     * @see #setMeasurementMode(int)
     * @see #getMeasurementMode()
     */
    public static final int  MEASUREMENT_MODE_NONE = 0x00000000;

    /**
     * Measurement mode where peak and RMS are returned
     * @see #setMeasurementMode(int)
     * @see #getMeasurementMode()
     */
    public static final int MEASUREMENT_MODE_PEAK_RMS = 0x00000001;

     /**
      * Scaling mode where values returned by captures are normalized.
      * @see #setScalingMode(int)
      * @see #getScalingMode()
      */
     public static final int SCALING_MODE_NORMALIZED = 0;
     /**
      * Scaling mode where values returned by captures are the actual values
      * played.
      * @see #setScalingMode(int)
      * @see #getScalingMode()
      */
     public static final int SCALING_MODE_AS_PLAYED = 1;

     /**
     * Contains measurement peak and RMS.
     */
    public static final class MeasurementPeakRms {
        public MeasurementPeakRms() {
        }
        /**
         * Peak sample value.
         */
        public   int mPeak;
        /**
         * Root mean square (RMS) value.
         */
        public   int mRms;
    }

    /*
    * Shared looper thread that dispatches native events.
    */
    private static volatile int myLooperId=0;
    private static volatile Looper myLooper = null;
    private static volatile int myLooperEventHandlerMessageNotProcessCount=0;

    /**
     * Helper class to handle the forwarding of native events to the appropriate listeners
     */
    private class EventHandler extends SafeHandler {
        /**
         * EventHandler is a non-static inner class. Bare names such as mInnerClose, mWwaveform,
         * mFft, mOpenTryCount, mState and mNativeEventHandler resolve to the enclosing instance,
         * which is the same object passed in as v.
         */
        private final KGVisualizer mVisualizer;

        public EventHandler(KGVisualizer v, Looper looper) {
            super(looper);
            mVisualizer = v;
        }

        @Override
        public boolean sendMessageAtTime(Message msg, @IntRange(from = 0L) long uptimeMillis) {
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public void handleMessage(Message msg) {
            processMessage(msg);
        }

        public void processMessage(Message msg) {
            KGVisualizer v = mVisualizer;
            // A zero native handle means there is no native visualizer, so pending events are
            // dropped.
            if (msg == null || v == null || v.mNativeVisualizer == 0) {
                if (KGLog.loggingActive) {
                    KGLog.logInfoToFile(TAG, "msg is null or visualizer went away with unhandled events");
                }
                return;
            }
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix(TAG, "postEventFromNative what:" + msg.what + " Background:" + v.mBackground + " Fft:" + v.mFft + " Wwaveform:" + v.mWwaveform );
            }

            // This pairs with the increment in postEventFromNative. Only messages that get past
            // the check above lower the count, and the self-scheduled background checks lower it
            // as well.
            myLooperEventHandlerMessageNotProcessCount --;
            switch(msg.what) {
            case NATIVE_EVENT_PCM_CAPTURE:
            case NATIVE_EVENT_FFT_CAPTURE:
            case NATIVE_EVENT_INFO_CAPTURE_START:
            case NATIVE_EVENT_INFO_CAPTURE_PAUSE:
            case NATIVE_EVENT_INFO_CAPTURE_SEEK:
            case NATIVE_EVENT_INFO_CAPTURE_SEEK_UPDATE:
            case NATIVE_EVENT_INFO_CAPTURE_STOP:
            case TYPE_INFO_CAPTURE_DISPLAY_SUPPORT:
                OnDataCaptureListener l = null;
                synchronized (v.mListenerLock) {
                    l = v.mCaptureListener;
                }
                // Data and info are not delivered while capture is closed for the background.
                // Messages without a MessageInfo payload are also ignored.
                if (l != null && msg.obj != null && !mInnerClose) {
                    if (msg.obj instanceof MessageInfo) {
                        MessageInfo in = (MessageInfo) msg.obj;
                        switch (msg.what) {
                            case NATIVE_EVENT_PCM_CAPTURE: {
                                l.onWaveFormDataCapture(v, in.data, in.arg1, in.arg2);
                                break;
                            }
                            case NATIVE_EVENT_FFT_CAPTURE: {
                                l.onFftDataCapture(v, in.data, in.arg1, in.arg2);
                                break;
                            }
                            default: {
                                l.onInfo(v, msg.what, in.arg1, in.arg2);
                                break;
                            }
                        }
                    }
                }
                return;

            case NATIVE_EVENT_SERVER_DIED:
                OnServerDiedListener sl = null;
                synchronized (v.mListenerLock) {
                    sl = v.mServerDiedListener;
                }
                if (sl != null) {
                    sl.onServerDied();
                }
                return;
            case TYPE_INFO_CAPTURE_CHECK_BACKGROUND:{
                    // Pending copies are removed so that only one background check is queued at a
                    // time.
                    removeMessages(TYPE_INFO_CAPTURE_CHECK_BACKGROUND);
                    // With no capture requested, the check repeats every 5000 ms. With capture
                    // requested, the retry counter sets the pace. Example: setDataCaptureListener
                    // sets it to 5 while closed; the decrements give 4, 3, 2, 1, so there are four
                    // checks 20 ms apart, then 0 gives 2000 ms. With a counter of 0 the first
                    // decrement gives -1, which means 2000 ms.
                    long delayMillis = 5000L;
                    if (v.mFft || v.mWwaveform) {
                        --mOpenTryCount;
                        delayMillis = (mOpenTryCount > 0) ? 20L : 2000L;
                    }
                    // The next check is scheduled before any other work, on every pass. Once
                    // started, the loop keeps running until setDataCaptureListener replaces it or
                    // the looper stops.
                    sendMessageDelayed(mNativeEventHandler.obtainMessage(TYPE_INFO_CAPTURE_CHECK_BACKGROUND, null), delayMillis);
                    if (!KGSystemUtil.isAppOnForeground()) {
                         // Capture is closed only if a previous check already marked the app as
                         // background and more than 10 s have passed since then. Both captures are
                         // switched off in native, and the listener stays registered.
                         if (v.mBackground && !mInnerClose && isBackgroundExceededThreshold(v.mEntryBackgroundTimeNs) && mLibraryLoadSuccess) {
                            mInnerClose = true;
                            v.native_setPeriodicCapture(1000, false , false);
                         }
                         // The entry time is stamped by the first check that sees the app in the
                         // background. The 10 s threshold therefore counts from that check, up to
                         // one check interval (5000 or 2000 ms) after the app actually left the
                         // foreground.
                         if (!v.mBackground || v.mEntryBackgroundTimeNs == 0) {
                            v.mEntryBackgroundTimeNs = System.nanoTime();
                            v.mBackground = true;
                        }
                    } else {
                        if (v.mBackground) {
                            v.mBackground = false;
                            v.mEntryBackgroundTimeNs = 0;
                            // Reopening goes through setDataCaptureListener with the stored flags.
                            // The entry time was reset to 0 just above, so the threshold test
                            // there returns false, mInnerClose becomes false and native capture is
                            // requested again.
                            if (mWwaveform || mFft) {
                                if (mInnerClose) {
                                    v.setDataCaptureListener(v.mCaptureListener, v.mCaptureRate, mWwaveform, mFft, true);
                                    // This calls native directly so the engine matches mState
                                    // again. mState itself is left unchanged.
                                    v.native_setEnabled((mState == STATE_ENABLED ));
                                }
                            }
                        }
                    }

                    if (KGLog.loggingActive) {
                        KGLog.logDebugWithPrefix(TAG,"postEventFromNative what:" + msg.what + "end, Background:" + v.mBackground +
                                                " mEntryBackgroundTimeNs:" + v.mEntryBackgroundTimeNs +
                                                " mInnerClose:" + mInnerClose +
                                                " delayMillis:" + delayMillis);
                    }
                    return;
                }
            default:
                KGLog.logErrorWithTag(TAG, "Unknown native event in postEventFromNative: " + msg.what);
                break;
            }
        }
    }

    /**
     * Handles the message coming from the post event thread in the native layer
     */
    private static void postEventFromNative(Object visualizerRef,
            int what, int arg1, long arg2, byte[] data) {
        if (SwordSwitches.switches2 != null&&
            SwordProxy.proxy5Arg(visualizerRef,what,arg1,arg2,data,null,123935576603671L).isSupported) {
            return;
        }
        // Native holds only the WeakReference made in the constructor, so it does not keep this
        // object alive. A null result means the object has already been collected.
        KGVisualizer v = (KGVisualizer)((WeakReference)visualizerRef).get();
        if (v == null) {
            KGLog.logErrorWithTag(TAG, "postEventFromNative visualizer is null");
            return;
        }
        // v is typed KGVisualizer, so this resolves to the overload that posts to the handler, not
        // back to this method. Changing the declared type would change which overload runs.
        postEventFromNative(v,what,arg1,arg2,data);
    }

    private static void postEventFromNative2(Object visualizerRef, int what, int arg1, long arg2) {
        if (SwordSwitches.switches2 != null&&
            SwordProxy.proxy4Arg(visualizerRef, what, arg1, arg2, null, 123931281636374L).isSupported) {
            return;
        }
        // visualizerRef is typed Object, so this goes to the overload that unwraps the
        // WeakReference.
        postEventFromNative(visualizerRef, what, arg1, arg2, null);
    }

    /**
     * sendNotify passes a KGVisualizer, so calls from Java pick this overload. Calls from native
     * pass the WeakReference and pick the Object overload.
     */
    private static void postEventFromNative2(KGVisualizer v, int what, int arg1, long arg2) {
        if (SwordSwitches.switches2 != null&&
            SwordProxy.proxy4Arg(v, what, arg1, arg2, null, 123939871571472L).isSupported) {
            return;
        }
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix(TAG, "postEventFromNative2 what:" + what + " samplingRate:" + arg1 + " timeMs:" + arg2);
        }
        postEventFromNative(v, what, arg1, arg2, null);
    }

    /**
     * Native and Java notifications both pass through here. The arguments are wrapped in a
     * MessageInfo and posted to the event handler. If no listener has ever been registered, there
     * is no handler and the event is dropped.
     */
    private static void postEventFromNative(KGVisualizer v,int what, int arg1, long arg2, byte[] data) {
        if (SwordSwitches.switches2 != null&&
            SwordProxy.proxy5Arg(v,what,arg1,arg2,data,null,123944166538769L).isSupported) {
            return;
        }
        if (v == null) {
            KGLog.logErrorWithTag(TAG, "postEventFromNative visualizer is null");
            return;
        }
        Handler handler = null;
        // The handler is created under mListenerLock in setDataCaptureListener, so it is read
        // under the same lock.
        synchronized (v.mListenerLock) {
            handler = v.mNativeEventHandler;
        }
        if (handler == null) {
            KGLog.logErrorWithTag(TAG, "postEventFromNative handler is null");
            return;
        }
        MessageInfo info = new MessageInfo();
        info.arg1 = arg1;
        info.arg2 = arg2;
        info.data = data;
        // The count rises before the message is obtained or sent. setDataCaptureListener reads it
        // to decide whether to rebuild the shared looper.
        myLooperEventHandlerMessageNotProcessCount++;
        Message m = handler.obtainMessage(what, info);
        if(m != null) {
            handler.sendMessage(m);
        }
        return;
    }

    private static class MessageInfo {
        public int arg1 = 0;
        public long arg2 = 0;
        public byte[] data = null;
    }

    /**
     * An interface for notifying KGVisualizer clients of periodic data captures.
     */
    public interface OnDataCaptureListener {
        /**
         * Method called when a representation of the sound wave form is captured.
         *
         * @param visualizer the Visualizer object on which the event occurs
         * @param waveform array of bytes containing the waveform representation.
         */
        void onWaveFormDataCapture(KGVisualizer visualizer, byte[] waveform,int samplingRate,long timeMs);
        /**
         * Method called when a representation of the sound frequencies is captured.
         *
         * @param visualizer the Visualizer object on which the event occurs
         * @param fft array of bytes containing the frequency representation.
         */
        void onFftDataCapture(KGVisualizer visualizer, byte[] fft,int samplingRate,long timeMs);

        /**
         * Method called when an info notification is sent.
         *
         * @param type which type notify
         */
        void onInfo(KGVisualizer visualizer, int type, int samplingRate, long timeMs);
    }

    /**
     * An interface for notifying Visualizer clients of native server death.
     */
    public interface OnServerDiedListener {
        /**
         * Method called when the native Visualizer server dies.
         */
        void onServerDied();
    }

    static {
        // native_init runs only when the library loads. Every instance method checks the flag set
        // here before calling native code, except getWaveForm and getFft.
        if (LibraryManager.loadLibrary()) {
            native_init();
            mLibraryLoadSuccess = true;
        }
        myLooper = null;
        myLooperId = 0;
        myLooperEventHandlerMessageNotProcessCount = 0;
    }
    /**
     * This field has no initializer, so the true set by the static block above is kept. Adding "=
     * false" here would reset it, because static initializers run in textual order.
     */
    private static boolean mLibraryLoadSuccess;

    private int mState = STATE_UNINITIALIZED;

    // mState / mEnabled lock
    private final Object mStateLock = new Object();

    // accessed by native methods
    private long mNativeVisualizer;
    @SuppressWarnings("unused")
    private long mJniData;

    private Boolean mBackground = false;
    private long mEntryBackgroundTimeNs = 0;
    private Boolean mWwaveform = false;
    private Boolean mFft = false;
    private Boolean mInnerClose = false;
    private int mCaptureRate;
    /**
     * mOpenTryCount is the number of remaining fast 20 ms background checks. It is armed with
     * mOpenTryMaxNum whenever capture starts out closed.
     */
    private int mOpenTryCount = 0;
    private int mOpenTryMaxNum = 5;

    private int mId;


    /**
     * Class constructor.
     *
     * @throws java.lang.UnsupportedOperationException
     * @throws java.lang.RuntimeException
     */
    public KGVisualizer() throws UnsupportedOperationException, RuntimeException {

        int[] id = new int[1];

        // If the library failed to load, the constructor does nothing and the state stays
        // UNINITIALIZED. Most methods then return a fallback value instead of throwing.
        if (mLibraryLoadSuccess) {
            synchronized (mStateLock) {
                mState = STATE_UNINITIALIZED;
                int status = native_setup(new WeakReference(this));
                // ALREADY_EXISTS is accepted as success. The initial state follows whatever
                // enabled flag native reports.
                if (status == SUCCESS || status == ALREADY_EXISTS) {
                    mId = id[0];
                    if (native_getEnabled()) {
                        mState = STATE_ENABLED;
                    } else {
                        mState = STATE_INITIALIZED;
                    }
                } else {
                    KGLog.logErrorWithTag(TAG, "Error code " + status + " when initializing Visualizer.");
                    // Only ERROR_INVALID_OPERATION maps to UnsupportedOperationException. Every
                    // other failure code becomes a RuntimeException.
                    switch (status) {
                        case ERROR_INVALID_OPERATION:
                            throw (new UnsupportedOperationException("Effect library not loaded"));
                        default:
                            throw (new RuntimeException("Cannot initialize Visualizer engine, error: "
                                    + status));
                    }
                }
            }
        }
    }

    private boolean isBackgroundExceededThreshold(@IntRange(from = 0) final long entryBackgroundTimeNs){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(entryBackgroundTimeNs, this, 123948461506066L);
            if (result.isSupported) {
                return (Boolean)result.result;
            }
        }
        if (entryBackgroundTimeNs <= 0) {
            return false;
        }
        // Entry times of 0 or below mean "not in background" and never count as exceeded. The
        // threshold is 10 s expressed in nanoseconds (10 * 1000000000).
        return (System.nanoTime() - entryBackgroundTimeNs) > (10 * 1000000000L);
    }

    /**
     * Releases the native KGVisualizer resources. It is a good practice to release the
     * visualizer as soon as it is not needed.
     */
    public void release() {
        if (SwordSwitches.switches2 != null&&
            SwordProxy.proxy0Arg(this,123862562158614L).isSupported) {
            return;
        }
        if (mLibraryLoadSuccess) {
            synchronized (mStateLock) {
                native_release();
                // After release, methods that check the state throw IllegalStateException until a
                // new object is made.
                mState = STATE_UNINITIALIZED;
            }
        }
    }

    @Override
    public void finalize() {
        if (SwordSwitches.switches2 != null&&
            SwordProxy.proxy0Arg(this,123871152093712L).isSupported) {
            return;
        }
        if (mLibraryLoadSuccess) {
            synchronized (mStateLock) {
                native_finalize();
            }
        }
    }

    /* KGVisualizer status listeners */
    private KGVisualizer.OnDataCaptureListener mCaptureListener = null;
    private KGVisualizer.OnServerDiedListener mServerDiedListener = null;
    /* Event handler for messages from the native KGVisualizer object */
    private EventHandler mNativeEventHandler = null;
    /**
     * mBaseStartMs is the last position reported by SEEK, SEEK_UPDATE or PAUSE. It is replayed as
     * SEEK when a listener is registered.
     */
    private long mBaseStartMs = 0;
    /**
     * mStartTimeUs is the value last passed with START. It is replayed as START when sendStartInfo
     * is true.
     */
    private long mStartTimeUs = 0;

    /**
     * Times are recorded so they can be replayed to a listener registered later. START stores the
     * start time. SEEK, SEEK_UPDATE and PAUSE store the position, with negative values clamped to
     * 0. STOP clears both values. The notification is then posted as an info event with arg1 0.
     */
    public void sendNotify(int msg, long timeMs) {
        if (SwordSwitches.switches2 != null&&
            SwordProxy.proxy2Arg(msg,timeMs,this,123866857125911L).isSupported) {
            return;
        }
        if (msg == NATIVE_EVENT_INFO_CAPTURE_START) {
            mStartTimeUs = timeMs;
        } else if (msg == NATIVE_EVENT_INFO_CAPTURE_SEEK || msg == NATIVE_EVENT_INFO_CAPTURE_SEEK_UPDATE || msg == NATIVE_EVENT_INFO_CAPTURE_PAUSE) {
            if (timeMs >= 0){
                mBaseStartMs = timeMs;
            } else {
                mBaseStartMs = 0;
            }

        } else if (msg == NATIVE_EVENT_INFO_CAPTURE_STOP) {
            mBaseStartMs = 0;
            mStartTimeUs = 0;
        }
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix(TAG, "sendNotify type:" + msg + " arg:" + timeMs + " mStartTimeUs:" + mStartTimeUs + " mBaseStartMs:" + mBaseStartMs + " hashCode:" + this.hashCode());
        }
        postEventFromNative2(this, msg, 0, timeMs);
    }

    /**
     * Registers an OnDataCaptureListener and enables or disables the periodic capture of the
     * waveform or frequency data.
     * @param listener The listener to be called back when new data is available.
     * @param rate The rate at which the listener should receive new data.
     * @param waveform true if a waveform capture is requested: the onWaveFormDataCapture() method
     *    of the OnDataCaptureListener will be called on a new capture.
     * @param fft true if a frequency capture is requested: the onFftDataCapture() method
     *    of the OnDataCaptureListener will be called on a new capture.
     * @param sendStartInfo true to also report the start time to the listener.
     * @return {@link #SUCCESS} in case of success, {@link #ERROR_NO_INIT} or another error code
     *    in case of failure.
     */
    public int setDataCaptureListener(KGVisualizer.OnDataCaptureListener listener,
            int rate, boolean waveform, boolean fft, boolean sendStartInfo) {
        // When the SwordProxy result is supported, its value replaces the whole method body.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(listener, rate, waveform, fft, sendStartInfo, this, 123922691701780L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // A null listener forces both captures off, so native capture is disabled rather than left
        // running with no one to deliver to.
        if (listener == null) {
            waveform = fft = false;
        }

        mWwaveform = waveform;
        mFft = fft;
        mCaptureRate = rate;

        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix(TAG, "setDataCaptureListener listener:" + listener + " waveform:" + mWwaveform + " fft:" + mFft + " mLibraryLoadSuccess:"+mLibraryLoadSuccess);
        }

        // mInnerClose is true only when the app has been marked background for more than 10 s and
        // is still not in the foreground.
        mInnerClose = isBackgroundExceededThreshold(mEntryBackgroundTimeNs);
        if (mInnerClose) {
            mInnerClose = !KGSystemUtil.isAppOnForeground();
        }
        if (mLibraryLoadSuccess) {
            int status = SUCCESS;
            synchronized (mStateLock) {
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix(TAG, "setDataCaptureListener isBackgroundExceededThreshold:" + isBackgroundExceededThreshold(mEntryBackgroundTimeNs) + " mInnerClose:" + mInnerClose + " mEntryBackgroundTimeNs:" + mEntryBackgroundTimeNs+" difftime:"+(System.nanoTime() - mEntryBackgroundTimeNs));
                }
                // While closed, the native call is skipped. status stays SUCCESS, so the listener
                // is still stored and the background check is scheduled, and that check reopens
                // capture once the app is in the foreground.
                if (mInnerClose && (mWwaveform || mFft)) {
                    // capture stays closed while the app is in the background
                } else {
                    status = native_setPeriodicCapture(rate, waveform, fft);
                }
                if (KGLog.loggingActive) {
                    KGLog.logDebugWithPrefix(TAG, "setDataCaptureListener listener:" + listener + " waveform:" + mWwaveform + " fft:" + mFft + " mInnerClose:" + mInnerClose);
                }
            }
            if (status == SUCCESS) {
                synchronized (mListenerLock) {
                    mCaptureListener = listener;
                    // The handler is created only once per instance. Later calls keep using it
                    // even if the shared looper has been replaced since.
                    if (listener != null && mNativeEventHandler == null) {
                        // The looper is static and shared by every instance. It is rebuilt when
                        // none exists or when more than two posted messages are still counted as
                        // unhandled. Quitting it affects every handler already bound to it,
                        // including handlers of other instances, and those handlers get no further
                        // messages.
                        if (myLooper == null || myLooperEventHandlerMessageNotProcessCount > 2) {
                            if (myLooper != null) {
                                myLooper.quit();
                                myLooper = null;
                                if (KGLog.loggingActive) {
                                    KGLog.logInfoToFile(TAG, "setDataCaptureListener recreate myloopler eventcount:"+myLooperEventHandlerMessageNotProcessCount);
                                }
                            }
                            if (myLooper == null) {
                                // The suffix is the counter modulo 1000000, taken before the
                                // increment. For example, a counter of 1000005 gives
                                // "KGVisualizerChildLooper-5".
                                HandlerThread t = new HandlerThread("KGVisualizerChildLooper-"+myLooperId++%1000000);
                                t.start();
                                myLooper = t.getLooper();
                                myLooperEventHandlerMessageNotProcessCount = 0;
                            }
                        }

                        if (myLooper != null) {
                            mNativeEventHandler = new EventHandler(this, myLooper);
                        } else {
                            // This is reached only if the new HandlerThread returned no looper. It
                            // falls back to the caller's looper, then the main looper. If neither
                            // is available, status becomes ERROR_NO_INIT.
                            Looper looper;
                            if ((looper = Looper.myLooper()) != null) {
                                mNativeEventHandler = new EventHandler(this, looper);
                            } else if ((looper = Looper.getMainLooper()) != null) {
                                mNativeEventHandler = new EventHandler(this, looper);
                            } else {
                                mNativeEventHandler = null;
                                status = ERROR_NO_INIT;
                            }
                        }
                    }
                    // The last known position is replayed as SEEK, and optionally the start time
                    // as START. These callbacks run synchronously on the caller's thread while
                    // mListenerLock is held.
                    if (! mInnerClose && listener != null) {
                        if (KGLog.loggingActive) {
                            KGLog.logDebugWithPrefix(TAG, "setDataCaptureListener what:" + TYPE_INFO_CAPTURE_SEEK + " mBaseStartMs:" + mBaseStartMs);
                        }
                        mCaptureListener.onInfo(this, TYPE_INFO_CAPTURE_SEEK, 0, mBaseStartMs);
                        if (sendStartInfo) {
                            if (KGLog.loggingActive) {
                                KGLog.logDebugWithPrefix(TAG, "setDataCaptureListener what:" + TYPE_INFO_CAPTURE_START + " mStartTimeUs:" + mStartTimeUs);
                            }
                            mCaptureListener.onInfo(this, TYPE_INFO_CAPTURE_START, 0, mStartTimeUs);
                        }
                    }
                    // This replaces any pending background check with a single new one. When
                    // closed with capture requested, the fast 20 ms retries are armed with
                    // mOpenTryMaxNum tries. Otherwise the first check runs after 2000 ms.
                    if (mNativeEventHandler != null) {
                        mNativeEventHandler.removeMessages(TYPE_INFO_CAPTURE_CHECK_BACKGROUND);
                        long delayMillis = 5000L;
                        mOpenTryCount = 0;
                        if (mInnerClose && (mWwaveform || mFft)) {
                            delayMillis = 20;
                            mOpenTryCount = mOpenTryMaxNum;
                        } else {
                            delayMillis = 2000L;
                        }
                        if (KGLog.loggingActive) {
                            KGLog.logDebugWithPrefix(TAG, "setDataCaptureListener send check background isBackgroundExceededThreshold:" + isBackgroundExceededThreshold(mEntryBackgroundTimeNs) + " mInnerClose:" + mInnerClose + " mEntryBackgroundTimeNs:" + mEntryBackgroundTimeNs+" difftime:"+(System.nanoTime() - mEntryBackgroundTimeNs)+" delayMillis:"+delayMillis);
                        }
                        mNativeEventHandler.sendMessageDelayed(mNativeEventHandler.obtainMessage(TYPE_INFO_CAPTURE_CHECK_BACKGROUND, null), delayMillis);
                    }
                }
            }
            return status;
        }
        return ERROR_NO_INIT;
    }

    /**
     * Sets the listener notified when the native server dies.
     * @param listener
     * @return {@link #SUCCESS} in all cases.
     */
    public int setServerDiedListener(KGVisualizer.OnServerDiedListener listener) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(listener, this, 123926986669077L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        synchronized (mListenerLock) {
            mServerDiedListener = listener;
        }
        return SUCCESS;
    }

    // mListenerLock lock
    private final Object mListenerLock = new Object();

    /**
     * Enables or disables the KGVisualizer engine.
     * @param enabled requested enable state
     * @return {@link #SUCCESS} in case of success, {@link #ERROR_NO_INIT} or another error code
     *     in case of failure.
     */
    public int setEnabled(boolean enabled) throws IllegalStateException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(enabled, this, 123875447061009L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag(TAG, "====setEnabled:" + enabled + " mState:" + mState);
        }

        if (mLibraryLoadSuccess) {
            synchronized (mStateLock) {
                int status = native_setEnabled(enabled);
                if (status == SUCCESS) {
                    // mState changes only when native reports success, so a failed call leaves the
                    // previous state in place.
                    mState = enabled ? STATE_ENABLED : STATE_INITIALIZED;
                }
                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag(TAG, "====native_setEnabled:" + enabled + " mState:" + mState + " status:" + status);
                }
                return status;
            }
        }
        return ERROR_NO_INIT;
    }

    /**
     * Returns the enabled state of the KGVisualizer engine.
     * @return true if the engine is enabled, false otherwise.
     * @throws IllegalStateException
     */
    public boolean getEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 123879742028306L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (mLibraryLoadSuccess) {
            synchronized (mStateLock) {
                if (mState == STATE_UNINITIALIZED) {
                    // The throw applies only when the library is loaded. Without it, this returns
                    // false.
                    throw(new IllegalStateException("getEnabled() called in wrong state: "+mState));
                }
                return native_getEnabled();
            }
        }
        return false;
    }

    /**
     * Returns the configured size of the capture buffer.
     * @return the size of the capture buffer in bytes as an int.
     * @throws IllegalStateException
     */
    public int getCaptureSize() throws IllegalStateException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 123888331962900L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        if (mLibraryLoadSuccess) {
            synchronized (mStateLock) {
                if (mState == STATE_UNINITIALIZED) {
                    throw(new IllegalStateException("getCaptureSize() called in wrong state: "+mState));
                }
                return native_getCaptureSize();
            }
        }
        return ERROR_NO_INIT;
    }

    /**
     * Configures the capture size (capture buffer length) of the Visualizer.
     * This method must be called when the KGVisualizer is in the KGVisualizer.STATE_INITIALIZED state.
     * @param size requested size of the capture buffer in bytes.
     * @return {@link #SUCCESS} in case of success, {@link #ERROR_NO_INIT} or another error code
     * in case of failure.
     * @throws IllegalStateException if the KGVisualizer is not in the KGVisualizer.STATE_INITIALIZED state.
     */
    public int setCaptureSize(int size) throws IllegalStateException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 123884036995603L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        if (mLibraryLoadSuccess) {
            synchronized (mStateLock) {
                // The state must be exactly INITIALIZED, so the size cannot be changed while the
                // engine is enabled.
                if (mState != STATE_INITIALIZED) {
                    throw(new IllegalStateException("setCaptureSize() called in wrong state: "+mState));
                }
                return native_setCaptureSize(size);
            }
        }
        return ERROR_NO_INIT;
    }

    /**
     * Returns the sampling rate of the captured audio.
     * @throws IllegalStateException
     */
    public int getSamplingRate() throws IllegalStateException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 123909806799889L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        if (mLibraryLoadSuccess) {
            synchronized (mStateLock) {
                if (mState == STATE_UNINITIALIZED) {
                    throw(new IllegalStateException("getSamplingRate() called in wrong state: "+mState));
                }
                return native_getSamplingRate();
            }
        }
        return 0;
    }

    /**
     * Returns a waveform capture of the currently playing sound content.
     * The visualizer must be enabled.
     * @throws IllegalStateException
     */
    public int getWaveForm(byte[] waveform) throws IllegalStateException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(waveform, this, 123914101767186L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        // There is no library check here. Without the library the state stays UNINITIALIZED, so
        // this always throws.
        synchronized (mStateLock) {
            if (mState != STATE_ENABLED) {
                throw(new IllegalStateException("getWaveForm() called in wrong state: "+mState));
            }
            return native_getWaveForm(waveform);
        }
    }

    /**
     * Returns a frequency capture of the currently playing sound content.
     * The visualizer must be enabled.
     * @throws IllegalStateException
     */
    public int getFft(byte[] fft) throws IllegalStateException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fft, this, 123918396734483L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Like getWaveForm, this requires the enabled state and throws otherwise, with or without
        // the library.
        synchronized (mStateLock) {
            if (mState != STATE_ENABLED) {
                throw(new IllegalStateException("getFft() called in wrong state: "+mState));
            }
            return native_getFft(fft);
        }
    }

    /**
     * Enable or disable capture and transfer of audio measurements.
     * @param mode the type of measurements that should be made.
     *             See {@link #MEASUREMENT_MODE_NONE} and
     *             {@link #MEASUREMENT_MODE_PEAK_RMS}
     * @return {@link #SUCCESS} in case of success, {@link #ERROR_NO_INIT} or another error code
     *     in case of failure.
     * @throws IllegalStateException
     */
    public int setMeasurementMode(int mode) throws IllegalStateException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mode, this, 123901216864791L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (mLibraryLoadSuccess) {
            synchronized (mStateLock) {
                if (mState == STATE_UNINITIALIZED) {
                    throw(new IllegalStateException("setMeasurementMode() called in wrong state: "+mState));
                }
                return native_setMeasurementMode(mode);
            }
        }
        return ERROR_NO_INIT;
    }

    /**
     * Retrieves the type of measurements that are made.
     * @return  the type of measurements that should be made. See
     *          {@link #MEASUREMENT_MODE_NONE} and
     *             {@link #MEASUREMENT_MODE_PEAK_RMS}.
     * @throws IllegalStateException
     * @see #setMeasurementMode(int)
     */
    public int getMeasurementMode() throws IllegalStateException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 123905511832592L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (mLibraryLoadSuccess) {
            synchronized (mStateLock) {
                if (mState == STATE_UNINITIALIZED) {
                    throw(new IllegalStateException("getMeasurementMode() called in wrong state: "+mState));
                }
                return native_getMeasurementMode();
            }
        }
        return MEASUREMENT_MODE_NONE;
    }

    /**
     * Configures the mode for scaling of capture values.
     * @param mode one of {@link #SCALING_MODE_NORMALIZED} or {@link #SCALING_MODE_AS_PLAYED}.
     * @return in case of success: {@link #SUCCESS}.
     * @throws IllegalStateException
     */
    public int setScalingMode(int mode) throws IllegalStateException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mode, this, 123892626930197L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (mLibraryLoadSuccess) {
            synchronized (mStateLock) {
                if (mState == STATE_UNINITIALIZED) {
                    throw(new IllegalStateException("setScalingMode() called in wrong state: "+mState));
                }
                return native_setScalingMode(mode);
            }
        }
        return ERROR_NO_INIT;
    }

    /**
     * Retrieves the current scaling mode.
     * @return mode in use:
     *          -  {@value #SCALING_MODE_AS_PLAYED} or {@value #SCALING_MODE_NORMALIZED}
     *              in case of success
     *          -  {@value #ERROR_NO_INIT} if the native library is not loaded
     * @throws IllegalStateException
     */
    public int getScalingMode() throws IllegalStateException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 123896921897494L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (mLibraryLoadSuccess) {
            synchronized (mStateLock) {
                if (mState == STATE_UNINITIALIZED) {
                    throw(new IllegalStateException("getScalingMode() called in wrong state: "+mState));
                }
                return native_getScalingMode();
            }
        }
        return ERROR_NO_INIT;
    }


    public static native int[] getCaptureSizeRange();

    public static native int getMaxCaptureRate();

    private final native int native_setPeriodicCapture(int rate, boolean waveForm, boolean fft);

    private final native void native_finalize();

    private final native int native_setEnabled(boolean enabled);

    private final native boolean native_getEnabled();

    private final native int native_getWaveForm(byte[] waveform);

    private final native int native_getFft(byte[] fft);

    private final native int native_setCaptureSize(int captureSize);

    private final native int native_getCaptureSize();

    private final native int native_setScalingMode(int mode);

    private final native int native_getScalingMode();

    private final native int native_setMeasurementMode(int mode);

    private final native int native_getMeasurementMode();

    private final native int native_getSamplingRate();

    private final native int native_setup(Object visualizerThis);

    private final native void native_release();

    private static final native void native_init();
}
