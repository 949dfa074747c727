package com.zaltatro.shortvideo.media.api.effect;

/**
 * A song's lyric as the effects read it: the words of each row, and each row's start and end time
 * in milliseconds.
 */
public class LyricAnalysisParam {
    public String[][] words;
    public long[] startTimes;
    public long[] endTimes;
}
