/*
 * Holds a native muxer handle created from an output path and a VideoProcessParam, and passes
 * start, video and audio sample writes, and release to native methods keyed by that handle. The
 * value -1 means no muxer. Construction throws if creation returns it, and release resets to it,
 * so later calls do nothing instead of reaching native code. Calls are expected in the order
 * construct, start, writes, release.
 */
package com.zaltatro.shortvideo.media.base.muxer;

import com.zaltatro.shortvideo.media.process.api.VideoProcessParam;
import com.zaltatro.shortvideo.media.log.SVLog;

public class FfmpegMuxerNative {

    public static final String TAG = FfmpegMuxerNative.class.getSimpleName();
    /**
     * Opaque native handle. It is -1 before creation and after release.
     */
    private long mFfmpegMuxerNative = -1;

    public FfmpegMuxerNative(String filePath, VideoProcessParam videoProcessParam) {
        mFfmpegMuxerNative = createFfmpegMuxerNative(filePath, videoProcessParam);
        // A -1 handle from native creation counts as failure. Throwing here means a constructed
        // instance never starts out holding -1.
        if (mFfmpegMuxerNative == -1) {
            SVLog.e(TAG, "FfmpegMuxerNative createFfmpegMuxerNative failed");
            throw new IllegalArgumentException("createFfmpegMuxerNative failed");
        }
    }

    public void release() {
        if (mFfmpegMuxerNative != -1) {
            releaseNative(mFfmpegMuxerNative);
        }
        // Reset even when the handle is already -1. This makes release idempotent, because a
        // second call skips releaseNative.
        mFfmpegMuxerNative = -1;
    }

    public void start() {
        if (mFfmpegMuxerNative != -1) {
            startNative(mFfmpegMuxerNative);
        }
    }

    /**
     * Passes every argument in the same order to the native write. Does nothing once the handle is
     * -1.
     */
    public void writeVideoSampleData(byte[] byteBuffer, int flags, int offset, boolean isHeadFrame, long pts, long dts) {
        if (mFfmpegMuxerNative != -1) {
            writeVideoSampleDataNative(mFfmpegMuxerNative, byteBuffer, flags, offset, isHeadFrame, pts, dts);
        }
    }

    public void writeAudioSampleData(byte[] byteBuffer, int flags, int offset, boolean isHeadFrame, long pts, long dts) {
        if (mFfmpegMuxerNative != -1) {
            writeAudioSampleDataNative(mFfmpegMuxerNative, byteBuffer, flags, offset, isHeadFrame, pts, dts);
        }
    }

    /**
     * Returns the new native handle, or -1 when creation fails.
     */
    private native long createFfmpegMuxerNative(String filePath, VideoProcessParam videoProcessParam);

    private native void releaseNative(long ffmpegMuxerNative);

    private native void startNative(long ffmpegMuxerNative);

    private native void writeVideoSampleDataNative(long ffmpegMuxerNative, byte[] byteBuffer, int offset, int size, boolean isHeadFrame, long pts, long dts);

    private native void writeAudioSampleDataNative(long ffmpegMuxerNative, byte[] byteBuffer, int offset, int size, boolean isHeadFrame, long pts, long dts);
}
