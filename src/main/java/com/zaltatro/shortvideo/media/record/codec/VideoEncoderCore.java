/*
 * Wraps a MediaCodec H.264 ("video/avc") encoder that takes its frames from an input Surface.
 * initialized() configures and starts the codec. Each encode() call drains the ready output,
 * copies it into a reusable byte array and hands it to the data callback. When the codec reports
 * its output format, changeFormatInfo stores the SPS and PPS and wakes anyone blocked in
 * getFormatInfo through mReadyFence. canEncode uses mInited, mStartEncode and mInitPicCount to
 * decide which frames to let through. encode records each timestamp in mTimeQueue, and canEncode
 * swaps entries in it while it drops frames.
 */
package com.zaltatro.shortvideo.media.record.codec;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoEncoderCore {

    private final String TAG = VideoEncoderCore.class.getSimpleName();
    private MediaCodec mEncoder = null;
    private MediaFormat mFormat = null;
    private ByteBuffer[] mOutputBuffers;
    private MediaCodec.BufferInfo mBufferInfo = null;
    private Surface mSurface = null;
    private int mWidth = 0;
    private int mHeight = 0;
    private byte[] mSPS;
    private byte[] mPPS;
    private static String mCodecName = "video/avc";
    /**
     * The output copy buffer starts at 51,200 bytes and grows to fit the largest encoded frame it
     * has seen.
     */
    private int mDatalen = 100 * 512;
    private byte[] mData = new byte[mDatalen];
    private IEncoderDataCallback mEncoderCallback = null;
    private Object mReadyFence = new Object();
    private volatile boolean mInited = false;
    /**
     * Counts frames submitted before the output format was known; canEncode later turns away the
     * same number of frames.
     */
    private int mInitPicCount = 0;
    private volatile boolean mStartEncode = false;
    private volatile Queue<Long> mTimeQueue = new LinkedBlockingQueue<>();
    private int mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
    private Object mTimeQueueLock = new Object();

    private void changeFormatInfo(MediaFormat info) {
        SVLog.i(TAG, "VideoEncoderCore changeFormatInfo in");
        // Stride takes precedence over width, and slice height over height, so the reported size
        // is the padded one when the codec gives it.
        if (info.containsKey(MediaFormat.KEY_STRIDE)) {
            mWidth = info.getInteger(MediaFormat.KEY_STRIDE);
        } else if (info.containsKey(MediaFormat.KEY_WIDTH)) {
            mWidth = info.getInteger(MediaFormat.KEY_WIDTH);
        }
        if (info.containsKey(MediaFormat.KEY_SLICE_HEIGHT)) {
            mHeight = info.getInteger(MediaFormat.KEY_SLICE_HEIGHT);
        } else if (info.containsKey(MediaFormat.KEY_HEIGHT)) {
            mHeight = info.getInteger(MediaFormat.KEY_HEIGHT);
        }
        if (info.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
            mColorFormat = info.getInteger(MediaFormat.KEY_COLOR_FORMAT);
        }

        synchronized (mReadyFence) {
            if(info.containsKey("csd-0")) {
                ByteBuffer spsBuffer = info.getByteBuffer("csd-0");
                // Keeps everything after the first four bytes of the csd buffer. For example, a
                // capacity of 20 gives a 16-byte array filled from positions 4 to 19.
                mSPS = new byte[spsBuffer.capacity() - 4];
                spsBuffer.position(4);
                spsBuffer.get(mSPS, 0, mSPS.length);
            }
            if(info.containsKey("csd-1")) {
                ByteBuffer ppsBuffer = info.getByteBuffer("csd-1");
                mPPS = new byte[ppsBuffer.capacity() - 4];
                ppsBuffer.position(4);
                ppsBuffer.get(mPPS, 0, mPPS.length);
            }
            mInited = true;
            // The flag and the arrays are set under the same lock that getFormatInfo waits on, so
            // a woken waiter sees the SPS and PPS.
            mReadyFence.notify();
        }
        SVLog.i(TAG, "VideoEncoderCore changeFormatInfo end");
    }

    private int getIFrameInternal() {
        int result = 0;
        return result;
    }

    public boolean canEncode(long timestamp) {
        // Before the output format is known, frames are let through, and encode counts each of
        // them in mInitPicCount.
        if (!mInited) {
            return true;
        }
        if(mStartEncode) {
            //先丢掉第一个I帧之前的非关键帧数据
            if (mInitPicCount > 0) {
                SVLog.i(TAG, "VideoEncoderCore need lost frame!" + mInitPicCount);
                mInitPicCount--;
                synchronized (mTimeQueueLock) {
                    mTimeQueue.poll();
                    mTimeQueue.offer(timestamp);
                }
                return false;
            }
            return true;
        }
        return false;
    }

    public void encode(boolean endOfStream, long timestamp) {
        // The end-of-stream signal is sent before draining, so the loop below can wait for the
        // codec's EOS buffer.
        if (endOfStream) {
            SVLog.i(TAG, "VideoEncoderCore sending EOS to encoder");
            mEncoder.signalEndOfInputStream();
        }

        if(!mInited) {
            mInitPicCount++;
        }

        synchronized (mTimeQueueLock) {
            mTimeQueue.offer(timestamp);
        }

        while (true) {
            int encoderStatus;
            try {
                // Waits up to 10 ms (10,000 µs) for each output buffer.
                encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 10000);
            } catch (Exception ex) {
                SVLog.e(TAG, "VideoEncoderCore encode error:" + ex.getMessage());
                break;
            }
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // When stopping, the loop keeps polling until the EOS flag arrives. Otherwise an
                // empty poll ends the drain, and leftover output is collected on the next call.
                if(endOfStream) {
                    SVLog.i(TAG, "VideoEncoderCore no output available, spinning to await EOS");
                    continue;
                }
                SVLog.i(TAG, "VideoEncoderCore INFO_TRY_AGAIN_LATER");
                break;
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                mOutputBuffers = mEncoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat newFormat = mEncoder.getOutputFormat();
                // This is the moment the SPS and PPS become known and getFormatInfo waiters are
                // released.
                changeFormatInfo(newFormat);
                SVLog.i(TAG, "VideoEncoderCore encoder output format changed: " + newFormat.toString());
            } else if (encoderStatus < 0) {
                SVLog.e(TAG, "VideoEncoderCore unexpected result from encoder.dequeueOutputBuffer: "
                        + encoderStatus);
            } else {
                ByteBuffer encodedData = mOutputBuffers[encoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException(
                            "VideoEncoderCore encoderOutputBuffer " + encoderStatus + " was null");
                }
                // A codec-config buffer is released and ends this drain; its data is taken from
                // the output format instead.
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    SVLog.i(TAG, "VideoEncoderCore ignoring BUFFER_FLAG_CODEC_CONFIG");
                    mEncoder.releaseOutputBuffer(encoderStatus, false);
                    break;
                }
                if (mBufferInfo.size != 0) {
                    encodedData.position(mBufferInfo.offset);
                    encodedData.limit(mBufferInfo.offset + mBufferInfo.size);
                    boolean bIFrame = false;
                    if (mBufferInfo.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                        bIFrame = true;
                    }

                    if (mDatalen < mBufferInfo.size) {
                        mData = new byte[mBufferInfo.size];
                        mDatalen = mBufferInfo.size;
                    }

                    encodedData.get(mData, 0, mBufferInfo.size);

                    if (mEncoderCallback != null) {
                        // The same presentation time is passed for both timestamp arguments,
                        // converted from microseconds by ×1000; for example 33,333 µs becomes
                        // 33,333,000. Receivers get the shared mData array, and its contents are
                        // overwritten by the next output buffer.
                        mEncoderCallback.encoderDataCallback(mData,
                                0,
                                mBufferInfo.size,
                                mWidth,
                                mHeight,
                                bIFrame,
                                mBufferInfo.presentationTimeUs * 1000,
                                mBufferInfo.presentationTimeUs * 1000);
                    }
                }
                //releaseOutputBuffer后ByteBuffer encodedData编码数据会被回收，所以先拷贝再释放
                mEncoder.releaseOutputBuffer(encoderStatus, false);
                // The loop also stops on an EOS buffer it did not ask for.
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        SVLog.w(TAG, "VideoEncoderCore reached end of stream unexpectedly");
                        break;
                    } else {
                        SVLog.i(TAG, "VideoEncoderCore end of stream reached");
                        break;
                    }
                }
            }
        }
    }

    public long getFormatInfo(byte[] sps, byte[] pps) {
        SVLog.i(TAG, "VideoEncoderCore getFormatInfo in");
        // Blocks until changeFormatInfo or release calls notify. After release, mInited is still
        // false and the arrays are null, so the result is -1. The caller's arrays must be at least
        // as long as the stored SPS and PPS.
        synchronized (mReadyFence) {
            if (!mInited) {
                try {
                    mReadyFence.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (mSPS == null || mPPS == null) {
                SVLog.i(TAG, "VideoEncoderCore getFormatInfo error");
                return -1;
            } else {
                System.arraycopy(mSPS, 0, sps, 0, mSPS.length);
                System.arraycopy(mPPS, 0, pps, 0, mPPS.length);
            }
            SVLog.i(TAG, "VideoEncoderCore getFormatInfo end");
            // Packs the SPS length into the high 32 bits and the PPS length into the low 32 bits.
            // For example, lengths 10 and 4 give (10 << 32) + 4 = 42949672964.
            return ((long) mSPS.length << 32) + (long) mPPS.length;
        }
    }

    //获取编码器使用的Surface
    public Surface getInputSurface() {
        // Null until initialized() has run; the wrapper wraps this surface for its EGL drawing.
        return mSurface;
    }

    public void handleSyncFrame() {
        Bundle syncFrame = new Bundle();
        // Asks the running codec to produce a sync frame at the next opportunity.
        syncFrame.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        mEncoder.setParameters(syncFrame);
    }

    @SuppressLint("NewApi")
    public boolean initialized(VideoStreamFormat avcConfig) {
        SVLog.i(TAG, "VideoEncoderCore initialized in");
        SVLog.i(TAG, "VideoEncoderCore videoStreamFormat:" + avcConfig.toString());
        try {
            mEncoder = MediaCodec.createEncoderByType(mCodecName);
        } catch (IOException e) {
            SVLog.e(TAG, "VideoEncoderCore initialized exception:" + e.getMessage());
            e.printStackTrace();
            return false;
        }
        mFormat = MediaFormat.createVideoFormat(mCodecName,
                avcConfig.width,
                avcConfig.height);
        mWidth = avcConfig.width;
        mHeight = avcConfig.height;
        boolean supportCQ;
        try {
            // Constant-quality bitrate mode is requested only when the codec reports support for
            // it. Any error while checking leaves the format without a bitrate mode.
            supportCQ = mEncoder.getCodecInfo()
                    .getCapabilitiesForType(mCodecName)
                    .getEncoderCapabilities()
                    .isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
            if (supportCQ) {
                mFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
            }
        } catch (Throwable e) {
            SVLog.e(TAG, "VideoEncoderCore supportCQ judge failed，" + e.getMessage());
        }
        mFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
        mFormat.setInteger(MediaFormat.KEY_BIT_RATE, avcConfig.bitRate);
        mFormat.setInteger(MediaFormat.KEY_FRAME_RATE, avcConfig.frameRate);
        // The key-frame interval in seconds is gopSize / frameRate; for example 60 / 30 = 2.0. A
        // GOP size of 0 gives 0.0.
        float i_frame_rate = (float) avcConfig.gopSize / (float) avcConfig.frameRate;
        SVLog.i(TAG, "gopSize: " + avcConfig.gopSize + " frameRate: "
                + avcConfig.frameRate + " i_frame_rate: " + i_frame_rate);
        mFormat.setFloat(MediaFormat.KEY_I_FRAME_INTERVAL, i_frame_rate);

        SVLog.i(TAG, "VideoEncoderCore mediaformat:" + mFormat.toString());
        try {
            mEncoder.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            // If configure fails and a bitrate mode was set, the format is retried once without
            // it. Any other failure is passed on to the caller.
            if (mFormat.containsKey(MediaFormat.KEY_BITRATE_MODE)) {
                mFormat.removeKey(MediaFormat.KEY_BITRATE_MODE);
                mEncoder.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            } else {
                throw e;
            }
        }
        // The input surface is created between configure and start, as MediaCodec requires.
        mSurface = mEncoder.createInputSurface();
        mEncoder.start();

        mBufferInfo = new MediaCodec.BufferInfo();
        mOutputBuffers = mEncoder.getOutputBuffers();

        SVLog.i(TAG, "VideoEncoderCore initialized end");

        return true;
    }

    public void release() {
        SVLog.i(TAG, "VideoEncoderCore release in");
        synchronized (mReadyFence) {
            // Wakes a thread that is still waiting in getFormatInfo, so it does not stay blocked
            // once the codec is gone.
            if (!mInited) {
                mReadyFence.notify();
            }
        }

        if (mEncoder != null) {
            // Stops and releases the codec and drops the callback, so no more data is delivered.
            // Further encode or handleSyncFrame calls cannot use the codec after this.
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;

            this.mEncoderCallback = null;
        }
        SVLog.i(TAG, "VideoEncoderCore release end");
    }

    public void setEncoderDataCallback(IEncoderDataCallback callback) {
        mEncoderCallback = callback;
    }

    public void start() {
        // Until this flag is set, canEncode refuses frames once the output format is known.
        mStartEncode = true;
    }

}
