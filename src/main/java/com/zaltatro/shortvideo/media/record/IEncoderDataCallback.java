package com.zaltatro.shortvideo.media.record;

import com.zaltatro.shortvideo.media.record.muxer.ISVMediaMuxer;

/**
 * Receives what an encoder produces: encoded bytes with their layout, key-frame flag and time, and
 * (encoderDataCallback2) a sample tagged as audio or video for the muxer.
 */
public interface IEncoderDataCallback {
    /**
     * The payload is data[offset, offset + size); flags and format describe its layout.
     */
    void encoderDataCallback(byte[] data, int offset, int size, int flags, int format, boolean isKeyFrame,
                             long pts, long startedTimeUs);

    void encoderDataCallback2(ISVMediaMuxer.SampleType sampleType, byte[] data, int offset, int size,
                              boolean isKeyFrame, long pts, long startedTimeUs);
}
