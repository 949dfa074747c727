/*
 * Wraps a hardware video encoder core and drives it on a dedicated HandlerThread. configure builds
 * the core on the caller's thread. start posts a frame message that re-posts itself on the worker,
 * one encode pass at a time, until the core reports end of stream. signalEndOfInputStream posts an
 * end-of-stream message and blocks until the worker has flushed and released the core. stop drops
 * pending passes, releases the core and quits the looper. The core reference is volatile because
 * the caller's thread and the worker both read it and null it.
 */
package com.zaltatro.shortvideo.media.base.codec;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.zaltatro.shortvideo.media.log.SVLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(17)
public class HardEncoder implements IVideoEncoder {
    public static final String TAG = "HardEncoder";
    /**
     * Non-null only between a successful configure and the worker's release; the worker nulls it
     * on end of stream or stop.
     */
    private volatile VideoEncoderCore mEncoder = null;
    private IEncoderListener mEncoderListener = null;
    private Handler mEncoderHandler = null;
    private HardEncodeThread mHardEncodeThread = null;
    private IMediaFormatChangedCallback mMediaFormatChangedCallback = null;
    /**
     * Set by the worker once its end-of-stream or stop handling has finished;
     * signalEndOfInputStream polls it to know when to stop waiting.
     */
    private AtomicBoolean mGlEnd = new AtomicBoolean(false);
    private boolean mInitStatus = false;
    /**
     * Written by start and stop on the caller's thread, read by the worker before each encode
     * pass.
     */
    private volatile boolean mEncodeWhenReady;

    public HardEncoder(IEncoderListener encoderListener) {
        SVLog.i(TAG, "HardVideoEncoderWrapper new instance in");
        mEncoderListener = encoderListener;

        mHardEncodeThread = new HardEncodeThread(TAG, this);
        mHardEncodeThread.start();
        // getLooper blocks until the new thread has prepared its looper, so the handler is always
        // bound to a live looper here.
        mEncoderHandler = new Handler(mHardEncodeThread.getLooper(), mHardEncodeThread);
        SVLog.i(TAG, "HardVideoEncoderWrapper new instance end");
    }

    @Override
    public synchronized void configure(String mime, VideoStreamFormat encFormat) {
        SVLog.i(TAG, "HardVideoEncoderWrapper create in");
        mEncoder = new VideoEncoderCore();
        mEncoder.setMediaFormatChangedCallback(mMediaFormatChangedCallback);
        // Both a thrown exception and a false result leave mEncoder null and report error code 11,
        // so later calls see no encoder.
        try {
            mInitStatus = mEncoder.initialized(mime, encFormat);
        } catch (Exception e) {
            mEncoder = null;
            if (mEncoderListener != null) {
                mEncoderListener.onError(11);
            }
            SVLog.e(TAG, "HardVideoEncoderWrapper failed create video encoder," + e.getMessage());
            return;
        }

        if (!mInitStatus) {
            mEncoder = null;
            if (mEncoderListener != null) {
                mEncoderListener.onError(11);
            }
            SVLog.e(TAG, "HardVideoEncoderWrapper failed create video encoder");
            return;
        }
        SVLog.i(TAG, "HardVideoEncoderWrapper create end");
    }

    @Override
    public Surface createInputSurface() {
        if (mEncoder != null) {
            return mEncoder.getInputSurface();
        }
        SVLog.e(TAG, "createInputSurface mEncoder is null");
        return null;
    }

    @Override
    public void handleSyncFrame() {
        // Copies the volatile field once so a concurrent null from the worker cannot land between
        // the check and the call.
        VideoEncoderCore videoEncoder = mEncoder;
        if (videoEncoder != null) {
            videoEncoder.handleSyncFrame();
        }
    }

    @Override
    public synchronized void signalEndOfInputStream() {
        SVLog.i(TAG, "stop begin");
        // Drops queued encode passes so the end-of-stream message is not stuck behind them.
        mEncoderHandler.removeMessages(HardEncodeThread.MSG_FRAME_AVAILABLE);
        mEncoderHandler.sendEmptyMessage(HardEncodeThread.MSG_SIGNAL_EOS);
        // wait until the encoder thread has drained and released the encoder
        while (!mGlEnd.get()) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (mEncoderHandler != null) {
            // Once the worker is done, anything still queued is discarded and the looper is quit
            // so the thread ends.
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
    public void setEncodedDataCallback(IEncoderDataCallback callback) {
        // Needs configure to have succeeded first, because it calls straight on mEncoder.
        mEncoder.setEncoderDataCallback(callback);
    }

    @Override
    public void setMediaFormatChangedCallback(IMediaFormatChangedCallback callback) {
        mMediaFormatChangedCallback = callback;
    }

    @Override
    public void start() {
        // The flag must be set before the message is posted, since the worker checks it when
        // handling the message.
        mEncodeWhenReady = true;
        if (mEncoderHandler != null) {
            mEncoderHandler.sendEmptyMessage(HardEncodeThread.MSG_FRAME_AVAILABLE);
        }
    }

    @Override
    public void stop() {
        // Clearing the flag makes any encode pass already handled do nothing; MSG_STOP then
        // releases the core on the worker.
        mEncodeWhenReady = false;
        if (mEncoderHandler != null) {
            mEncoderHandler.removeMessages(HardEncodeThread.MSG_FRAME_AVAILABLE);
            mEncoderHandler.sendEmptyMessage(HardEncodeThread.MSG_STOP);
        }
    }

    private class HardEncodeThread extends HandlerThread implements Handler.Callback {
        public static final int MSG_FRAME_AVAILABLE = 0;
        public static final int MSG_SIGNAL_EOS = 1;
        public static final int MSG_STOP = 2;
        /**
         * Looked up on each message; if the outer encoder has been collected, the thread clears
         * its queue and quits.
         */
        private WeakReference<HardEncoder> mWeakEncoder;

        public HardEncodeThread(String name, HardEncoder encoder) {
            super(name);
            mWeakEncoder = new WeakReference<>(encoder);
        }

        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            HardEncoder encoder = mWeakEncoder.get();
            if (encoder == null) {
                SVLog.w(TAG, "HardEncodeThread handleMessage: encoder is null");
                mEncoderHandler.removeCallbacksAndMessages(null);
                getLooper().quit();
                return false;
            }

            switch (what) {
                case MSG_FRAME_AVAILABLE:
                    // keep encoding by re-posting until end of stream
                    if (mEncodeWhenReady) {
                        if (mEncoder != null && !mEncoder.isEncodeEos()) {
                            mEncoder.encode();
                            mEncoderHandler.sendEmptyMessage(MSG_FRAME_AVAILABLE);
                        }
                    }
                    return false;
                case MSG_SIGNAL_EOS:
                    SVLog.i(TAG, "HardVideoEncoderWrapper receive MSG_STOP_ENCODE");

                    // If signalling end of stream fails, error 12 is reported but flush and
                    // release still run, so the core is always released on this path.
                    if (mEncoder != null) {
                        SVLog.i(TAG, "HardVideoEncoderWrapper MSG_STOP_ENCODE 1111");

                        try {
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

                            if (mEncoderListener != null) {
                                mEncoderListener.onError(12);
                            }
                        }
                        SVLog.i(TAG, "HardVideoEncoderWrapper MSG_STOP_ENCODE");
                        mEncoder = null;
                    }
                    // Set even when no core existed, so signalEndOfInputStream never waits forever
                    // for a core that was never configured.
                    encoder.mGlEnd.getAndSet(true);
                    SVLog.i(TAG, "HardVideoEncoderWrapper MSG_STOP_ENCODE");
                    break;
                case MSG_STOP:
                    try {
                        if (mEncoder != null) {
                            // mEncoder is nulled before release, so other threads reading it see
                            // null rather than a core being torn down.
                            VideoEncoderCore videoEncoder = mEncoder;
                            mEncoder = null;
                            videoEncoder.release();
                        }
                    } catch (IllegalStateException e) {
                        SVLog.e(TAG, "HardVideoEncoderWrapper release IllegalStateException error: " + e.getMessage());
                        e.printStackTrace();
                        mEncoder = null;
                    }
                    // Quits this thread's looper; mGlEnd is set too, since no end-of-stream drain
                    // can run once the looper has quit.
                    encoder.mGlEnd.getAndSet(true);
                    quit();
                    Log.d(TAG, "handleMessage: quit");
                    break;
                default:
                    // Only the three message codes above are ever posted to this handler.
                    throw new RuntimeException("Unhandled msg what=" + what);
            }

            return false;
        }

        @Override
        public synchronized void start() {
            super.start();
        }
    }
}
