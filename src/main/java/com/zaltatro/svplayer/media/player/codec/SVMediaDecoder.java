/*
 * Drives one track through a codec. decodeFrame() alternates two steps: dequeueDecodedFrame()
 * wraps each finished output buffer in a pooled FrameInfo, and queueSampleToCodec() copies
 * extractor samples into free input buffers until none is free or input ends. Every FrameInfo
 * handed out holds a codec output buffer that must come back through releaseFrame(), renderFrame()
 * or dismissFrame(), which return both the buffer and the FrameInfo. The subclass sets mMediaType
 * and calls reinitCodec() before decoding. seekTo() clears the end flags and flushes the codec,
 * and since no dequeue call waits, callers poll decodeFrame().
 */
package com.zaltatro.svplayer.media.player.codec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.svplayer.IMediaPlayerCallback;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.media.common.SourceInfo;
import com.zaltatro.svplayer.media.extractor.ISVExtractor;
import com.zaltatro.svplayer.media.mediacodec.ISVCodec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Base of this player's decoders: feeds the extractor's samples of one track to an ISVCodec (the
 * hardware codec or FFmpeg, chosen by SVDecoderFactory) and hands out the decoded frames. With
 * capture on, the first decoded frame and the one at the source's captureLastMs are kept as
 * bitmaps when the codec gives its output as YUV420 buffers.
 */
public abstract class SVMediaDecoder implements ISVDecoder {
    /**
     * Marks no track, and the constructor and reinitCodec(ISVExtractor, int) reject it. A sample
     * track index equal to it is not treated as another track's sample, so queueSampleToCodec()
     * goes on to read, which may end the input.
     */
    public static final int INDEX_NONE = -1;
    /** Zero: the codec's dequeue calls never block, callers poll. */
    private static final long TIMEOUT_US = 0;

    /**
     * Starts as the base class name; the constructor replaces it with the concrete subclass's
     * name, so log lines show which decoder wrote them.
     */
    protected String TAG = SVMediaDecoder.class.getSimpleName();
    protected ISVExtractor mExtractor;
    private int mTrackIndex = INDEX_NONE;
    private MediaFormat mFormat;
    protected ISVCodec mCodec;
    protected SourceInfo mSourceInfo;
    protected IMediaPlayerCallback mMediaPlayerCallback;
    /** 1 for the video track, 0 for audio; set by the subclass before reinitCodec(). */
    protected int mMediaType = 0;
    /**
     * Last frame returned by decodeFrame() or seekTo(). It is cleared when that FrameInfo is
     * released, so renderFrame() or dismissFrame() without an argument acts on it only once.
     */
    protected FrameInfo mCurrentFrameInfo;

    /**
     * Filled by every dequeueOutputBuffer call and read right after it; it is null until
     * reinitCodec() creates it.
     */
    private MediaCodec.BufferInfo mBufferInfo;
    /**
     * Set once the empty end-of-stream buffer is queued; it stops queueSampleToCodec() until
     * seekTo() or reinitCodec() clears it.
     */
    private boolean mInputEos;
    /**
     * Set when the codec hands out a buffer flagged end of stream; decodeFrame() and
     * dequeueDecodedFrame() then return null at once.
     */
    private boolean mOutputEos;
    /**
     * When false, queueSampleToCodec() feeds nothing, while samples already queued still drain as
     * output.
     */
    private boolean mShouldDecodeAnotherFrame = true;
    /**
     * Pts of the last non-end output frame; reinitCodec() resets it, seekTo() does not.
     */
    private long mDecodingPTS = Long.MIN_VALUE;
    /**
     * Hands out the FrameInfo objects returned by dequeueDecodedFrame() and takes them back in
     * releaseFrameInfo().
     */
    private final FrameInfoPool mFrameInfoPool = new FrameInfoPool();

    private Bitmap mFirstFrameBitmap;
    private Bitmap mLastFrameBitmap;

    public SVMediaDecoder(ISVExtractor extractor, int trackIndex, int codecType, boolean useMediacodec,
                          IMediaPlayerCallback callback, SourceInfo sourceInfo) throws IOException {
        TAG = getClass().getSimpleName();
        if (extractor == null || trackIndex == INDEX_NONE) {
            PlayerLog.e(TAG, "extractor is: " + extractor + " trackIndex is: " + trackIndex);
            throw new IllegalArgumentException("no track specified");
        }
        mExtractor = extractor;
        mTrackIndex = trackIndex;
        mMediaPlayerCallback = callback;
        mSourceInfo = sourceInfo;
        // The codec is created here; the subclass configures and starts it with reinitCodec().
        mFormat = mExtractor.getTrackFormat(mTrackIndex);
        // The track's mime type picks the codec family; codecType and useMediacodec are passed to
        // the factory as given.
        mCodec = SVDecoderFactory.createDecoderByType(mFormat.getString(MediaFormat.KEY_MIME), codecType,
                useMediacodec, callback, sourceInfo);
        // A null from the factory becomes an IOException, so callers handle it like a failed open.
        if (mCodec == null) {
            throw new IOException("no decoder for " + mFormat);
        }
    }

    @Override
    public void reinitCodec(ISVExtractor extractor, int trackIndex) {
        if (extractor == null || trackIndex == INDEX_NONE) {
            throw new IllegalArgumentException("no track specified");
        }
        mExtractor = extractor;
        mTrackIndex = trackIndex;
        reinitCodec();
    }

    /** Stops the codec, configures it again from the track's format and starts it. */
    protected final void reinitCodec() {
        // Reset so that getCurrentDecodingPTS() does not report a time from the previous
        // configuration.
        mDecodingPTS = Long.MIN_VALUE;
        mFormat = mExtractor.getTrackFormat(mTrackIndex);
        try {
            // Stop comes first so the codec can be configured again with the new format.
            mCodec.stop();
            configureCodec(mCodec, mFormat);
            mCodec.start();
        } catch (IllegalArgumentException | IllegalStateException e) {
            // On failure the codec is released and the exception rethrown, so this decoder cannot
            // decode again, and the fields below keep their old values.
            mCodec.release();
            PlayerLog.e(TAG, "reinitCodec failed: " + e.getMessage());
            throw e;
        }
        // A fresh BufferInfo and cleared end flags let the restarted codec decode from the
        // extractor's current position.
        mBufferInfo = new MediaCodec.BufferInfo();
        mInputEos = false;
        mOutputEos = false;
    }

    /**
     * Hook for subclasses; the base passes no surface, so decoded output comes back in byte
     * buffers.
     */
    public void configureCodec(ISVCodec codec, MediaFormat format) {
        codec.configure(format, null, null, 0, mSourceInfo);
    }

    /**
     * Called from dequeueDecodedFrame() when the codec reports a new output format; it does
     * nothing here.
     */
    public void onOutputFormatChanged(MediaFormat format) {
    }

    @Override
    public final FrameInfo seekTo(long us) throws IOException {
        // The result also becomes mCurrentFrameInfo, which is null after an audio seek.
        mCurrentFrameInfo = seekTo(us, mExtractor, mCodec);
        return mCurrentFrameInfo;
    }

    /**
     * Seeks to the sync sample at or before the time; video decodes on to the first frame there,
     * audio returns null.
     */
    public FrameInfo seekTo(long us, ISVExtractor extractor, ISVCodec codec) throws IOException {
        // Example: seeking to 5 s with sync samples at 4 s and 6 s lands at 4 s, so the first
        // video frame returned has a pts near 4 s, not 5 s.
        extractor.seekTo(us, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        // Both end flags are cleared so decoding can restart after the stream had ended, and
        // flush() drops what was queued before the seek.
        mInputEos = mOutputEos = false;
        codec.flush();
        if (mMediaType != 1) {
            return null;
        }
        // Both flags are true: samples of other tracks are skipped, and the loop runs until a
        // frame comes out or output ends.
        return decodeFrame(true, true);
    }

    /**
     * Decodes the next frame; with dequeueDecodedFrame it loops until one comes out or the output
     * ends.
     */
    public final FrameInfo decodeFrame(boolean abandonNonRelevantFrames, boolean dequeueDecodedFrame) {
        // Each pass first takes any finished output and then fills input buffers, so a frame is
        // returned only after the codec has been fed again. Example: with no output ready, one
        // pass queues samples and returns null if dequeueDecodedFrame is false.
        while (!mOutputEos) {
            FrameInfo result = dequeueDecodedFrame();
            try {
                while (queueSampleToCodec(abandonNonRelevantFrames)) ;
            } catch (IllegalArgumentException e) {
                // A sample the codec rejects is logged and skipped with advance(), so one bad
                // sample does not stop decoding.
                PlayerLog.e(TAG, "queueSampleToCodec: " + e.getMessage());
                mExtractor.advance();
            }
            if (result != null) {
                mCurrentFrameInfo = result;
                return result;
            }
            // Without dequeueDecodedFrame a single pass is made, so the call never spins.
            if (!dequeueDecodedFrame) {
                break;
            }
        }
        return null;
    }

    @Override
    public FrameInfo dequeueDecodedFrame() {
        if (mOutputEos) {
            return null;
        }
        // Returns at once because TIMEOUT_US is zero; a negative result means no buffer is ready
        // or an info code such as a format change.
        int result = mCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
        // End of stream is read only from a real buffer's flags; negative info codes never set it.
        mOutputEos = result >= 0 && (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
        if (result >= 0) {
            ByteBuffer outputBuffer = mCodec.getOutputBuffer(result);
            // Position and limit frame the valid bytes, so readers of info.data see only this
            // frame. A zero-size buffer, such as the end buffer, is left as it is.
            if (outputBuffer != null && mBufferInfo.size != 0) {
                outputBuffer.position(mBufferInfo.offset);
                outputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
            }
            FrameInfo info = mFrameInfoPool.newFrameInfo();
            // The index is kept so that releaseFrame() can give this buffer back to the codec.
            info.bufferIndex = result;
            info.data = outputBuffer;
            info.size = mBufferInfo.size;
            info.ptsUs = mBufferInfo.presentationTimeUs;
            info.unityPtsUs = mBufferInfo.presentationTimeUs;
            info.endOfStream = mOutputEos;
            info.surfaceindex = -1;
            info.needShowImage = true;
            // The end buffer carries no frame, so it neither moves the decoding pts nor gets
            // captured.
            if (!info.endOfStream) {
                mDecodingPTS = info.ptsUs;
                captureFrame(info);
            }
            return info;
        } else if (result == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat format = mCodec.getOutputFormat();
            PlayerLog.i(TAG, "output format has changed to " + format);
            onOutputFormatChanged(format);
        }
        return null;
    }

    @Override
    public boolean queueSampleToCodec(boolean doSeek) {
        // Returning false ends decodeFrame()'s feeding loop. This happens after input end, while
        // feeding is paused, or below when no input buffer is free.
        if (mInputEos || !mShouldDecodeAnotherFrame) {
            return false;
        }
        int sampleTrack = mExtractor.getSampleTrackIndex();
        // Example: when decoding track 1 with the extractor on a track 0 sample, doSeek true
        // returns advance()'s result, so the feeding loop moves on to the next sample.
        if (sampleTrack != INDEX_NONE && sampleTrack != mTrackIndex) {
            // A sample of another track is skipped only when asked; otherwise its decoder takes it.
            return doSeek && mExtractor.advance();
        }
        // No free input buffer is not an error; the next call tries again.
        int bufferIndex = mCodec.dequeueInputBuffer(TIMEOUT_US);
        if (bufferIndex < 0) {
            return false;
        }
        ByteBuffer buffer = mCodec.getInputBuffer(bufferIndex);
        int sampleSize = mExtractor.readSampleData(buffer, 0);
        long ptsUs = 0;
        long dtsUs = 0;
        // A negative size or a sample time of -1 means the extractor is out of samples. An empty
        // buffer flagged end of stream is then queued so the codec drains what it holds.
        if (sampleSize >= 0 && mExtractor.getSampleTime() != -1L) {
            ptsUs = mExtractor.getSampleTime();
            dtsUs = mExtractor.getSampleDts();
        } else {
            PlayerLog.i(TAG, "EOS input");
            mInputEos = true;
            sampleSize = 0;
        }
        mCodec.queueInputBuffer(bufferIndex, 0, sampleSize, ptsUs, dtsUs,
                mInputEos ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
        if (!mInputEos) {
            mExtractor.advance();
        }
        // True tells the caller that another sample may be queued right away.
        return !mInputEos;
    }

    @Override
    public void setShouldDecodeAnotherFrame(boolean shouldDecodeAnotherFrame) {
        mShouldDecodeAnotherFrame = shouldDecodeAnotherFrame;
    }

    @Override
    public void dismissVideoPacket(long seekPts) {
        // mMediaType picks which of the extractor's frame lists is trimmed; seekPts is passed on
        // unchanged.
        if (mMediaType == 1) {
            mExtractor.dismissVideoFrames(seekPts);
        } else {
            mExtractor.dismissAudioFrames(seekPts);
        }
    }

    @Override
    public void dismissFrame() {
        // Acts on the frame from the last decodeFrame() or seekTo(); releasing it clears
        // mCurrentFrameInfo.
        if (mCurrentFrameInfo != null) {
            dismissFrame(mCurrentFrameInfo);
        }
    }

    @Override
    public void dismissFrame(FrameInfo frameInfo) {
        releaseFrame(frameInfo);
    }

    @Override
    public void renderFrame() {
        if (mCurrentFrameInfo != null) {
            renderFrame(mCurrentFrameInfo);
        }
    }

    @Override
    public void renderFrame(FrameInfo frameInfo) {
        // Here rendering is the same as dismissing: the buffer goes back to the codec with its
        // render flag false.
        releaseFrame(frameInfo);
    }

    @Override
    public void releaseFrame(FrameInfo frameInfo) {
        if (frameInfo != null) {
            // The buffer goes back to the codec before the FrameInfo returns to the pool;
            // frameInfo.data must not be read after this.
            mCodec.releaseOutputBuffer(frameInfo.bufferIndex, false);
            releaseFrameInfo(frameInfo);
        }
    }

    public final void releaseFrameInfo(FrameInfo frameInfo) {
        if (frameInfo == mCurrentFrameInfo) {
            mCurrentFrameInfo = null;
        }
        mFrameInfoPool.freeByteBuffer(frameInfo);
    }

    @Override
    public void frameDemux() {
    }

    @Override
    public boolean isOutputEos() {
        return mOutputEos;
    }

    public boolean isBuffering() {
        // False when there is no extractor.
        return mExtractor != null && mExtractor.isBuffering();
    }

    @Override
    public long getCurrentDecodingPTS() {
        return mDecodingPTS;
    }

    @Override
    public void release() {
        // Stops and then releases the codec, after which this decoder cannot decode again.
        mCodec.stop();
        mCodec.release();
        PlayerLog.i(TAG, "decoder released");
    }

    protected final MediaFormat getFormat() {
        return mFormat;
    }

    protected final ISVCodec getCodec() {
        return mCodec;
    }

    public Bitmap getFirstFrameBitmap() {
        return mFirstFrameBitmap;
    }

    public Bitmap getLastFrameBitmap() {
        return mLastFrameBitmap;
    }

    private void captureFrame(FrameInfo info) {
        // Only video frames that come with a byte buffer are captured, and only while the source
        // has capture enabled.
        if (mMediaType != 1 || mSourceInfo == null || !mSourceInfo.captureEnabled || info.data == null) {
            return;
        }
        // If toBitmap() gives null the field stays null, so the next frame is tried as the first
        // frame again. Example: with captureLastMs 3000, the last bitmap is the first later frame
        // whose pts is 3 000 000 us or more; with 0, none is taken.
        if (mFirstFrameBitmap == null) {
            mFirstFrameBitmap = toBitmap(info.data);
        } else if (mLastFrameBitmap == null && mSourceInfo.captureLastMs > 0
                && info.ptsUs >= mSourceInfo.captureLastMs * 1000) {
            mLastFrameBitmap = toBitmap(info.data);
        }
    }

    /** Reads a YUV420 planar or semi-planar output buffer into a bitmap; other layouts give null. */
    private Bitmap toBitmap(ByteBuffer data) {
        // Width, height and color layout come from the codec's current output format, not from the
        // buffer.
        MediaFormat format = mCodec.getOutputFormat();
        if (format == null || !format.containsKey(MediaFormat.KEY_WIDTH) || !format.containsKey(MediaFormat.KEY_HEIGHT)) {
            return null;
        }
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        // Without a color-format key the buffer is read as semi-planar.
        int colorFormat = format.containsKey(MediaFormat.KEY_COLOR_FORMAT)
                ? format.getInteger(MediaFormat.KEY_COLOR_FORMAT)
                : MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        // Example: 640x480 gives ySize 307200 and quarter 76800, so 460800 bytes are needed: the Y
        // plane, then two chroma quarters.
        int ySize = width * height;
        int quarter = ySize / 4;
        // duplicate() reads without moving the position of the buffer held in the FrameInfo.
        ByteBuffer src = data.duplicate();
        if (width <= 0 || height <= 0 || src.remaining() < ySize + 2 * quarter) {
            return null;
        }
        byte[] yuv = new byte[ySize + 2 * quarter];
        src.get(yuv);
        byte[] nv21 = new byte[yuv.length];
        System.arraycopy(yuv, 0, nv21, 0, ySize);
        // For planar input, U starts at ySize and V at ySize + quarter; NV21 wants pairs with V
        // first, then U.
        for (int i = 0; i < quarter; i++) {
            if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                nv21[ySize + 2 * i] = yuv[ySize + quarter + i];
                nv21[ySize + 2 * i + 1] = yuv[ySize + i];
            } else {
                // Semi-planar (NV12): U and V interleaved, swapped into NV21's V-first order.
                nv21[ySize + 2 * i] = yuv[ySize + 2 * i + 1];
                nv21[ySize + 2 * i + 1] = yuv[ySize + 2 * i];
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The frame is compressed to JPEG at quality 90 and decoded again to get a Bitmap; a
        // failed compression gives null.
        if (!new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, out)) {
            return null;
        }
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }
}
