package com.zaltatro.framework.lyric2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.zaltatro.framework.lyric.LyricData;

import lyric2.LyricLine;

/**
 * The word-timed lyric view: it holds the song's lyric and the rows made from it, each made once
 * (lyric2.LyricUtils.getOrCreateLine) and kept by its index until the lyric changes.
 */
public class NewLyricView extends View {

    private LyricData lyricData;

    /**
     * Rows are kept by row index. A SparseArray avoids boxing the int keys.
     */
    private final SparseArray<LyricLine> lines = new SparseArray<>();

    public NewLyricView(Context context) {
        super(context);
    }

    public NewLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LyricData getLyricData() {
        return lyricData;
    }

    public void setLyricData(LyricData lyricData) {
        this.lyricData = lyricData;
        // Cached rows belong to the old lyric. Clearing them keeps an index from showing the
        // previous song's row, and invalidate redraws with the new data.
        lines.clear();
        invalidate();
    }

    public LyricLine getCachedLine(int index) {
        return lines.get(index);
    }

    public void putCachedLine(int index, LyricLine line) {
        // This replaces any row already cached at the index.
        lines.put(index, line);
    }
}
