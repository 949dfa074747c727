/*
 * Adapts the native muxer to ISVMediaMuxer and accepts samples only as byte arrays. start, release
 * and byte-array writes go to FfmpegMuxerNative, which ignores calls made after its release.
 * addTrack, stop and the ByteBuffer write are empty, so samples must come through the byte-array
 * writeSampleData. Construction throws IllegalArgumentException when the native muxer cannot be
 * created.
 */
package com.zaltatro.shortvideo.media.base.muxer;

import com.zaltatro.shortvideo.media.record.muxer.ISVMediaMuxer;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.zaltatro.shortvideo.media.process.api.VideoProcessParam;

import java.nio.ByteBuffer;

public class FfmpegMuxerWrapper implements ISVMediaMuxer {

    private static final String TAG = "FfmpegMuxerWrapper";

    private FfmpegMuxerNative mNativeFfmpegMuxer = null;

    public FfmpegMuxerWrapper(String filePath, VideoProcessParam videoProcessParam) {
        mNativeFfmpegMuxer = new FfmpegMuxerNative(filePath, videoProcessParam);
    }

    /**
     * No track is registered on this path, and the format passed in is ignored.
     */
    @Override
    public void addTrack(SampleType sampleType, MediaFormat outputFmt) {

    }

    @Override
    public void start() {
        if (mNativeFfmpegMuxer != null) {
            mNativeFfmpegMuxer.start();
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        if (mNativeFfmpegMuxer != null) {
            mNativeFfmpegMuxer.release();
        }
    }

    @Override
    public void writeSampleData(SampleType type, byte[] data, int offset, int size, boolean isHeadFrame, long pts, long dts) {
        // Routes by sample type to the matching native write. Types other than VIDEO and AUDIO
        // fall through without writing anything.
        switch (type) {
            case VIDEO:
                if (mNativeFfmpegMuxer != null) {
                    mNativeFfmpegMuxer.writeVideoSampleData(data, offset, size, isHeadFrame, pts, dts);
                }
                break;
            case AUDIO:
                if (mNativeFfmpegMuxer != null) {
                    mNativeFfmpegMuxer.writeAudioSampleData(data, offset, size, isHeadFrame, pts, dts);
                }
                break;
        }
    }

    /**
     * ByteBuffer samples are ignored by this muxer.
     */
    @Override
    public void writeSampleData(SampleType type, ByteBuffer byteBuf, MediaCodec.BufferInfo bufInfo) {

    }
}
