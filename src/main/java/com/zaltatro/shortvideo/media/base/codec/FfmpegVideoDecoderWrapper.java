/*
 * Wraps a software video decoder behind the MediaCodec-style ICodec interface and draws decoded
 * I420 frames onto a Surface with OpenGL. Callers fill input slots from one BufferInfoPool and
 * queue them. A HandlerThread loop moves each queued input through FfmpegDecoder.decode into a
 * free slot of a second pool, which callers then dequeue and release. Releasing with render copies
 * the three planes into direct buffers, and the same thread draws them through EGL. mBufferLock
 * guards the pools, plane buffers and mMediaInfo, and it also carries the wait/notify handshakes
 * for flush and release. configure must run before start, and it blocks until GL setup on the
 * thread has finished.
 */
package com.zaltatro.shortvideo.media.base.codec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FfmpegVideoDecoderWrapper implements ICodec {
    private static final String TAG = "FfmpegVideoDecoderWrapper";
    /**
     * Number of slots in each of the input and output pools.
     */
    private static int BUFFER_POOL_SIZE = 4;
    private BufferInfoPool mInputFfmpegBufferPool;
    private BufferInfoPool mOutputFfmpegBufferPool;
    private FfmpegDecoder mFfmpegDecoder;
    private FfmpegDecoderThread mFfmpegDecoderThread;
    private I420ToSurface mI420ToSurface;
    private EGLBase mEglBase;
    private MediaFormat mFormat;
    /**
     * Y, U and V plane copies, sized in onFormatChanged and filled by renderFrame, which the GL
     * thread then draws.
     */
    private ByteBuffer[] mFrameData = new ByteBuffer[3];
    private MediaInfo mMediaInfo;
    private Surface mSurface;
    private boolean mReleasing = false;
    private Object mReleaseLock;
    private boolean mConfigured;
    private boolean mPaused;
    /**
     * Besides guarding shared buffers and state, this is the monitor that flush() and release()
     * wait on until the handler thread has done the work.
     */
    private final Object mBufferLock = new Object();
    private final Object mInitReady = new Object();

    public FfmpegVideoDecoderWrapper() {
        mFfmpegDecoder = new FfmpegDecoder();
        mFfmpegDecoder.setCallback(new FfmpegDecoder.Callback() {
            @Override
            public void onFormatChanged(MediaInfo mediaInfo) {
                if (mediaInfo == null) {
                    return;
                }
                // In I420 each chroma plane is a quarter of the luma plane, so a planeSize of
                // 921600 gives 230400 bytes for U and for V.
                int uvPlaneSize = mediaInfo.planeSize >> 2;
                int glUnpackAlignment = 1;
                synchronized (mBufferLock) {
                    mFrameData[0] = ByteBuffer.allocateDirect(mediaInfo.planeSize)
                            .order(ByteOrder.nativeOrder());
                    mFrameData[1] = ByteBuffer.allocateDirect(uvPlaneSize)
                            .order(ByteOrder.nativeOrder());
                    mFrameData[2] = ByteBuffer.allocateDirect(uvPlaneSize)
                            .order(ByteOrder.nativeOrder());
                    // The vertex update and the mMediaInfo swap happen under the lock so
                    // renderFrameInternal never draws with new geometry but old plane buffers.
                    mI420ToSurface.updateVertexBuffer(mediaInfo);
                    mMediaInfo = mediaInfo;
                }
                // The unpack alignment is the largest of 8, 4 or 2 that divides both the chroma
                // width and the height, otherwise 1. Width 1280 and height 720 give uvWidth 640,
                // so 8 is chosen. Width 1278 gives an odd uvWidth, so 1 is kept.
                int uvWidth = mediaInfo.width >> 1;
                if (uvWidth % 8 == 0 && mediaInfo.height % 8 == 0) {
                    glUnpackAlignment = 8;
                } else if (uvWidth % 4 == 0 && mediaInfo.height % 4 == 0) {
                    glUnpackAlignment = 4;
                } else if (uvWidth % 2 == 0 && mediaInfo.height % 2 == 0) {
                    glUnpackAlignment = 2;
                }
                mI420ToSurface.setGlUnpackAlignmentParam(glUnpackAlignment);
            }
        });
        // Starting the thread here also creates its Handler (see start below), so configure can
        // post GL_INIT at once.
        mFfmpegDecoderThread = new FfmpegDecoderThread(TAG);
        mFfmpegDecoderThread.start();
        mReleaseLock = new Object();
        mConfigured = false;
    }

    @Override
    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flag) {
        mFormat = format;
        String mime = format.getString(MediaFormat.KEY_MIME);
        // AVC needs both csd buffers concatenated as decoder extra data. HEVC carries its
        // parameter sets in csd-0 alone.
        ByteBuffer csd0 = format.getByteBuffer("csd-0");
        ByteBuffer csd1 = format.getByteBuffer("csd-1");
        switch (mime) {
            case "video/avc":
                ByteBuffer sps_pps = ByteBuffer.allocateDirect(csd0.capacity() + csd1.capacity());
                sps_pps.clear();
                sps_pps.put(csd0);
                sps_pps.put(csd1);
                format.setByteBuffer("extra-data", sps_pps);
                mFfmpegDecoder.create(6, format);
                break;
            case "video/hevc":
                ByteBuffer vps_sps_pps = ByteBuffer.allocateDirect(csd0.capacity());
                vps_sps_pps.clear();
                vps_sps_pps.put(csd0);
                format.setByteBuffer("extra-data", vps_sps_pps);
                vps_sps_pps.array();
                mFfmpegDecoder.create(7, format);
                break;
        }

        synchronized (mBufferLock) {
            // Each slot holds one I420 frame of width*height*3/2 bytes, for example 3110400 for
            // 1920x1080. This depends on mFormat having been set above.
            mInputFfmpegBufferPool = new BufferInfoPool(BUFFER_POOL_SIZE, getVideoWidth() * getVideoHeight() * 3 / 2);
            mOutputFfmpegBufferPool = new BufferInfoPool(BUFFER_POOL_SIZE, getVideoWidth() * getVideoHeight() * 3 / 2);
        }

        mSurface = surface;
        // GL_INIT is posted while mInitReady is held, and initInternal must take the same monitor
        // to notify. So the notify cannot arrive before this wait has started.
        synchronized (mInitReady) {
            mFfmpegDecoderThread.init();
            try {
                mInitReady.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int dequeueInputBuffer(long timeoutUs) {
        synchronized (mBufferLock) {
            return mInputFfmpegBufferPool.dequeueUnusedByteBuffer();
        }
    }

    @Override
    public int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        synchronized (mBufferLock) {
            int index = mOutputFfmpegBufferPool.dequeueUsedByteBuffer();
            if (index == -1) {
                return -1;
            }
            FrameInfo ffodec = mOutputFfmpegBufferPool.getBuffer(index);
            info.offset = ffodec.offset;
            info.presentationTimeUs = ffodec.ptsUs;
            info.size = ffodec.size;
            info.flags = ffodec.flags;
            return index;
        }
    }

    @Override
    public void flush() {
        // Before GL init has completed there is nothing to flush.
        if (!mConfigured) {
            return;
        }

        if (mFfmpegDecoderThread != null)
            synchronized (mBufferLock) {
                mFfmpegDecoderThread.flush();
                try {
                    mBufferLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
    }

    @Override
    public ByteBuffer getInputBuffer(int index) {
        synchronized (mBufferLock) {
            return mInputFfmpegBufferPool.getBuffer(index).data;
        }
    }

    @Override
    @Deprecated
    public ByteBuffer[] getInputBuffers() {
        return null;
    }

    @Override
    public ByteBuffer getOutputBuffer(int index) {
        synchronized (mBufferLock) {
            return mOutputFfmpegBufferPool.getBuffer(index).data;
        }
    }

    @Override
    @Deprecated
    public ByteBuffer[] getOutputBuffers() {
        return null;
    }

    @Override
    public MediaFormat getOutputFormat() {
        return null;
    }

    public int getVideoHeight() {
        return mFormat != null ? mFormat.getInteger(MediaFormat.KEY_HEIGHT) : 0;
    }

    /**
     * A negative rotation is turned into its positive equivalent, so -90 becomes 270. A missing
     * key or a read failure leaves 0.
     */
    public int getVideoRotation(MediaFormat format) {
        int rotation = 0;
        try {
            if (format != null && format.containsKey(MediaFormat.KEY_ROTATION)) {
                rotation = format.getInteger(MediaFormat.KEY_ROTATION);
            }
        } catch (Exception e) {
        }
        if (rotation < 0) {
            rotation += 360;
        }
        return rotation;
    }

    public int getVideoWidth() {
        return mFormat != null ? mFormat.getInteger(MediaFormat.KEY_WIDTH) : 0;
    }

    @Override
    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs,
            int flags) {
        synchronized (mBufferLock) {
            FrameInfo frameInfo = mInputFfmpegBufferPool.getBuffer(index);
            frameInfo.index = index;
            frameInfo.ptsUs = presentationTimeUs;
            frameInfo.offset = offset;
            frameInfo.size = size;
            frameInfo.flags = flags;
            ((ByteBuffer) mInputFfmpegBufferPool.getBuffer(index).data)
                    .position(mInputFfmpegBufferPool.getBuffer(index).data.limit());
            mInputFfmpegBufferPool.queueUsedByteBuffer(index);
        }
    }

    @Override
    public void release() {
        // mReleasing makes repeat calls no-ops. It is also checked by the handler-thread methods
        // so they stop touching buffers.
        if (mReleasing) {
            return;
        }

        if (mFfmpegDecoderThread != null) {
            // Pending decode and drain messages are dropped so they do not run ahead of
            // MSG_RELEASE.
            mFfmpegDecoderThread.removeMessages();
        }
        mReleasing = true;

        synchronized (mBufferLock) {
            if (mFfmpegDecoderThread != null) {
                mFfmpegDecoderThread.removeMessages();
                mFfmpegDecoderThread.release();
                try {
                    // Blocks until releaseInternal has torn down the decoder and pools and called
                    // notify.
                    mBufferLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        mConfigured = false;
    }

    @Override
    public void releaseOutputBuffer(int index, boolean doRender) {
        synchronized (mBufferLock) {
            // A negative index, such as the -1 from dequeueOutputBuffer, is ignored.
            if (index < 0) {
                return;
            }
            // A frame that is not rendered, or that arrives before any format is known, just
            // returns its slot to the free queue.
            if (!doRender || mMediaInfo == null) {
                mOutputFfmpegBufferPool.queueUnusedByteBuffer(index);
                return;
            }

            FrameInfo frameInfo = mOutputFfmpegBufferPool.getBuffer(index);
            if (mFfmpegDecoderThread != null) {
                mFfmpegDecoderThread.renderFrame(index, frameInfo);
            }
        }
    }

    @Override
    public void setFormatChangedCallback(IFormatChangedCallback callback) {

    }

    @Override
    public void start() {
        if (mFfmpegDecoderThread != null) {
            // Posts the first decode message. decodeFrameInternal then re-posts itself to keep the
            // loop running.
            mFfmpegDecoderThread.startDecode();
        }
    }

    @Override
    public void stop() {
        if (mFfmpegDecoderThread != null) {
            mFfmpegDecoderThread.removeMessages();
            mFfmpegDecoderThread.stopDecode();
        }

        // Stopping also empties both pools and the decoder state through flush, which does nothing
        // if GL init never completed.
        flush();
    }

    private class FfmpegDecoderThread extends HandlerThread implements Handler.Callback {

        public static final int MSG_DECODE_FRAME        = 1;
        public static final int MSG_FLUSH_BUFFER        = 2;
        public static final int MSG_STOP_DECODE_FRAME   = 3;
        public static final int MSG_RELEASE             = 4;
        public static final int MSG_FLUSH_VIDEO         = 5;

        private static final int GL_INIT                = 21;
        private static final int GL_RENDER_FRAME        = 22;

        /**
         * Retry delay in milliseconds for the decode and drain loops.
         */
        public static final int THEAD_WAIT_TIME         = 10;

        private Handler mHandler;
        /**
         * Counts drain attempts that found no free output slot.
         */
        private int flushVideoCount                     = 0;

        public FfmpegDecoderThread(String str) {
            super(str);
        }

        private void decodeFrameInternal() {
            synchronized (mBufferLock) {
                try {
                    if (mPaused) {
                        mBufferLock.wait();
                    }

                    if (mReleasing) {
                        return ;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Work is done only when an input is queued and an output slot is free. Otherwise
                // the loop polls again after THEAD_WAIT_TIME.
                if (!mPaused && mInputFfmpegBufferPool != null && mInputFfmpegBufferPool.getUsedBufferSize() > 0
                        && mOutputFfmpegBufferPool != null && mOutputFfmpegBufferPool.getUnusedBufferSize() > 0) {
                    int inputIndex = mInputFfmpegBufferPool.dequeueUsedByteBuffer();
                    int outputIndex = mOutputFfmpegBufferPool.dequeueUnusedByteBuffer();
                    FrameInfo inputBufferInfo = mInputFfmpegBufferPool.getBuffer(inputIndex);
                    FrameInfo outputBufferInfo = mOutputFfmpegBufferPool.getBuffer(outputIndex);
                    int result = mFfmpegDecoder.decode(inputBufferInfo, outputBufferInfo);
                    // A result of zero or less means no picture came out. The output slot goes
                    // back unused, while the input slot is freed in every case.
                    if (result <= 0) {
                        mOutputFfmpegBufferPool.queueUnusedByteBuffer(outputIndex);
                        mInputFfmpegBufferPool.queueUnusedByteBuffer(inputBufferInfo.index);
                        // An end-of-stream input switches to the drain loop in flushVideo to
                        // collect frames the decoder still holds.
                        if ((inputBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            mHandler.sendEmptyMessage(MSG_FLUSH_VIDEO);
                        }
                    } else {
                        mOutputFfmpegBufferPool.queueUsedByteBuffer(outputIndex);
                        if ((inputBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            mInputFfmpegBufferPool.queueUnusedByteBuffer(inputBufferInfo.index);
                            mHandler.sendEmptyMessage(MSG_FLUSH_VIDEO);
                        } else {
                            mInputFfmpegBufferPool.queueUnusedByteBuffer(inputBufferInfo.index);
                        }
                    }
                    // After a decode attempt the next one is queued at once, without delay.
                    mHandler.sendEmptyMessage(MSG_DECODE_FRAME);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_DECODE_FRAME, THEAD_WAIT_TIME);
                }
            }
        }

        private void flushInternal() {
            synchronized (mBufferLock) {
                // Both pools are emptied and the decoder flushed in a single hold of the lock, so
                // callers never see a half-reset state.
                mPaused = true;

                mInputFfmpegBufferPool.reset();
                mOutputFfmpegBufferPool.reset();
                mFfmpegDecoder.flush();

                mPaused = false;
                // Wakes the caller blocked in flush().
                mBufferLock.notify();
            }
        }

        private void flushVideo() {
            if (mReleasing) {
                return ;
            }

            synchronized (mBufferLock) {
                try {
                    if (mPaused) {
                        mBufferLock.wait();
                    }

                    if (mReleasing) {
                        return ;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Drains the decoder by decoding an empty FrameInfo into a free output slot.
                int index = mOutputFfmpegBufferPool.dequeueUnusedByteBuffer();
                FrameInfo outputBuffer = null;
                if (index != -1) {
                    outputBuffer = mOutputFfmpegBufferPool.getBuffer(index);
                    FrameInfo null_buffer = new FrameInfo();
                    // When the decoder yields nothing more, the slot is queued as an end-of-stream
                    // marker, so the consumer's dequeueOutputBuffer sees BUFFER_FLAG_END_OF_STREAM
                    // and draining stops.
                    if (mFfmpegDecoder.decode(null_buffer, outputBuffer) <= 0) {
                        outputBuffer.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                        mOutputFfmpegBufferPool.queueUsedByteBuffer(index);
                        return ;
                    }

                    int outputFlag = outputBuffer.flags;
                    mOutputFfmpegBufferPool.queueUsedByteBuffer(index);

                    flushVideoCount = 0;
                    if ((outputFlag & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return ;
                    } else {
                        // The slot was already queued as used, so the index is cleared to keep it
                        // from being queued again as unused.
                        index = -1;
                    }
                }

                // After more than 30 tries without a free output buffer the count restarts and
                // the drain keeps retrying.
                if (++flushVideoCount > 30) {
                    if (outputBuffer != null) {
                        outputBuffer.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                        mOutputFfmpegBufferPool.queueUsedByteBuffer(index);
                        flushVideoCount = 0;
                        return ;
                    }
                    flushVideoCount = 0;
                }

                if (index != -1) {
                    mOutputFfmpegBufferPool.queueUnusedByteBuffer(index);
                }

                // Polls for the next drained frame after THEAD_WAIT_TIME.
                mHandler.sendEmptyMessageDelayed(MSG_FLUSH_VIDEO, THEAD_WAIT_TIME);
            }
        }

        private void initInternal() {
            // The EGL context is created and made current on this handler thread because
            // renderFrameInternal draws on the same thread.
            mEglBase = new EGLBase(mSurface);
            mEglBase.eglSetup();
            mEglBase.makeCurrent();
            mI420ToSurface = new I420ToSurface(mEglBase.getSurfaceWidth(), mEglBase.getSurfaceHeight());
            mI420ToSurface.init();

            int rotation = getVideoRotation(mFormat);
            mI420ToSurface.setRotateMode(rotation);
            // Set before the notify so that a flush issued right after configure returns is not
            // skipped.
            mConfigured = true;

            synchronized (mInitReady) {
                mInitReady.notify();
            }
        }

        private void releaseInternal() {
            if (mFfmpegDecoderThread != null) {
                mFfmpegDecoderThread.removeMessages();
            }

            // GL objects are freed with their context current, before the decoder and pools go
            // away.
            if (mEglBase != null) {
                mEglBase.makeCurrent();
                mI420ToSurface.release();
                mEglBase.release();
            }

            synchronized (mBufferLock) {
                mPaused = true;
                mFfmpegDecoder.destroy();
                if (mInputFfmpegBufferPool != null) {
                    mInputFfmpegBufferPool.release();
                    mInputFfmpegBufferPool = null;
                }
                if (mOutputFfmpegBufferPool != null) {
                    mOutputFfmpegBufferPool.release();
                    mOutputFfmpegBufferPool = null;
                }

                mPaused = false;
                // Wakes the caller blocked in release().
                mBufferLock.notify();
            }

            // Clears anything posted after MSG_RELEASE was handled, then drops the handler and
            // ends the looper.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;

            if (mFfmpegDecoderThread != null) {
                mFfmpegDecoderThread.quitThread();
                mFfmpegDecoderThread = null;
            }

            System.gc();
        }

        public void flush() {
            mHandler.sendEmptyMessage(MSG_FLUSH_BUFFER);
        }

        @Override
        public boolean handleMessage(Message message) {
            // Every message type runs on this thread, so decode, drain, flush, GL init, drawing
            // and release never overlap with one another.
            switch (message.what) {
                case MSG_DECODE_FRAME:
                    decodeFrameInternal();
                    break;

                case MSG_FLUSH_BUFFER:
                    flushInternal();
                    break;

                case MSG_STOP_DECODE_FRAME:
                    mHandler.removeMessages(MSG_DECODE_FRAME);
                    mHandler.removeMessages(MSG_FLUSH_VIDEO);
                    break;

                case MSG_RELEASE:
                    mHandler.removeMessages(MSG_DECODE_FRAME);
                    mHandler.removeMessages(MSG_FLUSH_VIDEO);
                    releaseInternal();
                    break;

                case GL_INIT:
                    initInternal();
                    break;

                case GL_RENDER_FRAME:
                    renderFrameInternal();
                    break;

                case MSG_FLUSH_VIDEO:
                    flushVideo();
                    break;
            }
            return true;
        }

        public void init() {
            // Removing any queued GL_INIT first keeps at most one initialisation pending.
            mHandler.removeMessages(GL_INIT);
            mHandler.sendEmptyMessage(GL_INIT);
        }

        public void quitThread() {
            interrupt();
            // quit ends the looper after the current message. Messages still queued are discarded.
            quit();
        }

        public void release() {
            mHandler.sendEmptyMessage(MSG_RELEASE);
        }

        public void removeMessages() {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }

        /**
         * Runs on the caller's thread. The Y, U and V planes are sliced from the slot by moving
         * its limit, and each put advances the source position so the next copy starts where the
         * previous one ended. With position 0 and planeSize 921600, the limits become 921600,
         * 1152000 and 1382400.
         */
        public void renderFrame(int index, final FrameInfo frameInfo) {
            if (mReleasing) {
                return ;
            }

            synchronized (mBufferLock) {
                // A pending draw is dropped, so only the newest copied frame is drawn.
                mHandler.removeMessages(GL_RENDER_FRAME);
                int position = frameInfo.data.position();
                frameInfo.data.limit(mMediaInfo.planeSize + position);
                mFrameData[0].clear();
                mFrameData[0].put(frameInfo.data).rewind();

                int uv_limit = position + mMediaInfo.planeSize + (mMediaInfo.planeSize >> 2);
                frameInfo.data.limit(uv_limit);
                mFrameData[1].clear();
                mFrameData[1].put(frameInfo.data).rewind();

                frameInfo.data.limit(uv_limit + (mMediaInfo.planeSize >> 2));
                mFrameData[2].clear();
                mFrameData[2].put(frameInfo.data).rewind();

                mHandler.sendEmptyMessage(GL_RENDER_FRAME);
                // The slot can be reused right away because its pixels now live in mFrameData.
                mOutputFfmpegBufferPool.queueUnusedByteBuffer(index);
            }
        }

        public void renderFrameInternal() {
            // Holding the lock keeps renderFrame from overwriting the plane buffers mid-draw.
            synchronized (mBufferLock) {
                mEglBase.makeCurrent();
                mI420ToSurface.drawFrame(mMediaInfo, mFrameData);
                mEglBase.eglSwapBuffers();
            }
        }

        @Override
        public synchronized void start() {
            // getLooper blocks until the thread's looper exists, so mHandler is ready as soon as
            // start returns.
            super.start();
            mHandler = new Handler(getLooper(), this);
        }

        public void startDecode() {
            mHandler.sendEmptyMessage(MSG_DECODE_FRAME);
        }

        public void stopDecode() {
            mHandler.sendEmptyMessage(MSG_STOP_DECODE_FRAME);
        }
    }
}
