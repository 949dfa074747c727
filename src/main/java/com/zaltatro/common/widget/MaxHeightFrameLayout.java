/*
 * A FrameLayout whose measured height is capped by maxHeight when that value is positive; zero or
 * less, the default, means no cap.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MaxHeightFrameLayout extends FrameLayout {

    /**
     * Zero or less leaves measuring unchanged.
     */
    private int maxHeight;

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs, @IntRange(from = Integer.MIN_VALUE) int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(@IntRange(from = Integer.MIN_VALUE) int widthMeasureSpec, @IntRange(from = Integer.MIN_VALUE) int heightMeasureSpec) {
        if (maxHeight > 0) {
            int height = MeasureSpec.getSize(heightMeasureSpec); // 获取高度大小
            int mode = MeasureSpec.getMode(heightMeasureSpec);   // 获取高度模式

            // maxHeight 被设置时，限制高度不超过 maxHeight
            if (mode == MeasureSpec.UNSPECIFIED) {
                // When the parent gives no limit, the cap becomes an AT_MOST bound, so content
                // shorter than maxHeight still wraps.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            } else if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) {
                // Keeps the parent's mode and lowers only the size: EXACTLY 500 with maxHeight 300
                // becomes EXACTLY 300, and AT_MOST 200 stays AT_MOST 200.
                height = Math.min(height, maxHeight); // 取最小值
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, mode);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 设置最大高度的方法
    public void setMaxHeight(@IntRange(from = Integer.MIN_VALUE) int maxHeight) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(maxHeight, this, 80603652444686L).isSupported) {
            return;
        }
        // Skipping an equal value avoids a needless layout pass.
        if (maxHeight != this.maxHeight) {
            this.maxHeight = maxHeight;
            requestLayout(); // 重新布局以应用最大高度
        }
    }
}
