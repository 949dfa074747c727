package com.zaltatro.svplayer.media.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import com.zaltatro.shortvideo.media.player.IFormatChangedCallback;
import com.zaltatro.svplayer.IMediaPlayerCallback;
import com.zaltatro.svplayer.media.common.SourceInfo;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * ISVCodec over the platform's hardware decoder for a MIME type. The decode time of a sample is not
 * MediaCodec's concern and is dropped; the new output format goes to the format callback when
 * dequeueOutputBuffer reports it.
 */
public class SVMediaCodecWrapper implements ISVCodec {
    private final MediaCodec mCodec;
    private IFormatChangedCallback mFormatChangedCallback;

    public SVMediaCodecWrapper(String mime) throws IOException {
        // Throws when the platform has no decoder for the MIME type, so no wrapper exists without
        // a codec.
        mCodec = MediaCodec.createDecoderByType(mime);
    }

    @Override
    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags, SourceInfo info) {
        // The platform codec takes no source info, so info is not passed on.
        mCodec.configure(format, surface, crypto, flags);
    }

    @Override
    public void start() {
        mCodec.start();
    }

    @Override
    public int dequeueInputBuffer(long timeoutUs) {
        return mCodec.dequeueInputBuffer(timeoutUs);
    }

    @Override
    public ByteBuffer getInputBuffer(int index) {
        return mCodec.getInputBuffer(index);
    }

    @Override
    @Deprecated
    public ByteBuffer[] getInputBuffers() {
        return mCodec.getInputBuffers();
    }

    @Override
    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, long dtsUs, int flags) {
        // MediaCodec takes no decode time, so dtsUs is dropped here.
        mCodec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
    }

    @Override
    public int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        int index = mCodec.dequeueOutputBuffer(info, timeoutUs);
        // The callback runs on the dequeuing thread before the caller sees
        // INFO_OUTPUT_FORMAT_CHANGED. The caller still gets that index back and may react to it
        // too.
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED && mFormatChangedCallback != null) {
            mFormatChangedCallback.onFormatChanged(mCodec.getOutputFormat());
        }
        return index;
    }

    @Override
    public ByteBuffer getOutputBuffer(int index) {
        return mCodec.getOutputBuffer(index);
    }

    @Override
    @Deprecated
    public ByteBuffer[] getOutputBuffers() {
        return mCodec.getOutputBuffers();
    }

    @Override
    public void releaseOutputBuffer(int index, boolean render) {
        mCodec.releaseOutputBuffer(index, render);
    }

    @Override
    public MediaFormat getOutputFormat() {
        return mCodec.getOutputFormat();
    }

    @Override
    public void setFormatChangedCallback(IFormatChangedCallback callback) {
        mFormatChangedCallback = callback;
    }

    @Override
    public void setMediaPlayerCallback(IMediaPlayerCallback callback) {
        // MediaCodec reports its failures by throwing to the caller, so no callback is kept.
    }

    @Override
    public void flush() {
        // After a flush, input and output buffers dequeued earlier are no longer valid.
        mCodec.flush();
    }

    @Override
    public void stop() {
        mCodec.stop();
    }

    @Override
    public void release() {
        // mCodec is final, so after release this wrapper can't be used again and a new one is
        // needed.
        mCodec.release();
    }
}
