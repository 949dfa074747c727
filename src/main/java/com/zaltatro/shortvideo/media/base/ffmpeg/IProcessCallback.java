package com.zaltatro.shortvideo.media.base.ffmpeg;

/**
 * The outcome of a media processing job (transcode, snapshot, watermark ...): it succeeds, fails
 * or is cancelled, and reports its progress on the way. Only success must be handled.
 */
public interface IProcessCallback {
    void onSuccess();

    /**
     * The default does nothing, so failure and cancel go unnoticed unless this is overridden.
     */
    default void onFail() {
    }

    default void onCancel() {
    }

    default void onProgress(int progress) {
    }
}
