/*
 * Holds one LyricData and returns LyricData.cutLyricData for the given millisecond range when both
 * bounds are non-negative, otherwise the held data as is.
 */
package com.zaltatro.framework.lyric4;

import com.zaltatro.framework.lyric.LyricData;

public class LyricSlicer {

    private LyricData lyricData;

    public LyricData cutLyric(long startMs, long endMs) {
        if (lyricData != null && startMs >= 0 && endMs >= 0) {
            return LyricData.cutLyricData(lyricData, startMs, endMs);
        }
        return lyricData;
    }

    public void setLyricData(LyricData cutLyricData) {
        lyricData = cutLyricData;
    }
}
