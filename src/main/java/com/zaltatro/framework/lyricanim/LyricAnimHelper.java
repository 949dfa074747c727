package com.zaltatro.framework.lyricanim;

import com.zaltatro.framework.lyric.LyricData;

/**
 * When a lyric's animated (GL) rows start: a word-timed lyric animates from its first row on;
 * any other lyric, or none, has no animated rows (-1).
 */
public class LyricAnimHelper {

    public static long renderTimestamp(LyricData data) {
        // Type 1 is LyricManager.TYPE_WORDS. A lyric whose first row begins at 1200 gives 1200.
        // Line-timed lyrics, null data and empty rows give -1.
        if (data == null || data.getLyricType() != 1 || data.getRowBeginTime() == null
                || data.getRowBeginTime().length == 0) {
            return -1;
        }
        return data.getRowBeginTime()[0];
    }
}
