package com.zaltatro.framework.lyric;

/**
 * A lyric that the manager has read: its parsed data, or null when the file could not be read.
 */
public class LyricResult {

    /**
     * This is null when the file couldn't be read or held no timed row, and for keys never loaded,
     * so check it before use.
     */
    public LyricData lyricData;
}
