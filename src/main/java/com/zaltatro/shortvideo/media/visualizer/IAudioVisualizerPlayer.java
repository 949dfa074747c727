package com.zaltatro.shortvideo.media.visualizer;

/**
 * The player whose audio the visualizer follows: its state and its position in milliseconds.
 */
public interface IAudioVisualizerPlayer {
    long getCurrentPosition();

    boolean isPlaying();

    boolean isPrepared();

    /**
     * Both end states answer through this one call, so the visualizer cannot tell a stop from a
     * failure.
     */
    boolean isStoppedOrError();
}
