/*
 * Callback contract for per-track mixing progress: repeated progress reports carry sample and
 * frame totals with elapsed and estimated times, and a completion report carries the final status.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.mixer;

public interface AudioMixerProgressListener {

    /**
     * 处理进度回调
     */
    void onProcessingProgress(
            String trackId,
            int status,
            long totalSamples,
            long totalFrames,
            long elapsedTimeMs,
            long estimatedTimeMs
    );

    /**
     * 处理完成回调
     */
    void onProcessingComplete(
            String trackId,
            int status,
            long elapsedTimeMs
    );
}
