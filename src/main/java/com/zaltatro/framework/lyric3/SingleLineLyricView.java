/*
 * Narrows SingleCellLyricView further by turning off scroll animation and custom colours and by
 * always reporting touch as inactive. After the inherited screen-size setup, it also stops the
 * playing cell from being enlarged.
 */
package com.zaltatro.framework.lyric3;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只显示一行歌词
 */
public class SingleLineLyricView extends SingleCellLyricView {


    public SingleLineLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected boolean isNeedScrollAnimation() {
        return false;
    }

    @Override
    public boolean isTouchActive() {
        return false;
    }

    @Override
    protected void initScreenSize() {
        super.initScreenSize();
        // 保持字体大小
        setPlayCellBig(false);
    }

    @Override
    protected boolean isCustomColorEnabled() {
        return false;
    }
}
