package com.zaltatro.svplayer.media.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import com.zaltatro.shortvideo.media.player.IFormatChangedCallback;
import com.zaltatro.svplayer.IMediaPlayerCallback;
import com.zaltatro.svplayer.media.common.SourceInfo;

import java.nio.ByteBuffer;

/**
 * The player's decoder contract, MediaCodec's buffer queues plus what the player adds: the source
 * being decoded, each sample's decode time (dts) and the player callback for errors and reports.
 * Hardware (SVMediaCodecWrapper) and FFmpeg decoders are driven through it alike.
 */
public interface ISVCodec {
    /**
     * info is the source being decoded; an implementation may ignore it.
     */
    void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags, SourceInfo info);

    void start();

    int dequeueInputBuffer(long timeoutUs);

    ByteBuffer getInputBuffer(int index);

    /**
     * Array form of the buffer API. SVMediaDecoder uses the per-index getInputBuffer instead.
     */
    @Deprecated
    ByteBuffer[] getInputBuffers();

    /**
     * dtsUs is the sample's decode time. The other arguments follow MediaCodec.queueInputBuffer.
     */
    void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, long dtsUs, int flags);

    /**
     * Besides buffer indexes, returns MediaCodec's INFO_ codes as MediaCodec does.
     */
    int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs);

    ByteBuffer getOutputBuffer(int index);

    @Deprecated
    ByteBuffer[] getOutputBuffers();

    void releaseOutputBuffer(int index, boolean render);

    MediaFormat getOutputFormat();

    void setFormatChangedCallback(IFormatChangedCallback callback);

    void setMediaPlayerCallback(IMediaPlayerCallback callback);

    void flush();

    void stop();

    void release();
}
