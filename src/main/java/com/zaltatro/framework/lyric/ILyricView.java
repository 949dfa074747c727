package com.zaltatro.framework.lyric;

import android.graphics.Paint;

/**
 * A view that shows a song's lyric: it takes the parsed lyric and gives the paint and sizes that
 * the lyric is laid out with.
 */
public interface ILyricView {

    /**
     * LyricManager's results may carry null data, so a view may be handed null here.
     */
    void setLyricData(LyricData data);

    LyricData getLyricData();

    Paint getPen();

    float getTextSize();

    float getRowHeight();

    float getContentWidth();

    void refresh();

    void release();

    boolean isMultiLine();
}
