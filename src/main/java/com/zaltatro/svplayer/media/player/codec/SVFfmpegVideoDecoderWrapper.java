/*
 * Wraps a software FfmpegDecoder behind the ISVCodec buffer-queue interface and draws decoded I420
 * frames onto a Surface through EGL and I420ToSurface. The caller dequeues a free input slot,
 * fills it and queues it. A private HandlerThread takes each queued input, decodes it into a free
 * output slot and queues that slot as used. The caller then dequeues the used output and releases
 * it; with render set, the Y, U and V planes are copied out and a GL draw is posted to the same
 * thread. mBufferLock guards both pools, the plane buffers and mMediaInfo, and is also the monitor
 * that flush and release wait on until the thread notifies. configure must run before any buffer
 * call, and after an end-of-stream input the thread drains the decoder and queues a final output
 * flagged end of stream.
 */
package com.zaltatro.svplayer.media.player.codec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import com.zaltatro.svplayer.IMediaPlayerCallback;
import com.zaltatro.svplayer.PlayerConfigure;
import com.zaltatro.svplayer.SVCrashUtils;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.shortvideo.media.codec.BufferInfoPool;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.codec.FfmpegDecoder;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.svplayer.media.mediacodec.ISVCodec;
import com.zaltatro.svplayer.api.PlayerErrorType;
import com.zaltatro.svplayer.media.player.SVEventHandler;
import com.zaltatro.shortvideo.media.player.EGLBase;
import com.zaltatro.shortvideo.media.player.I420ToSurface;
import com.zaltatro.shortvideo.media.player.IFormatChangedCallback;
import com.zaltatro.shortvideo.media.player.MediaInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Each public method here runs on the caller's thread and only touches the pools under
 * mBufferLock. Decoding, GL setup and drawing happen on mFfmpegDecoderThread, reached by posting
 * messages to it.
 */
public class SVFfmpegVideoDecoderWrapper implements ISVCodec {
    private static final String TAG = "SVFfmpegVideoDecoderWrapper";

    /**
     * 视频帧buffer 池
     */
    private static int BUFFER_POOL_SIZE = 2;

    /**
     * Set in configure before GL_INIT is posted, because initInternal reads it on the decoder
     * thread to build the EGL surface.
     */
    private Surface mSurface;
    /**
     * Created, made current and released only on the decoder thread, so the EGL context stays
     * bound to that one looper thread.
     */
    private EGLBase mEglBase;

    /**
     * flushInternal and releaseInternal set this true and back to false within one hold of
     * mBufferLock. decodeFrameInternal and flushVideo wait on the lock when they find it true.
     */
    private boolean mPaused;
    private MediaFormat mFormat;
    private I420ToSurface mI420ToSurface;
    /**
     * Y, U and V plane buffers, in that order. onFormatChanged sizes them, renderFrame fills them
     * on the caller thread, and renderFrameInternal draws them on the decoder thread.
     */
    private ByteBuffer mFrameData[] = new ByteBuffer[3];
    /**
     * Stays null until the decoder reports its first format. Until then releaseOutputBuffer with
     * render set returns the slot without drawing.
     */
    MediaInfo mMediaInfo;

    /**
     * Set once by release and never cleared here. A second release returns at once, and
     * renderFrame and flushVideo stop while it is true.
     */
    private boolean mReleasing = false;
    /**
     * Guards both pools, mFrameData and mMediaInfo. flush and release also wait on it, and
     * flushInternal or releaseInternal wake them with notify.
     */
    private final Object mBufferLock = new Object();
    /**
     * configure waits on this monitor until notifyInitOrException runs on the decoder thread.
     */
    private final Object mInitReady = new Object();

    /**
     * Created and started in the constructor, and set to null at the end of releaseInternal. That
     * is why callers copy it and check it for null before use.
     */
    FfmpegDecoderThread mFfmpegDecoderThread;
    private FfmpegDecoder mFfmpegDecoder;
    /**
     * Input slots carry compressed samples from the caller to decodeFrameInternal. Output slots
     * carry decoded frames back to the caller.
     */
    BufferInfoPool mInputFfmpegBufferPool;
    BufferInfoPool mOutputFfmpegBufferPool;

    private IMediaPlayerCallback mMediaPlayerCallback;
    private SourceInfo mSourceInfo;
    private Object mReleaseLock;
    /**
     * Becomes true only when initInternal finishes GL setup without an exception. flush does
     * nothing while it is false, and release clears it.
     */
    private boolean mConfigured;

    /**
     * Starts the thread here so that its Handler already exists when configure posts GL_INIT.
     */
    public SVFfmpegVideoDecoderWrapper(SourceInfo info) {
        mSourceInfo = info;
        mFfmpegDecoder = new FfmpegDecoder();
        // 解码得到实际的视频格式后，重新分配YUV平面缓冲并更新渲染参数
        mFfmpegDecoder.setCallback(new FfmpegDecoder.Callback() {
            @Override
            public void onFormatChanged(MediaInfo mediaInfo) {
                // When SwordSwitches.switches3 is set and SwordProxy reports the call supported,
                // the method returns at once, using the proxy's result where one is needed. The
                // same gate opens every method below.
                if (SwordSwitches.switches3 != null
                        && SwordProxy.proxy1Arg(mediaInfo, this, 229570297287194L).isSupported) {
                    return;
                }
                // mI420ToSurface only exists after initInternal succeeds. A format change reported
                // before that is ignored, and the plane buffers stay unallocated.
                if (mediaInfo == null || mI420ToSurface == null) {
                    return;
                }
                int planeSize = mediaInfo.planeSize;
                // Each chroma plane is a quarter of planeSize. For example, a planeSize of 921600
                // gives 230400 bytes each for U and V.
                int chromaPlaneSize = planeSize >> 2;
                int align = 1;
                // Picks the largest of 8, 4 and 2 that divides both half the width and the height,
                // and falls back to 1. For 720x1280: 360%8==0 and 1280%8==0, so 8. For 540x960:
                // 270%8==6, 270%4==2 and 270%2==0, so 2.
                if (((mediaInfo.width >> 1) % 8 == 0) && (mediaInfo.height % 8 == 0)) {
                    align = 8;
                } else if (((mediaInfo.width >> 1) % 4 == 0) && (mediaInfo.height % 4 == 0)) {
                    align = 4;
                } else if (((mediaInfo.width >> 1) % 2 == 0) && (mediaInfo.height % 2 == 0)) {
                    align = 2;
                }

                // The planes and mMediaInfo are replaced together under the lock, so renderFrame
                // and renderFrameInternal never pair new planes with an old planeSize.
                synchronized (mBufferLock) {
                    mFrameData[0] = ByteBuffer.allocateDirect(mediaInfo.planeSize).order(ByteOrder.nativeOrder());
                    mFrameData[1] = ByteBuffer.allocateDirect(chromaPlaneSize).order(ByteOrder.nativeOrder());
                    mFrameData[2] = ByteBuffer.allocateDirect(chromaPlaneSize).order(ByteOrder.nativeOrder());
                    mI420ToSurface.updateVertexBuffer(mediaInfo);
                    mMediaInfo = mediaInfo;
                }
                mI420ToSurface.setGlUnpackAlignmentParam(align);
                PlayerLog.i(TAG, "mMediaInfo is " + mMediaInfo.toString() + " align:" + align);
            }
        });
        mFfmpegDecoderThread = new FfmpegDecoderThread(TAG);
        mFfmpegDecoderThread.start();
        mReleaseLock = new Object();
        mConfigured = false;
    }

    @Override
    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags, SourceInfo info) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy5Arg(format, surface, crypto, flags, info, this, 229647606699548L).isSupported) {
            return;
        }
        mFormat = format;
        ByteBuffer csd0 = format.getByteBuffer("csd-0");
        ByteBuffer csd1 = format.getByteBuffer("csd-1");
        // The extra data is csd-0 followed directly by csd-1 when the format has one. csd-0 must
        // be present, because its capacity is read without a null check.
        ByteBuffer extra_data = ByteBuffer.allocateDirect(csd0.capacity() + (csd1 != null ? csd1.capacity() : 0));
        extra_data.clear();
        extra_data.put(csd0);
        if (csd1 != null) {
            extra_data.put(csd1);
        }
        format.setByteBuffer("extra-data", extra_data);

        // A return of -1 is reported through the player callback when one is set. configure still
        // goes on to build the pools and start GL init.
        int ret = mFfmpegDecoder.create(6, format);
        if (-1 == ret) {
            if (mMediaPlayerCallback != null) {
                mMediaPlayerCallback.onEventCallback(SVEventHandler.MEDIA_ERROR, info, PlayerErrorType.CREATE_SOFTWARE_DECODER_ERROR, 0);
            }
        }
        synchronized (mBufferLock) {
            // Each slot holds width*height*3/2 bytes, evaluated left to right. For 1280x720 that
            // is 1382400 bytes. Width and height come from mFormat, which was assigned above.
            mInputFfmpegBufferPool = new BufferInfoPool(BUFFER_POOL_SIZE, getVideoWidth() * getVideoHeight() * 3/2, true);
            mOutputFfmpegBufferPool = new BufferInfoPool(BUFFER_POOL_SIZE, getVideoWidth() * getVideoHeight() * 3/2, false);
        }
        mSurface = surface;

        // GL_INIT is posted while mInitReady is held. The thread's notify needs the same monitor,
        // so it cannot fire before wait releases it.
        synchronized (mInitReady) {
            mFfmpegDecoderThread.init();
            try {
                // initInternal notifies on success and on the failure paths it catches. An
                // interrupt instead returns with init possibly unfinished.
                mInitReady.wait();
                if (PlayerConfigure.isDebug()) PlayerLog.i(TAG, "init gl thread end");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int dequeueInputBuffer(long timeoutUs) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(timeoutUs, this, 229686261405725L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        synchronized (mBufferLock) {
            return mInputFfmpegBufferPool.dequeueUnusedByteBuffer();
        }
    }

    @Override
    public int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(info, timeoutUs, this, 229694851340319L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        synchronized (mBufferLock) {
            int index = mOutputFfmpegBufferPool.dequeueUsedByteBuffer();
            if (index == -1) {
                return -1;
            }
            FrameInfo frameInfo = mOutputFfmpegBufferPool.getBuffer(index);
            info.offset = frameInfo.offset;
            info.presentationTimeUs = frameInfo.ptsUs;
            info.size = frameInfo.size;
            info.flags = frameInfo.flags;
            return index;
        }
    }

    @Override
    public void flush() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229707736242714L).isSupported) {
            return;
        }
        if(mConfigured) {
            FfmpegDecoderThread ffmpegDecoderThread = null;
            if (null != mFfmpegDecoderThread){
                ffmpegDecoderThread = mFfmpegDecoderThread;
            }
            if(null != ffmpegDecoderThread) {
                PlayerLog.e(TAG, "flush mPaused:" + mPaused + mSourceInfo.toString());
                synchronized (mBufferLock) {
                    ffmpegDecoderThread.flush();
                    try {
                        mBufferLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        PlayerLog.e(TAG, "flush error,"+ e.getMessage());
                    }
                }
            }
        }
        PlayerLog.i(TAG, "flush end" + mSourceInfo.toString());
    }

    @Override
    public ByteBuffer getInputBuffer(int index) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(index, this, 229712031210011L);
            if (result.isSupported) {
                return (ByteBuffer) result.result;
            }
        }
        synchronized (mBufferLock) {
            return mInputFfmpegBufferPool.getBuffer(index).data;
        }
    }

    @Override
    @Deprecated
    public ByteBuffer[] getInputBuffers() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 229677671471131L);
            if (result.isSupported) {
                return (ByteBuffer[]) result.result;
            }
        }
        return null;
    }

    @Override
    public ByteBuffer getOutputBuffer(int index) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(index, this, 229716326177308L);
            if (result.isSupported) {
                return (ByteBuffer) result.result;
            }
        }
        synchronized (mBufferLock) {
            return mOutputFfmpegBufferPool.getBuffer(index).data;
        }
    }

    @Override
    @Deprecated
    public ByteBuffer[] getOutputBuffers() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 229681966438428L);
            if (result.isSupported) {
                return (ByteBuffer[]) result.result;
            }
        }
        return null;
    }

    @Override
    public MediaFormat getOutputFormat() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 229699146308120L);
            if (result.isSupported) {
                return (MediaFormat) result.result;
            }
        }
        return null;
    }

    /**
     * Read from the format given to configure; returns 0 before configure.
     */
    public int getVideoHeight() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 229660491601439L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mFormat != null ? mFormat.getInteger(MediaFormat.KEY_HEIGHT) : 0;
    }

    /**
     * A missing key or a failed read gives 0. A negative value is shifted once by 360, so -90
     * becomes 270.
     */
    public int getVideoRotation(MediaFormat format) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(format, this, 229651901666845L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        int degree = 0;
        try {
            if (format != null && format.containsKey(MediaFormat.KEY_ROTATION)) {
                degree = format.getInteger(MediaFormat.KEY_ROTATION);
            }
        } catch (Exception e) {
            PlayerLog.e(TAG,"get rotation-degrees fail");
        }
        if (degree < 0) {
            degree += 360;
        }
        return degree;
    }

    public int getVideoWidth() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 229656196634142L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return mFormat != null ? mFormat.getInteger(MediaFormat.KEY_WIDTH) : 0;
    }

    /**
     * Records pts, dts, offset, size and flags in the slot's FrameInfo. It then leaves the data
     * buffer's position at its limit and queues the slot as used for decodeFrameInternal to pick
     * up.
     */
    @Override
    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, long dtsUS, int flags) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy6Arg(index, offset, size, presentationTimeUs, dtsUS, flags, this, 229690556373022L).isSupported) {
            return;
        }
        synchronized (mBufferLock) {
            FrameInfo frameInfo = mInputFfmpegBufferPool.getBuffer(index);
            frameInfo.index = index;
            frameInfo.ptsUs = presentationTimeUs;
            frameInfo.dtsUs = dtsUS;
            frameInfo.offset = offset;
            frameInfo.size = size;
            frameInfo.flags = flags;
            mInputFfmpegBufferPool.getBuffer(index).data.position(mInputFfmpegBufferPool.getBuffer(index).data.limit());
            mInputFfmpegBufferPool.queueUsedByteBuffer(index);
        }
    }


    @Override
    public void release() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229673376503834L).isSupported) {
            return;
        }
        PlayerLog.e(TAG, "release" + mSourceInfo.toString());
        if (mReleasing) {
            return;
        }
        if(null != mFfmpegDecoderThread){
            mFfmpegDecoderThread.removeMessages();
        }
        mReleasing = true;
        FfmpegDecoderThread ffmpegDecoderThread = null;
        synchronized (mBufferLock) {
            if (null != mFfmpegDecoderThread){
                ffmpegDecoderThread = mFfmpegDecoderThread;
            }
            if(null != ffmpegDecoderThread) {
                ffmpegDecoderThread.removeMessages();
                ffmpegDecoderThread.release();
                try {
                    mBufferLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    PlayerLog.e(TAG, "release error," + e.getMessage());
                }
            }
        }
        mConfigured=false;
    }

    @Override
    public void releaseOutputBuffer(int index, boolean render) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(index, render, this, 229703441275417L).isSupported) {
            return;
        }
        synchronized (mBufferLock) {
            if (render && mMediaInfo != null) {
                FrameInfo frameInfo = mOutputFfmpegBufferPool.getBuffer(index);   //前面已经dequeue过
                FfmpegDecoderThread ffmpegDecoderThread = null;
                if (null != mFfmpegDecoderThread){
                    ffmpegDecoderThread = mFfmpegDecoderThread;
                }
                if(null != ffmpegDecoderThread) {
                    // renderFrame runs on this caller thread and takes mBufferLock again, which
                    // Java monitors allow because they are reentrant.
                    ffmpegDecoderThread.renderFrame(index, frameInfo);
                }
            } else {
                mOutputFfmpegBufferPool.queueUnusedByteBuffer(index);
            }
        }
    }

    @Override
    public void setFormatChangedCallback(IFormatChangedCallback callback) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(callback, this, 229720621144605L).isSupported) {
            return;
        }
    }

    @Override
    public void setMediaPlayerCallback(IMediaPlayerCallback playerCallback) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy1Arg(playerCallback, this, 229724916111902L).isSupported) {
            return;
        }
        mMediaPlayerCallback = playerCallback;
    }

    @Override
    public void start() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229664786569240L).isSupported) {
            return;
        }
        if(null != mFfmpegDecoderThread) {
            mFfmpegDecoderThread.startDecode();
        }
    }

    @Override
    public void stop() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229669081536537L).isSupported) {
            return;
        }
        PlayerLog.i(TAG, "stop decode");
        if(null != mFfmpegDecoderThread) {
            mFfmpegDecoderThread.removeMessages();
            mFfmpegDecoderThread.stopDecode();
        }
        flush();
    }

    /**
     * A single looper thread runs every decode step, the end-of-stream drain, flushes, GL init,
     * drawing and teardown in the order the messages arrive. The public methods only post
     * messages; the *Internal methods and flushVideo run on this thread.
     */
    private class FfmpegDecoderThread extends HandlerThread implements Handler.Callback {
        private Handler mHandler;

        public static final int MSG_DECODE_FRAME = 1;

        public static final int MSG_FLUSH_BUFFER = 2;

        public static final int MSG_STOP_DECODE_FRAME = 3;

        public static final int MSG_RELEASE = 4;

        public static final int MSG_FLUSH_VIDEO = 5;

        private static final int GL_INIT = 21;

        private static final int GL_RENDER_FRAME = 22;

        /**
         * Delay in milliseconds that sendEmptyMessageDelayed uses before retrying a decode or
         * drain step.
         */
        public static final int THEAD_WAIT_TIME = 10;


        public FfmpegDecoderThread(String name) {
            super(name);
        }

        @Override
        public synchronized void start() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229574592254491L).isSupported) {
                return;
            }
            super.start();
            mHandler = new Handler(getLooper(), this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(msg, this, 229578887221788L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            switch (msg.what) {
                case MSG_DECODE_FRAME:
                    decodeFrameInternal();
                    break;
                case MSG_FLUSH_BUFFER:
                    flushInternal();
                    break;
                case MSG_STOP_DECODE_FRAME:
                    // Stops the decode loop and any drain in progress; the buffers in the pools
                    // are left as they are.
                    mHandler.removeMessages(MSG_DECODE_FRAME);
                    mHandler.removeMessages(MSG_FLUSH_VIDEO);
                    break;
                // Clears decode and drain steps first so that none of them runs after the decoder
                // and pools are freed.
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

        /**
         * quitSafely lets messages that are already due run before the looper ends, and drops
         * delayed ones.
         */
        public void quitThread() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229613246960668L).isSupported) {
                return;
            }
            interrupt();
            quitSafely();
        }

        /**
         * Does nothing before start has created the Handler.
         */
        public void removeMessages() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229608951993371L).isSupported) {
                return;
            }
            if(null != mHandler){
                mHandler.removeCallbacksAndMessages(null);
            }
        }

        public void startDecode() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229617541927965L).isSupported) {
                return;
            }
            mHandler.sendEmptyMessage(MSG_DECODE_FRAME);
        }

        public void stopDecode() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229621836895262L).isSupported) {
                return;
            }
            mHandler.sendEmptyMessage(MSG_STOP_DECODE_FRAME);
        }

        public void flush() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229583182189085L).isSupported) {
                return;
            }
            PlayerLog.e(TAG, "flush 222 mPaused:" + mPaused + mSourceInfo.toString());
            mHandler.sendEmptyMessage(MSG_FLUSH_BUFFER);
        }

        public void release() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229604657026074L).isSupported) {
                return;
            }
            mHandler.sendEmptyMessage(MSG_RELEASE);
        }

        public void init() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229626131862559L).isSupported) {
                return;
            }
            // Removing a pending GL_INIT first means repeated configure calls queue only one init.
            mHandler.removeMessages(GL_INIT);
            mHandler.sendEmptyMessage(GL_INIT);
        }

        /**
         * Runs on the caller thread. The three limits slice one output slot into consecutive
         * planes, and each put reads from where the previous one stopped. With planeSize 921600
         * and offset 0, the limits are 921600, 1152000 and 1382400. A pending draw is dropped
         * first so only the newest planes are drawn, and the slot is freed at once because its
         * data has been copied.
         */
        public void renderFrame(int index, FrameInfo frameInfo) {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(index, frameInfo, this, 229639016764954L).isSupported) {
                return;
            }
            if (mReleasing) {
                PlayerLog.i(TAG, "editplayerglmanager renderFrame is released!");
                return;
            }
            synchronized (mBufferLock) {
                mHandler.removeMessages(GL_RENDER_FRAME);
                int offset = frameInfo.data.position();
                frameInfo.data.limit(offset + mMediaInfo.planeSize);
                mFrameData[0].clear();
                mFrameData[0].put(frameInfo.data).rewind();
                frameInfo.data.limit(offset + mMediaInfo.planeSize + (mMediaInfo.planeSize >> 2));
                mFrameData[1].clear();
                mFrameData[1].put(frameInfo.data).rewind();
                frameInfo.data.limit(offset + mMediaInfo.planeSize + (mMediaInfo.planeSize >> 2) + (mMediaInfo.planeSize >> 2));
                mFrameData[2].clear();
                mFrameData[2].put(frameInfo.data).rewind();
                mHandler.sendEmptyMessage(GL_RENDER_FRAME);

                mOutputFfmpegBufferPool.queueUnusedByteBuffer(index);
            }
        }

        /**
         * Holds mBufferLock while drawing so that renderFrame cannot overwrite mFrameData halfway
         * through a draw. The EGL context is made current before the draw and swapped after it.
         */
        public void renderFrameInternal() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229643311732251L).isSupported) {
                return;
            }
            synchronized (mBufferLock) {
                mEglBase.makeCurrent();
                if (mI420ToSurface != null) {
                    mI420ToSurface.drawFrame(mMediaInfo, mFrameData);
                }
                mEglBase.eglSwapBuffers();
            }
        }

        /**
         * Builds the EGL surface, then an I420ToSurface sized to that surface and rotated by the
         * format's rotation. mConfigured is set only when all of that succeeds, and each handled
         * failure is reported through SVCrashUtils before configure is woken.
         */
        private void initInternal() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229630426830360L).isSupported) {
                return;
            }

            if (mSurface == null || !mSurface.isValid()) {
                PlayerLog.i(TAG, "configure error mSurface is null or mSurface is InValid() , mSurface is null?" + (mSurface == null));
                notifyInitOrException();
                return;
            }
            mEglBase = new EGLBase(mSurface);
            try {
                mEglBase.eglSetup();
            } catch (IllegalArgumentException e) {
                SVCrashUtils.getInstance().reportERM(e, " errorType=1302"
                        + " mSurface="+mSurface
                        + " url="+(mSourceInfo!=null?mSourceInfo.mSourcePath:""));
                notifyInitOrException();
                return;
            }
            try {
                mEglBase.makeCurrent();
                mI420ToSurface = new I420ToSurface(mEglBase.getSurfaceWidth(), mEglBase.getSurfaceHeight());
                mI420ToSurface.init();
                int rotation = getVideoRotation(mFormat);
                mI420ToSurface.setRotateMode(rotation);
                mConfigured = true;
                PlayerLog.i(TAG, "configure finish");
            }  catch (RuntimeException e){
                SVCrashUtils.getInstance().reportERM(e, " errorType=1301"
                        + " EGL14.eglGetError()=" + EGL14.eglGetError()
                        + " url="+(mSourceInfo!=null?mSourceInfo.mSourcePath:""));
            }
            notifyInitOrException();
        }

        /**
         * Wakes the configure call that waits on mInitReady.
         */
        private void notifyInitOrException() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229634721797657L).isSupported) {
                return;
            }
            synchronized (mInitReady) {
                mInitReady.notify();
            }
        }

        /**
         * Runs on the decoder thread while flush waits on mBufferLock. It resets both pools and
         * the decoder, then notifies the waiting flush.
         */
        private void flushInternal() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229587477156382L).isSupported) {
                return;
            }
            synchronized (mBufferLock) {
                mPaused = true;
                PlayerLog.e(TAG, "flushInternal mPaused:" + mPaused + mSourceInfo.toString());
                mInputFfmpegBufferPool.reset();
                mOutputFfmpegBufferPool.reset();
                mFfmpegDecoder.flush();
                mPaused = false;
                mBufferLock.notify();
            }
        }

        /**
         * One drain step after an end-of-stream input. It decodes with a newly constructed
         * FrameInfo in place of a queued input to pull out frames the decoder still holds. A
         * result of 0 or less marks a free slot as end of stream and stops; otherwise the frame is
         * queued and the next step is posted after THEAD_WAIT_TIME.
         */
        private void flushVideo() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229600362058777L).isSupported) {
                return;
            }
            if(mReleasing) {
                return;
            }
            if (PlayerConfigure.isDebug()) PlayerLog.i(TAG, "flushVideo flushVideoCount:" + flushVideoCount);
            synchronized (mBufferLock) {
                try {
                    if (mPaused) {
                        PlayerLog.e(TAG, "decodeFrameInternal flushVideo wait");
                        mBufferLock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    PlayerLog.e(TAG, "decodeFrameInternal error," + e.getMessage());
                }
                if(mReleasing) {
                    return;
                }

                int outputId = -1;
                FrameInfo videoFrame = null;
                outputId = mOutputFfmpegBufferPool.dequeueUnusedByteBuffer();
                if(outputId != -1) {
                    videoFrame = mOutputFfmpegBufferPool.getBuffer(outputId);
                    FrameInfo channelVideoFrame = new FrameInfo();
                    int result = mFfmpegDecoder.decode(channelVideoFrame, videoFrame);
                    if (result <= 0) {
                        PlayerLog.e(TAG, "flushVideo flushVideoCount " + flushVideoCount + " set BUFFER_FLAG_END_OF_STREAM videoFrame pts:" + videoFrame.ptsUs);
                        videoFrame.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                        mOutputFfmpegBufferPool.queueUsedByteBuffer(outputId);
                        mInputFfmpegBufferPool.print("flushVideo_error ");
                        mOutputFfmpegBufferPool.print("flushVideo_error ");
                        return;
                    }

                    int bufferFlags = videoFrame.flags;

                    if (PlayerConfigure.isDebug())
                        PlayerLog.i(TAG, "flushVideo flushVideoCount " + flushVideoCount + " videoFrame pts " + videoFrame.ptsUs);
                    mOutputFfmpegBufferPool.queueUsedByteBuffer(outputId);
                    flushVideoCount = 0;
                    // A drained frame that already carries the end-of-stream flag ends the drain
                    // without an extra marker slot.
                    if ((bufferFlags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        mInputFfmpegBufferPool.print("flushVideo_end ");
                        mOutputFfmpegBufferPool.print("flushVideo_end ");
                        return;
                    }
                    // 该buffer已作为输出入队，不能再归还到空闲队列
                    outputId = -1;
                }
                flushVideoCount++;

                // After more than 30 steps in a row without a free output slot, draining gives up
                // and the next free slot is queued as the end-of-stream marker.
                // It retries for roughly 30 * THEAD_WAIT_TIME = 300 ms.
                if (flushVideoCount > 30) {
                    outputId = mOutputFfmpegBufferPool.dequeueUnusedByteBuffer();
                    if(outputId != -1) {
                        videoFrame = mOutputFfmpegBufferPool.getBuffer(outputId);
                        PlayerLog.i(TAG, "跳出循环 flushVideo flushVideoCount " + flushVideoCount + " videoFrame:" + videoFrame.toString());
                        videoFrame.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                        mOutputFfmpegBufferPool.queueUsedByteBuffer(outputId);
                        mInputFfmpegBufferPool.print("flushVideo_error ");
                        mOutputFfmpegBufferPool.print("flushVideo_error ");
                        flushVideoCount = 0;
                        PlayerLog.e(TAG, "跳出循环  flushVideo flushVideoCount:" + flushVideoCount );
                        return;
                    }
                    // No free slot yet, so it retries after THEAD_WAIT_TIME with the count still
                    // above 30, and the first slot that becomes free is used as the marker.
                    mHandler.sendEmptyMessageDelayed(MSG_FLUSH_VIDEO, THEAD_WAIT_TIME);
                    return;
                }
                if (outputId != -1) {
                    mOutputFfmpegBufferPool.queueUnusedByteBuffer(outputId);
                }
                mInputFfmpegBufferPool.print("flushVideo_go ");
                mOutputFfmpegBufferPool.print("flushVideo_go ");
                mHandler.sendEmptyMessageDelayed(MSG_FLUSH_VIDEO, THEAD_WAIT_TIME);
            }
        }
        /**
         * Drain steps since the last frame was drained. It is reset to 0 on each drained frame and
         * when the end-of-stream marker is forced.
         */
        private int flushVideoCount = 0;

        /**
         * One decode step per MSG_DECODE_FRAME. If no input is queued or no output slot is free,
         * it retries after THEAD_WAIT_TIME. Otherwise it decodes one input into one output, always
         * returns the input slot to the free queue, and reposts itself at once. An end-of-stream
         * input also starts the flushVideo drain.
         */
        private void decodeFrameInternal() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229596067091480L).isSupported) {
                return;
            }
            synchronized (mBufferLock) {
                try {
                    if (mPaused) {
                        PlayerLog.e(TAG, "decodeFrameInternal wait" + mSourceInfo.toString());
                        mBufferLock.wait();
                        PlayerLog.e(TAG, "decodeFrameInternal wait continue: " + mSourceInfo.toString());
                    }
                    if(mReleasing) {
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    PlayerLog.e(TAG, "decodeFrameInternal error,"+e.getMessage());
                }

                // The pools are null after releaseInternal, so this also keeps a late step from
                // touching them.
                if (mPaused || mInputFfmpegBufferPool == null || mInputFfmpegBufferPool.usedBufferSizeIsEmpty()
                        || mOutputFfmpegBufferPool == null
                        || mOutputFfmpegBufferPool.unUsedBufferSizeIsEmpty()) {
                    mHandler.sendEmptyMessageDelayed(MSG_DECODE_FRAME, THEAD_WAIT_TIME);
                    return;
                }

                int inputId = mInputFfmpegBufferPool.dequeueUsedByteBuffer();
                int outputId = mOutputFfmpegBufferPool.dequeueUnusedByteBuffer();
                FrameInfo inputFrame = mInputFfmpegBufferPool.getBuffer(inputId);
                FrameInfo videoFrame = mOutputFfmpegBufferPool.getBuffer(outputId);
                int result = mFfmpegDecoder.decode(inputFrame, videoFrame);
                // No frame came out, so the output slot goes back unused. The end-of-stream input
                // still starts the drain, so frames the decoder holds are not lost.
                if (result <= 0) {
                    mOutputFfmpegBufferPool.queueUnusedByteBuffer(outputId);
                    // inputFrame.index equals inputId, because queueInputBuffer stored the slot's
                    // own index there.
                    mInputFfmpegBufferPool.queueUnusedByteBuffer(inputFrame.index);
                    if ((inputFrame.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        mHandler.sendEmptyMessage(MSG_FLUSH_VIDEO);
                    }
                } else if (result > 0) {
                    mOutputFfmpegBufferPool.queueUsedByteBuffer(outputId);
                    if ((inputFrame.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        mInputFfmpegBufferPool.queueUnusedByteBuffer(inputFrame.index);
                        mInputFfmpegBufferPool.print("end_of_stream_");
                        mOutputFfmpegBufferPool.print("end_of_stream_");
                        mHandler.sendEmptyMessage(MSG_FLUSH_VIDEO);
                    } else {
                        mInputFfmpegBufferPool.queueUnusedByteBuffer(inputFrame.index);
                    }
                }
                mHandler.sendEmptyMessage(MSG_DECODE_FRAME);
            }
        }

        /**
         * The EGL objects and the renderer are released first on this thread, where the context is
         * current. Then, under the lock, the decoder and pools are freed and nulled and the
         * waiting release is notified. Finally the looper is quit and the thread field is cleared,
         * so later wrapper calls skip the thread.
         */
        private void releaseInternal() {
            if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 229591772123679L).isSupported) {
                return;
            }
            PlayerLog.e(TAG, "releaseInternal" + mSourceInfo.toString());
            if(null != mFfmpegDecoderThread){
                mFfmpegDecoderThread.removeMessages();
            }

            if (mEglBase != null) {
                mEglBase.release();
                mEglBase = null;
            }
            if (mI420ToSurface != null) {
                mI420ToSurface.release();
                mI420ToSurface = null;
            }

            synchronized (mBufferLock) {
                mPaused = true;

                mFfmpegDecoder.destroy();
                if (mInputFfmpegBufferPool != null) {
                    mInputFfmpegBufferPool.release();
                }
                mInputFfmpegBufferPool = null;
                if (mOutputFfmpegBufferPool != null) {
                    mOutputFfmpegBufferPool.release();
                }
                mOutputFfmpegBufferPool = null;
                mPaused = false;
                PlayerLog.i(TAG, "releaseInternal" + "  notify" + mSourceInfo.toString());
                mBufferLock.notify();
            }

            // Clears anything posted while teardown ran; mHandler is nulled so that no further
            // message is sent through it.
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
            if(null != mFfmpegDecoderThread) {
                mFfmpegDecoderThread.quitThread();
                PlayerLog.i(TAG, "releaseInternal" + " quitThread" + mSourceInfo.toString());
                mFfmpegDecoderThread=null;
            }
            // Only asks the runtime to collect garbage; when it does so is up to the runtime.
            System.gc();
        }

    }


}
