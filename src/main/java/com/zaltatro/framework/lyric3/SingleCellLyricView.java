/*
 * Sets up a KtvBaseLyricView for one cell line. After the base screen-size setup, it starts at the
 * FIRST slot and allows one line per cell group. Each time lyric data changes, it sets the cell
 * height to the view's own height.
 */
package com.zaltatro.framework.lyric3;

import android.content.Context;
import android.util.AttributeSet;

import app.widget.SlotPosition;

public class SingleCellLyricView extends KtvBaseLyricView {

    public SingleCellLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleCellLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLyricDataChanged() {
        super.onLyricDataChanged();
        // getHeight is zero before the first layout pass, so data applied earlier gets a zero cell
        // height.
        setCellHeight(getHeight());
    }

    @Override
    protected void initScreenSize() {
        super.initScreenSize();
        setStartOffsetMode(SlotPosition.FIRST);
        // group cell line default 1
        setMaxCellLine(1);
    }

}
