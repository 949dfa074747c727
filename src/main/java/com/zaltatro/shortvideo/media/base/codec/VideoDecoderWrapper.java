/*
 * Decodes compressed video packets pulled from an FfmpegExtractorNative and renders them to a
 * Surface, using either MediaCodecWrapper or FfmpegVideoDecoderWrapper behind ICodec depending on
 * the constructor flag. init must run first: it builds the MediaFormat from the FormatInfo
 * parameter sets, starts the codec and creates a pool of ten frame slots. start launches a
 * background loop that reads a packet, queues it to codec input, and moves each decoded output
 * into a free pool slot marked as used. Consumers take slots with dequeueVideoFrame and
 * getVideoFrame and hand them back through releaseOutputBuffer. stop signals the loop and waits
 * briefly, and release tears the codec down.
 */
package com.zaltatro.shortvideo.media.base.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.zaltatro.shortvideo.media.base.common.FormatInfo;
import com.zaltatro.shortvideo.media.extractor.FfmpegExtractorNative;
import com.zaltatro.svplayer.utils.ExecutorUtils;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 视频解码器，使用MediaCodec或FFmpeg实现
 */
public class VideoDecoderWrapper implements IDecoder {
    private final String TAG = VideoDecoderWrapper.class.getSimpleName();
    /**
     * Codec behind ICodec; null before init, after a failed init and after release.
     */
    private ICodec mMediaCodecWrapper = null;
    private MediaFormat mFormat = null;
    private CodecBufferCompatWrapper mCodecBufferCompatWrapper = null;
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private FfmpegExtractorNative mExtractor = null;
    private BufferInfoPool mOutputFrameBufferPool = null;
    private IDecoderListener mDecoderListener;

    /**
     * True while mVideoPacket holds a packet already read from the extractor but not yet queued,
     * so the loop retries it instead of reading a new one.
     */
    private boolean mPacketAvailable = false;
    /**
     * Single reusable packet buffer shared by the read step and tryConsumePacket.
     */
    private FrameInfo mVideoPacket = null;

    private boolean mUseMediaCodec;

    /**
     * Set by stop() to end the decode loop on its next check.
     */
    private boolean mNeedStop;

    /**
     * Set by the decode loop when it exits; stop() polls it.
     */
    private boolean mIsStopped;

    public VideoDecoderWrapper(boolean useMediaCodec, IDecoderListener listener) {
        mUseMediaCodec = useMediaCodec;
        mNeedStop = false;
        mIsStopped = false;
        mDecoderListener = listener;
    }

    /**
     * Clearing resets position to 0 and limit to capacity, so the copy starts at the front of the
     * codec's buffer.
     */
    private ByteBuffer getInputBuffer(int inputbufferIndex) {
        ByteBuffer inputdata = mCodecBufferCompatWrapper.getInputBuffer(inputbufferIndex);
        inputdata.clear();
        return inputdata;
    }

    /**
     * A size of zero is used for packets that carry only flags such as end of stream, so they are
     * queued with an empty payload.
     */
    private void queueInputBuffer(int inputbufferIndex, int frameSize, long timestamp, int flags) {
        if (frameSize != 0) {
            mMediaCodecWrapper.queueInputBuffer(inputbufferIndex, 0, frameSize, timestamp, flags);
        } else {
            mMediaCodecWrapper.queueInputBuffer(inputbufferIndex, 0, 0, timestamp, flags);
        }
        if ((flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
            SVLog.i(TAG, "MediacodecVideoDecoder queueInputBuffer BUFFER_FLAG_END_OF_STREAM");
        }
    }

    /**
     * Waits up to 5 ms (5 * 1000 µs) for a codec input buffer; if none comes, it returns with
     * mPacketAvailable still true, so the same packet is retried on the next loop pass.
     */
    private void tryConsumePacket() {
        ByteBuffer inputBuffer;
        //get input buffer index from the codec, if no input buffer available, keep the packet for the next try
        int inputbufferIndex = -1;
        try {
            inputbufferIndex = mMediaCodecWrapper.dequeueInputBuffer(5 * 1000);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            SVLog.e(TAG, "MediacodecVideoDecoder tryConsumePacket dequeueInputBuffer error:" + errMsg);
        }

        if (inputbufferIndex < 0) {
            return;
        }

        if (mVideoPacket.size > 0) {
            // Flips the packet for reading: a 1200-byte packet left at position 1200 becomes limit
            // 1200, position 0.
            mVideoPacket.data.limit(mVideoPacket.data.position());
            mVideoPacket.data.position(0);

            inputBuffer = null;
            try {
                inputBuffer = getInputBuffer(inputbufferIndex);
            } catch (Exception e) {
                String errMsg = e.getMessage();
                SVLog.e(TAG, "MediacodecVideoDecoder tryConsumePacket getInputBuffer error:" + errMsg);
            }

            if (inputBuffer != null) {
                inputBuffer.put(mVideoPacket.data);
                // After put, the packet's position equals the number of bytes copied, so this
                // limit marks the end of the payload.
                inputBuffer.limit(mVideoPacket.data.position());
            }

        }

        try {
            // Runs even when size is 0, so a flag-only packet still reaches the codec.
            queueInputBuffer(inputbufferIndex, mVideoPacket.size, mVideoPacket.ptsUs, mVideoPacket.flags);
        } catch (Exception e) {
            String errMsg = e.getMessage();
            SVLog.e(TAG, "MediacodecVideoDecoder tryConsumePacket queueInputBuffer error:" + errMsg);
        }
        // Cleared even if queueing threw, so a packet that failed to queue is dropped rather than
        // retried.
        mPacketAvailable = false;
    }


    @Override
    public int dequeueVideoFrame() {
        // Returns the pool slot index of the next decoded frame, or -1 when none is ready or init
        // has not run.
        return mOutputFrameBufferPool != null ? mOutputFrameBufferPool.dequeueUsedByteBuffer() : -1;
    }

    @Override
    public void flush() {
        SVLog.i(TAG, "MediacodecVideoDecoder flush in");
        try {
            if (mMediaCodecWrapper != null) {
                mMediaCodecWrapper.flush();
            }
        } catch (Exception e) {
            SVLog.e(TAG, "MediacodecVideoDecoder flush error:" + e.getMessage());
        }
        SVLog.i(TAG, "MediacodecVideoDecoder flush end");
    }

    @Override
    public FrameInfo getVideoFrame(int index) {
        return mOutputFrameBufferPool != null ? mOutputFrameBufferPool.getBuffer(index) : null;
    }

    @Override
    public void init(FfmpegExtractorNative extractor, FormatInfo formatInfo, Surface surface) {
        SVLog.i(TAG, "MediacodecVideoDecoder init in");
        mExtractor = extractor;
        // Ten frame slots bound how many decoded frames can be waiting for the consumer.
        mOutputFrameBufferPool = new BufferInfoPool(10, 1);
        mVideoPacket = new FrameInfo();
        // Holds one packet of at most width * height * 4 bytes, e.g. 1280x720 gives 3,686,400
        // bytes.
        mVideoPacket.data = ByteBuffer.allocateDirect(formatInfo.width * formatInfo.height * 4).order(ByteOrder.nativeOrder());

        byte[] sps = formatInfo.sps;
        byte[] pps = formatInfo.pps;
        byte[] vps = formatInfo.vps;
        // 将 sps 和 pps 转为 ByteBuffer
        ByteBuffer spsBb = ByteBuffer.allocate(sps.length);
        ByteBuffer ppsBb = ByteBuffer.allocate(pps.length);
        ByteBuffer vpsBb = null;
        if (vps != null) {
            vpsBb = ByteBuffer.allocate(vps.length);
        }
        spsBb.put(sps);
        spsBb.flip();
        ppsBb.put(pps);
        ppsBb.flip();
        if (vpsBb != null) {
            vpsBb.put(vps);
            vpsBb.flip();
        }

        // The MIME type is only logged; an unsupported type still goes on to configure, where any
        // failure is caught below.
        if (formatInfo.mime.equals("video/hevc")) {
            SVLog.i(TAG, "MediacodecVideoDecoder video/hevc");
        } else if (formatInfo.mime.equals("video/avc")) {
            SVLog.i(TAG, "MediacodecVideoDecoder video/avc");
        } else {
            SVLog.i(TAG, "MediacodecVideoDecoder code type " + formatInfo.mime + " is not supported");
        }

        mFormat = MediaFormat.createVideoFormat(formatInfo.mime, formatInfo.width, formatInfo.height);
        // csd-0 and csd-1 carry SPS and PPS; csd-2 gets the VPS only when one was supplied.
        mFormat.setByteBuffer("csd-0", spsBb);
        mFormat.setByteBuffer("csd-1", ppsBb);
        if (vpsBb != null) {
            mFormat.setByteBuffer("csd-2", vpsBb);
        }
        // Surface color format, since decoded frames go to the given Surface rather than to byte
        // buffers.
        mFormat.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface); //设置color format
        mFormat.setInteger("rotation-degrees", formatInfo.rotateAngle);
        try {
            SVLog.i(TAG, "MediaFormat :" + mFormat.toString());
            if(mUseMediaCodec) {
                mMediaCodecWrapper = new MediaCodecWrapper(formatInfo.mime);
            } else {
                mMediaCodecWrapper = new FfmpegVideoDecoderWrapper();
            }
            mMediaCodecWrapper.configure(mFormat, surface, null, 0);
            mMediaCodecWrapper.start();
            //为之后的操作做一些准备工作
            mCodecBufferCompatWrapper = new CodecBufferCompatWrapper(mMediaCodecWrapper);
        } catch (Throwable e) {
            SVLog.e(TAG, "createHardVideoDecoder error:" + e.getMessage());
            release();
            spsBb.clear();
            ppsBb.clear();
            if (vpsBb != null) {
                vpsBb.clear();
            }
            if (mDecoderListener != null) {
                mDecoderListener.onError(201);
            }
        }
        SVLog.i(TAG, "MediacodecVideoDecoder init end");
    }

    @Override
    public boolean isStopped() {
        return mIsStopped;
    }

    @Override
    public void release() {
        SVLog.i(TAG, "MediacodecVideoDecoder release in");
        try {
            if (mMediaCodecWrapper != null) {
                mMediaCodecWrapper.flush();
                SVLog.i(TAG, "MediacodecVideoDecoder release 111");
                mMediaCodecWrapper.stop();
                SVLog.i(TAG, "MediacodecVideoDecoder release 222");
                mMediaCodecWrapper.release();
                SVLog.i(TAG, "MediacodecVideoDecoder release 333");
            }
        } catch (Exception e) {
            SVLog.e(TAG, "MediacodecVideoDecoder release error:" + e.getMessage());
        } finally {
            mMediaCodecWrapper = null;
            mFormat = null;
            mBufferInfo = null;
            mCodecBufferCompatWrapper = null;
        }
        SVLog.i(TAG, "MediacodecVideoDecoder release end");
    }

    @Override
    public void releaseOutputBuffer(FrameInfo frame, boolean render) {
        if (frame.bufferIndex >= 0) {
            try {
                mMediaCodecWrapper.releaseOutputBuffer(frame.bufferIndex, render);
            } catch (IllegalStateException e) {
                SVLog.e(TAG, "MediacodecVideoDecoder releaseOutputBuffer error: " + e.getMessage());
            }
        }
        if(mOutputFrameBufferPool != null) {
            mOutputFrameBufferPool.queueUnusedByteBuffer(frame.index);
        }
    }

    @Override
    public void start() {
        mNeedStop = false;
        mIsStopped = false;
        // Runs on a background executor until stop() is called or an output frame carries the
        // end-of-stream flag.
        ExecutorUtils.getBackgroundExecutor(TAG).execute(new Runnable() {
            @Override
            public void run() {
                int frameSize = 0;
                int outputBufIndex;
                mPacketAvailable = false;
                int byteBufferIndex = -1;
                while (!mNeedStop) {
                    if (!mPacketAvailable) {
                        mVideoPacket.clear();
                        frameSize = mExtractor.readVideoPacket(mVideoPacket, false, true);
                        // Only a result of 1 means a packet was read; any other result is logged
                        // and the loop goes on to drain output.
                        if (frameSize == 1) {
                            // We read a valid packet, begin work on it
                            mPacketAvailable = true;
                            tryConsumePacket();
                        } else {
                            SVLog.i(TAG, "read no data,result:" + frameSize);
                        }
                    } else {
                        // We read a packet last time, but couldn't grab an input buffer to put it on, so don't ask the extractor for another
                        tryConsumePacket();
                    }

                    // A free slot is held across passes until a decoded frame fills it.
                    if (byteBufferIndex == -1) {
                        byteBufferIndex = mOutputFrameBufferPool.dequeueUnusedByteBuffer();
                    }

                    // With no free slot the consumer is behind, so output is not dequeued this
                    // pass; input is still fed on the next pass.
                    if (byteBufferIndex == -1) {
                        continue;
                    }

                    try {
                        // Waits up to 1 ms (1 * 1000 µs) for decoded output.
                        outputBufIndex = mMediaCodecWrapper.dequeueOutputBuffer(mBufferInfo, 1 * 1000);
                    } catch (Exception e) {
                        String errMsg = e.getMessage();
                        SVLog.e(TAG, "MediacodecVideoDecoder start dequeueInputBuffer error:" + errMsg);
                        outputBufIndex = -1;
                    }

                    if (outputBufIndex >= 0) {
                        // The slot records the codec output index plus timing, flags and size,
                        // then is published as used and a new free slot is needed.
                        FrameInfo frameInfo = mOutputFrameBufferPool.getBuffer(byteBufferIndex);
                        frameInfo.bufferIndex = outputBufIndex;
                        frameInfo.ptsUs = mBufferInfo.presentationTimeUs;
                        frameInfo.flags = mBufferInfo.flags;
                        frameInfo.size = mBufferInfo.size;

                        mOutputFrameBufferPool.queueUsedByteBuffer(byteBufferIndex);
                        byteBufferIndex = -1;
                    }

                    // The end-of-stream frame is published to the consumer before the loop exits.
                    if (outputBufIndex >= 0 && (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                        SVLog.i(TAG, "MediacodecVideoDecoder dequeueOutputBuffer BUFFER_FLAG_END_OF_STREAM");
                        break;
                    }
                }

                // Returns an unfilled held slot so the pool does not lose it.
                if (byteBufferIndex != -1) {
                    mOutputFrameBufferPool.queueUnusedByteBuffer(byteBufferIndex);
                }
                // Lets stop() see that the loop has finished.
                mIsStopped = true;
            }
        });
    }

    @Override
    public void stop() {
        SVLog.i(TAG, "MediacodecVideoDecoder stop in");
        mNeedStop = true;
        int count = 0;
        while(!mIsStopped) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            count ++;
            if(count > 5) {
                break;
            }
            SVLog.i(TAG, "MediacodecVideoDecoder wait stop");
        }
        SVLog.i(TAG, "MediacodecVideoDecoder stop end");
    }

}
