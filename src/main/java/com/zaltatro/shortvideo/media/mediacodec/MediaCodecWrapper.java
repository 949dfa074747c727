package com.zaltatro.shortvideo.media.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import com.zaltatro.shortvideo.media.player.IFormatChangedCallback;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * ICodec over the platform's hardware decoder for a MIME type. A format-changed callback hears the
 * new output format when dequeueOutputBuffer reports it.
 */
public class MediaCodecWrapper implements ICodec {
    private final MediaCodec mCodec;
    private IFormatChangedCallback mFormatChangedCallback;

    public MediaCodecWrapper(String mime) throws IOException {
        // Takes the platform's decoder for the MIME type; throws IOException when it cannot be
        // created.
        mCodec = MediaCodec.createDecoderByType(mime);
    }

    @Override
    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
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
        // The index-based getters need API 21; the deprecated array forms serve older releases.
        return mCodec.getInputBuffer(index);
    }

    @Override
    @Deprecated
    public ByteBuffer[] getInputBuffers() {
        return mCodec.getInputBuffers();
    }

    @Override
    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        mCodec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
    }

    @Override
    public int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        // The callback runs on the dequeuing thread before the index is returned, and the caller
        // still gets INFO_OUTPUT_FORMAT_CHANGED.
        int index = mCodec.dequeueOutputBuffer(info, timeoutUs);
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
    public void setFormatChangedCallback(IFormatChangedCallback cb) {
        // A null callback stops the notification.
        mFormatChangedCallback = cb;
    }

    @Override
    public void flush() {
        // All buffers go back to the codec, so indices dequeued earlier must not be used
        // afterwards.
        mCodec.flush();
    }

    @Override
    public void stop() {
        mCodec.stop();
    }

    @Override
    public void release() {
        // After release the codec cannot be used again; make a new wrapper instead.
        mCodec.release();
    }
}
