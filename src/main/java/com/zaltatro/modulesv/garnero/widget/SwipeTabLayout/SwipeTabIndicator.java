/*
 * A view whose width is set by its owner rather than its parent. The width measure spec is
 * replaced with fitWidth as an exact size, while the height spec is passed through unchanged.
 */
package com.zaltatro.modulesv.garnero.widget.SwipeTabLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SwipeTabIndicator extends View {

    private int fitWidth;

    public SwipeTabIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeTabIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSpec = MeasureSpec.makeMeasureSpec(fitWidth, MeasureSpec.EXACTLY);
        super.onMeasure(measureSpec, heightMeasureSpec);
    }

    /**
     * Does not request a layout itself; the new width takes effect on the next measure pass.
     */
    public void setFitWidth(int fitWidth) {
        this.fitWidth = fitWidth;
    }
}
