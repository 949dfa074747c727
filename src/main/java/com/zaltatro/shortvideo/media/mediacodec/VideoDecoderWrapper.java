/*
 * Decodes a video track on a background thread: packets read from an FfmpegExtractorNative are
 * copied into decoder input buffers, and each decoded output buffer is recorded in a FrameInfo
 * slot of a BufferInfoPool for the consumer to fetch. init must run first; it builds the decoder
 * format from the stream's parameter sets and picks a MediaCodec-backed or FFmpeg-backed ICodec.
 * start then launches the loop, which ends on a decoder end-of-stream flag, a stop request, or a
 * long stall after the demuxer runs dry. Consumers call dequeueVideoFrame and getVideoFrame, then
 * releaseOutputBuffer to render or drop the frame and give its slot back.
 */
package com.zaltatro.shortvideo.media.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.zaltatro.shortvideo.media.codec.BufferInfoPool;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.codec.IDecoder;
import com.zaltatro.shortvideo.media.codec.IDecoderListener;
import com.zaltatro.shortvideo.media.extractor.FfmpegExtractorNative;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.player.IFormatChangedCallback;
import com.zaltatro.shortvideo.media.player.codec.FfmpegVideoDecoderWrapper;
import com.zaltatro.shortvideo.media.process.FormatInfo;
import com.zaltatro.svplayer.utils.ExecutorUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VideoDecoderWrapper implements IDecoder {
	private final String TAG = VideoDecoderWrapper.class.getSimpleName();

	private ICodec mMediaCodecWrapper = null;
	private MediaFormat mFormat = null;
	private IFormatChangedCallback mFormatChangeCallback = null;
	private CodecBufferCompatWrapper mCodecBufferCompatWrapper = null;
	/**
	 * Filled by each dequeueOutputBuffer call in the decode loop; its fields are copied into the
	 * pool slot for the frame.
	 */
	private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
	private FfmpegExtractorNative mExtractor = null;
	private BufferInfoPool mOutputFrameBufferPool = null;
	/**
	 * True while mVideoPacket holds a packet that no input buffer has accepted yet, so the loop
	 * retries queueing it instead of reading a new one.
	 */
	private boolean mPacketAvailable = false;
	private FrameInfo mVideoPacket = null;
	private boolean mUpdateGLVideoInfo = false;
	// Number of checks at demuxer end of stream without a decoded frame; decoding is forced to finish after 100
	private int mFinishedPlayCheckedTimes = 0;

	private boolean mUseMediaCodec = false;
	private IDecoderListener mDecoderListener;

    public VideoDecoderWrapper(boolean useMediaCodec, IDecoderListener decoderListener) {
        mUseMediaCodec = useMediaCodec;
        mNeedStop = false;
        mIsStopped = false;
        mDecoderListener = decoderListener;
    }

	private ByteBuffer getInputBuffer(int index) {
		ByteBuffer result = mCodecBufferCompatWrapper.getInputBuffer(index);
		((Buffer) result).clear();
		return result;
	}

	private void queueInputBuffer(int index, int size, long presentationTimeUs, int flags) {
		if (size != 0) {
			mMediaCodecWrapper.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
		} else {
			mMediaCodecWrapper.queueInputBuffer(index, 0, 0, presentationTimeUs, flags);
		}
		if ((flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
			SVLog.i(TAG, "MediacodecVideoDecoder queueInputBuffer BUFFER_FLAG_END_OF_STREAM");
		}
	}

	private void tryConsumePacket() {
		int bufferIndex = -1;
		try {
			// Waits up to 5000 microseconds; if no buffer is free or the call throws, the index
			// stays -1 and the packet remains pending for the next pass.
			bufferIndex = mMediaCodecWrapper.dequeueInputBuffer(5000L);
		} catch (Exception ex) {
			SVLog.e(TAG, "MediacodecVideoDecoder tryConsumePacket dequeueInputBuffer error:" + ex.getMessage());
		}
		if (bufferIndex >= 0) {
			// The packet's bytes end at its current position, so setting limit there and position
			// to 0 exposes exactly those bytes for copying.
			if (mVideoPacket.size > 0) {
				((Buffer) mVideoPacket.data).limit(mVideoPacket.data.position());
				((Buffer) mVideoPacket.data).position(0);
				ByteBuffer inputBuffer = null;
				try {
					inputBuffer = getInputBuffer(bufferIndex);
				} catch (Exception ex) {
					SVLog.e(TAG, "MediacodecVideoDecoder tryConsumePacket getInputBuffer error:" + ex.getMessage());
				}
				if (inputBuffer != null) {
					inputBuffer.put(mVideoPacket.data);
					((Buffer) inputBuffer).limit(mVideoPacket.data.position());
				}
			}
			try {
				// Queued even when size is 0, so a flag-only packet such as end of stream still
				// reaches the codec; if queueing throws, the packet is still dropped below.
				queueInputBuffer(bufferIndex, mVideoPacket.size, mVideoPacket.ptsUs, mVideoPacket.flags);
			} catch (Exception ex) {
				SVLog.e(TAG, "MediacodecVideoDecoder tryConsumePacket queueInputBuffer error:" + ex.getMessage());
			}
			mPacketAvailable = false;
		}
	}

	@Override
	public int dequeueVideoFrame() {
		// Returns the pool index of the oldest decoded frame, or -1 when none is ready or init has
		// not run.
		return mOutputFrameBufferPool != null ? mOutputFrameBufferPool.dequeueUsedByteBuffer() : -1;
	}

	@Override
	public void flush() {
		SVLog.i(TAG, "MediacodecVideoDecoder flush in");
		try{
			if (mMediaCodecWrapper != null) {
				mMediaCodecWrapper.flush();
			}
		} catch (Exception ex) {
			SVLog.e(TAG, "MediacodecVideoDecoder flush error:" + ex.getMessage());
		}
		SVLog.i(TAG, "MediacodecVideoDecoder flush end");
	}

	@Override
	public MediaFormat getInputFormat() {
		return mFormat;
	}

	@Override
	public MediaFormat getOutputFormat() {
		return mMediaCodecWrapper != null ? mMediaCodecWrapper.getOutputFormat() : null;
	}

	@Override
	public FrameInfo getVideoFrame(int index) {
		return mOutputFrameBufferPool != null ? mOutputFrameBufferPool.getBuffer(index) : null;
	}

	@Override
	public void init(FfmpegExtractorNative extractor, FormatInfo format, Surface surface) {
		SVLog.i(TAG, "MediacodecVideoDecoder init in");
		this.mExtractor = extractor;
		mOutputFrameBufferPool = new BufferInfoPool(10, 1);
		mVideoPacket = new FrameInfo();
		// The staging buffer holds width*height*4 bytes; a 1920x1080 stream gives 8,294,400 bytes.
		mVideoPacket.data = ByteBuffer.allocateDirect(format.width * format.height * 4)
				.order(ByteOrder.nativeOrder());
		byte[] spsArray = format.sps;
		byte[] ppsArray = format.pps;
		byte[] vpsArray = format.vps;

		// sps and pps must be non-null; vps may be null, in which case no csd-2 entry is set.
		ByteBuffer spsBuffer = ByteBuffer.allocate(spsArray.length);
		ByteBuffer ppsBuffer = ByteBuffer.allocate(ppsArray.length);
		ByteBuffer vpsBuffer = null;
		if (vpsArray != null) {
			vpsBuffer = ByteBuffer.allocate(vpsArray.length);
		}
		spsBuffer.put(spsArray);
		((Buffer) spsBuffer).flip();
		ppsBuffer.put(ppsArray);
		((Buffer) ppsBuffer).flip();
		if (vpsBuffer != null) {
			vpsBuffer.put(vpsArray);
			((Buffer) vpsBuffer).flip();
		}
		// Only logs; an unlisted mime still goes on to decoder creation below.
		if (format.mime.equals("video/hevc")) {
			SVLog.i(TAG, "MediacodecVideoDecoder video/hevc");
		} else if (format.mime.equals("video/avc")) {
			SVLog.i(TAG, "MediacodecVideoDecoder video/avc");
		} else {
			SVLog.i(TAG, "MediacodecVideoDecoder code type " + format.mime + " is not supported");
		}
		mFormat = MediaFormat.createVideoFormat(format.mime, format.width, format.height);
		mFormat.setByteBuffer("csd-0", spsBuffer);
		mFormat.setByteBuffer("csd-1", ppsBuffer);
		if (vpsBuffer != null) {
			mFormat.setByteBuffer("csd-2", vpsBuffer);
		}

		// Requests surface output, so frames are drawn through the Surface passed to configure
		// rather than read as bytes.
		mFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		mFormat.setInteger("rotation-degrees", format.rotateAngle);
		mFormat.setInteger(MediaFormat.KEY_PROFILE, format.profile);
		try {
			SVLog.i(TAG, "MediaFormat :" + mFormat.toString());

			if (mUseMediaCodec) {
				mMediaCodecWrapper = new MediaCodecWrapper(format.mime);
			} else {
				mMediaCodecWrapper = new FfmpegVideoDecoderWrapper();
			}

			mMediaCodecWrapper.configure(mFormat, surface, null, 0);
			mMediaCodecWrapper.start();
			mCodecBufferCompatWrapper = new CodecBufferCompatWrapper(mMediaCodecWrapper);
		} catch (Throwable ex) {
			SVLog.e(TAG, "createHardVideoDecoder error:" + ex.getMessage());
			release();
			((Buffer) spsBuffer).clear();
			((Buffer) ppsBuffer).clear();
			if (vpsBuffer != null) {
				((Buffer) vpsBuffer).clear();
			}
			if (mDecoderListener != null) {
				mDecoderListener.onError(201);
			}
		}
		// The FFmpeg-backed codec gets its format callback here at once, with a null format; the
		// MediaCodec path reports its format from the decode loop.
		if (!mUseMediaCodec && mMediaCodecWrapper != null) {
			onOutputFormatChanged(null);
		}
		SVLog.i(TAG, "MediacodecVideoDecoder init end");
	}

	/**
	 * mNeedStop is set by stop on the caller's thread and read by the decode loop; mIsStopped is
	 * set only by the loop when it exits.
	 */
	private boolean mNeedStop;
	private boolean mIsStopped;
	@Override
	public boolean isStopped() {
		return mIsStopped;
	}

	protected void onOutputFormatChanged(MediaFormat format) {
		if (mFormatChangeCallback != null) {
			mFormatChangeCallback.onFormatChanged(format);
		}
	}

	@Override
	public void release() {
		SVLog.i(TAG, "MediacodecVideoDecoder release in");
		try {
			if (mMediaCodecWrapper != null) {
				// Runs flush, stop, release in that order; the finally block clears the references
				// even if a step throws, so getOutputFormat returns null afterward.
				mMediaCodecWrapper.flush();
				SVLog.i(TAG, "MediacodecVideoDecoder release 111");
				mMediaCodecWrapper.stop();
				SVLog.i(TAG, "MediacodecVideoDecoder release 222");
				mMediaCodecWrapper.release();
				SVLog.i(TAG, "MediacodecVideoDecoder release 333");
			}
		} catch (Exception ex) {
			SVLog.e(TAG, "MediacodecVideoDecoder release error:" + ex.getMessage());
		} finally {
			mMediaCodecWrapper = null;
			mFormat = null;
			mBufferInfo = null;
			mCodecBufferCompatWrapper = null;
		}
		SVLog.i(TAG, "MediacodecVideoDecoder release end");
	}

	@Override
	public void releaseOutputBuffer(FrameInfo info, boolean render) {
		// A non-negative bufferIndex means a codec buffer is still held; render true draws it to
		// the surface. The pool slot is returned either way.
		if (info.bufferIndex >= 0) {
			try {
				mMediaCodecWrapper.releaseOutputBuffer(info.bufferIndex, render);
			} catch (IllegalStateException ex) {
				SVLog.e(TAG, "MediacodecVideoDecoder releaseOutputBuffer error: " + ex.getMessage());
			}
		}
		if (mOutputFrameBufferPool != null) {
			mOutputFrameBufferPool.queueUnusedByteBuffer(info.index);
		}
	}

	public void setFormatChangedCallback(IFormatChangedCallback callback) {
		mFormatChangeCallback = callback;
	}

	@Override
	public void start() {
		mNeedStop = false;
		mIsStopped = false;
		ExecutorUtils.getBackgroundExecutor(TAG).execute(new Runnable() {
			@Override
			public void run() {
				mPacketAvailable = false;
				int index = -1;
				while (!mNeedStop) {
					if (!mPacketAvailable) {
						mVideoPacket.clear();
						// A result of 1 means a packet was read; any other value is logged and the
						// pass goes on to the output side.
						int result = mExtractor.readVideoPacket(mVideoPacket, false, true);
						if (result == 1) {
							mPacketAvailable = true;
							tryConsumePacket();
						} else {
							SVLog.i(TAG, "read no data,result:" + result);
						}
					} else {
						tryConsumePacket();
					}
					// A claimed slot is kept across passes until a frame fills it; with no free
					// slot the output side is skipped, so input keeps flowing while the consumer
					// holds every slot.
					if (index == -1) {
						index = mOutputFrameBufferPool.dequeueUnusedByteBuffer();
					}
					if (index == -1) {
						continue;
					}
					int bufferIndex = -1;
					try{
						// Waits up to 1000 microseconds; a thrown call leaves -1 and is treated as
						// no output.
						bufferIndex = mMediaCodecWrapper.dequeueOutputBuffer(mBufferInfo, 1000L);
					} catch (Exception ex) {
						SVLog.e(TAG, "MediacodecVideoDecoder start dequeueInputBuffer error:" + ex.getMessage());
					}
					if (bufferIndex >= 0) {
						FrameInfo decoderInfo = mOutputFrameBufferPool.getBuffer(index);
						decoderInfo.bufferIndex = bufferIndex;
						decoderInfo.ptsUs = mBufferInfo.presentationTimeUs;
						decoderInfo.flags = mBufferInfo.flags;
						decoderInfo.size = mBufferInfo.size;
						mOutputFrameBufferPool.queueUsedByteBuffer(index);
						// A delivered frame resets the stall counter used after demuxer end of
						// stream.
						mFinishedPlayCheckedTimes = 0;
						index = -1;
					} else if (bufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
						MediaFormat outputFormat = mMediaCodecWrapper.getOutputFormat();
						SVLog.i(TAG, "output format has changed to " + outputFormat);
						onOutputFormatChanged(outputFormat);
					}
					// The end-of-stream frame is published to the pool above before the loop
					// exits.
					if (bufferIndex >= 0 && (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
						SVLog.i(TAG, "MediacodecVideoDecoder dequeueOutputBuffer BUFFER_FLAG_END_OF_STREAM");
						break;
					}
					// Each pass without output after the demuxer ends sleeps 10 ms and counts; the
					// 101st such pass ends decoding, roughly one second plus the dequeue timeouts.
					if (bufferIndex < 0) {
						if (mExtractor.isEndOfVideoStream()) {
							try{
								Thread.sleep(10);
							}catch (InterruptedException ex) {
							}
							mFinishedPlayCheckedTimes++;
							if (mFinishedPlayCheckedTimes > 100) {
								SVLog.i(TAG, "Force Finished Decode cause demuxer no more data and decoder no more frames");
								break;
							}
							SVLog.i(TAG, "Demuxer is end of stream and no decoded buffer returned finish play times " + mFinishedPlayCheckedTimes);
							continue;
						}
					}
				}
				// Returns a slot that was claimed but never filled, so the pool does not lose it.
				if (index != -1) {
					mOutputFrameBufferPool.queueUnusedByteBuffer(index);
				}
				mIsStopped = true;
			}
		});
	}

	@Override
	public void stop() {
		SVLog.i(TAG, "MediacodecVideoDecoder stop in");
		mNeedStop = true;
		int checkTimes = 0;
		// Sleeps at most six times for 10 ms, breaking when checkTimes reaches 6, so stop can
		// return after about 60 ms before the loop has ended; isStopped then still reports false.
		while (!mIsStopped) {
			try{
				Thread.sleep(10);
			}catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			checkTimes++;
			if (checkTimes > 5) {
				break;
			}
			SVLog.i(TAG, "MediacodecVideoDecoder wait stop");
		}
		SVLog.i(TAG, "MediacodecVideoDecoder stop end");
	}
}
