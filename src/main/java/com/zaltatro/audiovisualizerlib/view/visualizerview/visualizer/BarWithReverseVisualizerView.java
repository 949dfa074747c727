/*
 * Draws an audio spectrum as one vertical rounded line per band, each rising from the bottom edge.
 * Heights come from raw FFT magnitudes times heightFactor, not from normalized data, with an
 * optional horizontally mirrored shadow and a polyline through the bar tops. initRenderer fixes 72
 * bands and allocates the arrays, and the constructor derives the shadow and curve paints from the
 * base paint. refreshData gives every paint one shared horizontal gradient, and each accepted
 * onUpdateFFtData frame rebuilds the line arrays and paths that onDraw paints.
 */
package com.zaltatro.audiovisualizerlib.view.visualizerview.visualizer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import attrs.StyleableAttrs;

import com.zaltatro.audiovisualizerlib.view.visualizerview.base.BaseVisualizerView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.graphics.shade.ColorShadeEntity;

public class BarWithReverseVisualizerView extends BaseVisualizerView {
    public float barSpacing;
    /**
     * Top y of each bar for the current frame; barHeights holds the previous frame's targets.
     */
    public float[] barTargets;
    /**
     * Four floats per band (startX, startY, stopX, stopY) for Canvas.drawLines, allocated anew on
     * each accepted frame.
     */
    public float[] barLines;

    public float[] barHeights;

    public boolean shadowEnabled = true;
    public Paint shadowPaint;
    public float[] shadowLines;


    public boolean showCurve = false;
    public float curveStrokeWidth = 1f;
    public Paint curvePaint;
    public Path curvePath;
    public Paint curveShadowPaint;
    public Path curveShadowPath;


    public BarWithReverseVisualizerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarWithReverseVisualizerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.styleable, 0, 0);
        try {
            shadowEnabled = a.getBoolean(StyleableAttrs.shadowEnabled, true);
            showCurve = a.getBoolean(StyleableAttrs.showCurve, false);
            curveStrokeWidth = a.getDimension(StyleableAttrs.curveStrokeWidth, 1f);
            refreshOnFirstDraw = a.getBoolean(StyleableAttrs.refreshOnFirstDraw, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (a != null)
                a.recycle();
        }
        if (shadowEnabled) {
            shadowPaint = new Paint();
            shadowPaint.setAntiAlias(true);
            shadowPaint.setStrokeCap(paint.getStrokeCap());
            shadowPaint.setStrokeWidth(paint.getStrokeWidth());
            shadowPaint.setColor(paint.getColor());
            shadowPaint.setAlpha((int) (paint.getAlpha() * 0.3));
            shadowPaint.setStyle(paint.getStyle());
        }

        if (showCurve) {
            curvePaint = new Paint();
            curvePaint.setAntiAlias(true);
            curvePaint.setStrokeCap(paint.getStrokeCap());
            curvePaint.setStrokeWidth(curveStrokeWidth);
            curvePaint.setColor(paint.getColor());
            // The curve is 30% of the base alpha and its shadow 30% of that, so 255 gives 76 and
            // then 22.
            curvePaint.setAlpha((int) (paint.getAlpha() * 0.3f));
            curvePaint.setStyle(Paint.Style.STROKE);

            curvePath = new Path();

            if (shadowEnabled) {
                curveShadowPaint = new Paint();
                curveShadowPaint.setAntiAlias(curvePaint.isAntiAlias());
                curveShadowPaint.setStrokeCap(curvePaint.getStrokeCap());
                curveShadowPaint.setStrokeWidth(curvePaint.getStrokeWidth());
                curveShadowPaint.setColor(curvePaint.getColor());
                curveShadowPaint.setAlpha((int) (curvePaint.getAlpha() * 0.3f));
                curveShadowPaint.setStyle(curvePaint.getStyle());

                curveShadowPath = new Path();
            }
        }
    }

    @Override
    public void initRenderer() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276192167980057L).isSupported) {
            return;
        }
        // The band count is always 72 here, whatever the attributes say, and frames of any other
        // length are dropped.
        bandSize = 72;
        barSpacing = -1f;
        setAnimationSpeed(animationSpeed);
        barHeights = new float[bandSize];
        barTargets = new float[bandSize];
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void refreshData() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 276196462947354L).isSupported) {
            return;
        }
        float shaderWidth = getWidth(), shaderHeight = getHeight();
        float shaderStartX = 0, shaderStartY = shaderHeight;
        ColorShadeEntity shadeEntity = this.shaderEntity;
        if (shadeEntity == null) {
            // Without a shader entity, one is built by createShaderEntity(true) and the gradient
            // ends at half the width; the tile mode fills the rest.
            shadeEntity = createShaderEntity(true);
            shaderWidth = getWidth() / 2f;
        }

        LinearGradient shader = new LinearGradient(shaderStartX, shaderStartY, shaderWidth, shaderHeight, shadeEntity.getColors(), shadeEntity.getPositions(), shadeEntity.getTileMode());
        paint.setShader(shader);
        if (shadowEnabled) {
            shadowPaint.setShader(shader);
        }

        if (showCurve) {
            curvePaint.setShader(shader);
            if (shadowEnabled) {
                curveShadowPaint.setShader(shader);
            }
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while hasValidData stays true under filtering.
        if (needFilterInvalidData && hasValidData) {
            return;
        }
        getMetricInfo().startFrame();
        //绘制阴影
        if (shadowEnabled && shadowLines != null) {
            canvas.drawLines(shadowLines, shadowPaint);
        }
        //绘制每个频带震动的矩形
        if (barLines != null) {
            canvas.drawLines(barLines, paint);
        }
        //绘制顶部曲线
        if (showCurve && curvePaint != null && curvePath != null) {
            canvas.drawPath(curvePath, curvePaint);
        }
        if (shadowEnabled && showCurve && curveShadowPaint != null && curveShadowPath != null) {
            canvas.drawPath(curveShadowPath, curveShadowPaint);
        }
        getMetricInfo().endFrame();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        barSpacing = -1f;
    }

    @Override
    public void onUpdateFFtData(float[] data) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(data, this, 276200757914651L).isSupported) {
            return;
        }
        if (data == null || data.length != bandSize) {
            return;
        }
        if (barSpacing <= 0) {
            // Geometry uses getWidth and getHeight directly, so the bars start at the very bottom
            // edge with no half-stroke inset.
            barSpacing = getWidth() * 1f / bandSize;
            for (int i = 0; i < barHeights.length; i++) {
                barHeights[i] = getHeight();
                barTargets[i] = getHeight();
            }
        }
        if (dataEnabled) {
            if (data.length == 0 || viewHeight <= 0) { //异常格式数据不上报
                super.onUpdateFFtData(data);
                return;
            }
            // This check runs whether or not needFilterInvalidData is set: until some sample
            // exceeds 5, frames go to the base class without rebuilding the bars.
            for (int i = 0; i < data.length; i++) {
                if (data[i] > 5) {
                    hasValidData = false;
                    break;
                }
            }
            if (hasValidData) { //非法数据不上报
                super.onUpdateFFtData(data);
                return;
            }

            for (int i = 0; i < barHeights.length; i++) {
                // The height is (|d| + 0.5) * heightFactor, truncated; for example, d 10 and a
                // factor of 3 give 31. If that rounds to 0, as with a factor of 0.01, the unscaled
                // value 10 is used, so a nonzero sample still shows.
                int barHalfHeight = (int) ((Math.abs(data[i]) + 0.5) * heightFactor);
                if (barHalfHeight == 0) {
                    barHalfHeight = (int) (Math.abs(data[i]) + 0.5);
                }
                float targetHeight = getHeight() - barHalfHeight;
                // The old target moves into barHeights before the new one is stored, keeping one
                // frame of history; drawing uses only barTargets.
                barHeights[i] = barTargets[i];
                barTargets[i] = targetHeight;
            }
            barLines = new float[barHeights.length * 4];
            if (shadowEnabled) {
                shadowLines = new float[barHeights.length * 4];
            }
            if (showCurve) {
                curvePath.rewind();
                if (shadowEnabled)
                    curveShadowPath.rewind();
            }
            for (int i = 0; i < barHeights.length; i++) {
                // Negative targets are clamped to 0, the top edge, when a magnitude exceeds the
                // view height.
                float barHalfHeight = Math.max(0, barTargets[i]);
                float posX = barSpacing * i + barSpacing * 0.5f;
                barLines[i * 4 + 0] = posX;
                barLines[i * 4 + 1] = getHeight();
                barLines[i * 4 + 2] = posX;
                barLines[i * 4 + 3] = Math.abs(barHalfHeight);
                if (showCurve) {
                    if (i == 0)
                        curvePath.moveTo(posX, Math.abs(barHalfHeight));
                    else
                        curvePath.lineTo(posX, Math.abs(barHalfHeight));
                }

                if (shadowEnabled) {
                    // Bar i's shadow takes the target of band bandSize-1-i at the same x, which
                    // mirrors the spectrum from left to right.
                    float barShadowHalfHeight = barTargets[barHeights.length - 1 - i];
                    shadowLines[i * 4 + 0] = posX;
                    shadowLines[i * 4 + 1] = getHeight();
                    shadowLines[i * 4 + 2] = posX;
                    shadowLines[i * 4 + 3] = Math.abs(barShadowHalfHeight);
                    if (showCurve) {
                        if (i == 0)
                            curveShadowPath.moveTo(posX, Math.abs(barShadowHalfHeight));
                        else
                            curveShadowPath.lineTo(posX, Math.abs(barShadowHalfHeight));
                    }
                }

            }
        }
        super.onUpdateFFtData(data);
    }

    @Override
    public void setColor(int color) {
        // The new base color is copied to every derived paint that exists, and the curve shadow
        // follows the curve paint.
        super.setColor(color);
        if (shadowEnabled) {
            shadowPaint.setColor(paint.getColor());
        }
        if (showCurve) {
            curvePaint.setColor(paint.getColor());
        }
        if (shadowEnabled && showCurve) {
            curveShadowPaint.setColor(curvePaint.getColor());
        }
    }

    /**
     * 设置曲线的宽度
     */
    public void setCurveStokeWidth(float width) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(width, this, 276187873012760L).isSupported) {
            return;
        }
        curveStrokeWidth = width;
        if (curvePaint != null) {
            curvePaint.setStrokeWidth(width);
        }
        if (curveShadowPaint != null) {
            // curveShadowPaint is only created inside the showCurve branch, so curvePaint exists
            // whenever this line runs.
            curveShadowPaint.setStrokeWidth(curvePaint.getStrokeWidth());
        }
    }

}
