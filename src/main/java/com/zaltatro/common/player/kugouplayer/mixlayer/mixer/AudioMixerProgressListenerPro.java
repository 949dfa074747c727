/*
 * Carries the same progress and completion callbacks as AudioMixerProgressListener, plus an
 * isMainTrack flag. NativeAudioMixerAdapter passes implementations to its native mixer together
 * with a lookup from native track id to that flag.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.mixer;

public interface AudioMixerProgressListenerPro {

    /**
     * 处理进度回调
     * @param isMainTrack 是否为主音轨
     */
    void onProcessingProgress(
            String trackId,
            boolean isMainTrack,
            int status,
            long totalSamples,
            long totalFrames,
            long elapsedTimeMs,
            long estimatedTimeMs
    );

    /**
     * 处理完成回调
     * @param isMainTrack 是否为主音轨
     */
    void onProcessingComplete(
            String trackId,
            boolean isMainTrack,
            int status,
            long elapsedTimeMs
    );
}
