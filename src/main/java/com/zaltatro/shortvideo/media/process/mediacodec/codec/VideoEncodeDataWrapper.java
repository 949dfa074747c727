package com.zaltatro.shortvideo.media.process.mediacodec.codec;

import java.nio.ByteBuffer;

/**
 * What the native x264 encoder hands back for one frame: the encoded bytes (dataLen of them in
 * encodedData), whether the frame is a key frame (b_keyframe > 0), and its pts and dts in ms.
 * One wrapper is reused for every frame of an encoder, cleared before each encode.
 */
public class VideoEncodeDataWrapper {
    public final ByteBuffer encodedData;
    public int dataLen;
    public int b_keyframe;
    public long pts;
    public long dts;

    /** Room for one frame of width x height: an encoded frame is never larger than its I420 picture. */
    public VideoEncodeDataWrapper(int width, int height) {
        // At 1280x720 the buffer holds 1,382,400 bytes. max keeps the capacity at least 1 for a
        // zero size.
        encodedData = ByteBuffer.allocate(Math.max(1, width * height * 3 / 2));
    }

    public void clear() {
        // Resets position and limit but not the bytes; dataLen says how many are valid.
        encodedData.clear();
        dataLen = 0;
        b_keyframe = 0;
        pts = 0L;
        dts = 0L;
    }
}
