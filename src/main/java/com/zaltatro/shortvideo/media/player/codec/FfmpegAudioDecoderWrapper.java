/*
 * Exposes an FFmpeg-based audio decoder through MediaCodec-style ICodec calls and does the
 * decoding on its own HandlerThread. configure creates the native decoder and two pools of 100
 * buffers. The caller fills a free input buffer and queues it; the thread pairs each queued input
 * with a free output buffer, decodes into it and queues the result; the caller then dequeues that
 * output and releases it back to the free side. Output format changes arrive only through the
 * format-changed callback. configure must run before start and the buffer calls, and flush and
 * release block the caller until the thread has done the work.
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
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.mediacodec.ICodec;
import com.zaltatro.shortvideo.media.player.IFormatChangedCallback;
import com.zaltatro.shortvideo.media.player.MediaInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FfmpegAudioDecoderWrapper implements ICodec {

    private static final String TAG = FfmpegAudioDecoderWrapper.class.getSimpleName();

    private FfmpegDecoder mFfmpegDecoder;

    /**
     * Format given to configure. The format-changed callback reads its MIME, so native format
     * events must not come before configure.
     */
    private MediaFormat mFormat;

    /**
     * Latest stream info from the native decoder; its planeSize sets how releaseOutputBuffer
     * splits rendered data.
     */
    MediaInfo mMediaInfo = MediaInfo.alloc();

    private ByteBuffer[] mFrameData = new ByteBuffer[3];

    /**
     * Byte capacity of every buffer in both pools. configure raises it to at least 4096 bytes per
     * channel before the pools are built.
     */
    protected int mOutputBufferCapacity = 8192;

    private IFormatChangedCallback mFormatChangedCallback = null;

    BufferInfoPool mInputFfmpegBufferPool;//用于输入存放从extractor取出的数据
    BufferInfoPool mOutputFfmpegBufferPool;//用于输出存放解出来的PCM数据

    /**
     * Number of buffers in each pool.
     */
    private static int BUFFER_POOL_SIZE = 100;
    FfmpegDecoderThread mFfmpegDecoderThread;

    /**
     * Monitors the caller waits on in flush and release; the thread notifies the matching one when
     * its work is done.
     */
    private Object mFlushLock;
    private Object mReleaseLock;

    /**
     * Set by configure and cleared by release. flush does nothing while it is false, since the
     * pools exist only after configure.
     */
    private boolean mConfigured = false;

    /**
     * Starts the decoder thread at once, so each instance owns a running thread until release
     * quits it.
     */
    public FfmpegAudioDecoderWrapper(){
        mFfmpegDecoder = new FfmpegDecoder();
        mFfmpegDecoder.setCallback(new FfmpegDecoder.Callback() {
            @Override
            public void onFormatChanged(MediaInfo mediaInfo) {
                // Copies the new info only when it differs, but always builds and reports a
                // MediaFormat from the configured MIME and the reported samples, channel count and
                // sample rate.
                if (mMediaInfo.isChanged(mediaInfo)) {
                    // Only when format changes:
                    mMediaInfo.copy(mediaInfo);
                }

                if (mOutputBufferCapacity == 0) {
                    mOutputBufferCapacity = 8192;
                }

                MediaFormat mediaFormat = new MediaFormat();
                mediaFormat.setString(MediaFormat.KEY_MIME, mFormat.getString(MediaFormat.KEY_MIME));
                mediaFormat.setInteger("samples", mediaInfo.samples);
                mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, mediaInfo.channels);
                mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, mediaInfo.sampleRate);
                if(mFormatChangedCallback != null){
                    mFormatChangedCallback.onFormatChanged(mediaFormat);
                }
            }
        });

        mFfmpegDecoderThread = new FfmpegDecoderThread(TAG);
        mFfmpegDecoderThread.start();
        mFlushLock = new Object();
        mReleaseLock = new Object();

        mConfigured = false;
    }

    @Override
    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        mFormat = format;

        mMediaInfo.type = 1;
        mMediaInfo.sampleRate = mFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        mMediaInfo.channels = mFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

        String mime = mFormat.getString(MediaFormat.KEY_MIME);
        // Codec ids passed to the native decoder: 5 for AAC, 8 for MPEG audio.
        int audioCodec = 5;
        if (mime.endsWith("mp4a-latm")) {
            audioCodec = 5;
        } else if (mime.endsWith("mpeg")) {
            audioCodec = 8;
        }
        mFfmpegDecoder.create(audioCodec,format);

        // Example: 2 channels give 8192, which leaves the default; 6 channels give 24576, which
        // replaces it.
        final int minCapacity = 4096 * mMediaInfo.channels;
        if (mOutputBufferCapacity < minCapacity) {
            mOutputBufferCapacity = minCapacity;
        }

        // The input pool uses the same capacity as the output pool, so each compressed sample must
        // fit in mOutputBufferCapacity bytes.
        mInputFfmpegBufferPool = new BufferInfoPool(BUFFER_POOL_SIZE, mOutputBufferCapacity);
        mOutputFfmpegBufferPool = new BufferInfoPool(BUFFER_POOL_SIZE, mOutputBufferCapacity);

        mConfigured = true;
        SVLog.i(TAG, "configure finish");
    }

    @Override
    public int dequeueInputBuffer(long timeoutUs) {
        return mInputFfmpegBufferPool.dequeueUnusedByteBuffer();
    }

    @Override
    public int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        // Does not block: returns -1 when the thread has queued no decoded buffer. Otherwise it
        // copies the buffer's offset, PTS, size and flags into info and returns its index, which
        // must later go back through releaseOutputBuffer.
        int index = mOutputFfmpegBufferPool.dequeueUsedByteBuffer();
        if(index != -1){
            FrameInfo frameInfo = mOutputFfmpegBufferPool.getBuffer(index);
            info.offset = frameInfo.offset;
            info.presentationTimeUs = frameInfo.ptsUs;
            info.size = frameInfo.size;
            info.flags = frameInfo.flags;
            return index;
        }

        return -1;
    }

    @Override
    public void flush() {
        SVLog.i(TAG, "flush");

        // The message is sent while mFlushLock is held, and flushInternal takes the same lock, so
        // its notify cannot run until this thread has entered wait.
        if(mConfigured){
            synchronized (mFlushLock){
                mFfmpegDecoderThread.flush();

                try {
                    mFlushLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    SVLog.e(TAG, "flush error," + e.getMessage());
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
        return null;
    }

    @Override
    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        // Records the sample's metadata on the pool entry, using the PTS as DTS as well. It moves
        // the data position to its limit, then marks the entry as queued so decodeFrameInternal
        // can take it.
        FrameInfo frameInfo = mInputFfmpegBufferPool.getBuffer(index);
        frameInfo.index = index;
        frameInfo.ptsUs = presentationTimeUs;
        frameInfo.dtsUs = presentationTimeUs;
        frameInfo.offset = offset;
        frameInfo.size = size;
        frameInfo.flags = flags;

        ((Buffer) mInputFfmpegBufferPool.getBuffer(index).data).position(mInputFfmpegBufferPool.getBuffer(index).data.limit());
        mInputFfmpegBufferPool.queueUsedByteBuffer(index);
    }

    @Override
    public void release() {
        // Blocks until releaseInternal has destroyed the native decoder and dropped both pools;
        // the thread then quits its looper.
        SVLog.e(TAG, "release");

        synchronized (mReleaseLock){
            mFfmpegDecoderThread.release();
            try {
                mReleaseLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                SVLog.e(TAG, "release error," + e.getMessage());
            }
        }
        mConfigured = false;
    }

    @Override
    public void releaseOutputBuffer(int index, boolean render) {
        // With render set, the buffer's limit is moved in three steps to mark one plane of
        // planeSize bytes and two of a quarter of that. With position 0 and planeSize 1000, the
        // limits are 1000, 1250 and 1500.
        if(render) {
            FrameInfo frameInfo = mOutputFfmpegBufferPool.getBuffer(index);
            int pos = frameInfo.data.position();
            ((Buffer) frameInfo.data).limit(pos + mMediaInfo.planeSize);
            ((Buffer) mFrameData[0]).clear();
            ((Buffer) mFrameData[0].put(frameInfo.data)).rewind();

            ((Buffer) frameInfo.data).limit(pos + mMediaInfo.planeSize + (mMediaInfo.planeSize >> 2));
            ((Buffer) mFrameData[1]).clear();
            ((Buffer) mFrameData[1].put(frameInfo.data)).rewind();

            ((Buffer) frameInfo.data).limit(pos + mMediaInfo.planeSize + (mMediaInfo.planeSize >> 2)
                    + (mMediaInfo.planeSize >> 2));
            ((Buffer) mFrameData[1]).clear();
            ((Buffer) mFrameData[2].put(frameInfo.data)).rewind();
        }

        // The index returns to the free side whether or not it was rendered, so the thread can
        // decode into it again.
        mOutputFfmpegBufferPool.queueUnusedByteBuffer(index);
    }

    @Override
    public void setFormatChangedCallback(IFormatChangedCallback callback) {
        mFormatChangedCallback = callback;
    }

    @Override
    public void start() {
        SVLog.i(TAG, "start decode:" + mInputFfmpegBufferPool.getUsedBufferSize());
        // Posts the first decode message; decodeFrameInternal then reposts itself.
        mFfmpegDecoderThread.startDecode();
    }

    @Override
    public void stop() {
        SVLog.i(TAG, "stop decode");
        // The stop message is queued ahead of the flush message, so pending decode messages are
        // removed before the pools are reset. flush then blocks until that reset is done.
        mFfmpegDecoderThread.stopDecode();
        flush();
    }

    /**
     * A single thread that runs decode, flush, stop and release work one at a time through its
     * Handler; decoding is a MSG_DECODE_FRAME loop that reposts itself.
     */
    private class FfmpegDecoderThread extends HandlerThread implements Handler.Callback{

        public static final int MSG_DECODE_FRAME = 1;
        public static final int MSG_FLUSH_BUFFER = 2;
        public static final int MSG_STOP_DECODE_FRAME = 3;
        public static final int MSG_RELEASE = 4;

        /**
         * Retry delay in milliseconds when no input is queued or no output buffer is free.
         */
        public static final int THEAD_WAIT_TIME = 10;

        private Handler mHandler;

        public FfmpegDecoderThread(String name) {
            super(name);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case MSG_DECODE_FRAME:
                    decodeFrameInternal();

                    break;
                case MSG_FLUSH_BUFFER:
                    flushInternal();
                    break;
                case MSG_STOP_DECODE_FRAME:
                    // Removing pending decode messages ends the loop, since each decode step only
                    // continues by posting the next one.
                    mHandler.removeMessages(MSG_DECODE_FRAME);
                    break;
                case MSG_RELEASE:
                    releaseInternal();

                    // After release the looper quits, so later messages sent to this handler are
                    // not processed.
                    interrupt();
                    quit();
                    break;
            }

            return true;
        }

        @Override
        public synchronized void start() {
            // getLooper waits until the started thread has prepared its looper, so mHandler is
            // ready when start returns.
            super.start();

            mHandler = new Handler(getLooper(), this);
        }

        public void release(){
            mHandler.sendEmptyMessage(MSG_RELEASE);
        }

        public void flush(){
            mHandler.sendEmptyMessage(MSG_FLUSH_BUFFER);
        }

        public void startDecode(){
            mHandler.sendEmptyMessage(MSG_DECODE_FRAME);
        }

        public void stopDecode(){
            mHandler.sendEmptyMessage(MSG_STOP_DECODE_FRAME);
        }

        private void releaseInternal(){
            SVLog.e(TAG, "releaseInternal");

            // Runs under mReleaseLock, which release holds until it waits, so this notify reaches
            // the waiting caller.
            synchronized (mReleaseLock){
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

        private void flushInternal(){
            synchronized (mFlushLock){
                // Both pools and the native decoder are reset before the waiting flush caller is
                // notified.
                mInputFfmpegBufferPool.reset();
                mOutputFfmpegBufferPool.reset();
                mFfmpegDecoder.flush();

                mFlushLock.notify();
            }
        }

        private void decodeFrameInternal(){
            boolean add = false;

            // With no queued input or no free output buffer, including pools already dropped by
            // release, it retries after THEAD_WAIT_TIME ms instead of blocking the thread.
            if(mInputFfmpegBufferPool == null ||mInputFfmpegBufferPool.getUsedBufferSize() <= 0){
                add = true;
            }else if(mOutputFfmpegBufferPool == null || mOutputFfmpegBufferPool.getUnusedBufferSize() <= 0){
                add = true;
            }

            if(add){
                mHandler.sendEmptyMessageDelayed(MSG_DECODE_FRAME,THEAD_WAIT_TIME);
            }else{
                int inputIndex = mInputFfmpegBufferPool.dequeueUsedByteBuffer();
                int outputIndex = mOutputFfmpegBufferPool.dequeueUnusedByteBuffer();

                FrameInfo inputFrameInfo = mInputFfmpegBufferPool.getBuffer(inputIndex);
                FrameInfo outputFrameInfo = mOutputFfmpegBufferPool.getBuffer(outputIndex);

                // A negative result is an error, zero means no frame was produced, and a positive
                // result means PCM was written to the output buffer.
                final int decodeFramesOrGot = mFfmpegDecoder.decode(inputFrameInfo, outputFrameInfo);

                if (decodeFramesOrGot < 0) {
                    // On end-of-stream input, an empty output with size 0 and the EOS flag is
                    // queued, so the reader still sees the end even when the native decoder yields
                    // nothing.
                    if (inputFrameInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                        outputFrameInfo.offset = 0;
                        outputFrameInfo.ptsUs = inputFrameInfo.ptsUs;
                        outputFrameInfo.size = 0;
                        outputFrameInfo.flags = inputFrameInfo.flags;
                        mOutputFfmpegBufferPool.queueUsedByteBuffer(outputIndex);
                    } else {
                        // Decoding failed
                        SVLog.e(TAG, "mNativeFfmpeg decoder error");
                        // The unfilled output buffer goes straight back to the free side.
                        mOutputFfmpegBufferPool.queueUnusedByteBuffer(outputIndex);
                    }
                } else if (decodeFramesOrGot == 0) {
                    if (inputFrameInfo.flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                        outputFrameInfo.offset = 0;
                        outputFrameInfo.ptsUs = inputFrameInfo.ptsUs;
                        outputFrameInfo.size = 0;
                        outputFrameInfo.flags = inputFrameInfo.flags;
                        mOutputFfmpegBufferPool.queueUsedByteBuffer(outputIndex);
                    } else {
                        // Incompleted frame
                        SVLog.i(TAG, "mNativeFfmpeg decoder null");
                        mOutputFfmpegBufferPool.queueUnusedByteBuffer(outputIndex);
                    }
                } else if (decodeFramesOrGot > 0) {
                    outputFrameInfo.offset = 0;
                    outputFrameInfo.ptsUs = inputFrameInfo.ptsUs;
                    // The size is the output buffer's limit after decoding.
                    outputFrameInfo.size = outputFrameInfo.data.limit();
                    outputFrameInfo.flags = inputFrameInfo.flags;
                    mOutputFfmpegBufferPool.queueUsedByteBuffer(outputIndex);
                }

                // The input returns to the free side whatever the result, and the next step is
                // posted at once with no delay.
                mInputFfmpegBufferPool.queueUnusedByteBuffer(inputFrameInfo.index);

                mHandler.sendEmptyMessage(MSG_DECODE_FRAME);
            }
        }
    }
}
