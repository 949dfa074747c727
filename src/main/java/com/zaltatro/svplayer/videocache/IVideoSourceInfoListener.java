package com.zaltatro.svplayer.videocache;

/**
 * What the video cache asks of the player about a source: its bit rate, the play position (us), the
 * player's state and whether it is buffering, to decide how far ahead to load.
 */
public interface IVideoSourceInfoListener {

    /**
     * Bit rate of the source at sourcePath.
     */
    float getBitRate(String sourcePath);

    int getCurState(Source source);

    /**
     * Play position of that source, in microseconds.
     */
    long getCurPlayPositionUs(String sourcePath);

    /** Whether the player is waiting for data of that source. */
    boolean isBuffering(String sourcePath);
}
