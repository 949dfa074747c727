/*
 * Clips its children to a rounded rectangle and, when a positive height-to-width ratio is set,
 * derives its height from the measured width. onMeasure stores the size in viewWidth, viewHeight
 * and clipRect, which dispatchDraw then uses to build the clip path. Clipping happens only after a
 * ratio pass has given clipRect a non-empty size.
 */
package com.zaltatro.modulesv.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.zaltatro.common.utils.SystemUtils;
import logging.Logger;

/**
 * 带圆角裁剪及高宽比的 RelativeLayout
 */
public class SvRoundRectRatioRelativeLayout extends RelativeLayout {

    private PaintFlagsDrawFilter drawFilter;
    private Path clipPath;
    private RectF clipRect;
    private float cornerRadius;
    private int viewWidth;
    private int viewHeight;
    private float ratio; //高宽比，大于0即表示比例有效，用于宽度不定长时控制高度

    public SvRoundRectRatioRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvRoundRectRatioRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        cornerRadius = SystemUtils.dpToPx(context, 4f);
        // Both sizes are still 0 here, so the rect starts empty and no clip is applied until
        // onMeasure sets it.
        clipRect = new RectF(0f, 0f, viewWidth, viewHeight);
        clipPath = new Path();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!clipRect.isEmpty()) {
            clipPath.reset();
            // Anti-aliasing and bitmap filtering smooth the rounded edges.
            canvas.setDrawFilter(drawFilter);
            clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);

            try {
                // The clip is set before the children draw, so all of them are cut to the rounded
                // rect. If clipping throws, the error is logged and the children draw unclipped.
                canvas.clipPath(clipPath);
            } catch (Throwable throwable) {
                Logger.log("SvRoundRectRatioRelativ", "catch: " + Log.getStackTraceString(throwable));
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0f) {
            // The ratio size is worked out first; children are then measured against it.
            viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            // Example: width 400 with ratio 0.75 gives a height of 300.
            viewHeight = (int) (viewWidth * ratio);
            clipRect.set(0f, 0f, viewWidth, viewHeight);
            super.onMeasure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(viewWidth, viewHeight);
        } else {
            // Sizes stored by an earlier ratio pass are reused here.
            if (viewWidth > 0 && viewHeight > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(viewWidth, widthMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, widthMeasureSpec);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setRadius(float radius) {
        cornerRadius = SystemUtils.dpToPx(getContext(), radius);
    }

    public void setRatio(float ratio) {
        // An unchanged ratio skips a needless layout pass; a new one requests layout so onMeasure
        // recomputes the height.
        if (this.ratio == ratio) {
            return;
        }

        this.ratio = ratio;
        requestLayout();
    }

}
