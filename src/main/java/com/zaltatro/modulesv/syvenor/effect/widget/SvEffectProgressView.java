/*
 * Draws a rounded bar with one colored segment per effect parameter, mapping times to x positions
 * against a maximum value. onMeasure records the size and sets corner radii to half the height.
 * onDraw paints a light background pill and then each segment, rounding only the ends that touch
 * the bar's edges. Nothing is drawn until both the maximum and the measured width are nonzero.
 */
package com.zaltatro.modulesv.syvenor.effect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.zaltatro.shortvideo.media.common.EffectParam;
import com.zaltatro.sveditimpl.R;

import java.util.List;

import logging.Logger;

public class SvEffectProgressView extends View {
    private long maxValue;
    private List<EffectParam> params;
    private SparseIntArray colorMap;
    private int viewWidth;
    private int viewHeight;

    private RectF rect;
    private Paint paint;
    private Path path;

    private float[] topRadii;
    private float[] bottomRadii;

    public SvEffectProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SvEffectProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        rect = new RectF();
        path = new Path();
        // Each array holds x and y radii for the corners in the order top-left, top-right,
        // bottom-right, bottom-left. onMeasure fills the left corners in topRadii and the right
        // corners in bottomRadii.
        topRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        bottomRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

        if (colorMap == null) {
            colorMap = new SparseIntArray();
            // Type 4 has no entry, so it and every other unmapped type fall back to black in
            // onDraw.
            colorMap.put(0, R.color.sv_effect_0);
            colorMap.put(1, R.color.sv_effect_1);
            colorMap.put(2, R.color.sv_effect_2);
            colorMap.put(3, R.color.sv_effect_3);
            colorMap.put(5, R.color.sv_effect_5);
        }

        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Prevents dividing by zero in the scaling below and drawing before the first measure.
        if (maxValue == 0 || viewWidth == 0) {
            return;
        }

        //绘制带圆角的背景
        paint.setColor(getResources().getColor(R.color.sv_white_20));
        rect.set(0, 0, viewWidth, viewHeight);
        // A radius of half the height gives the background fully round ends.
        canvas.drawRoundRect(rect, viewHeight / 2f, viewHeight / 2f, paint);

        if (params != null && !params.isEmpty()) {
            for (EffectParam param : params) {
                Logger.log("SvEffectProgressView","onDraw: paramSize=" + params.isEmpty() + " param=" + param.toString());
                // The mapped value is a color resource id, resolved to an actual color on every
                // draw.
                int color = colorMap.get(param.getmEffectType(), R.color.sv_black);

                paint.setColor(getResources().getColor(color));
                // Times scale linearly to pixels; for example, start 2000 with width 600 and max
                // 10000 gives x = 120.
                float lt = param.getmStartTime() * viewWidth / maxValue;
                float t = 0;
                float rb = viewHeight;
                float rt = param.getmEndTime() * viewWidth / maxValue;


                // A segment ending within 30 of the maximum is stretched to the right edge; for
                // example, end 9980 with max 10000 reaches full width.
                if (maxValue - param.getmEndTime() <= 30) {
                    //距结尾不超过30时视为到达末尾
                    rt = viewWidth;
                }
                rect.set(lt, t, rt,  rb);

                //当前位置为一段特效的开头或结尾时，需要为这段特效加上圆角
                if (lt == 0 && rt == viewWidth) {
                    //本特效占满全场，使用整圆
                    canvas.drawRoundRect(rect, viewHeight / 2f, viewHeight / 2f, paint);
                } else if (lt == 0 || rt == viewWidth) {
                    //本特效处于左边界，只加左边圆角
                    //处于右边界则只加右边圆角
                    path.reset();
                    // A segment at the left edge gets rounded left corners from topRadii; one at
                    // the right edge gets rounded right corners from bottomRadii.
                    if (lt == 0) {
                        path.addRoundRect(rect, topRadii, Path.Direction.CW);
                    } else {
                        path.addRoundRect(rect, bottomRadii, Path.Direction.CW);
                    }
                    canvas.drawPath(path, paint);
                } else  {
                    // Segments touching neither edge are plain rectangles with square ends.
                    canvas.drawRect(rect, paint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取宽-测量规则的模式和大小
        viewWidth = View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        //获取高-测量规则的模式和大小
        viewHeight = View.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        //设置宽高
        setMeasuredDimension(viewWidth, viewHeight);
        //圆角半径为高度的一半
        topRadii[0] = viewHeight / 2f;
        // Radii are recomputed on every measure so they follow height changes; onDraw reads them
        // for edge segments.
        topRadii[1] = viewHeight / 2f;
        topRadii[6] = viewHeight / 2f;
        topRadii[7] = viewHeight / 2f;

        bottomRadii[2] = viewHeight / 2f;
        bottomRadii[3] = viewHeight / 2f;
        bottomRadii[4] = viewHeight / 2f;
        bottomRadii[5] = viewHeight / 2f;
    }

    /**
     * Stores the value without invalidating; the new scale appears on the next draw.
     */
    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public void setParam(List<EffectParam> params) {
        // Keeps the caller's list itself rather than a copy, so later changes to it appear on the
        // next draw.
        this.params = params;
    }
}
