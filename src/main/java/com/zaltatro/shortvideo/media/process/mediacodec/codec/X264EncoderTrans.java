/*
 * Drives a native x264 encoder from Java: RGBA frames are converted into an I420 buffer, encoded
 * in native code, and each resulting sample is forwarded to an IEncoderDataCallback. The
 * constructor sets up native state, initialized sizes the YUV buffer and output wrapper and
 * configures the encoder, and encode must only be called after that. flushEncoder pulls the
 * remaining delayed frames, getFormatInfo copies the SPS and PPS out, and release frees the native
 * side.
 */
package com.zaltatro.shortvideo.media.process.mediacodec.codec;

import android.media.MediaCodec.BufferInfo;
import android.util.Log;

import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;
import com.zaltatro.shortvideo.media.record.codec.VideoStreamFormat;
import com.zaltatro.shortvideo.media.record.muxer.ISVMediaMuxer.SampleType;
import com.zaltatro.shortvideo.media.utils.YuvUtils;

public class X264EncoderTrans {
	public static final String TAG = X264EncoderTrans.class.getSimpleName();
	static {
		// Runs once, when the class is first loaded, before any instance can call the other native
		// methods.
		x264_static_init();
	}
	private static native void x264_static_init();

	private int mWidth = 0;
	private int mHeight = 0;
	private byte[] mYUVArray = null;
	private IEncoderDataCallback mEncoderCallback = null;
	private VideoEncodeDataWrapper mVideoEncodeDataWrapper = null;
	private int writeFrameCount = 0;
	private long mNativeContext;
	private BufferInfo mBufferInfo = new BufferInfo();
	private long encodedBufferCost = 0;
	private native void x264_native_setup();
	private native void initEncoder(VideoStreamFormat videoSFmt);
	private native void encode(byte[] i420Data, long timestamp, VideoEncodeDataWrapper videoEncodeDataWrapper);
	private native byte[] getSps();
	private native byte[] getPps();
	private native void x264_native_release();

	public X264EncoderTrans()
	{
		SVLog.i(TAG, "X264EncoderTrans() in");
		x264_native_setup();
		SVLog.i(TAG, "X264EncoderTrans() end");
	}	

	/**
	 * Encodes whatever is currently in mYUVArray, so callers may fill the array from getYUVArray
	 * and call this directly; the wrapper is cleared first so a frame that yields no output leaves
	 * dataLen at zero.
	 */
	public void encode(long timeStamp) {
		mVideoEncodeDataWrapper.clear();
		encode(mYUVArray, timeStamp, mVideoEncodeDataWrapper);
		// The encoder may return nothing for a frame, and then no callback is made;
		// mEncoderCallback must be set beforehand because it is not null-checked.
		if (mVideoEncodeDataWrapper.dataLen > 0) {
			boolean isIFrame = mVideoEncodeDataWrapper.b_keyframe > 0;
			long time1 = System.currentTimeMillis();
			final byte[] data = mVideoEncodeDataWrapper.encodedData.array();
			long time2 = System.currentTimeMillis();
			encodedBufferCost += time2 - time1;
			// The native pts and dts are multiplied by 1000 before they reach the callback, and
			// the wrapper's backing array is passed with its array offset.
			mEncoderCallback.encoderDataCallback2(SampleType.VIDEO, data,
					mVideoEncodeDataWrapper.encodedData.arrayOffset(), mVideoEncodeDataWrapper.dataLen, isIFrame, mVideoEncodeDataWrapper.pts * 1000,
					mVideoEncodeDataWrapper.dts * 1000);
		}
	}

	public void encode(byte[] rgbaData, long timeStamp) {
		Log.d(TAG, "encode() called with: rgbBuf = [" + rgbaData + "], timestampMs = [" + timeStamp + "]");
		YuvUtils.rgbaToI420(rgbaData, mYUVArray, mWidth, mHeight);
		encode(timeStamp);
	}

	public void flushEncoder() {
		SVLog.i(TAG, "X264EncoderTrans flushEncoder in");
		while (true) {
			mVideoEncodeDataWrapper.clear();
			// A null frame with timestamp -1 asks the native encoder for buffered output; the loop
			// ends on the first call that returns no data.
			encode(null, -1, mVideoEncodeDataWrapper);
			if (mVideoEncodeDataWrapper.dataLen <= 0) {
				break;
			}
			boolean isIFrame = mVideoEncodeDataWrapper.b_keyframe > 0;
			mEncoderCallback.encoderDataCallback2(SampleType.VIDEO, mVideoEncodeDataWrapper.encodedData.array(), mVideoEncodeDataWrapper.encodedData.arrayOffset(), mVideoEncodeDataWrapper.dataLen,
					isIFrame, mVideoEncodeDataWrapper.pts * 1000, mVideoEncodeDataWrapper.dts * 1000);
			SVLog.i(TAG, "X264EncoderTrans endOfStream is not null");
		}
		SVLog.i(TAG, "X264EncoderTrans endOfStream is null");
		SVLog.i(TAG, "X264EncoderTrans flushEncoder end");
	}

	public long getFormatInfo(byte[] sps, byte[] pps) {
		SVLog.i(TAG, "X264EncoderTrans getFormatInfo in");
		byte[] spsTemp = getSps();
		byte[] ppsTemp = getPps();
		if (spsTemp != null && ppsTemp != null) {
			System.arraycopy(spsTemp, 0, sps, 0, spsTemp.length);
			System.arraycopy(ppsTemp, 0, pps, 0, ppsTemp.length);
			// Both lengths are packed into one long: an SPS of 20 bytes and a PPS of 4 bytes give
			// (20 << 32) + 4; the result is 0 when either is missing, and the caller's arrays must
			// be large enough or arraycopy throws.
			long result = (((long) spsTemp.length) << 32) + (long) ppsTemp.length;
			SVLog.i(TAG, "X264EncoderTrans getFormatInfo end");
			return result;
		} else {
			return 0;
		}
	}

	public byte[] getYUVArray() {
		return mYUVArray;
	}

	public void initialized(VideoStreamFormat videoSFmt) {
		SVLog.i(TAG, "X264EncoderTrans initialized in");
		mWidth = videoSFmt.width;
		mHeight = videoSFmt.height;
		// I420 takes 1.5 bytes per pixel, e.g. 1280x720 gives 1 382 400 bytes.
		mYUVArray = new byte[mWidth * mHeight * 3 / 2];
		mVideoEncodeDataWrapper = new VideoEncodeDataWrapper(mWidth, mHeight);
		initEncoder(videoSFmt);
		SVLog.i(TAG, "X264EncoderTrans initialized end");
	}

	/**
	 * Only the native side is released; the Java buffers are left for garbage collection.
	 */
	public void release() {
		SVLog.i(TAG, "X264EncoderTrans release in encodedBufferCost:" + encodedBufferCost);
		x264_native_release();
		SVLog.i(TAG, "X264EncoderTrans release end");
	}

	public void setEncoderDataCallback(IEncoderDataCallback callback) {
		mEncoderCallback = callback;
	}
}
