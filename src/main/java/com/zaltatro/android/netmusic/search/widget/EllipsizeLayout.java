/*
 * Lays children out as a horizontal LinearLayout and, when its width is exact, caps the max width
 * of the first visible TextView that has an ellipsize mode so the children's combined width fits;
 * that TextView then truncates instead of pushing its siblings out. onMeasure trial-measures the
 * children, works out the overflow and sets the cap, and only then lets LinearLayout do the real
 * measure. It can also dim itself while pressed or selected.
 */
package com.zaltatro.android.netmusic.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 横向且宽度确定时，压缩第一个可省略的 TextView 的最大宽度，使子 View 总宽度不超出布局
 */
public class EllipsizeLayout extends LinearLayout {
    /**
     * When true, drawableStateChanged lowers alpha to 0.6 while pressed or selected and restores 1
     * otherwise.
     */
    private boolean needPressAlpha = false;
    /**
     * When true, the overflow check compares against the exact width minus horizontal padding;
     * otherwise against the full exact width.
     */
    private boolean needExcludePadding = false;

    public EllipsizeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (needPressAlpha) {
            setAlpha(isPressed() || isSelected() ? 0.6f : 1f);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getOrientation() == HORIZONTAL) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            if (widthMode == MeasureSpec.EXACTLY) {

                int i = 0;
                boolean isNeedFillFlag = false;
                TextView ellipsizeView = null;
                int totalWidth = 0;
                final int count = getChildCount();
                for (; i < count; i++) {
                    // Stops after a child with weight has been measured, since a weighted row is
                    // left to LinearLayout and nothing is shrunk.
                    if (isNeedFillFlag) {
                        break;
                    }
                    final View child = getChildAt(i);
                    if (child == null || child.getVisibility() == GONE) {
                        continue;
                    }
                    if (child instanceof TextView) {
                        TextView textChild = (TextView) child;
                        //找出第一个可省略的文案，后续最大宽度需要适配
                        if (textChild.getEllipsize() != null && ellipsizeView == null) {
                            // Clears any cap left from an earlier pass so the trial measure sees
                            // the text at its natural width.
                            textChild.setMaxWidth(Integer.MAX_VALUE);
                            ellipsizeView = textChild;
                        }
                    }
                    LayoutParams params = (LayoutParams) child.getLayoutParams();
                    //更新是否填充flag
                    isNeedFillFlag |= (params.weight > 0);
                    // Trial measure with zero width used, so each child is sized as if it had the
                    // whole row.
                    this.measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    totalWidth += (child.getMeasuredWidth() + params.leftMargin + params.rightMargin);
                }
                // Nothing is shrunk when a weighted child exists, no ellipsizable TextView was
                // found, or the children have no width.
                isNeedFillFlag |= (ellipsizeView == null || totalWidth == 0);
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                if (needExcludePadding) {
                    widthSize -= (getPaddingLeft() + getPaddingRight());
                }
                if (!isNeedFillFlag && totalWidth > widthSize) {
                    // Shrinks the ellipsizable view by exactly the overflow, e.g. row 300, total
                    // 360 and view 200 give a cap of 140; the value is clamped at 0 when the
                    // overflow exceeds the view's own width.
                    int ellipsizeViewCurrentWidth = ellipsizeView.getMeasuredWidth() - (totalWidth - widthSize);
                    if (ellipsizeViewCurrentWidth < 0) {
                        ellipsizeViewCurrentWidth = 0;
                    }
                    ellipsizeView.setMaxWidth(ellipsizeViewCurrentWidth);
                }
            }
        }
        // Runs the real measure after the cap is set, so the TextView is measured at its new max
        // width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setNeedExcludPadding(boolean needExcludePadding) {
        this.needExcludePadding = needExcludePadding;
    }

    public void setNeedPressAlpha(boolean needPressAlpha) {
        this.needPressAlpha = needPressAlpha;
    }
}
