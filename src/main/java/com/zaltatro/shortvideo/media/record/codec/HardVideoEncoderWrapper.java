/*
 * Drives a hardware video encoder from GL textures on its own handler thread, so callers never
 * touch the codec or the EGL state directly. The constructor sets up a VideoEncoderCore and, only
 * if that succeeds, a looper thread with an EncoderHandler. Calls must go in this order: create()
 * with a shared EGL context, then start(), then encode() once per frame, then stop(). Each call
 * posts a message, and the thread then binds EGL, draws each frame into the codec's input surface,
 * and finally drains and releases everything. The flag mGlReady, which isReady() reads, is set
 * once binding has run and cleared on release.
 */
package com.zaltatro.shortvideo.media.record.codec;

import android.annotation.TargetApi;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;
import com.zaltatro.shortvideo.media.record.IEncoderListener;
import com.zaltatro.shortvideo.media.EglCore;
import com.zaltatro.shortvideo.media.WindowSurface;
import com.zaltatro.shortvideo.media.record.gles.FullFrameRect;
import com.zaltatro.shortvideo.media.record.gles.Texture2dProgram;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class HardVideoEncoderWrapper implements IVideoEncoder {

    public static final String TAG = HardVideoEncoderWrapper.class.getSimpleName();
    private EncoderHandler mHandler = null;
    private VideoEncoderCore mEncoder = null;
    private WindowSurface mInputWindowSurface = null;
    private EglCore mEglCore = null;
    private FullFrameRect mFullScreen = null;
    private AtomicBoolean mGlReady = new AtomicBoolean(false);
    private IEncoderListener mEncoderListener = null;
    private boolean mInitStaus = true;
    private boolean mIsAllIKeyFrames = false;
    public static final int MSG_EGL_CREATE = 0;
    public static final int MSG_VIDEO_ENCODE = 1;
    public static final int MSG_STOP_ENCODE = 2;
    private long mLastEncoderTimestamp = -1;

    public HardVideoEncoderWrapper(VideoStreamFormat encoderStreamFormat,
                                   IEncoderDataCallback encoderDataCllback,
                                   IEncoderListener listener) {
        SVLog.i(TAG, "HardVideoEncoderWrapper new instance in");
        mEncoderListener = listener;
        mEncoder = new VideoEncoderCore();
        mEncoder.setEncoderDataCallback(encoderDataCllback);
        // A GOP size of 0 makes every frame ask the codec for a sync frame in handleEncodeData.
        if (encoderStreamFormat.gopSize == 0) {
            mIsAllIKeyFrames = true;
        }
        try {
            // A false result is turned into an exception so that it takes the same cleanup path as
            // a thrown error: mInitStaus becomes false, the codec is released and the listener
            // gets onError(11). On that path no handler thread is created.
            if (!mEncoder.initialized(encoderStreamFormat)) {
                throw new IllegalStateException("video encoder initialized returned false");
            }
            mHandler = getEncoderHandler();
        } catch (Exception e) {
            mInitStaus = false;
            mEncoder.release();
            if (mEncoderListener != null) {
                mEncoderListener.onError(11);
            }
            SVLog.e(TAG, "HardVideoEncoderWrapper failed create video encoder," + e.getMessage());
        }
        SVLog.i(TAG, "HardVideoEncoderWrapper new instance end");
    }

    /**
     * Creates the handler thread only on the first call. All EGL binding, drawing and codec
     * draining then run on this one looper.
     */
    private EncoderHandler getEncoderHandler() {
        if (null == mHandler) {
            HandlerThread mEncHandlerThread = new HandlerThread(TAG);
            mEncHandlerThread.start();
            mHandler = new EncoderHandler(this, mEncHandlerThread.getLooper());
        }
        return mHandler;
    }

    private class EncoderHandler extends Handler {
        /**
         * The handler holds the wrapper only weakly, so a pending message does not keep the
         * wrapper alive.
         */
        private WeakReference<HardVideoEncoderWrapper> wrapperRef;
        public EncoderHandler(HardVideoEncoderWrapper wrapper, Looper looper) {
            super(looper);
            wrapperRef = new WeakReference<>(wrapper);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;
            HardVideoEncoderWrapper wrapper = wrapperRef.get();
            // Once the wrapper has been collected, the handler drops all queued work and quits its
            // own looper so the thread can end.
            if(wrapper == null) {
                this.removeCallbacksAndMessages(null);
                this.getLooper().quit();
                return;
            }
            IEncoderListener encoderListener = wrapper.getEncoderListener();
            switch (what) {
                case MSG_EGL_CREATE:
                    // A create message that arrives after binding has already happened is ignored.
                    if(wrapper.isReady()) {
                        return;
                    }
                    wrapper.handleBindEncoder((EGLContext) obj);
                    wrapper.mGlReady.getAndSet(true);
                    // Any other create messages still queued are dropped, so the wrapper binds
                    // only once.
                    this.removeMessages(MSG_EGL_CREATE);
                    break;

                case MSG_VIDEO_ENCODE:
                    try {
                        wrapper.handleEncodeData((DataInfo) obj);
                    } catch (IllegalStateException e) {
                        // After an encoder error, pending frame messages are discarded rather than
                        // retried.
                        this.removeMessages(MSG_VIDEO_ENCODE);
                        SVLog.e(TAG, " handleEncodeData error:" + e.getMessage());
                        encoderListener.onError(12);
                    }
                    break;

                case MSG_STOP_ENCODE:
                    try {
                        wrapper.handleStopEncoder();
                    } catch (IllegalStateException e) {
                        SVLog.e(TAG, " HardVideoEncoderWrapper handleStopEncoder error:" + e.getMessage());
                        encoderListener.onError(12);
                    } finally {
                        // Release runs in finally, so the EGL objects, the codec and the looper
                        // are freed even when draining the stream with EOS throws.
                        try {
                            wrapper.handleReleaseEncoder();
                        } catch (IllegalStateException e) {
                            SVLog.e(TAG, "HardVideoEncoderWrapper handleReleaseEncoder error:" + e.getMessage());
                            encoderListener.onError(12);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Runs on the encoder thread. The new EglCore shares the caller's context, which is why
     * texture IDs created by the caller can be drawn here. The window surface wraps the codec's
     * input surface and is made current before the GL program is built, since the program needs a
     * current context. The mEglCore null check makes a second bind do nothing.
     */
    private void handleBindEncoder(EGLContext eglContext) {
        SVLog.i(TAG, "HardVideoEncoderWrapper handleBindEncoder in");
        if (mEglCore == null) {
            mEglCore = new EglCore(eglContext, EglCore.FLAG_RECORDABLE);
            mInputWindowSurface = new WindowSurface(mEglCore, mEncoder.getInputSurface(), true);
            mInputWindowSurface.makeCurrent();
            mFullScreen = new FullFrameRect(
                    new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D), true);
        }
        SVLog.i(TAG, "HardVideoEncoderWrapper handleBindEncoder end mEglCore: " + mEglCore);
    }

    private void handleEncodeData(DataInfo dataInfo) {
        // Draws the caller's texture over the whole encoder surface. swapBuffers then hands the
        // frame, with its timestamp, to the codec, and encode(false, …) drains whatever output is
        // ready.
        mFullScreen.drawFrame(dataInfo.mTextureID, dataInfo.mTransform);
        mInputWindowSurface.setPresentationTime(dataInfo.mTimestamp);
        mInputWindowSurface.swapBuffers();
        if (mIsAllIKeyFrames) {
            mEncoder.handleSyncFrame();
        }
        mEncoder.encode(false, dataInfo.mTimestamp);
    }

    private void handleStopEncoder() {
        SVLog.i(TAG, "HardVideoEncoderWrapper handleStopEncoder in mEncoder: " + mEncoder);
        if (null != mEncoder) {
            mEncoder.encode(true, -1);
        }
        SVLog.i(TAG, "HardVideoEncoderWrapper handleStopEncoder end");
    }

    /**
     * release the encoder
     */
    public synchronized void handleReleaseEncoder() {
        SVLog.i(TAG, "HardVideoEncoderWrapper releaseEncoder in");
        if (mEncoder != null) {
            mEncoder.release();
            mEncoder = null;
        }
        if (mInputWindowSurface != null) {
            mInputWindowSurface.release();
            mInputWindowSurface = null;
        }
        if (mFullScreen != null) {
            mFullScreen.release(false);
            mFullScreen = null;
        }

        if (null != mEglCore) {
            mEglCore.release();
            mEglCore = null;
        }
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.getLooper().quit();
        }
        mGlReady.getAndSet(false);
        SVLog.i(TAG, "HardVideoEncoderWrapper releaseEncoder end");
    }

    /**
     * @return is ready
     */
    @Override
    public boolean isReady() {
        return mGlReady.get();
    }

    @Override
    public synchronized void create(EGLContext shareContext) {
        SVLog.i(TAG, "HardVideoEncoderWrapper create in");
        if (isReady()) {
            return;
        }
        if (null != mHandler) {
            // Only the newest shared context is kept: an earlier create message that has not run
            // yet is removed.
            mHandler.removeMessages(MSG_EGL_CREATE);
            mHandler.obtainMessage(MSG_EGL_CREATE,
                    shareContext)
                    .sendToTarget();
        }
        SVLog.i(TAG, "HardVideoEncoderWrapper create end");
    }

    @Override
    public void encode(int textureId, float[] transform, long timestamp) {
        // Frames are rejected when the timestamp is 0, the transform is null, or the timestamp
        // does not increase. For example, with a last accepted timestamp of 100, calls with 100 or
        // 90 are refused.
        if (timestamp == 0 || transform == null || timestamp <= mLastEncoderTimestamp
                || mEncoder == null) {
            SVLog.e(TAG, "HardVideoEncoderWrapper can't encode video data, param is error! timestamp: " + timestamp
                + " mLastEncoderTimestamp: " + mLastEncoderTimestamp);
            return;
        }
        // If the encoder thread has not yet taken the previous frame, that frame is dropped, so at
        // most one frame waits in the queue and the newest one wins.
        if (mHandler.hasMessages(MSG_VIDEO_ENCODE)) {
            SVLog.e(TAG, "HardVideoEncoderWrapper remove msg MSG_VIDEO_ENCODE");
            mHandler.removeMessages(MSG_VIDEO_ENCODE);
        }
        if (mEncoder.canEncode(timestamp)) {
            mHandler.obtainMessage(
                    MSG_VIDEO_ENCODE, new DataInfo(textureId, transform, timestamp))
                    .sendToTarget();
            // The last timestamp advances only for frames actually posted, so a frame turned away
            // by canEncode does not move the ordering check.
            mLastEncoderTimestamp = timestamp;
        } else {
            SVLog.i(TAG, "HardVideoEncoderWrapper can not encode,timestamp:" + timestamp);
        }
    }

    public IEncoderListener getEncoderListener() {
        return mEncoderListener;
    }

    @Override
    public boolean getInitStatus() {
        return mInitStaus;
    }

    @Override
    public long getFormatInfo(byte[] sps, byte[] pps) {
        // Blocks until the codec has reported its output format; see
        // VideoEncoderCore.getFormatInfo for the packed result.
        return mEncoder.getFormatInfo(sps, pps);
    }

    @Override
    public synchronized void start() {
        SVLog.i(TAG, "HardVideoEncoderWrapper start in mEncoder: " + mEncoder);
        if (null != mEncoder) {
            // Lets canEncode accept frames once the codec's output format is known.
            mEncoder.start();
        }
        SVLog.i(TAG, "HardVideoEncoderWrapper start end");
    }

    @Override
    public synchronized void stop() {
        if (null != mHandler) {
            // sendMessage appends the stop message behind any queued frame, so that frame is
            // encoded before the end-of-stream signal.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_STOP_ENCODE));
        }
    }

    /**
     * Carries one frame to the encoder thread. The transform array is stored as given, so if the
     * caller changes it before the message runs, the change is seen when the frame is drawn.
     */
    public static class DataInfo {
        public int mTextureID;
        public float[] mTransform;
        public long mTimestamp;
        DataInfo(int textureID, float[] transform, long timestamp) {
            mTextureID = textureID;
            mTransform = transform;
            mTimestamp = timestamp;
        }
    }
}
