/*
 * Java side of a native media utility object whose native methods do the actual file and precache
 * work. The constructor binds an EventHandler to the calling thread's looper, falling back to the
 * main looper, and hands native_setup a weak reference to itself. Events come back through the
 * static postEventFromNative, which resolves that weak reference and queues a Message on the
 * handler. The handler drops everything while mNativeContext is zero, forwards what 0 to the merge
 * listener and turns what 5 into a cache type for the precache listener. Listeners can be replaced
 * at any time and are read on the handler's thread when each message is delivered.
 */
package com.zaltatro.common.player.kugouplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.IntRange;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaUtils {
    /**
     * Cache-type codes given to OnPreCacheEventListener; EventHandler assigns the same values as
     * literals, 1 to 4 when arg1 is 28 and 0 for anything else.
     */
    public static final int CACHE_TYPE_PRECACHE_FAIL = 4;
    public static final int CACHE_TYPE_PRECACHE_FILE_COMPLETE = 2;
    public static final int CACHE_TYPE_PRECACHE_INFO = 3;
    public static final int CACHE_TYPE_PRECACHE_NONE = 0;
    public static final int CACHE_TYPE_PRECACHE_SEGMENT_COMPLETE = 1;
    private static final int KUTILS_DECRYPT_COMPLETE = 4;
    private static final int KUTILS_DECRYPT_ERROR = 3;
    private static final int KUTILS_MERGE_COMPLETE = 2;
    /**
     * Of the message codes, EventHandler acts only on what 0 (this one) and what 5
     * (KUTILS_PRECACHE_INFO_EVENT) and silently ignores every other value.
     */
    private static final int KUTILS_MERGE_EVENT = 0;
    private static final int KUTILS_MERGE_SEGMENT_COMPLETE = 1;
    private static final int KUTILS_MERGE_SEGMENT_UPDATE = 0;
    public static final int KUTILS_MERGE_VOICE_EBUR128_LUFS = 828733037;
    private static final int KUTILS_ONEKEYFIX_COMPLETE = 5;
    private static final int KUTILS_ONEKEYFIX_MERGE_COMPLETE = 7;
    private static final int KUTILS_ONEKEYFIX_MERGE_UPDATE = 6;
    private static final int KUTILS_PRECACHE_INFO_EVENT = 5;
    private static final int KUTILS_SPLIT_COMPLETE = 9;
    private static final int KUTILS_SPLIT_PROGRESS = 8;
    private static final String TAG = "KugouPlayer";
    /**
     * Read by EventHandler, which discards every event while this is zero.
     */
    private long mNativeContext;
    private OnMergeEventListener mOnMergeEventListener;
    private EventHandler mEventHandler;
    private OnPreCacheEventListener mOnPreCacheEventListener;
    /**
     * Caller-supplied token stored together with the precache listener and passed back unchanged
     * as the second argument of each precache callback.
     */
    private Object mPreCacheObject;

    public interface OnMergeEventListener {
        void OnMergeEvent(MediaUtils mediaUtils, int arg1, int arg2);
    }

    public interface OnPreCacheEventListener {
        void OnPreCacheEvent(MediaUtils mediaUtils, Object obj, int what, int cacheType, int arg, long value);
    }

    public native void _release();

    public native void decryptFile(long source, String path);

    public native void extractVoiceFile(String inputPath, String outputPath);

    public native void mergeFileSync(String outputPath, ArrayList<FileSegment> segments);

    public native void mergeSegmentFile(String outputPath, ArrayList<FileSegment> segments, String extraPath, List<RecordController.Interval> intervals);

    public native void resetPreCacheStartAndEndMs(long startMs, long endMs);

    public native void seekPreCacheTimeMs(long timeMs);

    public native void startMergeOnekeyFix(Object param);

    public native void startOneKeyFix(String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8, int option);

    public native void startOneKeyFixNew(String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8, int option);

    public native void startPreCacheDataSource(String source, long start, long end, int mode, long param);

    public native void startPreCacheStreamDataSource(long stream, long start, long end, int mode, long param);

    public native void stopDecryptFile();

    public native void stopExtractVoiceFile();

    public native void stopMergeFile();

    public native void stopMergeOnekeyFix();

    public native void stopMergeSegmentFile();

    public native void stopOneKeyFix();

    public native void stopPreCacheDataSource();

    private native void native_setup(Object weakThis);

    private native void setPreCacheDownMode(int mode);

    /**
     * Dispatches native events on the looper chosen in the constructor; mMediaUtils is the owning
     * instance, and the listener fields are read from the enclosing instance at delivery time, not
     * when the message was posted.
     */
    private class EventHandler extends SafeHandler {
        private MediaUtils mMediaUtils;

        public EventHandler(MediaUtils mediaUtils, Looper looper) {
            super(looper);
            this.mMediaUtils = mediaUtils;
        }

        @Override
        public void handleMessage(Message msg) {
            // Events already queued when the native context becomes zero are discarded here with a
            // warning instead of reaching listeners.
            if (this.mMediaUtils.mNativeContext == 0) {
                Log.w(MediaUtils.TAG, "MediaUtils native context went away!");
                return;
            }
            switch (msg.what) {
                case 0:
                    Log.d(MediaUtils.TAG, "KUTILS_MERGE_EVENT " + msg.arg1 + " " + msg.arg2);
                    // Merge events pass arg1 and arg2 straight through; with no listener set the
                    // event is only logged.
                    if (MediaUtils.this.mOnMergeEventListener != null) {
                        MediaUtils.this.mOnMergeEventListener.OnMergeEvent(this.mMediaUtils, msg.arg1, msg.arg2);
                        return;
                    }
                    return;
                case 5:
                    // These defaults hold when arg1 is not 28: the listener then gets cache type 0
                    // (CACHE_TYPE_PRECACHE_NONE), the original arg2 and a value of 0.
                    int precacheType = 0;
                    long arg = 0;
                    int arg2 = msg.arg2;
                    if (msg.arg1 == 28) {
                        int precacheinfo;
                        // Only the segment-complete case fills the long value from msg.obj; for
                        // example an obj of Long 5000 gives arg 5000 with cache type 1.
                        if (arg2 == PlayController.KPLAYER_PRECACHE_INFO_SEGMENT_COMPLETE) {
                            precacheinfo = 1;
                            if (msg.obj != null && (msg.obj instanceof Long)) {
                                arg = (int) Long.valueOf(String.valueOf(msg.obj)).longValue();
                            }
                        } else if (arg2 == PlayController.KPLAYER_PRECACHE_INFO_FILE_COMPLETE) {
                            precacheinfo = 2;
                        } else if (arg2 == PlayController.KPLAYER_PRECACHE_INFO_FAIL) {
                            // For a failure the error code replaces arg2: a Long 7 in obj yields
                            // cache type 4 with arg2 7, while a missing or non-Long obj yields -1.
                            precacheinfo = 4;
                            if (msg.obj != null && (msg.obj instanceof Long)) {
                                arg2 = (int) Long.valueOf(String.valueOf(msg.obj)).longValue();
                            } else {
                                arg2 = -1;
                            }
                        } else {
                            // Any other info code maps to CACHE_TYPE_PRECACHE_INFO and keeps its
                            // own value in arg2.
                            precacheinfo = 3;
                        }
                        precacheType = precacheinfo;
                    }
                    if (MediaUtils.this.mOnPreCacheEventListener != null) {
                        // msg.what is forwarded as is, so listeners always receive 5 in this
                        // branch.
                        MediaUtils.this.mOnPreCacheEventListener.OnPreCacheEvent(this.mMediaUtils, MediaUtils.this.mPreCacheObject, msg.what, precacheType, arg2, arg);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    // Posts an event from the native side to the owning instance's handler.
    private static void postEventFromNative(Object mediaUtils_ref, @IntRange(from = -2147483648L) int what, @IntRange(from = -2147483648L) int arg1, @IntRange(from = -2147483648L) int arg2, @IntRange(from = -9223372036854775808L) long size) {
        // When the SwordProxy hook reports the call as supported, nothing is posted.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy5Arg(mediaUtils_ref, Integer.valueOf(what), Integer.valueOf(arg1), Integer.valueOf(arg2), Long.valueOf(size), null, 124335008568340L).isSupported) {
            return;
        }
        // The argument must be the WeakReference handed to native_setup; if the MediaUtils has
        // already been collected the event is dropped.
        MediaUtils mediaUtils = (MediaUtils) ((WeakReference) mediaUtils_ref).get();
        if (mediaUtils == null) {
            return;
        }
        Handler eventHandler = mediaUtils.mEventHandler;
        if (eventHandler != null) {
            // size travels as a boxed Long in msg.obj, which is where the precache branch reads
            // segment values and error codes; with no handler the event is lost.
            Message message = eventHandler.obtainMessage(what, arg1, arg2, Long.valueOf(size));
            mediaUtils.mEventHandler.sendMessage(message);
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Releases native resources on collection unless the proxy hook takes over; an exception
        // from _release is reported, and super.finalize still runs through finally.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 124330713601043L).isSupported) {
            try {
                _release();
            } catch (Exception e) {
                DebugLog.reportError(e);
            } finally {
                super.finalize();
            }
        }
    }

    public MediaUtils() {
        this.mEventHandler = null;
        this.mOnPreCacheEventListener = null;
        this.mPreCacheObject = null;
        // Callbacks land on the creating thread when it has a looper, otherwise on the main
        // thread; only if neither exists is the handler null and every event lost.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            this.mEventHandler = new EventHandler(this, looper);
        } else {
            Looper looper2 = Looper.getMainLooper();
            if (looper2 != null) {
                this.mEventHandler = new EventHandler(this, looper2);
            } else {
                this.mEventHandler = null;
            }
        }
        // Native code gets only a weak reference, so it does not keep this object alive; the
        // handler is already assigned by now, so events posted from here on can be delivered.
        native_setup(new WeakReference(this));
    }

    /**
     * Forwards mode, annotated as 0 to 2, to the native setter unchanged; nothing checks the range
     * at run time.
     */
    public void setCacheDownMode(@IntRange(from = 0, to = 2) int mode) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Integer.valueOf(mode), this, 124347893470231L).isSupported) {
            setPreCacheDownMode(mode);
        }
    }

    /**
     * Token and listener are replaced together; a null listener stops precache callbacks while the
     * events are still consumed.
     */
    public void setOnPreCacheEventListener(Object obj, OnPreCacheEventListener listener) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(obj, listener, this, 124343598502934L).isSupported) {
            this.mPreCacheObject = obj;
            this.mOnPreCacheEventListener = listener;
        }
    }

    /**
     * With a null listener, merge events are only logged.
     */
    public void setOnMergeEventListener(OnMergeEventListener listener) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(listener, this, 124339303535637L).isSupported) {
            this.mOnMergeEventListener = listener;
        }
    }
}
