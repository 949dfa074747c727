/*
 * Java wrapper around a native transcoder that writes to outputPath. The constructor builds the
 * native instance from video and audio parameters and a callback wrapper, and every later method
 * passes that handle to native code. Video can be fed through writeVideo, or as encoded samples
 * with key-frame flag and timestamps through writeEncodeVideoData. onSuccess, onFail and onCancel
 * forward to the IProcessCallback if set. onProgress turns a millisecond position into a
 * percentage of the duration given to setProgressTotalDurationMs.
 */
package com.zaltatro.shortvideo.media.process;

import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;
import com.zaltatro.shortvideo.media.extractor.FfmpegExtractorNative;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.process.api.AudioProcessParam;
import com.zaltatro.shortvideo.media.process.api.VideoProcessParam;

public class Transcode {
    public static final String TAG = Transcode.class.getSimpleName();
    /**
     * Stays -1 if native creation never ran; each native method receives it as the first argument.
     */
    private long mTranscodeNative = -1;
    private IProcessCallback mCallback = null;
    private NativeTranscodeCallback mNativeCallback = null;
    /**
     * Zero until setProgressTotalDurationMs is called, which keeps onProgress from reporting
     * anything.
     */
    private long mDurationMs = 0;

    public Transcode(VideoProcessParam videoProcessParam, AudioProcessParam audioProcessParam, String outputPath) {
        this.mNativeCallback = new NativeTranscodeCallback(this);
        this.mTranscodeNative = createTranscode(videoProcessParam, audioProcessParam, outputPath, this.mNativeCallback);
    }

    private native void cancelTranscode(long handle);

    private native long createTranscode(VideoProcessParam videoProcessParam, AudioProcessParam audioProcessParam, String outputPath, NativeTranscodeCallback nativeTranscodeCallback);

    private native void releaseTranscode(long handle);

    private native void setExtractor(long handle, long extractorHandle, long startTime, long endTime);

    private native void startTranscode(long handle);

    private native void writeEncodeVideoData(long handle, byte[] data, int offset, int size, int width, int height, boolean isKeyFrame, long pts, long dts);

    private native void writeVideo(long handle, byte[] data, long pts, int width, int height);

    public void cancel() {
        cancelTranscode(this.mTranscodeNative);
    }

    public void onCancel() {
        IProcessCallback iProcessCallback = this.mCallback;
        if (iProcessCallback != null) {
            iProcessCallback.onCancel();
        }
    }

    public void onFail() {
        IProcessCallback iProcessCallback = this.mCallback;
        if (iProcessCallback != null) {
            iProcessCallback.onFail();
        }
    }

    public void onProgress(long progressMs) {
        try {
            long durationMs = this.mDurationMs;
            // A zero or negative duration skips reporting and avoids dividing by zero.
            if (durationMs > 0) {
                // Multiplying before dividing keeps integer precision, e.g. 4500 of 18000 ms gives
                // 450000 / 18000 = 25; nothing clamps the result, so positions past the duration
                // report over 100.
                int i = (int) (progressMs * 100 / durationMs);
                IProcessCallback iProcessCallback = this.mCallback;
                if (iProcessCallback != null) {
                    iProcessCallback.onProgress(i);
                }
            }
        } catch (Throwable throwable) {
            // Any exception, including one thrown by the callback, is logged and swallowed, so it
            // never propagates back to the caller of onProgress.
            String tag = TAG;
            SVLog.e(tag, "onProgress error:" + throwable.getMessage());
        }
    }

    public void onSuccess() {
        IProcessCallback iProcessCallback = this.mCallback;
        if (iProcessCallback != null) {
            iProcessCallback.onSuccess();
        }
    }

    public void release() {
        releaseTranscode(this.mTranscodeNative);
    }

    public void setCallback(IProcessCallback iProcessCallback) {
        this.mCallback = iProcessCallback;
    }

    public void setExtractor(FfmpegExtractorNative ffmpegExtractorNative, long startTime, long endTime) {
        if (ffmpegExtractorNative != null) {
            setExtractor(this.mTranscodeNative, ffmpegExtractorNative.getNativeFfmpegExtractor(), startTime, endTime);
        } else {
            // A null extractor is passed as -1L in place of a native handle.
            setExtractor(this.mTranscodeNative, -1L, startTime, endTime);
        }
    }

    public void setProgressTotalDurationMs(long durationMs) {
        this.mDurationMs = durationMs;
    }

    public void start() {
        startTranscode(this.mTranscodeNative);
    }

    public void writeEncodeVideoData(byte[] data, int offset, int size, int width, int height, boolean isKeyFrame, long pts, long dts) {
        // offset and size select the slice of data that holds the sample.
        writeEncodeVideoData(this.mTranscodeNative, data, offset, size, width, height, isKeyFrame, pts, dts);
    }

    public void writeVideo(byte[] data, long pts, int width, int height) {
        writeVideo(this.mTranscodeNative, data, pts, width, height);
    }
}
