package com.zaltatro.framework.lyric4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The cell-based lyric view's base: its cells (app.lyric.view.LyricCell) take the expose
 * listener declared here.
 */
public abstract class BaseLyricView extends View {

    /**
     * Only this three-argument constructor is declared, so every subclass must pass a style
     * attribute, 0 for none.
     */
    public BaseLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Told when a cell comes into view.
     */
    public interface OnCellExposeListener {
        void onExpose(int index);
    }
}
