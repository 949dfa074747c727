/*
 * Turns the current OpenGL framebuffer into H.264 data through native x264 calls. Loading the
 * class runs the static native init, and the constructor runs native setup. initialized() sizes
 * the RGBA and I420 buffers from the stream format and initializes the native encoder with
 * recording still off. After start(), each encode() reads the frame's pixels, converts them to
 * I420 and encodes them into one shared VideoEncodeDataWrapper, passing any output to the
 * callback. An end-of-stream encode() drains pending frames and turns recording off again.
 */
package com.zaltatro.shortvideo.media.record.codec;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.process.mediacodec.codec.VideoEncodeDataWrapper;
import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;
import com.zaltatro.shortvideo.media.utils.YuvUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/*****************************************************************************
 * usage for the H264 library x264
 ****************************************************************************/

public class X264Encoder {
    public static final String TAG = "X264Encoder";
    private long mNativeContext;
    private int mWidth = 0;
    private int mHeight = 0;
    private ByteBuffer mRawBuffer = null;
    private byte[] mYUVArray = null;
    private IEncoderDataCallback mEncoderCallback = null;
    VideoEncodeDataWrapper mVideoEncodeDataWrapper = null;
    private boolean mStartRecording = false;//表示是否开启录制，true表示开启录制

    /**
     * frameCount is not consulted; the answer depends only on whether start() has run since
     * initialized() or since the last end-of-stream drain.
     */
    public boolean canEncode(long frameCount) {
        if (!mStartRecording) {
            return false;
        }
        return true;
    }

    //SPS并非编码信息，而是编码的config
    public long getFormatInfo(byte[] encodeSPS, byte[] encodePPS) {
        SVLog.i(TAG, "X264Encoder getFormatInfo in");
        byte[] sps = getSps();
        byte[] pps = getPps();
        // Returns 0 when either parameter set is unavailable; otherwise the caller's arrays must
        // be at least as long as these, or arraycopy throws.
        if ((sps == null) || (pps == null)) {
            return 0;
        }
        System.arraycopy(sps, 0, encodeSPS, 0, sps.length);
        System.arraycopy(pps, 0, encodePPS, 0, pps.length);
        // SPS length goes in the upper 32 bits and PPS length in the lower, e.g. lengths 20 and 4
        // give 20·2^32 + 4 = 85899345924.
        long result = ((long) sps.length << 32) + (long) pps.length;
        SVLog.i(TAG, "X264Encoder getFormatInfo end");
        return result;
    }

    public void initialized(VideoStreamFormat videoFormat) {
        SVLog.i(TAG, "X264Encoder initialized in");
        mWidth = videoFormat.width;
        mHeight = videoFormat.height;
        // Heap buffer with 4 bytes per pixel for RGBA readback; being heap-backed lets array()
        // hand its bytes to the converter. At 720x1280 it is 3,686,400 bytes.
        mRawBuffer = ByteBuffer.allocate(mWidth * mHeight * 4).order(ByteOrder.nativeOrder());
        // I420 needs 1.5 bytes per pixel, a full Y plane plus quarter-size U and V planes, e.g.
        // 1,382,400 bytes at 720x1280.
        mYUVArray = new byte[mWidth * mHeight * 3 / 2];
        mVideoEncodeDataWrapper = new VideoEncodeDataWrapper(mWidth, mHeight);
        initEncoder(videoFormat);
        mStartRecording = false;//初始化时，不会开启录制
        SVLog.i(TAG, "X264Encoder initialized end");
    }

    public void release() {
        SVLog.i(TAG, "X264Encoder release in");
        x264_native_release();
        SVLog.i(TAG, "X264Encoder release end");
    }

    public void setEncoderDataCallback(IEncoderDataCallback callback) {
        mEncoderCallback = callback;
    }

    public void start() {
        SVLog.i(TAG, "X264Encoder start in");
        mStartRecording = true;
        SVLog.i(TAG, "X264Encoder start end");
    }

    public void encode(boolean inputEOS, long timeStamp) {
        if (!mStartRecording) {//录制未开始时，忽略编码请求
            return;
        }
        if (inputEOS) {
            // Each call with null input asks the native encoder for a pending frame; the loop ends
            // at the first call that yields no data.
            while (true) {
                mVideoEncodeDataWrapper.clear();
                encode(null, timeStamp, mVideoEncodeDataWrapper);
                if (mVideoEncodeDataWrapper.dataLen > 0) {
                    mEncoderCallback.encoderDataCallback(mVideoEncodeDataWrapper.encodedData.array(), mVideoEncodeDataWrapper.encodedData
                            .arrayOffset(), mVideoEncodeDataWrapper.dataLen, mWidth, mHeight, true, mVideoEncodeDataWrapper.pts, mVideoEncodeDataWrapper.pts);
                    SVLog.i(TAG, "X264Encoder endOfStream is not null");
                } else {
                    SVLog.i(TAG, "X264Encoder endOfStream is null");
                    break;
                }
            }
            mStartRecording = false;//收到停止后，停止开启录制
            return;
        }
        mRawBuffer.clear();
        // Must run on the thread whose GL context holds the rendered frame; it copies the whole
        // width×height area as RGBA into mRawBuffer.
        GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mRawBuffer);
        mRawBuffer.position(0);
        YuvUtils.rgbaToI420(mRawBuffer.array(), mYUVArray, mWidth, mHeight);
        mVideoEncodeDataWrapper.clear();
        // The timestamp goes in as the native idx argument; the wrapper was cleared just before,
        // so dataLen reflects only this call's output.
        encode(mYUVArray, timeStamp, mVideoEncodeDataWrapper);
        if (mVideoEncodeDataWrapper.dataLen > 0) {
            mEncoderCallback.encoderDataCallback(mVideoEncodeDataWrapper.encodedData.array(), mVideoEncodeDataWrapper.encodedData.arrayOffset(),
                    mVideoEncodeDataWrapper.dataLen, mWidth, mHeight, true, mVideoEncodeDataWrapper.pts, mVideoEncodeDataWrapper.pts);
        }

    }

    static {
        x264_static_init();
    }

    public X264Encoder() {
        SVLog.i(TAG, "X264Encoder() in");
        x264_native_setup();
        SVLog.i(TAG, "X264Encoder() end");
    }

    private native void encode(byte[] data, long idx, VideoEncodeDataWrapper videoEncodeDataWrapper);

    //初始化x264编码器
    private native void initEncoder(VideoStreamFormat vfmt);

    //x264清理
    private native void x264_native_release();

    //x264初始化
    private native void x264_native_setup();

    //获取SPS
    private native byte[] getSps();

    //获取PPS
    private native byte[] getPps();

    //x264静态初始化
    private static native void x264_static_init();
}
