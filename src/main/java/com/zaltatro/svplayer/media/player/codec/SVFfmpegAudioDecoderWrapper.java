/*
 * Wraps a native FFmpeg audio decoder behind the MediaCodec-style ISVCodec buffer interface.
 * Callers take a free input slot, fill it, queue it, and later dequeue decoded frames from a
 * separate output pool and release them back. A handler thread running at audio priority loops on
 * decode messages, moving one queued input and one free output slot through the decoder per pass,
 * and reposts itself after a short delay when either pool has nothing to offer. Flush and release
 * are posted to that thread while the caller blocks on a lock until the thread notifies it.
 * configure must run before start, the buffer calls or a useful flush, because the pools are
 * created there.
 */
package com.zaltatro.svplayer.media.player.codec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.view.Surface;

import com.zaltatro.svplayer.IMediaPlayerCallback;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.shortvideo.media.codec.BufferInfoPool;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.codec.FfmpegDecoder;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.svplayer.media.mediacodec.ISVCodec;
import com.zaltatro.shortvideo.media.player.IFormatChangedCallback;
import com.zaltatro.shortvideo.media.player.MediaInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class SVFfmpegAudioDecoderWrapper implements ISVCodec {
    private static final String TAG = SVFfmpegAudioDecoderWrapper.class.getSimpleName();

    private boolean mConfigured;
    BufferInfoPool mInputFfmpegBufferPool;
    BufferInfoPool mOutputFfmpegBufferPool;
    /**
     * Volatile because the caller thread writes it and the decoder thread reads it in
     * getThreadWaitTime.
     */
    private volatile boolean isBackgroundPlay;//后台播放状态

    /**
     * The caller holds this lock while posting the flush message and gives it up only inside wait,
     * so flushInternal cannot enter and notify before the caller is waiting. A wakeup therefore
     * cannot be lost. mReleaseLock follows the same pattern for release.
     */
    private final Object mFlushLock;
    private final Object mReleaseLock;
    private boolean mReleased;
    /**
     * Starts with the sample rate and channel count from configure, and is overwritten by the
     * decoder's format reports only when they differ.
     */
    MediaInfo mMediaInfo = MediaInfo.alloc();

    private FfmpegDecoder mFfmpegDecoder;
    FfmpegDecoderThread mFfmpegDecoderThread;
    /**
     * Per-slot byte capacity for both pools. It is read only when configure builds the pools, so
     * resetting it in onFormatChanged affects only pools built afterwards.
     */
    protected int mOutputBufferCapacity = 8192;
    private IFormatChangedCallback mFormatChangedCallback = null;
    private MediaFormat mFormat;
    /**
     * There are 100 input slots but only 10 output slots, so at most 10 decoded frames can wait
     * unreleased before the decoder thread stops taking input.
     */
    private static int BUFFER_POOL_SIZE = 100;
    private static int OUTPUT_BUFFER_POOL_SIZE = 10;


    public SVFfmpegAudioDecoderWrapper() {
        mFfmpegDecoder = new FfmpegDecoder();
        mFfmpegDecoder.setCallback(new FfmpegDecoder.Callback() {
            @Override
            public void onFormatChanged(MediaInfo info) {
                if (mMediaInfo.isChanged(info)) {
                    mMediaInfo.copy(info);
                }
                if (mOutputBufferCapacity == 0) {
                    mOutputBufferCapacity = 8192;
                }
                // Builds a new format for the listener: the mime type comes from the configured
                // format, and rate, channels and the custom "samples" key come from the decoder's
                // report.
                MediaFormat format = new MediaFormat();
                format.setString(MediaFormat.KEY_MIME, mFormat.getString(MediaFormat.KEY_MIME));
                format.setInteger("samples", info.samples);
                format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, info.channels);
                format.setInteger(MediaFormat.KEY_SAMPLE_RATE, info.sampleRate);
                if (mFormatChangedCallback != null) {
                    mFormatChangedCallback.onFormatChanged(format);
                }
            }
        });
        // The thread is started here so its handler exists before any startDecode, flush or
        // release posts to it.
        mFfmpegDecoderThread = new FfmpegDecoderThread(TAG);
        mFfmpegDecoderThread.start();
        mFlushLock = new Object();
        mReleaseLock = new Object();
        mConfigured = false;
    }

    @Override
    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags, SourceInfo sourceInfo) {
        mFormat = format;
        mMediaInfo.type = 1;
        mMediaInfo.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        mMediaInfo.channels = mFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        mFfmpegDecoder.create(5, format);
        mInputFfmpegBufferPool = new BufferInfoPool(BUFFER_POOL_SIZE, mOutputBufferCapacity, true);
        mOutputFfmpegBufferPool = new BufferInfoPool(OUTPUT_BUFFER_POOL_SIZE, mOutputBufferCapacity, false);
        mConfigured = true;
        PlayerLog.i(TAG, "configure finish");
    }

    @Override
    public int dequeueInputBuffer(long timeoutUs) {
        // timeoutUs is not used; the result is whatever index the pool hands out.
        return mInputFfmpegBufferPool.dequeueUnusedByteBuffer();
    }

    @Override
    public int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        // A return of -1 means no decoded frame is waiting. Otherwise the frame's metadata is
        // copied into the caller's BufferInfo and the slot index is returned for getOutputBuffer.
        int sendIndex = mOutputFfmpegBufferPool.dequeueUsedByteBuffer();
        if (sendIndex != -1) {
            FrameInfo frameInfo = mOutputFfmpegBufferPool.getBuffer(sendIndex);
            info.offset = frameInfo.offset;
            info.presentationTimeUs = frameInfo.ptsUs;
            info.size = frameInfo.size;
            info.flags = frameInfo.flags;
            return sendIndex;
        }
        return -1;
    }

    @Override
    public void flush() {
        PlayerLog.i(TAG, "flush");
        // Skipped when not configured, since flushInternal resets both pools and they do not exist
        // yet.
        if (mConfigured) {
            synchronized (mFlushLock) {
                mFfmpegDecoderThread.flush();
                try {
                    // No timeout: the caller stays blocked until the decoder thread reaches the
                    // flush message behind any decode message already queued.
                    mFlushLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    PlayerLog.e(TAG, "flush error," + e.getMessage());
                }
            }
        }
    }

    @Override
    public ByteBuffer getInputBuffer(int index) {
        return mInputFfmpegBufferPool.getBuffer(index).data;
    }

    @Override
    @Deprecated
    public ByteBuffer[] getInputBuffers() {
        // Array access is not supported; callers must use the index-based getInputBuffer and
        // getOutputBuffer.
        return null;
    }

    @Override
    public ByteBuffer getOutputBuffer(int index) {
        return mOutputFfmpegBufferPool.getBuffer(index).data;
    }

    @Override
    @Deprecated
    public ByteBuffer[] getOutputBuffers() {
        return null;
    }

    @Override
    public MediaFormat getOutputFormat() {
        // The output format is delivered only through the format-changed callback, never from this
        // getter.
        return null;
    }

    @Override
    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, long dts, int flags) {
        FrameInfo frameInfo = mInputFfmpegBufferPool.getBuffer(index);
        frameInfo.index = index;
        frameInfo.ptsUs = presentationTimeUs;
        // dtsUs is filled from presentationTimeUs; the dts argument is not used.
        frameInfo.dtsUs = presentationTimeUs;
        frameInfo.offset = offset;
        frameInfo.size = size;
        frameInfo.flags = flags;
        ((Buffer) mInputFfmpegBufferPool.getBuffer(index).data).position(mInputFfmpegBufferPool.getBuffer(index).data.limit());
        // Marking the slot used is what lets decodeFrameInternal pick it up on its next pass.
        mInputFfmpegBufferPool.queueUsedByteBuffer(index);
    }

    @Override
    public void release() {
        PlayerLog.e(TAG, "release");
        synchronized (mReleaseLock) {
            // A second release returns at once without posting another message or waiting.
            if (mReleased) {
                return;
            }
            mReleased = true;
            mFfmpegDecoderThread.release();
            try {
                mReleaseLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                PlayerLog.e(TAG, "release error," + e.getMessage());
            }
        }
        // Cleared only after the decoder thread has released the pools, so a later flush() does
        // not post a reset of null pools.
        mConfigured = false;
    }

    @Override
    public void releaseOutputBuffer(int index, boolean render) {
        if (render) {
            // With render true the buffer is cleared first. In both cases the slot returns to the
            // free output pool, which is what lets a stalled decode loop continue.
            mOutputFfmpegBufferPool.getBuffer(index).clear();
        }
        mOutputFfmpegBufferPool.queueUnusedByteBuffer(index);
    }

    /**
     * 设置播放器后台播放开关
     * true:如果音频解码线程处于正常间隙，等待间隔调整为5ms，保证解码效率
     * false:如果音频解码线程处于正常间隙，等待间隔调整为10ms，保证CPU资源
     *
     * @param backgroundPlay，如果播放器切换到后台，需要调用此方法
     */
    public void setBackgroundPlay(boolean backgroundPlay) {
        isBackgroundPlay = backgroundPlay;
        PlayerLog.i(TAG, "setBackgroundPlay: isBackgroundPlay= " + isBackgroundPlay);
    }

    @Override
    public void setFormatChangedCallback(IFormatChangedCallback callback) {
        mFormatChangedCallback = callback;
    }

    @Override
    public void setMediaPlayerCallback(IMediaPlayerCallback mediaPlayerCallback) {
    }


    @Override
    public void start() {
        PlayerLog.i(TAG, "start decode: unUsedBufferSizeIsEmpty" + mInputFfmpegBufferPool.unUsedBufferSizeIsEmpty());
        mFfmpegDecoderThread.startDecode();
    }

    @Override
    public void stop() {
        PlayerLog.i(TAG, "stop decode");
        // stopDecode breaks the self-reposting decode chain, and the flush that follows then
        // discards queued input and undelivered output.
        mFfmpegDecoderThread.stopDecode();
        flush();
    }

    private class FfmpegDecoderThread extends HandlerThread implements Handler.Callback {
        /**
         * Both values are milliseconds of idle delay: 10 in the foreground, 5 when playing in the
         * background.
         */
        public static final int THREAD_WAIT_TIME = 10;
        public static final int BACKGROUND_PLAY_THREAD_WAIT_TIME = 5;
        public static final int MSG_DECODE_FRAME = 0x01;
        public static final int MSG_FLUSH_BUFFER = 0x02;
        public static final int MSG_STOP_DECODE_FRAME = 0x03;
        public static final int MSG_RELEASE = 0x04;

        private Handler mHandler;

        public FfmpegDecoderThread(String name) {
            super(name, Process.THREAD_PRIORITY_AUDIO);
        }

        private void decodeFrameInternal() {
            // When either pool is null (before configure or after release), has no queued input,
            // or has no free output slot, the loop reposts itself after the idle delay instead of
            // spinning.
            if (mInputFfmpegBufferPool == null || mInputFfmpegBufferPool.usedBufferSizeIsEmpty()) {
                mHandler.sendEmptyMessageDelayed(MSG_DECODE_FRAME, getThreadWaitTime());
                return;
            }
            if (mOutputFfmpegBufferPool == null || mOutputFfmpegBufferPool.unUsedBufferSizeIsEmpty()) {
                mHandler.sendEmptyMessageDelayed(MSG_DECODE_FRAME, getThreadWaitTime());
                return;
            }

            // The checks above ensure both pools have a slot to give here.
            int indexInput = mInputFfmpegBufferPool.dequeueUsedByteBuffer();
            int indexOutput = mOutputFfmpegBufferPool.dequeueUnusedByteBuffer();

            FrameInfo input = mInputFfmpegBufferPool.getBuffer(indexInput);
            FrameInfo output = mOutputFfmpegBufferPool.getBuffer(indexOutput);
            // A return above zero means a frame was produced. Zero or less with EOS input yields
            // an empty EOS frame. Zero without EOS is logged, and the output slot goes back
            // unused.
            int ffmpegRet = mFfmpegDecoder.decode(input, output);
            if (ffmpegRet <= 0) {
                // A decode of the end-of-stream input that fails or gives no frame still posts an
                // empty output frame that carries the EOS flag, so the consumer sees the end of the
                // stream. Any other such decode returns the output slot unused.
                if (input.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                    output.offset = 0;
                    output.ptsUs = input.ptsUs;
                    output.size = 0;
                    output.flags = input.flags;
                    mOutputFfmpegBufferPool.queueUsedByteBuffer(indexOutput);
                } else {
                    if (ffmpegRet == 0) {
                        PlayerLog.i(TAG, "mNativeFfmpeg decoder null");
                    }
                    mOutputFfmpegBufferPool.queueUnusedByteBuffer(indexOutput);
                }
            } else if (ffmpegRet > 0) {
                output.offset = 0;
                output.ptsUs = input.ptsUs;
                // The frame size is taken from the output buffer's limit as decode left it, not
                // from the return value.
                output.size = output.data.limit();
                output.flags = input.flags;
                mOutputFfmpegBufferPool.queueUsedByteBuffer(indexOutput);
            }
            // The input slot is freed in every branch, using the index stored by queueInputBuffer.
            mInputFfmpegBufferPool.queueUnusedByteBuffer(input.index);
            // Reposts with no delay so queued input keeps draining as fast as output slots allow.
            mHandler.sendEmptyMessage(MSG_DECODE_FRAME);
        }

        private void flushInternal() {
            synchronized (mFlushLock) {
                // Running on the decoder thread means the reset cannot overlap a decode pass in
                // progress.
                mInputFfmpegBufferPool.reset();
                mOutputFfmpegBufferPool.reset();
                mFfmpegDecoder.flush();
                mFlushLock.notify();
            }
        }

        private void releaseInternal() {
            PlayerLog.e(TAG, "releaseInternal");
            synchronized (mReleaseLock) {
                // The pools are nulled after release so that any later decode pass takes the idle
                // branch rather than touching freed pools.
                mFfmpegDecoder.destroy();
                if (mInputFfmpegBufferPool != null) {
                    mInputFfmpegBufferPool.release();
                }
                mInputFfmpegBufferPool = null;
                if (mOutputFfmpegBufferPool != null) {
                    mOutputFfmpegBufferPool.release();
                }
                mOutputFfmpegBufferPool = null;
                mReleaseLock.notify();
            }
        }

        /**
         * 获取线程等待时间
         */
        private int getThreadWaitTime() {
            // For example, with isBackgroundPlay true an idle pass waits 5 ms before retrying.
            return isBackgroundPlay ? BACKGROUND_PLAY_THREAD_WAIT_TIME : THREAD_WAIT_TIME;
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
                case MSG_RELEASE:
                    releaseInternal();
                    // quit stops the looper after this message, so the thread exits once release
                    // has been signalled.
                    interrupt();
                    quit();
                    break;
            }
            return true;
        }

        public void release() {
            // Drops every pending decode or flush message so the release message runs next.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessage(MSG_RELEASE);
        }

        @Override
        public synchronized void start() {
            super.start();
            // getLooper waits until the started thread's looper exists, so the handler is bound to
            // the decoder thread.
            mHandler = new Handler(getLooper(), this);
        }

        public void startDecode() {
            // One message starts the chain; each decode pass posts the next one itself.
            mHandler.sendEmptyMessage(MSG_DECODE_FRAME);
        }

        public void stopDecode() {
            // Removing queued decode messages stops the chain, because only a running pass posts
            // the next message.
            mHandler.removeMessages(MSG_DECODE_FRAME);
            mHandler.sendEmptyMessage(MSG_STOP_DECODE_FRAME);
        }
    }

}
