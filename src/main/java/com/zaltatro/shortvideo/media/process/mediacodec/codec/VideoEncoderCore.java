/*
 * Wraps an Android MediaCodec video encoder that takes frames from an input Surface and hands each
 * encoded sample to an IEncoderDataCallback. initialized builds the format, picks a profile and
 * level, configures and starts the codec and creates the Surface that callers render into. encode
 * drains whatever output is ready without blocking for long; after signalEndOfInputStream,
 * flushEncoder drains until the end-of-stream buffer arrives or a codec error occurs. Output
 * format changes update the cached width, height and color format and are passed to the format
 * callback, and release stops and frees the codec.
 */
package com.zaltatro.shortvideo.media.process.mediacodec.codec;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.process.IMediaFormatChangedCallback;
import com.zaltatro.shortvideo.media.record.IEncoderDataCallback;
import com.zaltatro.shortvideo.media.record.codec.VideoStreamFormat;
import com.zaltatro.shortvideo.media.record.muxer.ISVMediaMuxer.SampleType;

import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoEncoderCore {
	private final String TAG = VideoEncoderCore.class.getSimpleName();
	/**
	 * Each dequeueOutputBuffer call waits at most 10 000 microseconds (10 ms) before reporting
	 * that no output is ready.
	 */
	private static final int TIMEOUT_USEC = 10000;
	/**
	 * Static, so the value assigned in initialized is shared by every instance of this class.
	 */
	private static String mCodecName = MediaFormat.MIMETYPE_VIDEO_AVC;//"video/avc";

	private MediaCodec mMediaCodec = null;
	private MediaFormat mFormat = null;
	private BufferInfo mBufferInfo = null;
	private Surface mSurface = null;
	private int mWidth = 0;
	private int mHeight = 0;
	/**
	 * Capacity of mData; it only grows, when an encoded sample is larger than the current array.
	 */
	private int mDatalen = 50 * 1024;
	private byte[] mData = new byte[mDatalen];

	private IEncoderDataCallback mEncoderCallback = null;
	private int mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;//2130708361
	private ByteBuffer[] mOutputBuffers = null;
	private IMediaFormatChangedCallback mMediaFormatChangedCallback = null;

	/**
	 * Volatile because the drain loops read these flags, which drainEncoder and
	 * signalEndOfInputStream set; neither flag is ever reset, so an instance encodes a single
	 * stream.
	 */
	private volatile boolean mIsEncodeEos = false;
	private volatile boolean mEncodeError = false;
	private int writeFrameCount = 0;
	public VideoEncoderCore()
	{
	}
	//split format info
	private void changeFormatInfo(final MediaFormat format) {
		SVLog.i(TAG, "VideoEncoderCore changeFormatInfo in");
		// Stride and slice height take precedence over width and height, so mWidth and mHeight
		// describe the codec's buffer layout rather than the visible picture size.
		if (format.containsKey(MediaFormat.KEY_STRIDE)) {
			mWidth = format.getInteger(MediaFormat.KEY_STRIDE);
		} else if (format.containsKey(MediaFormat.KEY_WIDTH)) {
			mWidth = format.getInteger(MediaFormat.KEY_WIDTH);
		}

		if (format.containsKey(MediaFormat.KEY_SLICE_HEIGHT)) {
			mHeight = format.getInteger(MediaFormat.KEY_SLICE_HEIGHT);
		} else if (format.containsKey(MediaFormat.KEY_HEIGHT)) {
			mHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
		}

		if (format.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
			mColorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
		}
		if(mMediaFormatChangedCallback != null)
		{
			mMediaFormatChangedCallback.onVideoFormatChanged(format);
		}
		SVLog.i(TAG, "VideoEncoderCore changeFormatInfo end");
	}
	// drain one output buffer from mediaCodec; returns false when nothing more can be drained now
	private boolean drainEncoder() {
		int info = 0;
		try {
			info = mMediaCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC); //微妙
		} catch (IllegalStateException e) {
			Log.e(TAG, "drainEncoder dequeueOutputBuffer error=" + e.getMessage());
			mEncodeError = true;
			return false;
		}
		// Returning false here tells encode that no more output is ready yet, which ends its loop.
		if (info == MediaCodec.INFO_TRY_AGAIN_LATER) {
			return false;
		} else if (info == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
			mOutputBuffers = mMediaCodec.getOutputBuffers();
			return true;
		} else if (info == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
		{
			final MediaFormat format = mMediaCodec.getOutputFormat(); // API >= 16
			changeFormatInfo(format);
			SVLog.i(TAG, "VideoEncoderCore encoder output format changed: " + format.toString());
			return true;
		} else {
			ByteBuffer mEncodedData = mOutputBuffers[info];
			final int BUFFER_FLAG_CODEC_CONFIG = 2;
			// Codec config buffers are released without reaching the data callback, so only frame
			// samples go to the muxer.
			if ((mBufferInfo.flags & BUFFER_FLAG_CODEC_CONFIG) != 0)
			{
				SVLog.i(TAG, "VideoEncoderCore ignoring BUFFER_FLAG_CODEC_CONFIG");
				mMediaCodec.releaseOutputBuffer(info, false);
				return true;
			}
			// The flag is recorded before the size check so that an end-of-stream buffer that also
			// carries data is still delivered.
			if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
			{
				SVLog.i(TAG, "VideoEncoderCore end of stream reached, encode is over!");
				mIsEncodeEos = true;
			}
			if (mBufferInfo.size != 0)
			{
				mEncodedData.position(mBufferInfo.offset);
				mEncodedData.limit(mBufferInfo.offset + mBufferInfo.size);
				boolean isIFrame = mBufferInfo.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME;
				// Example: with the default 50 KB array, an 80 KB sample replaces mData with an 80
				// KB array and sets mDatalen to match.
				if (mDatalen < mBufferInfo.size) {
					mData = new byte[mBufferInfo.size];
					mDatalen = mBufferInfo.size;
				}
				mEncodedData.get(mData, 0, mBufferInfo.size);
				// redirect to muxer
				if(mEncoderCallback != null)
				{
					// mData is reused and overwritten by the next drained sample, so the callback
					// must copy any bytes it keeps; the same timestamp is passed as both
					// presentation and decode time.
					mEncoderCallback.encoderDataCallback2(SampleType.VIDEO, mData,
							0, mBufferInfo.size, isIFrame, mBufferInfo.presentationTimeUs,
							mBufferInfo.presentationTimeUs);
				}
			}
			mMediaCodec.releaseOutputBuffer(info, false);
		}
		return true;
	}
	//get sync frame interval
	private int getIFrameInternal() {
		return 1;
	}
	/**
	 * Repeats drainEncoder until it reports nothing more to drain, end of stream is seen, or an
	 * error makes it return false, so a call returns quickly when the codec has no output.
	 */
	public void encode() {
		boolean dataPop = false;
		do
		{
			dataPop = drainEncoder(); //返回true需要继续pop drain data, 直到没有数据可以pop
		} while(!mIsEncodeEos && dataPop);
	}
	// retrieve all mediaCodec output data until end of stream
	public void flushEncoder() {
		do
		{
			// This loop ends after a buffer flagged end of stream is seen or the codec fails, so
			// signalEndOfInputStream must come first or it will spin forever.
			drainEncoder();
		} while(!mIsEncodeEos && !mEncodeError);
	}
	public Surface getInputSurface() {
		return mSurface;
	}
	/**
	 * Asks the running codec to emit a key frame soon; initialized must have succeeded first,
	 * because mMediaCodec is used without a null check.
	 */
	public void handleSyncFrame() {
		Bundle param = new Bundle();
		param.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
		mMediaCodec.setParameters(param);
	}

	// create encode instance according videoStreamFmt format
	@SuppressLint("NewApi")
	public boolean initialized(String codecName, VideoStreamFormat videoSFmt) {
		// Builds the encoder for the given MIME type and returns false only when the codec cannot
		// be created; later failures in configure or start throw instead.
		SVLog.i(TAG, "VideoEncoderCore initialized in, videoStreamFormat: " + videoSFmt.toString());
		mCodecName = codecName;
		try
		{
			mMediaCodec = MediaCodec.createEncoderByType(mCodecName);
		}
		catch (IOException e)
		{
			SVLog.e(TAG, "VideoEncoderCore initialized exception:" + e.getMessage());
			e.printStackTrace();
			return false;
		}

		mFormat =  MediaFormat.createVideoFormat(mCodecName, videoSFmt.width, videoSFmt.height);
		mWidth = videoSFmt.width;
		mHeight = videoSFmt.height;
		//get profile level info
		int mProfile = 0;
		int mLevel = 0;
		MediaCodecInfo.CodecCapabilities codecCapabilities = mMediaCodec.getCodecInfo().getCapabilitiesForType(mCodecName);
		MediaCodecInfo.CodecProfileLevel[] profiles = codecCapabilities.profileLevels;
		final int AVC_HIGH_PROFILE = 8;
		// Keeps the highest profile not above 8 and the highest level listed for it; e.g. entries
		// (1,256), (8,512), (8,2048), (16,4096) give profile 8 and level 2048.
		for(MediaCodecInfo.CodecProfileLevel profile : profiles)
		{
			if(profile.profile <= AVC_HIGH_PROFILE )
			{
				if(mProfile < profile.profile)
				{
					mProfile = profile.profile;
					mLevel = profile.level;
				}
				if(mProfile == profile.profile)
				{
					if(mLevel < profile.level)
					{
						mLevel = profile.level;
					}
				}
			}
		}
		final int sdk_default_level = 65536;
		// Any level above 65536 is lowered to 65536, and profile and level are set only when a
		// profile was found.
		if(mLevel > sdk_default_level)
		{
			mLevel = sdk_default_level;
		}
		if(mProfile > 0)
		{
			mFormat.setInteger(MediaFormat.KEY_PROFILE, mProfile);
			mFormat.setInteger(MediaFormat.KEY_LEVEL, mLevel);
			SVLog.i(TAG, "VideoEncoderCore mProfile: " + mProfile + ",level:" + mLevel);
		}
		mFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
		mFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
		mFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoSFmt.bitRate);
		mFormat.setInteger(MediaFormat.KEY_FRAME_RATE, videoSFmt.frameRate);
		// Integer division: gopSize 60 at 30 fps gives 2 seconds, 45 at 30 fps gives 1; frameRate
		// must be nonzero or this throws ArithmeticException.
		final int fFrameIntervalSeconds = videoSFmt.gopSize / videoSFmt.frameRate;
		mFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, fFrameIntervalSeconds);
		SVLog.i(TAG, "VideoEncoderCore mediaformat:" + mFormat.toString());
		mMediaCodec.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		// The input Surface must be created after configure and before start, as MediaCodec
		// requires for Surface input.
		mSurface = mMediaCodec.createInputSurface();
		mMediaCodec.start();
		mBufferInfo = new BufferInfo();
		mOutputBuffers = mMediaCodec.getOutputBuffers();
		SVLog.i(TAG, "VideoEncoderCore initialized end");
		return true;
	}
	public boolean isEncodeEos()
	{
		return mIsEncodeEos;
	}
	/**
	 * Guarded by the null check, so a second call does nothing; the callbacks are dropped only
	 * when a codec was actually released.
	 */
	public void release() {
		SVLog.i(TAG, "VideoEncoderCore release in");
		if(mMediaCodec != null)
		{
			mMediaCodec.stop();
			mMediaCodec.release();
			mMediaCodec = null;
			mEncoderCallback = null;
			mMediaFormatChangedCallback = null;
		}
		SVLog.i(TAG, "VideoEncoderCore release end");
	}
	public void setEncoderDataCallback(IEncoderDataCallback encodedCallback)
	{
		mEncoderCallback = encodedCallback;
	}
	public void setMediaFormatChangedCallback(IMediaFormatChangedCallback mediaFormatchangedcallback)
	{
		mMediaFormatChangedCallback = mediaFormatchangedcallback;
	}
	//signal encode eos
	public void signalEndOfInputStream()
	{
		SVLog.i(TAG, "VideoEncoderCore sending EOS to encoder in");
		if(mMediaCodec != null)
		{
			// A failure sets mEncodeError before the exception is rethrown, so a later
			// flushEncoder loop stops instead of waiting for an end of stream that will never
			// come.
			try {
				mMediaCodec.signalEndOfInputStream();
			} catch (RuntimeException e) {
				mEncodeError = true;
				throw e;
			}
		}
		SVLog.i(TAG, "VideoEncoderCore sending EOS to encoder end");
	}
}
