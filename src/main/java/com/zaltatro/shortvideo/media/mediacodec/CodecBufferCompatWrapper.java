package com.zaltatro.shortvideo.media.mediacodec;

import java.nio.ByteBuffer;

/**
 * Hands out a codec's input and output buffers by index, ready to fill or read: an input buffer is
 * cleared first; an output buffer is returned as the codec gave it.
 */
public class CodecBufferCompatWrapper {
    private final ICodec mCodec;

    public CodecBufferCompatWrapper(ICodec codec) {
        mCodec = codec;
    }

    public ByteBuffer getInputBuffer(int index) {
        ByteBuffer buffer = mCodec.getInputBuffer(index);
        if (buffer != null) {
            // Resets position to 0 and limit to capacity, so the fill starts at the front of the
            // whole buffer.
            buffer.clear();
        }
        return buffer;
    }

    public ByteBuffer getOutputBuffer(int index) {
        // Left as is, so the position and limit the codec set still frame the data.
        return mCodec.getOutputBuffer(index);
    }
}
