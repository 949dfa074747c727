package com.zaltatro.svplayer.videocache;

/**
 * What the video cache asks of the player about a source: its bit rate, the play position (us) and
 * the player's state, to decide how far ahead to load.
 */
public interface IVideoSourceInfoListener {

    float getBitRate(String sourcePath);

    int getCurState(Source source);

    long getCurPlayPositionUs(String sourcePath);
}
