/*
 * Decodes one extractor track through a codec wrapper, handing out each decoded output buffer as a
 * pooled FrameInfo. The constructor creates the codec but leaves the buffer info and buffer
 * wrapper unset, so reinitCodec must run (stop, configure, start) before any decoding. decodeFrame
 * drives the pump: it takes one output buffer with dequeueDecodedFrame, then feeds input samples
 * with queueSampleToCodec until that declines, and repeats while output has not ended. Input and
 * output end-of-stream flags are shared state that seekTo and reinitCodec reset, and each returned
 * frame must go back through releaseFrame so both its codec buffer and its pool slot are freed.
 */
package com.zaltatro.shortvideo.media.player.codec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.zaltatro.shortvideo.media.api.utils.SystemUtils;
import com.zaltatro.shortvideo.media.codec.FrameInfo;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.mediacodec.CodecBufferCompatWrapper;
import com.zaltatro.shortvideo.media.mediacodec.ICodec;
import com.zaltatro.svplayer.media.player.codec.FrameInfoPool;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 抽象解码器类,用AndroidMediaCodec实现, 要求API Level在16以上
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public abstract class MediaDecoder implements IDecoder {
    /**
     * Sentinel PTS values; mDecodingPTS starts at Long.MIN_VALUE, equal to PTS_NONE, until the
     * first non-EOS frame is dequeued.
     */
    public static final long PTS_NONE = Long.MIN_VALUE;
    public static final long PTS_EOS = Long.MAX_VALUE;
    public static final int INDEX_NONE = -1;
    /**
     * Zero is passed as the timeout to both dequeue calls, so each call asks the codec not to wait
     * and a pump pass can come back with no buffer.
     */
    private static final long TIMEOUT_US = 0;
    /**
     * 当前解码出的帧PTS,以微秒为单位
     */
    private long mDecodingPTS;
    protected String TAG = MediaDecoder.class.getSimpleName();
    /**
     * 媒体提取器
     */
    private MediaExtractor mExtractor = null;
    /**
     * 媒体轨道index
     */
    private int mTrackIndex = INDEX_NONE;
    /**
     * 媒体轨道格式
     */
    private MediaFormat mFormat = null;
    /**
     * 媒体编码器对象
     */
    protected ICodec mCodec = null;

    CodecBufferCompatWrapper mCodecBufferCompatWrapper = null;
    private MediaCodec.BufferInfo mBufferInfo = null;
    private boolean mInputEos = false;
    private boolean mOutputEos = false;
    protected FrameInfo mCurrentFrameInfo = null;
    private FrameInfoPool mFrameInfoPool = null;

    /**
     * @param isEncrypt  解码器类型
     */
    public MediaDecoder(MediaExtractor extractor, int trackIndex,
                        int isEncrypt) throws IllegalStateException, IOException {
        // Set again from getClass() so log lines carry the concrete subclass name rather than
        // MediaDecoder.
        TAG = getClass().getSimpleName();
        if (extractor == null || trackIndex == INDEX_NONE) {
            SVLog.e(TAG, "extractor is: " + extractor + " trackIndex is: " + trackIndex
                    + " codecType is: " + isEncrypt);
            throw new IllegalArgumentException(
                    "no track specified");
        }
        mExtractor = extractor;
        mTrackIndex = trackIndex;
        // Only the MIME type of the track format chooses the codec here; configuring with the full
        // format is deferred to reinitCodec.
        mFormat = mExtractor.getTrackFormat(mTrackIndex);
        String mime = mFormat.getString(MediaFormat.KEY_MIME);
        // 根据媒体轨道格式创建解码器实例
        mCodec = DecoderFactory.createDecoderByType(mime, isEncrypt);
        mDecodingPTS = Long.MIN_VALUE;
        mFrameInfoPool = new FrameInfoPool();
    }

    @Override
    public void reinitCodec(MediaExtractor extractor, int trackIndex) {
        if (extractor == null || trackIndex == INDEX_NONE) {
            throw new IllegalArgumentException(
                    "no track specified");
        }

        mExtractor = extractor;
        mTrackIndex = trackIndex;

        reinitCodec();
    }

    protected final void reinitCodec() {
        try {
            long startTime = SystemClock.elapsedRealtime();
            // Reset so getCurrentDecodingPTS reports nothing until a frame from the reconfigured
            // codec is dequeued.
            mDecodingPTS = Long.MIN_VALUE;

            mFormat = mExtractor.getTrackFormat(mTrackIndex);

            // stop before configure lets this run both on a freshly created codec and on one
            // already started by an earlier reinit.
            mCodec.stop();
            configureCodec(mCodec, mFormat);
            mCodec.start();
            // The buffer wrapper and BufferInfo are created only here, which is why decoding
            // before the first reinit has neither.
            mCodecBufferCompatWrapper = new CodecBufferCompatWrapper(mCodec);

            mBufferInfo = new MediaCodec.BufferInfo();
            mInputEos = false;
            mOutputEos = false;
            long needTime = SystemClock.elapsedRealtime() - startTime;
            SVLog.i(TAG, "reinitCodec " + needTime + "ms");
        } catch (IllegalArgumentException e) { // Surface specifies an invalid surface
            // On failure the codec is released before rethrowing, so after an exception this
            // decoder cannot be reused without building a new one.
            mCodec.release();
            Log.e(TAG, "reinitCodec: invalid surface or format");
            throw e;
        } catch (IllegalStateException e) {
            mCodec.release();
            Log.e(TAG, "reinitCodec: illegal state");
            throw e;
        }
    }

    @Override
    public void dismissFrame() {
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
        releaseFrame(frameInfo);
    }

    @Override
    public final FrameInfo seekTo(long requestedTime) throws IOException {
        mCurrentFrameInfo = seekTo(requestedTime, mExtractor, mCodec);
        return mCurrentFrameInfo;
    }

    protected FrameInfo seekTo(long requestedTime,
                               MediaExtractor extractor, ICodec codec) throws IOException {
        SVLog.i(TAG, "seeking to:                 " + requestedTime);
        SVLog.i(TAG, "extractor current position: " + extractor.getSampleTime());

        // SEEK_TO_PREVIOUS_SYNC moves to the sync sample at or before requestedTime, so decoding
        // restarts from a frame the codec can decode alone.
        extractor.seekTo(requestedTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        SVLog.i(TAG, "extractor new position: " + extractor.getSampleTime() + ","
                + (this instanceof AudioDecoder ? "audio" : "video"));
        // Both end flags are cleared so the pump runs again after a seek that follows end of
        // stream.
        mInputEos = mOutputEos = false;

        // The flush, which drops samples queued before the seek, is skipped when
        // SystemUtils.isHMOS() returns true.
        if (!SystemUtils.isHMOS()) {
            codec.flush();
        }
        // Audio returns null without decoding; other decoders decode until the first output frame
        // at the new position.
        if (this instanceof AudioDecoder) {
            return null;
        } else {
            return decodeFrame(true, true);
        }
    }

    /**
     * 使用此解码器解码下一帧，调用此方法之前要确保{@link #isOutputEos()}为{@code false}
     *
     * @param abandonNonRelevantFrames 如果解码器的track!= extractor.getSampleTrackIndex()， 是否将此帧清空，并且继续解码下一帧
     * @param dequeueDecodedFrame      是否一直循环直到取出解码帧
     * @return 解码帧信息, 如果找到有效的解码帧则返回，如果{@link #isOutputEos()}为{@code true}, 或{@code dequeueDecodedFrame}为{@code false}且暂无解码帧, 则返回null
     */
    public final FrameInfo decodeFrame(boolean abandonNonRelevantFrames, boolean dequeueDecodedFrame) {
        // Each pass takes output first and then refills input, so a frame already waiting is
        // returned without queuing more samples first.
        while (!mOutputEos) {
            FrameInfo result = dequeueDecodedFrame();
            // queueSampleToCodec()可能会抛异常，返回true时继续入队
            try {
                while (queueSampleToCodec(abandonNonRelevantFrames)) ;
            } catch (IllegalArgumentException e) {
                SVLog.e(TAG, "queueSampleToCodec error:" + e.getMessage());
                // A sample the codec rejected is skipped by advancing the extractor, so the next
                // pass moves on instead of retrying the same sample.
                mExtractor.advance();
            }
            if (result != null) {
                mCurrentFrameInfo = result;
                return mCurrentFrameInfo;
            }
            // With dequeueDecodedFrame false the method makes a single pump pass and may return
            // null while the stream has not ended.
            if (!dequeueDecodedFrame) {
                break;
            }
        }
        if (mOutputEos) {
            SVLog.i(TAG, "EOS NULL");
        }
        return null;
    }

    @Override
    public void releaseFrame(FrameInfo frameInfo) {
        if (frameInfo != null) {
            // Gives the codec buffer back without rendering, then returns the FrameInfo to the
            // pool; frames carry the codec buffer index in bufferIndex.
            mCodec.releaseOutputBuffer(frameInfo.bufferIndex, false);
            releaseFrameInfo(frameInfo);
        }
    }

    public final void releaseFrameInfo(FrameInfo frameInfo) {
        mFrameInfoPool.freeByteBuffer(frameInfo);
    }

    /**
     * 检索专门用于渲染此解码器/轨道的解码帧
     * 如果没有等待解码的帧,则将返回null
     * 注意，在调用此方法之前，必须通过调用queueSampleToCodec将样本排入队列
     *
     * @return 已解码的帧或空
     * @see #queueSampleToCodec(boolean)
     */
    @Override
    public FrameInfo dequeueDecodedFrame() {
        if (mOutputEos) {
            return null;
        }
        int result = mCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
        // The end flag is read only when result is a real buffer index, because BufferInfo is
        // filled only then.
        mOutputEos = (result >= 0 && (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0);
        if (result >= 0) {
            ByteBuffer outputBuffer = mCodecBufferCompatWrapper.getOutputBuffer(result);
            // Position and limit are narrowed to the valid bytes; with offset 16 and size 100 the
            // readable range is 16 to 116.
            if (outputBuffer != null && mBufferInfo.size != 0) {
                outputBuffer.position(mBufferInfo.offset);
                outputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
            }

            FrameInfo info = mFrameInfoPool.newFrameInfo();
            info.bufferIndex = result;
            info.data = outputBuffer;
            info.ptsUs = mBufferInfo.presentationTimeUs;
            info.unityPtsUs = mBufferInfo.presentationTimeUs;
            info.endOfStream = mOutputEos;
            info.surfaceindex = -1;
            info.needShowImage = true;
            if (info.endOfStream) {
                SVLog.i(TAG, "EOS output");
            } else {
                // The EOS buffer carries no real frame, so its timestamp is not recorded as the
                // decoding PTS.
                mDecodingPTS = info.ptsUs;
            }

            return info;
        } else if (result == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            mCodecBufferCompatWrapper = new CodecBufferCompatWrapper(mCodec);
            SVLog.i(TAG, "output buffers have changed.");
        } else if (result == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat format = mCodec.getOutputFormat();
            SVLog.i(TAG, "output format has changed to " + format);
            onOutputFormatChanged(format);
        }
        return null;
    }

    /**
     * 通知子类输出格式的变化
     */
    protected void onOutputFormatChanged(MediaFormat format) {

    }

    /**
     * @param skipMismatchedFrames 如果当前帧的trackIndex与解码器不一致, 是否跳过处理, 这样解码器将继续处理最新的帧
     * @return 如果调用将样本排队进入解码器并且应该再次调用此方法, 返回{@code true}
     */
    @Override
    public final boolean queueSampleToCodec(boolean skipMismatchedFrames) {
        boolean processed = false;
        if (!mInputEos && shouldDecodeAnotherFrame()) {
            try {
                // A sample of this track, or no sample at all (INDEX_NONE), falls through to be
                // queued; the empty branch is what lets it through.
                if (mExtractor.getSampleTrackIndex() == INDEX_NONE ||
                        mExtractor.getSampleTrackIndex() == mTrackIndex) {
                } else if (skipMismatchedFrames) {
                    // Returns true when advance moved to another sample, so the caller loop tries
                    // again; for example a track 1 sample with this decoder on track 0 is skipped.
                    processed = mExtractor.advance();
                    return processed;
                } else {
                    return false;
                }
            } catch (IllegalStateException e) {
                SVLog.e(TAG, "queueSampleToCodec error:" + e.getMessage());
                e.printStackTrace();
                return false;
            }

            int bufferIndex = mCodec.dequeueInputBuffer(TIMEOUT_US);

            // When no input buffer is free the method returns false and the sample stays in the
            // extractor for the next pass.
            if (bufferIndex >= 0) {
                ByteBuffer buffer = mCodecBufferCompatWrapper.getInputBuffer(bufferIndex);
                int sampleSize = mExtractor.readSampleData(buffer, 0);
                long presentationTimeUs = 0;
                // A negative size or a sample time of -1 marks the end of input; an empty buffer
                // flagged END_OF_STREAM with PTS 0 is queued instead.
                if (sampleSize >= 0 && mExtractor.getSampleTime() != -1L) {
                    presentationTimeUs = mExtractor.getSampleTime();
                } else {
                    SVLog.i(TAG, "EOS input");
                    mInputEos = true;
                    sampleSize = 0;
                }

                mCodec.queueInputBuffer(bufferIndex, 0, sampleSize, presentationTimeUs,
                        mInputEos ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                if (!mInputEos) {
                    mExtractor.advance();
                }
                // 输入结束时不再继续入队
                processed = !mInputEos;
            }
        }
        return processed;
    }

    /**
     * 确定此解码器是否需要更多的样本来结束当前帧
     *
     * @return 在子类中, 如果确定下一个样本应进入队列, 则返回{@code true}, 或{@code false}, 解码器解码器为相应的轨道索引获取的框架已被使用
     */
    protected boolean shouldDecodeAnotherFrame() {
        return true;
    }

    /**
     * 配置媒体编码器，子类如{@link AudioDecoder}可覆盖不同的配置要求
     */
    protected void configureCodec(ICodec codec, MediaFormat format) {
        codec.configure(format, null, null, 0);
    }

    /**
     * 从extractor中清除轨道, 直到选定的轨道索引, 留给extractor当前正在解码的帧的样本已完成
     */
    public final void skipToNextSample() {
        while (true) {
            int trackIndex = mExtractor.getSampleTrackIndex();
            if (trackIndex == INDEX_NONE || trackIndex == mTrackIndex || mInputEos) {
                break;
            }
            mExtractor.advance();
        }
    }

    @Override
    public boolean isOutputEos() {
        return mOutputEos;
    }

    @Override
    public void release() {
        mCodec.stop();
        mCodec.release();
        SVLog.i(TAG, "decoder released");
    }

    protected final MediaFormat getFormat() {
        return mFormat;
    }

    protected final ICodec getCodec() {
        return mCodec;
    }

    protected final boolean isInputEos() {
        return mInputEos;
    }

    @Override
    public long getCurrentDecodingPTS() {
        return mDecodingPTS;
    }
}
