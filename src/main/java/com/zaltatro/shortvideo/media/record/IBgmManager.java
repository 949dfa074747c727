/*
 * Background-music control that BgmManager implements: source and start position, speed, seek,
 * start, pause, position and release.
 */
package com.zaltatro.shortvideo.media.record;

import com.zaltatro.shortvideo.media.visualizer.IPlayerVisualizer;

public interface IBgmManager {
    long getAudioDurationMs();

    void setPlaySource(String sourcePath, long startPositionMs);

    void setPlaySpeed(int speedLevel);

    long getAudioPositionMs();

    IPlayerVisualizer getVisualizerPlayer();

    void seekBgmTo(long position);

    void startBgm();

    void pauseBgm();

    void release();
}
