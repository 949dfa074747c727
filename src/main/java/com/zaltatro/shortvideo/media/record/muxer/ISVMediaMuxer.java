package com.zaltatro.shortvideo.media.record.muxer;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * A muxer that writes encoded audio and video samples into one file: tracks are added, the muxer
 * started, samples written, then it is stopped and released.
 */
public interface ISVMediaMuxer {
    enum SampleType {
        VIDEO,
        AUDIO
    }

    /**
     * Every track must be added before start, as the interface comment orders.
     */
    void addTrack(SampleType sampleType, MediaFormat outputFmt);

    void start();

    /**
     * bufInfo gives the offset, size, flags and timestamp of the sample held in byteBuf.
     */
    void writeSampleData(SampleType type, ByteBuffer byteBuf, MediaCodec.BufferInfo bufInfo);

    /**
     * The same sample as raw bytes, with its key-frame flag and both timestamps passed directly.
     */
    void writeSampleData(SampleType type, byte[] data, int offset, int size, boolean isHeadFrame, long pts, long dts);

    void stop();

    void release();
}
