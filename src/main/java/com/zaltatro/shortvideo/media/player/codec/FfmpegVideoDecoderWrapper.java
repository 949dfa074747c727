/*
 * Adapts an FFmpeg software decoder to the MediaCodec-style ICodec interface and renders the
 * decoded I420 frames to a Surface through EGL. Callers take free input slots from one
 * BufferInfoPool, fill them and queue them. A HandlerThread loop then decodes each queued input
 * into a free output slot, which callers dequeue and release. Releasing with render copies the Y,
 * U and V planes into three direct buffers that the GL step draws from. Pool and plane state is
 * guarded by mBufferLock, which is also the monitor for the flush and release handshakes.
 * configure blocks until EGL setup has run on the decoder thread, and onFormatChanged relies on
 * the I420ToSurface that setup creates.
 */
package com.zaltatro.shortvideo.media.player.codec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import com.zaltatro.shortvideo.media.codec.BufferInfoPool;
import com.zaltatro.shortvideo.media.codec.FfmpegDecoder;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.mediacodec.ICodec;
import com.zaltatro.shortvideo.media.player.EGLBase;
import com.zaltatro.shortvideo.media.player.I420ToSurface;
import com.zaltatro.shortvideo.media.player.IFormatChangedCallback;
import com.zaltatro.shortvideo.media.player.MediaInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FfmpegVideoDecoderWrapper implements ICodec {
    private static final String TAG = FfmpegVideoDecoderWrapper.class.getSimpleName();
    /**
     * Slots in each of the input and output pools, so at most four frames are in flight on each
     * side.
     */
    private static int BUFFER_POOL_SIZE = 4;

    /**
     * Set only inside flushInternal and releaseInternal while mBufferLock is held; decode and
     * drain steps that find it true wait on mBufferLock until notified.
     */
    private boolean mPaused;
    /**
     * Once true, release, renderFrame and the decode and drain steps all return early.
     */
    private boolean mReleasing = false;

    private FfmpegDecoderThread mFfmpegDecoderThread;
    //Ffmpeg相关
    private FfmpegDecoder mFfmpegDecoder;
    private BufferInfoPool mInputFfmpegBufferPool;
    private BufferInfoPool mOutputFfmpegBufferPool;
    private MediaInfo mMediaInfo;
    /**
     * Y, U and V planes of the last frame passed to renderFrame. They are reallocated on each
     * format change and read by renderFrameInternal on the decoder thread.
     */
    private ByteBuffer[] mFrameData = new ByteBuffer[3];
    //GL 相关
    private EGLBase mEglBase;
    private I420ToSurface mI420ToSurface;
    private Surface mSurface;

    /**
     * Becomes true in initInternal; flush does nothing until then, and release sets it back to
     * false.
     */
    private boolean mConfigured;
    private final Object mBufferLock = new Object();
    /**
     * Monitor that configure waits on until initInternal has created the EGL objects.
     */
    private final Object mInitReady = new Object();
    private Object mReleaseLock;
    private MediaFormat mFormat;

    public FfmpegVideoDecoderWrapper() {
        mFfmpegDecoder = new FfmpegDecoder();
        // Rebuilds the plane buffers and GL upload settings from the MediaInfo the decoder
        // reports; a null info is ignored.
        mFfmpegDecoder.setCallback(new FfmpegDecoder.Callback() {
            @Override
            public void onFormatChanged(MediaInfo info) {
                if (info == null)
                    return;
                // Each I420 chroma plane is a quarter of the luma plane, e.g. planeSize 921600
                // (1280x720) gives 230400 bytes each for U and V.
                int uvPlaneSize = info.planeSize >> 2;
                // Swapping planes and MediaInfo under the lock keeps renderFrame and
                // renderFrameInternal from seeing new buffers paired with old dimensions.
                synchronized (mBufferLock) {
                    mFrameData[0] = ByteBuffer.allocateDirect(info.planeSize).order(ByteOrder.nativeOrder());
                    mFrameData[1] = ByteBuffer.allocateDirect(uvPlaneSize).order(ByteOrder.nativeOrder());
                    mFrameData[2] = ByteBuffer.allocateDirect(uvPlaneSize).order(ByteOrder.nativeOrder());
                    mI420ToSurface.updateVertexBuffer(info);
                    mMediaInfo = info;
                }
                // Picks the largest of 8, 4 or 2 that divides both the chroma width and the
                // height, else 1. For example, 1080x1920 gives uvWidth 540, which fails %8 but
                // passes %4, and 1920%4 is 0, so the alignment is 4.
                int uvWidth = info.width >> 1;
                int unpackAlignment = 1;
                if (uvWidth % 8 == 0 && (info.height % 8 == 0)) {
                    unpackAlignment = 8;
                } else if (uvWidth % 4 == 0 && (info.height % 4 == 0)) {
                    unpackAlignment = 4;
                } else if (uvWidth % 2 == 0 && (info.height % 2 == 0)) {
                    unpackAlignment = 2;
                } else {
                    unpackAlignment = 1;
                }
                mI420ToSurface.setGlUnpackAlignmentParam(unpackAlignment);
            }
        });
        // Started here so the thread's Handler already exists when configure posts GL_INIT.
        mFfmpegDecoderThread = new FfmpegDecoderThread(TAG);
        mFfmpegDecoderThread.start();
        mReleaseLock = new Object();
        mConfigured = false;
    }

    @Override
    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        mFormat = format;
        String mime = format.getString(MediaFormat.KEY_MIME);
        ByteBuffer csd0 = format.getByteBuffer("csd-0");
        ByteBuffer csd1 = format.getByteBuffer("csd-1");
        switch (mime) {
            case MediaFormat.MIMETYPE_VIDEO_AVC: {
                // For AVC, csd-0 and csd-1 are joined in that order into one direct buffer stored
                // under "extra-data" for create to read.
                ByteBuffer extraBuffer = ByteBuffer.allocateDirect(csd0.capacity() + csd1.capacity());
                extraBuffer.clear();
                extraBuffer.put(csd0);
                extraBuffer.put(csd1);
                format.setByteBuffer("extra-data", extraBuffer);
                mFfmpegDecoder.create(6, format);
            }
            break;
            case MediaFormat.MIMETYPE_VIDEO_HEVC: {
                ByteBuffer extraBuffer = ByteBuffer.allocateDirect(csd0.capacity());
                extraBuffer.clear();
                extraBuffer.put(csd0);
                format.setByteBuffer("extra-data", extraBuffer);
                extraBuffer.array();
                mFfmpegDecoder.create(7, format);
            }
            break;
        }

        synchronized (mBufferLock) {
            // One I420 frame is width*height*3/2 bytes, e.g. 1280x720 gives 1382400 bytes per
            // slot; before a format is set both sizes are 0.
            mInputFfmpegBufferPool = new BufferInfoPool(BUFFER_POOL_SIZE, getVideoWidth() * getVideoHeight() * 3 / 2);
            mOutputFfmpegBufferPool = new BufferInfoPool(BUFFER_POOL_SIZE, getVideoWidth() * getVideoHeight() * 3 / 2);
        }

        mSurface = surface;
        // GL_INIT is posted while mInitReady is held, and initInternal must take the same monitor
        // to notify, so the notify cannot arrive before this wait begins.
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
        // timeoutUs is not used; the pool's answer is returned at once, and -1 (the value of
        // INFO_TRY_AGAIN_LATER) means no free slot.
        synchronized (mBufferLock) {
            return mInputFfmpegBufferPool.dequeueUnusedByteBuffer();
        }
    }

    @Override
    public int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        synchronized (mBufferLock) {
            // Takes a frame that decodeFrameInternal or flushVideo queued as used; -1 means none
            // is ready yet.
            int index = mOutputFfmpegBufferPool.dequeueUsedByteBuffer();
            if (index == -1) {
                return MediaCodec.INFO_TRY_AGAIN_LATER;
            }
            FrameInfo fInfo = mOutputFfmpegBufferPool.getBuffer(index);
            info.offset = fInfo.offset;
            info.presentationTimeUs = fInfo.ptsUs;
            info.size = fInfo.size;
            info.flags = fInfo.flags;
            return index;
        }
    }

    @Override
    public void flush() {
        if (mConfigured && mFfmpegDecoderThread != null) {
            synchronized (mBufferLock) {
                mFfmpegDecoderThread.flush();
                try {
                    mBufferLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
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
     * A missing key or failed read gives 0, and negative values wrap, e.g. -90 becomes 270.
     */
    public int getVideoRotation(MediaFormat f) {
        int rotation = 0;
        try {
            if (f != null && f.containsKey(MediaFormat.KEY_ROTATION)) {
                rotation = f.getInteger(MediaFormat.KEY_ROTATION);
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
    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        synchronized (mBufferLock) {
            FrameInfo frameInfo = mInputFfmpegBufferPool.getBuffer(index);
            frameInfo.index = index;
            frameInfo.ptsUs = presentationTimeUs;
            frameInfo.offset = offset;
            frameInfo.size = size;
            frameInfo.flags = flags;
            mInputFfmpegBufferPool.getBuffer(index).data.position(mInputFfmpegBufferPool.getBuffer(index).data.limit());
            // From here decodeFrameInternal can take the slot on its next pass.
            mInputFfmpegBufferPool.queueUsedByteBuffer(index);
        }
    }

    @Override
    public void release() {
        if (mReleasing)
            return;

        if (mFfmpegDecoderThread != null)
            mFfmpegDecoderThread.removeMessages();

        mReleasing = true;
        synchronized (mBufferLock) {
            if (mFfmpegDecoderThread != null) {
                mFfmpegDecoderThread.removeMessages();
                mFfmpegDecoderThread.release();
                try {
                    mBufferLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        mConfigured = false;
    }

    @Override
    public void releaseOutputBuffer(int index, boolean render) {
        synchronized (mBufferLock) {
            if (index >= 0) {
                if (render && mMediaInfo != null) {
                    FrameInfo frameInfo = mOutputFfmpegBufferPool.getBuffer(index);
                    if (mFfmpegDecoderThread != null)
                        mFfmpegDecoderThread.renderFrame(index, frameInfo);
                } else {
                    mOutputFfmpegBufferPool.queueUnusedByteBuffer(index);
                }
            }
        }
    }

    @Override
    public void setFormatChangedCallback(IFormatChangedCallback cb) {
        //GL模式下忽略format变化回调
    }

    @Override
    public void start() {
        if (mFfmpegDecoderThread != null)
            mFfmpegDecoderThread.startDecode();
    }

    @Override
    public void stop() {
        if (mFfmpegDecoderThread != null) {
            mFfmpegDecoderThread.removeMessages();
            mFfmpegDecoderThread.stopDecode();
        }
        flush();
    }

    /**
     * Looper thread that runs every decode, drain, GL init, render and release step in message
     * order, so the EGL context is only made current here.
     */
    private class FfmpegDecoderThread extends HandlerThread implements Handler.Callback {
        /**
         * Delay before retrying a decode or drain step that found nothing to do.
         */
        public final static int THEAD_WAIT_TIME = 10; //10ms
        //message定义
        public static final int MSG_DECODE_FRAME = 1;
        public static final int MSG_FLUSH_BUFFER = 2;
        public static final int MSG_STOP_DECODE_FRAME = 3;
        public static final int MSG_RELEASE = 4;
        public static final int MSG_FLUSH_VIDEO = 5;

        private static final int GL_INIT = 21;
        private static final int GL_RENDER_FRAME = 22;
        private Handler mHandler;

        public FfmpegDecoderThread(String name) {
            super(name);
        }

        /**
         * Consecutive drain passes that found no free output slot; reset whenever a frame is
         * drained.
         */
        private int flushVideoCount = 0;

        /**
         * A step runs only when an input is queued and an output slot is free; it decodes one into
         * the other. The output is queued as used only if decode returns a positive value, and the
         * input slot is always returned. End-of-stream input starts draining through
         * MSG_FLUSH_VIDEO. The step reposts at once after work, or after 10 ms when idle.
         */
        private void decodeFrameInternal() {
            synchronized (mBufferLock) {
                try {
                    if (mPaused) {
                        mBufferLock.wait();
                    }
                    // Returning without reposting ends the decode loop once release has begun.
                    if (mReleasing) {
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!mPaused && mInputFfmpegBufferPool != null &&
                        mInputFfmpegBufferPool.getUsedBufferSize() > 0 &&
                        mOutputFfmpegBufferPool != null &&
                        mOutputFfmpegBufferPool.getUnusedBufferSize() > 0) {
                    int inputIndex = mInputFfmpegBufferPool.dequeueUsedByteBuffer();
                    int outputIndex = mOutputFfmpegBufferPool.dequeueUnusedByteBuffer();

                    FrameInfo inf = mInputFfmpegBufferPool.getBuffer(inputIndex);
                    FrameInfo outf = mOutputFfmpegBufferPool.getBuffer(outputIndex);
                    if (mFfmpegDecoder.decode(inf, outf) > 0) {
                        mOutputFfmpegBufferPool.queueUsedByteBuffer(outputIndex);
                        if ((inf.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            //解码结束
                            mInputFfmpegBufferPool.queueUnusedByteBuffer(inf.index);
                            mHandler.sendEmptyMessage(MSG_FLUSH_VIDEO);
                        } else {
                            mInputFfmpegBufferPool.queueUnusedByteBuffer(inf.index);
                        }
                    } else {
                        //没有解码出来视频数据
                        mOutputFfmpegBufferPool.queueUnusedByteBuffer(outputIndex);
                        mInputFfmpegBufferPool.queueUnusedByteBuffer(inf.index);
                        if ((inf.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                            mHandler.sendEmptyMessage(MSG_FLUSH_VIDEO);
                    }
                    mHandler.sendEmptyMessage(MSG_DECODE_FRAME);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_DECODE_FRAME, THEAD_WAIT_TIME);
                }
            }
        }

        /**
         * Empties both pools and the decoder's state; the notify wakes the flush caller waiting on
         * mBufferLock.
         */
        private void flushInternal() {
            synchronized (mBufferLock) {
                mPaused = true;
                mInputFfmpegBufferPool.reset();
                mOutputFfmpegBufferPool.reset();
                mFfmpegDecoder.flush();
                mPaused = false;
                mBufferLock.notify();
            }
        }

        /**
         * Drains frames still held by FFmpeg after end-of-stream input by calling decode with a
         * new FrameInfo instead of a queued input. Each drained frame is queued and the next pass
         * is scheduled. When decode yields nothing, the slot is queued with only the end-of-stream
         * flag so the consumer sees the end. Passes with no free slot retry after 10 ms.
         */
        private void flushVideo() {
            if (mReleasing)
                return;

            synchronized (mBufferLock) {
                try {
                    if (mPaused) {
                        mBufferLock.wait();
                    }
                    if (mReleasing) {
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                int outputIndex = mOutputFfmpegBufferPool.dequeueUnusedByteBuffer();
                FrameInfo f = null;
                if (outputIndex != -1) {
                    f = mOutputFfmpegBufferPool.getBuffer(outputIndex);
                    FrameInfo inf = new FrameInfo();
                    boolean decodeOva = mFfmpegDecoder.decode(inf, f) > 0;
                    if (!decodeOva) {
                        // Assignment replaces any flags decode left, so the consumer sees a bare
                        // end-of-stream frame.
                        f.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                        mOutputFfmpegBufferPool.queueUsedByteBuffer(outputIndex);
                        return;
                    }
                    int flags = f.flags;
                    mOutputFfmpegBufferPool.queueUsedByteBuffer(outputIndex);
                    flushVideoCount = 0;
                    if ((flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                        return;
                    // Cleared so the check below does not put the slot just queued as used back
                    // into the free list.
                    outputIndex = -1;
                }

                // After more than 30 passes in a row without a free output slot, the count
                // restarts and draining keeps retrying. At that point f is always null, so no
                // end-of-stream frame can be queued yet.
                if (++flushVideoCount > 30) {
                    if (f != null) {
                        f.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                        mOutputFfmpegBufferPool.queueUsedByteBuffer(outputIndex);
                        flushVideoCount = 0;
                        return;
                    }
                    flushVideoCount = 0;
                }

                if (outputIndex != -1)
                    mOutputFfmpegBufferPool.queueUnusedByteBuffer(outputIndex);

                mHandler.sendEmptyMessageDelayed(MSG_FLUSH_VIDEO, THEAD_WAIT_TIME);
            }
        }

        /**
         * Creates the EGL context for the surface on this thread and sizes the converter to the
         * surface. It applies the format's rotation, then sets mConfigured before waking
         * configure.
         */
        private void initInternal() {
            mEglBase = new EGLBase(mSurface);
            mEglBase.eglSetup();
            mEglBase.makeCurrent();
            mI420ToSurface = new I420ToSurface(mEglBase.getSurfaceWidth(), mEglBase.getSurfaceHeight());
            mI420ToSurface.init();
            int rotation = getVideoRotation(mFormat);
            mI420ToSurface.setRotateMode(rotation);
            mConfigured = true;
            synchronized (mInitReady) {
                mInitReady.notify();
            }
        }

        /**
         * GL objects are released with their context current. The decoder and pools are then
         * destroyed under mBufferLock and the release caller is notified. Last, the looper quits.
         * Nulling the pools makes later decode steps skip their work.
         */
        private void releaseInternal() {
            if (mFfmpegDecoderThread != null)
                mFfmpegDecoderThread.removeMessages();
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
                mBufferLock.notify();
            }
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
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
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
                case MSG_FLUSH_VIDEO:
                    flushVideo();
                    break;
                case GL_INIT:
                    initInternal();
                    break;
                case GL_RENDER_FRAME:
                    renderFrameInternal();
                    break;
            }
            return true;
        }

        public void init() {
            // Drops any GL_INIT already pending so only one setup runs.
            mHandler.removeMessages(GL_INIT);
            mHandler.sendEmptyMessage(GL_INIT);
        }

        public void quitThread() {
            interrupt();
            quit();
        }


        public void release() {
            mHandler.sendEmptyMessage(MSG_RELEASE);
        }

        public void removeMessages() {
            if (mHandler != null)
                mHandler.removeCallbacksAndMessages(null);
        }

        /**
         * Runs on the caller's thread. It copies the three planes out of the output slot by moving
         * the buffer's limit, while each put advances its position to the next plane. With
         * planeSize 921600 starting at 0, the limits are 921600, 1152000 and 1382400, which is
         * exactly one slot. The slot is freed at once, and a pending render is replaced so only
         * the newest copy is drawn.
         */
        public void renderFrame(int index, FrameInfo frameInfo) {
            if (mReleasing)
                return;
            synchronized (mBufferLock) {
                mHandler.removeMessages(GL_RENDER_FRAME);
                int offset = frameInfo.data.position();
                frameInfo.data.limit(offset + mMediaInfo.planeSize);
                mFrameData[0].clear();
                mFrameData[0].put(frameInfo.data).rewind();

                offset += mMediaInfo.planeSize;
                frameInfo.data.limit(offset + (mMediaInfo.planeSize >> 2));
                mFrameData[1].clear();
                mFrameData[1].put(frameInfo.data).rewind();

                offset += (mMediaInfo.planeSize >> 2);
                frameInfo.data.limit(offset + (mMediaInfo.planeSize >> 2));
                mFrameData[2].clear();
                mFrameData[2].put(frameInfo.data).rewind();

                mHandler.sendEmptyMessage(GL_RENDER_FRAME);
                mOutputFfmpegBufferPool.queueUnusedByteBuffer(index);
            }
        }

        public void renderFrameInternal() {
            // Drawing under mBufferLock keeps renderFrame and onFormatChanged from replacing the
            // planes mid-draw.
            synchronized (mBufferLock) {
                mEglBase.makeCurrent();
                mI420ToSurface.drawFrame(mMediaInfo, mFrameData);
                mEglBase.eglSwapBuffers();
            }
        }

        @Override
        public synchronized void start() {
            super.start();
            mHandler = new Handler(getLooper(), this);
        }

        public void startDecode() {
            mHandler.sendEmptyMessage(MSG_DECODE_FRAME);
        }

        public void stopDecode() {
            // Handled in queue order; removes pending decode and drain steps so neither loop
            // reposts.
            mHandler.sendEmptyMessage(MSG_STOP_DECODE_FRAME);
        }
    }
}
