package com.zaltatro.shortvideo.media.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import com.zaltatro.shortvideo.media.player.IFormatChangedCallback;

import java.nio.ByteBuffer;

/**
 * A decoder with MediaCodec's buffer-queue contract, so that the hardware codec (MediaCodecWrapper)
 * and the FFmpeg software decoder can be driven the same way.
 */
public interface ICodec {
    void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags);

    void start();

    /**
     * A non-negative result is a buffer index; a negative one means no buffer was ready in time.
     */
    int dequeueInputBuffer(long timeoutUs);

    ByteBuffer getInputBuffer(int index);

    /** All input buffers at once, as MediaCodec's older API gives them. */
    @Deprecated
    ByteBuffer[] getInputBuffers();

    void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags);

    /**
     * A non-negative result is a buffer index; a negative one is a MediaCodec INFO_ code such as
     * INFO_OUTPUT_FORMAT_CHANGED.
     */
    int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs);

    ByteBuffer getOutputBuffer(int index);

    /** All output buffers at once, as MediaCodec's older API gives them. */
    @Deprecated
    ByteBuffer[] getOutputBuffers();

    /**
     * Each dequeued output index must be released exactly once; render true sends the buffer to
     * the configured Surface.
     */
    void releaseOutputBuffer(int index, boolean render);

    MediaFormat getOutputFormat();

    void setFormatChangedCallback(IFormatChangedCallback cb);

    void flush();

    void stop();

    void release();
}
