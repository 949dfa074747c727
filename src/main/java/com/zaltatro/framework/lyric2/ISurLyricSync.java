package com.zaltatro.framework.lyric2;

/**
 * A lyric that follows the playing position.
 */
public interface ISurLyricSync {

    /**
     * Moves the lyric to the song's position, in ms.
     */
    void syncLyric(long time);

    void pauseSync();
}
