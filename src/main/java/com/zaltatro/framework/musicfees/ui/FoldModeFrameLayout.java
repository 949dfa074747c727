/*
 * A FrameLayout that, once auto adapting is switched on, adds equal left and right padding
 * whenever its measured width exceeds a set fraction of the screen width, so its content sits
 * centered in a narrower band. The setters only store the flag and ratio, and onMeasure reads them
 * on every pass, so new values take effect at the next measure.
 */
package com.zaltatro.framework.musicfees.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * @Description 布局宽度占屏幕宽度比例超过一定比例时, 自动边缘留适当的dp
 */
public class FoldModeFrameLayout extends FrameLayout {

    /**
     * Off by default, so the view measures like a plain FrameLayout and its padding is never
     * touched until this is enabled.
     */
    private boolean openAutoAdapter = false;
    /**
     * Used twice: as the width fraction that triggers padding, and as the fraction of screen width
     * the content may fill.
     */
    private float autoAdapterRatio = 0.6f;

    public FoldModeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FoldModeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @IntRange(from = Integer.MIN_VALUE) int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(@IntRange(from = Integer.MIN_VALUE) int widthMeasureSpec, @IntRange(from = Integer.MIN_VALUE) int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (openAutoAdapter) {
            // 宽度占比超过比例时, 内容宽度取 屏幕宽度*比例 与 400dp 中的较小值, 两侧留等宽 padding 居中显示
            float screenWidth = SystemUtils.getScreenWidth();
            float statfoldSpaceWidth = getMeasuredWidth();
            if ((statfoldSpaceWidth / screenWidth) > autoAdapterRatio) {
                // Example: with a screen of 2000 px, a measured width of 1800 and a ratio of 0.6,
                // the width share is 0.9 > 0.6; if dip2px(400) gives 1100, then min(1200, 1100) =
                // 1100 and each side gets (1800 - 1100) / 2 = 350 px.
                int hp = (int) ((statfoldSpaceWidth - Math.min((int) (screenWidth * autoAdapterRatio), SystemUtils.dip2px(400)))/2);
                setPadding(hp, 0, hp, 0);
            } else {
                setPadding(0, 0, 0, 0);
            }
        }
    }

    public void setAutoAdapterRatio(@FloatRange(from = 0) float autoAdapterRatio) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(autoAdapterRatio, this, 197048805973014L).isSupported) {
            return;
        }
        this.autoAdapterRatio = autoAdapterRatio;
    }

    public void setOpenAutoAdapterRatio(boolean open) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(open, this, 197053100940311L).isSupported) {
            return;
        }
        this.openAutoAdapter = open;
    }
}
