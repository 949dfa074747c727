/*
 * A RelativeLayout that hands rounded-corner work to a CornerHelper. The helper gets the canvas
 * before the normal drawing, the new size on every size change, a pressed-alpha update after each
 * drawable-state refresh, and a switch that turns its corners on or off.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @des 公共圆角布局
 */
public class CommonCorneRelativeLayout extends RelativeLayout {

    public CornerHelper roundCornerHelper;

    /** 构造器 */
    public CommonCorneRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        roundCornerHelper = new CornerHelper(this, attrs);
    }

    /** 构造器 */
    public CommonCorneRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundCornerHelper = new CornerHelper(this, attrs);
    }

    /** 绘制 */
    @Override
    public void draw(Canvas canvas) {
        // Runs before super.draw, so whatever the helper does to the canvas comes before the
        // background and children.
        roundCornerHelper.draw(canvas);
        super.draw(canvas);
    }

    /** View尺寸变化 */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        roundCornerHelper.updatePath(w, h);
    }

    /** drawable 状态改变 */
    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // Called after super, so the helper sees the refreshed state.
        roundCornerHelper.applyPressedAlpha();
    }

    /** 是否启用圆角 */
    public void setShowRoundCorner(boolean showRoundCorner) {
        roundCornerHelper.setCornersEnabled(showRoundCorner);
    }
}
