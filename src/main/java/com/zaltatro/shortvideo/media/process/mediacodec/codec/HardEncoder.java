/*
 * Drives a VideoEncoderCore from a private HandlerThread. configure builds the core, and start
 * sets mEncodeWhenReady and posts MSG_FRAME_AVAILABLE. The handler for that message encodes once
 * and re-posts itself, forming a loop that runs until the flag is cleared, the core is gone or the
 * core reports end of stream. signalEndOfInputStream posts MSG_SIGNAL_EOS, blocks until the
 * handler sets mGlEnd, then quits the looper; stop instead posts MSG_STOP, which releases the core
 * without signalling end of stream. mEncoder, mEncodeWhenReady and mGlEnd are read and written
 * from both the caller's thread and the handler thread.
 */
package com.zaltatro.shortvideo.media.process.mediacodec.codec;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.process.IMediaFormatChangedCallback;
import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;
import com.zaltatro.shortvideo.media.record.IEncoderListener;
import com.zaltatro.shortvideo.media.record.codec.VideoStreamFormat;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class HardEncoder implements IVideoEncoder {
    public static final String TAG = "HardEncoder";

    private IEncoderListener mEncoderListener = null;
    private IMediaFormatChangedCallback mMediaFormatChangedCallback = null;
    private HardEncodeThread mHardEncodeThread = null;
    private Handler mEncoderHandler = null;
    /**
     * Volatile because the handler thread nulls it on stop or end of stream while caller threads
     * read it.
     */
    private volatile VideoEncoderCore mEncoder = null;
    /**
     * Set by the handler thread after MSG_SIGNAL_EOS or MSG_STOP; signalEndOfInputStream polls it.
     */
    private AtomicBoolean mGlEnd = new AtomicBoolean(false);
    private volatile boolean mEncodeWhenReady;
    private boolean mInitStatus = false;//true已经初始化

    public HardEncoder(IEncoderListener listener) {
        SVLog.i(TAG, "HardVideoEncoderWrapper new instance in");
        mEncoderListener = listener;
        mHardEncodeThread = new HardEncodeThread(TAG, this);
        mHardEncodeThread.start();
        // getLooper waits until the started thread has prepared its looper, so the thread must be
        // started first; the thread itself serves as the Handler's callback.
        mEncoderHandler = new Handler(mHardEncodeThread.getLooper(), mHardEncodeThread);
        SVLog.i(TAG, "HardVideoEncoderWrapper new instance end");
    }

    @Override
    public void setEncodedDataCallback(IEncoderDataCallback callback) {
        // Dereferences mEncoder directly, so this must follow a successful configure.
        this.mEncoder.setEncoderDataCallback(callback);
    }

    @Override
    public void setMediaFormatChangedCallback(IMediaFormatChangedCallback callback) {
        // Only stored here; configure hands it to the core it creates, so it must be set before
        // configure to take effect.
        this.mMediaFormatChangedCallback = callback;
    }

    @Override
    public synchronized void configure(String encoderMime, VideoStreamFormat format) {
        SVLog.i(TAG, "HardVideoEncoderWrapper create in");
        mEncoder = new VideoEncoderCore();
        mEncoder.setMediaFormatChangedCallback(this.mMediaFormatChangedCallback);

        try {
            mInitStatus = mEncoder.initialized(encoderMime, format);
        } catch (Exception e) {
            mEncoder = null;
            if(null != mEncoderListener) {
                mEncoderListener.onError(11);
            }
            SVLog.e(TAG, "HardVideoEncoderWrapper failed create video encoder," + e.getMessage());
            return;
        }
        if (!mInitStatus) {
            mEncoder = null;
            if(null != mEncoderListener) {
                mEncoderListener.onError(11);
            }
            SVLog.e(TAG, "HardVideoEncoderWrapper failed create video encoder");
            return;
        }
        SVLog.i(TAG, "HardVideoEncoderWrapper create end");
    }

    @Override
    public Surface getEncoderInputSurface(){
        // Returns null when configure has not run or failed.
        if(mEncoder!= null){
            return mEncoder.getInputSurface();
        }
        SVLog.e(TAG, "createInputSurface mEncoder is null");
        return null;
    }

    @Override
    public synchronized void signalEndOfInputStream() {
        SVLog.i(TAG, "stop begin");
        // Pending frame messages are removed so MSG_SIGNAL_EOS is not queued behind them; a frame
        // message re-posted by an encode already in progress lands after it and finds mEncoder
        // null.
        mEncoderHandler.removeMessages(HardEncodeThread.MSG_FRAME_AVAILABLE);
        mEncoderHandler.sendEmptyMessage(HardEncodeThread.MSG_SIGNAL_EOS);
        // Blocks the calling thread, checking every 5 ms; an interrupt is only printed and the
        // wait goes on.
        while (!mGlEnd.get()) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mEncoderHandler != null) {
            // Drops anything still queued and ends the handler thread's looper.
            mEncoderHandler.removeCallbacksAndMessages(null);
            mEncoderHandler.getLooper().quit();
        }
        SVLog.i(TAG, "stop end");
    }

    @Override
    public boolean hasFreeInputBuffer() {
        return true;
    }

    @Override
    public void start() {
        // The flag is set before posting so the first frame message already sees it true.
        mEncodeWhenReady = true;
        if(null != mEncoderHandler) {
            mEncoderHandler.sendEmptyMessage(HardEncodeThread.MSG_FRAME_AVAILABLE);
        }
    }

    @Override
    public void stop() {
        // Clearing the flag stops the frame loop at its next message; the isAlive check skips
        // posting once the thread has ended.
        mEncodeWhenReady = false;
        if(mEncoderHandler != null && mHardEncodeThread.isAlive()){
            mEncoderHandler.removeMessages(HardEncodeThread.MSG_FRAME_AVAILABLE);
            mEncoderHandler.sendEmptyMessage(HardEncodeThread.MSG_STOP);
        }
    }

    @Override
    public void handleSyncFrame() {
        // Reads the volatile field once so the null check and the call use the same core even if
        // the handler thread nulls mEncoder in between.
        VideoEncoderCore encoder = mEncoder;
        if (null != encoder) {
            encoder.handleSyncFrame();
        }
    }

    /**
     * Inner thread that also serves as the Handler callback, so every message is handled on this
     * thread; the wrapper is held through a WeakReference.
     */
    private class HardEncodeThread extends HandlerThread implements Handler.Callback {
        public static final int MSG_FRAME_AVAILABLE = 0;
        public static final int MSG_SIGNAL_EOS = 1;
        public static final int MSG_STOP = 2;
        private WeakReference<HardEncoder> mWeakEncoder;

        public HardEncodeThread(String name, HardEncoder wrapper) {
            super(name);
            mWeakEncoder = new WeakReference<>(wrapper);
        }

        @Override
        public synchronized void start() {
            super.start();
        }

        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            HardEncoder wrapper = mWeakEncoder.get();
            // If the wrapper is gone, the queue is cleared and the looper quit instead of handling
            // the message.
            if (null == wrapper) {
                SVLog.w(TAG, "HardEncodeThread handleMessage: encoder is null");
                mEncoderHandler.removeCallbacksAndMessages(null);
                getLooper().quit();
                return false;
            }
            switch (what) {
                case  MSG_FRAME_AVAILABLE:
                    if (mEncodeWhenReady) {//false不是准备状态
                        // One encode per message; re-posting puts the next pass behind any stop or
                        // end-of-stream message already queued, so those can break into the loop.
                        if(mEncoder != null && !mEncoder.isEncodeEos()){
                            mEncoder.encode();
                            mEncoderHandler.sendEmptyMessage(HardEncodeThread.MSG_FRAME_AVAILABLE);
                        }
                    }
                    break;
                case MSG_STOP:
                    try {
                        if (mEncoder != null) {
                            // The field is cleared before release so other threads reading
                            // mEncoder stop using the core before it is released.
                            VideoEncoderCore encoder = mEncoder;
                            mEncoder = null;
                            encoder.release();
                        }
                    } catch (IllegalStateException e) {
                        SVLog.e(TAG, "HardVideoEncoderWrapper release IllegalStateException error: " + e.getMessage());
                        e.printStackTrace();
                        mEncoder = null;
                    }
                    // Set too, since no end-of-stream message is handled once the looper has quit.
                    wrapper.mGlEnd.getAndSet(true);
                    // Ends the looper of this HandlerThread, dropping anything still queued.
                    quit();
                    Log.d(TAG, "handleMessage: quit");
                    break;
                case MSG_SIGNAL_EOS:
                    SVLog.i(TAG, "HardVideoEncoderWrapper receive MSG_STOP_ENCODE");
                    if (mEncoder != null) {
                        SVLog.i(TAG, "HardVideoEncoderWrapper MSG_STOP_ENCODE 1111");
                        try {
                            // A failure here is reported as error code 12, but flushEncoder and
                            // release still run afterwards.
                            mEncoder.signalEndOfInputStream();
                        } catch (Exception e) {
                            SVLog.e(TAG, "HardVideoEncoderWrapper signalEndOfInputStream Exception error: " + e.getMessage());
                            e.printStackTrace();
                            if (mEncoderListener != null) {
                                mEncoderListener.onError(12);
                            }
                        }
                        mEncoder.flushEncoder();
                        SVLog.i(TAG, "HardVideoEncoderWrapper MSG_STOP_ENCODE 22222");
                        try {
                            mEncoder.release();
                        } catch (IllegalStateException e) {
                            SVLog.e(TAG, "HardVideoEncoderWrapper release IllegalStateException error: " + e.getMessage());
                            e.printStackTrace();
                            mEncoder = null;
                            if(null != mEncoderListener) {
                                mEncoderListener.onError(12);
                            }
                        }

                        SVLog.i(TAG, "HardVideoEncoderWrapper MSG_STOP_ENCODE");
                        // Cleared on every path out of this branch, whether or not release threw.
                        mEncoder = null;
                    }

                    // Set even when there was no encoder, so a caller blocked in
                    // signalEndOfInputStream is released.
                    wrapper.mGlEnd.getAndSet(true);
                    SVLog.i(TAG, "HardVideoEncoderWrapper MSG_STOP_ENCODE");
                    break;
                default:
                    // Any message code other than the three above is treated as a programming
                    // error.
                    throw new RuntimeException("Unhandled msg what=" + what);
            }
            // Returning false lets the Handler fall through to its own handleMessage, which for a
            // plain Handler does nothing.
            return false;
        }
    }
}
