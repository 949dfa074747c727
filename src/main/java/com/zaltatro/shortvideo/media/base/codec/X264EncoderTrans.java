/*
 * Drives a native x264 encoder through JNI, turning RGBA or I420 frames into compressed video that
 * goes to a data callback. The constructor creates the native context, initialized sizes the I420
 * buffer and output wrapper and configures the native encoder, and encode calls then push frames.
 * flushEncoder drains frames still held when input ends, and release frees the native side. Every
 * output path reads the shared VideoEncodeDataWrapper, which is cleared before each native encode
 * call and filled by it.
 */
package com.zaltatro.shortvideo.media.base.codec;

import android.media.MediaCodec;
import android.util.Log;

import com.zaltatro.shortvideo.media.record.muxer.ISVMediaMuxer;
import com.zaltatro.shortvideo.media.process.mediacodec.codec.VideoEncodeDataWrapper;
import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;
import com.zaltatro.shortvideo.media.record.codec.VideoStreamFormat;
import com.zaltatro.shortvideo.media.utils.YuvUtils;
import com.zaltatro.shortvideo.media.log.SVLog;

public class X264EncoderTrans {

    public static final String TAG = X264EncoderTrans.class.getSimpleName();
    private static native void x264_static_init();
    static {
        // Runs once when the class loads, before any instance exists.
        x264_static_init();
    }

    // used by the native code
    private long mNativeContext;
    private int mWidth = 0;
    private int mHeight = 0;
    private byte[] mYUVArray = null;
    private IEncoderDataCallback mEncoderCallback = null;
    private VideoEncodeDataWrapper mVideoEncodeDataWrapper = null;
    private int writeFrameCount = 0;

    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    /**
     * Total milliseconds spent in the array() step of encode, logged at release.
     */
    private long  encodedBufferCost = 0;

    //native methods
    private native void x264_native_setup();
    private native void x264_native_release();
    private native void initEncoder(VideoStreamFormat videoStreamFormat);
    private native void encode(byte[] yuvArray, long timeStamp, VideoEncodeDataWrapper videoEncodeDataWrapper);
    private native byte[] getSps();
    private native byte[] getPps();

    /**
     *
     * @desc 外部接口函数
     */
    public X264EncoderTrans(){
        SVLog.i(TAG, "X264EncoderTrans() in");
        x264_native_setup();
        SVLog.i(TAG, "X264EncoderTrans() end");
    }

    public void encode(byte[] rgbBuf, long timeStamp){
        Log.d(TAG, "encode() called with: rgbBuf = [" + rgbBuf + "], timestampMs = [" + timeStamp + "]");
        // Writes into mYUVArray, which initialized allocates, so initialized must come first;
        // rgbBuf is read as mWidth by mHeight pixels.
        YuvUtils.rgbaToI420(rgbBuf, mYUVArray, mWidth, mHeight);
        encode(timeStamp);
    }

    /**
     *
     * @param timeStamp in millisecond，单位ms
     */
    public void encode(long timeStamp){
        // Clearing first means a dataLen of 0 after the call marks that the encoder produced no
        // frame this time.
        mVideoEncodeDataWrapper.clear();
        encode(mYUVArray, timeStamp, mVideoEncodeDataWrapper);
        if (mVideoEncodeDataWrapper.dataLen > 0) {
            final boolean isKeyFrame = (mVideoEncodeDataWrapper.b_keyframe > 0);
            long copyStartTime = System.currentTimeMillis();
            byte[] encodedData = mVideoEncodeDataWrapper.encodedData.array();
            encodedBufferCost += (System.currentTimeMillis() - copyStartTime);
            // pts and dts come back in milliseconds and are scaled to microseconds, so 40 becomes
            // 40000. The callback is used without a null check and must be set.
            mEncoderCallback.encoderDataCallback2(ISVMediaMuxer.SampleType.VIDEO, encodedData, mVideoEncodeDataWrapper.encodedData.arrayOffset(),
                    mVideoEncodeDataWrapper.dataLen, isKeyFrame, mVideoEncodeDataWrapper.pts * 1000L, mVideoEncodeDataWrapper.dts * 1000L);
        }
    }

    public void flushEncoder(){
        SVLog.i(TAG, "X264EncoderTrans flushEncoder in");
        while (true) {
            mVideoEncodeDataWrapper.clear();
            // A null frame with timestamp -1 asks the native encoder for frames it still holds;
            // the loop ends on the first call that yields no data.
            encode(null, -1, mVideoEncodeDataWrapper);
            if (mVideoEncodeDataWrapper.dataLen > 0) {
                final boolean isKeyFrame = (mVideoEncodeDataWrapper.b_keyframe > 0);
                mEncoderCallback.encoderDataCallback2(ISVMediaMuxer.SampleType.VIDEO, mVideoEncodeDataWrapper.encodedData.array(),
                        mVideoEncodeDataWrapper.encodedData.arrayOffset(),
                        mVideoEncodeDataWrapper.dataLen, isKeyFrame, mVideoEncodeDataWrapper.pts * 1000L, mVideoEncodeDataWrapper.dts * 1000L);
                SVLog.i(TAG, "X264EncoderTrans endOfStream is not null");
            }else{
                SVLog.i(TAG, "X264EncoderTrans endOfStream is null");
                break;
            }
        }
        SVLog.i(TAG, "X264EncoderTrans flushEncoder end");
    }

    /**
     * The caller's arrays must be at least as long as the SPS and PPS, or arraycopy throws.
     */
    public long getFormatInfo(byte[] sps, byte[] pps) {
        SVLog.i(TAG, "X264EncoderTrans getFormatInfo in");
        byte[] spsData = getSps();
        byte[] ppsData = getPps();
        if (spsData == null || ppsData == null) {
            return 0;
        }
        System.arraycopy(spsData, 0 , sps, 0, spsData.length);
        System.arraycopy(ppsData, 0, pps, 0, ppsData.length);

        // Packs both lengths, SPS in the high 32 bits and PPS in the low 32: 25 and 4 give
        // 107374182404, unpacked with >>> 32 and & 0xFFFFFFFF. A result of 0 means one of them was
        // unavailable.
        long spsPpsInfo = ((long) spsData.length << 32) + ppsData.length;

        SVLog.i(TAG, "X264EncoderTrans getFormatInfo end");

        return spsPpsInfo;
    }

    /**
     * Exposes the I420 buffer so callers can fill it directly and then call encode(long).
     */
    public byte[] getYUVArray(){
        return mYUVArray;
    }

    public void initialized(VideoStreamFormat videoStreamFormat) {
        SVLog.i(TAG, "X264EncoderTrans initialized in");
        mWidth = videoStreamFormat.width;
        mHeight = videoStreamFormat.height;
        // I420 holds a full luma plane plus two quarter-size chroma planes, so 720x1280 needs
        // 1382400 bytes.
        mYUVArray = new byte[mWidth * mHeight * 3 / 2];
        mVideoEncodeDataWrapper = new VideoEncodeDataWrapper(mWidth, mHeight);
        initEncoder(videoStreamFormat);
        SVLog.i(TAG, "X264EncoderTrans initialized end");
    }

    public void release(){
        SVLog.i(TAG, "X264EncoderTrans release in encodedBufferCost:" + encodedBufferCost);
        // Frees the native context created in the constructor; encode calls must not follow.
        x264_native_release();
        SVLog.i(TAG, "X264EncoderTrans release end");
    }

    public void setEncoderDataCallback(IEncoderDataCallback cb){
        mEncoderCallback = cb;
    }

}
