/*
 * Bridges a native player/recorder to Java. Most calls go straight to native methods, but video
 * encoding happens in Java through an IVideoEncoder built by EncoderFactory, and each encoded
 * frame is handed back to native code through writeEncodeVideoData. Native events come in through
 * postEventFromNative and are queued to an EventHandler, which calls the registered listeners or
 * falls back to a default action. mEncoderLock guards mEncoder. The expected order is
 * createVideoRecorder first, then startRecord, then per-frame disponseCameraData on a thread with
 * a current EGL context.
 */
package com.zaltatro.shortvideo.media.record;

import android.annotation.TargetApi;
import android.content.Context;
import android.opengl.EGL14;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.zaltatro.shortvideo.media.annotations.CalledByNative;
import com.zaltatro.shortvideo.media.api.record.IRecordCallback;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.record.codec.IVideoEncoder;
import com.zaltatro.shortvideo.media.record.codec.VideoStreamFormat;
import com.zaltatro.shortvideo.media.record.muxer.ISVMediaMuxer;

/**
 * EGL14, used to pass the current GL context to the encoder, needs API level 17, which is the
 * level this annotation marks.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class MVController implements IRecordConstants, IRecordCallback {
    private static final String TAG = MVController.class.getSimpleName();

    /**
     * 原生库静态初始化
     */
    private static native void mv_static_init();

    /**
     * Static, so a source can be checked without building a controller; checkFormat is the public
     * wrapper.
     */
    public static native int mv_static_checkFormat(String url);

    private native void mv_native_setup();

    public native void mv_native_release();

    /**
     * Both public setPlaySource overloads pass 0 for playEndTime, and the one-argument overload
     * also passes 0 for playStartTime.
     */
    private native void _setPlaySource(String url, long playStartTime, long playEndTime);

    /**
     * Checked before every encode in disponseCameraData; while it returns true, incoming camera
     * frames are dropped instead of encoded.
     */
    private native boolean isVideoBufferQueueFull();

    /**
     * Player 视频/音频解码
     */
    public native void startPlay();

    public native void pausePlay();

    public native long getPlayDurationMs();

    public native long getPlayPositionMs();

    public native void seekTo(int msec);

    public native int getPlayStatus();

    public native int getVideoWidth();

    public native int getVideoHeight();

    private native void _stopPlay();

    private native void _stopRecord(boolean isPlay);

    private native void _pauseRecord();

    private native void startRecording();

    public native void initVideoRecorder();

    public native void releaseVideoRecorder();

    public native long getRecordPositionMs();

    public native void setHeadsetMode(boolean isHeadset);

    public native int getRecordStatus();

    private native void _setPlaySpeed(int speed);

    /**
     * The Context is not used; construction is the same as the no-argument constructor.
     */
    public MVController(Context context) {
        this();
    }

    private native void _createVideoRecorder(Object param);

    /**
     * Read by EventHandler, which discards every event while this is 0.
     */
    @CalledByNative
    private long mNativeContext;

    private EventHandler mEventHandler = null;
    /**
     * Set from VideoRecordParam.isAutoRec; when true, the record-prepared event (what 3) calls
     * startRecord with no caller action.
     */
    private boolean mIsAutoRec = true;

    private final Object mEncoderLock = new Object();
    private IVideoEncoder mEncoder = null;

    /**
     * Receives encoder output; the first variant forwards the frame to native code and drops
     * recordTime.
     */
    private IEncoderDataCallback               mEncoderCallback     = new IEncoderDataCallback() {
        @Override
        public void encoderDataCallback(byte[] data, int size, int widthStep, int width, int height, boolean isKey,
                long timeStamp, long recordTime) {
            writeEncodeVideoData(data, size, widthStep, width, height, isKey, timeStamp);
        }

        // Empty body, so samples delivered through this variant go nowhere.
        @Override
        public void encoderDataCallback2(ISVMediaMuxer.SampleType type, byte[] data, int size, int widthStep,
                boolean isKey, long timeStamp, long recordTime) {

        }
    };

    private native void writeEncodeVideoData(byte[] data, int size, int widthStep, int width, int height, boolean isKey,
            long timeStamp);

    private OnPreparedListener mOnPreparedListener = null;
    private OnStartRecordListener mOnStartRecordListener = null;
    private OnStopRecordListener mOnStopRecordListener = null;
    private OnCompletionListener mOnCompletionListener = null;
    private OnSeekCompletionListener mSeekCompletionListener = null;
    private OnInfoListener mOnInfoListener = null;
    private OnErrorListener mOnErrorListener = null;
    /**
     * Frames to skip before each encoded frame, set by setPlaySpeed; volatile so the new value is
     * visible to the thread calling disponseCameraData.
     */
    private volatile int mLostFrame = 0;
    /**
     * Count of frames skipped since the last encode; reset to 0 after each successful encode.
     */
    private volatile int mCurrentLost = 0;

    @Override
    public void setOnStartRecordListener(OnStartRecordListener listener) {
        mOnStartRecordListener = listener;
    }

    @Override
    public void setOnStopRecordListener(OnStopRecordListener listener) {
        mOnStopRecordListener = listener;

    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;

    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;

    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;

    }

    @Override
    public void setOnSeekCompletion(OnSeekCompletionListener listener) {
        mSeekCompletionListener = listener;

    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;

    }

    /**
     * The handler binds to the calling thread's looper, or the main looper if the thread has none;
     * with neither, mEventHandler stays null and postEventFromNative drops every event.
     */
    public MVController() {
        SVLog.i(TAG, "MVController() in");

        Looper looper;
        looper = Looper.myLooper();
        if (looper != null) {
            SVLog.i(TAG, "MVController() Looper.myLooper");
            mEventHandler = new EventHandler(this, looper);
        } else {
            looper = Looper.getMainLooper();
            if (looper != null) {
                SVLog.i(TAG, "MVController() Looper.getMainLooper");
                mEventHandler = new EventHandler(this, looper);
            } else {
                mEventHandler = null;
            }
        }

        // Runs after mEventHandler is assigned.
        mv_native_setup();
        SVLog.i(TAG, "MVController() end");
    }

    public void setPlaySource(String url) {
        _setPlaySource(url, 0, 0);
    }

    public void setPlaySource(String url, long startPosition) {
        _setPlaySource(url, startPosition, 0);
    }

    public void stopRecord() {
        stopRecord(false);
    }

    /**
     * The Java encoder is stopped and cleared under the lock before the native stop, so a
     * concurrent disponseCameraData call sees null and encodes nothing more.
     */
    public void stopRecord(boolean isPlay) {
        synchronized (mEncoderLock) {
            if (mEncoder != null) {
                mEncoder.stop();
                mEncoder = null;
            }
        }
        _stopRecord(isPlay);
    }

    public void pauseRecord() {
        _pauseRecord();
    }

    public void stopPlay() {
        _stopPlay();
    }

    public static int checkFormat(String url) {
        return mv_static_checkFormat(url);
    }

    static {
        // Runs once when the class loads, before any constructor reaches mv_native_setup.
        mv_static_init();
    }

    /**
     * Maps speed to a skip count: speed 2 skips 1 frame per encoded frame (every 2nd is encoded),
     * speed 1 skips 2 (every 3rd), and any other value skips none. The raw speed also goes to
     * native code.
     */
    public void setPlaySpeed(int speed) {
        // 每编码一帧之前要丢弃的帧数
        if (speed == 2) {
            mLostFrame = 1;
        } else if (speed == 1) {
            mLostFrame = 2;
        } else {
            mLostFrame = 0;
        }
        _setPlaySpeed(speed);
    }

    /**
     * Copies the size, rate and GOP settings into a VideoStreamFormat. If the encoder reports a
     * failed init, mEncoder is cleared and the native recorder is never created.
     */
    public void createVideoRecorder(VideoRecordParam param) {
        VideoStreamFormat vStreamFormat = new VideoStreamFormat();
        vStreamFormat.width = param.videoWidth;
        vStreamFormat.height = param.videoHeight;
        vStreamFormat.frameRate = param.v_fps;
        vStreamFormat.bitRate = param.v_bit_rate;
        vStreamFormat.gopSize = param.gopSize;
        mIsAutoRec = param.isAutoRec;

        synchronized (mEncoderLock) {
            SVLog.i(TAG, "MVController createVideoRecorder param.useHardwareEncoder: " + param.useHardwareEncoder);
            mEncoder = EncoderFactory.createVideoEncoder(vStreamFormat, mEncoderCallback, param.useHardwareEncoder,
                               new IEncoderListener() {
                @Override
                public void onError(int msg) {
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(MVController.this,
                                msg, 0);
                    }
                }
            });
            SVLog.i(TAG, "MVController mEncoder.getInitStatus: " + mEncoder.getInitStatus());
            if (!mEncoder.getInitStatus()) {
                mEncoder = null;
            }
        }
        // Re-checks under a fresh lock because stopRecord may have cleared mEncoder between the
        // two blocks.
        synchronized (mEncoderLock) {
            if (mEncoder != null && mEncoder.getInitStatus()) {
                _createVideoRecorder(param);
            }
        }
    }

    /**
     * Only starts the Java encoder; it does nothing if createVideoRecorder failed or stopRecord
     * already ran.
     */
    public void startRecord() {
        synchronized (mEncoderLock) {
            if (mEncoder != null) {
                mEncoder.start();
            }
        }
    }

    /**
     * The first call while the encoder is not ready only creates it, and that frame is not
     * encoded. After that, frames are skipped per mLostFrame. For example, with mLostFrame 2,
     * frames 1 and 2 raise mCurrentLost to 2, and frame 3 is encoded and resets it to 0.
     */
    public void disponseCameraData(int textureId, float[] matrix, long timeStamp) {
        synchronized (mEncoderLock) {
            if (mEncoder != null) {
                if (mEncoder.isReady()) {
                    if (mCurrentLost < mLostFrame) {
                        //丢帧机制
                        mCurrentLost++;
                    } else {
                        // When the queue is full, mCurrentLost is not reset, so the very next
                        // frame is tried for encoding again.
                        if (!isVideoBufferQueueFull()) {
                            mEncoder.encode(textureId, matrix, timeStamp);
                            mCurrentLost = 0;
                        } else {
                            SVLog.i(TAG, "bufferqueue full, lost frame!");
                        }
                    }
                } else {
                    SVLog.i(TAG, "MVController mEncoder.create in!!");
                    // Must run on a thread whose EGL context is current, because that context is
                    // what the encoder receives.
                    mEncoder.create(EGL14.eglGetCurrentContext());
                    SVLog.i(TAG, "MVController mEncoder.create end!!");
                }
            }
        }
    }

    /**
     * KPlayer事件回调
     */
    @CalledByNative
    private static void postEventFromNative(Object weakThiz, int what, int arg1, int arg2) {
        final MVController mp = (MVController) weakThiz;
        if (mp == null) {
            return;
        }

        if (mp.mEventHandler != null) {
            Message m = mp.mEventHandler.obtainMessage(what, arg1, arg2);
            mp.mEventHandler.sendMessage(m);
        }
    }

    private class EventHandler extends Handler {
        private MVController mController;

        public EventHandler(MVController mp, Looper looper) {
            super(looper);
            mController = mp;
        }

        @Override
        public void handleMessage(Message msg) {
            // A zero native context means the native side has been torn down, so queued events are
            // ignored.
            if (mController.mNativeContext == 0) {
                SVLog.w(TAG, "player went away with unhandled events");
                return;
            }

            switch (msg.what) {
                // Without an OnPreparedListener, playback starts automatically once prepared.
                case 1:
                    SVLog.i(TAG, "KPLAYER_PREPARED received");
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(mController, msg.arg1, msg.arg2);
                    } else {
                        SVLog.i(TAG, "startPlay");
                        startPlay();

                    }
                    return;
                // Without an OnCompletionListener, playback is stopped on completion.
                case 4:
                    SVLog.i(TAG, "KPLAYER_COMPLETION received");
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(mController);
                    } else {
                        stopPlay();
                    }
                    return;
                // Without an OnSeekCompletionListener, playback resumes after a seek.
                case 5:
                    SVLog.i(TAG, "KPLAYER_SEEK_COMPLETION received");
                    if (mSeekCompletionListener != null) {
                        mSeekCompletionListener.OnSeekCompletion(mController);
                    } else {
                        startPlay();
                    }
                    return;
                // arg2 is logged in hex; there is no default action when no error listener is set.
                case 6:
                    SVLog.e(TAG, "KPLAYER_ERROR received Error (" + msg.arg1 + "," + Integer.toHexString(msg.arg2)
                            + ")");
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(mController, msg.arg1, msg.arg2);

                    }
                    return;
                case 7:
                    SVLog.i(TAG, "KPLAYER_INFO received");
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onInfo(mController, msg.arg1, msg.arg2, (String) msg.obj);
                    }
                    return;
                case 2:
                    SVLog.i(TAG, "KPLAYER_START_RECORD received");
                    if (mOnStartRecordListener != null) {
                        mOnStartRecordListener.onStartRecord(mController);
                    }
                    return;
                // The prepare callback fires first, then recording auto-starts if mIsAutoRec is
                // set.
                case 3:
                    SVLog.i(TAG, "KPLAYER_PREPARED_RECORD received");
                    if (mOnStartRecordListener != null) {
                        mOnStartRecordListener.onPrepareRecord(mController);
                    }
                    if (mIsAutoRec) {
                        startRecord();
                    }
                    return;
                case 8:
                    SVLog.i(TAG, "KPLAYER_STOP_RECORD received");
                    if (mOnStopRecordListener != null) {
                        mOnStopRecordListener.onStopRecord(mController);
                    }
                    return;
                default:
                    SVLog.e(TAG, "Unknown message type " + msg.what);
            }
        }
    }

    /**
     * Returns 0 when no encoder exists; otherwise the encoder fills the two buffers and returns
     * its own value.
     */
    @CalledByNative
    public long getHardwareFormatInfo(byte[] aRawInfo, byte[] aExtInfo) {
        long lRet = 0;
        if (mEncoder != null) {
            lRet = mEncoder.getFormatInfo(aRawInfo, aExtInfo);
        }

        return lRet;
    }

    public static interface OnPreparedListener {
        void onPrepared(MVController mp, int prepared, int width);
    }

    public static interface OnCompletionListener {
        void onCompletion(MVController mp);
    }

    public static interface OnSeekCompletionListener {
        void OnSeekCompletion(MVController mp);
    }

    /**
     * framework_err and impl_err carry the native event's arg1 and arg2, or the encoder's code and
     * 0.
     */
    public static interface OnErrorListener {
        public void onError(MVController mp, int framework_err, int impl_err);
    }

    public static interface OnInfoListener {
        void onInfo(MVController mp, int what, int extra, @Nullable String desc);
    }

    /**
     * onStartRecord answers event 2 and onPrepareRecord answers event 3.
     */
    public static interface OnStartRecordListener {
        void onStartRecord(MVController mp);

        void onPrepareRecord(MVController mp);
    }

    public static interface OnStopRecordListener {
        void onStopRecord(MVController mp);
    }
}
