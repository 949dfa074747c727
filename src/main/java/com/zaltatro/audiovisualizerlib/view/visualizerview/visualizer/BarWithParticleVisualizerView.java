/*
 * Draws an audio spectrum as one vertical rounded line per band, each rising from the bottom edge.
 * Optional layers add a horizontally mirrored translucent shadow, a polyline through the bar tops,
 * a blurred copy of that polyline, a bottom baseline and emitted particles. The constructor reads
 * the styled attributes and derives one Paint per enabled layer from the base paint, and
 * refreshData later gives every one of them the same horizontal LinearGradient. Each accepted
 * onUpdateFFtData frame is normalized, rebuilds the line arrays and paths, and advances the
 * particles; onDraw only paints what that call left behind. Setting barSpacing to -1, as
 * initRenderer and onSizeChanged do, makes the next frame recompute the geometry from the current
 * view size.
 */
package com.zaltatro.audiovisualizerlib.view.visualizerview.visualizer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;

import attrs.StyleableAttrs;

import com.zaltatro.audiovisualizerlib.view.visualizerview.base.BaseVisualizerView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.graphics.shade.ColorShadeEntity;
import styles.SpeedLevel;
import ui.particle.ParticleEmitter;

import java.security.InvalidParameterException;
import java.util.Random;

public class BarWithParticleVisualizerView extends BaseVisualizerView {
    /**
     * Four floats per band (startX, startY, stopX, stopY), the layout Canvas.drawLines expects; a
     * new array is allocated on every accepted frame.
     */
    public float[] barLines;
    public float[] shadowLines;
    /**
     * Bottom y of each bar: the view height minus half the stroke, so the round cap stays inside
     * the view.
     */
    public float[] barHeights;
    /**
     * Top y of each bar; y grows downward, so a smaller value means a taller bar.
     */
    public float[] barValues;

    /**
     * Distance between bar centres; zero or below marks the geometry as stale so onUpdateFFtData
     * recomputes it.
     */
    public float barSpacing;
    public boolean shadowEnabled = false;
    public boolean showCurve = false;
    public float curveStrokeWidth = 1f;
    public Path curvePath;
    public boolean showBlur = false;
    public float blurStrokeWidth = 1f;
    public boolean showParticles;

    //底部开口
    public boolean openBottom = false;
    /**
     * One segment (startX, startY, stopX, stopY) joining the first and last bar centres along the
     * bottom, filled only when the geometry is recomputed.
     */
    public float[] openBottomLine = new float[4];

    public Paint shadowPaint;
    public Paint curvePaint;
    public Path curveShadowPath;
    public Paint curveShadowPaint;
    public Paint particlePaint;
    public Paint blurPaint;
    public Paint blurShadowPaint;

    public boolean needColorGradient = true;
    /**
     * Subtracted from every curve point's y, so a positive offset lifts the curve above the bar
     * tops.
     */
    public float curveOffsetY = 0f;

    public ParticleEmitter particleRenderer;
    public Random random;
    /**
     * Largest normalized value above 1 seen so far; it stays 0 until some sample exceeds the max
     * passed to normalizeData.
     */
    public float maxAmplitude = 0f;

    public BarWithParticleVisualizerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarWithParticleVisualizerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.styleable, 0, 0);
        try {
            shadowEnabled = a.getBoolean(StyleableAttrs.shadowEnabled, true);
            showBlur = a.getBoolean(StyleableAttrs.showBlur, true);
            if (!showBlur) {//不显示模糊时先判断是否显示曲线
                showCurve = a.getBoolean(StyleableAttrs.showCurve, true);
            } else {//显示模糊时强制显示曲线
                showCurve = true;
            }
            showParticles = a.getBoolean(StyleableAttrs.showParticles, true);
            curveStrokeWidth = a.getDimension(StyleableAttrs.curveStrokeWidth, 1f);
            blurStrokeWidth = a.getDimension(StyleableAttrs.blurStrokeWidth, 5f);
            openBottom = a.getBoolean(StyleableAttrs.openBottom, false);
            refreshOnFirstDraw = a.getBoolean(StyleableAttrs.refreshOnFirstDraw, true);
            bandSize = a.getInt(StyleableAttrs.bandSize, 72);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (a != null)
                a.recycle();
        }

        // Both arrays take their length from the bandSize attribute, and onUpdateFFtData drops any
        // frame whose length differs.
        barHeights = new float[bandSize];
        barValues = new float[bandSize];

        if (shadowEnabled) {
            shadowPaint = new Paint();
            shadowPaint.setAntiAlias(true);
            shadowPaint.setStrokeCap(paint.getStrokeCap());
            shadowPaint.setStrokeWidth(paint.getStrokeWidth());
            shadowPaint.setColor(paint.getColor());
            // The shadow keeps the base paint's cap, width and style at 30% of its alpha; for
            // example, 255 becomes 76.
            shadowPaint.setAlpha((int) (paint.getAlpha() * 0.3));
            shadowPaint.setStyle(paint.getStyle());
        }

        if (showCurve) {
            curvePaint = new Paint();
            curvePaint.setAntiAlias(true);
            curvePaint.setStrokeCap(paint.getStrokeCap());
            curvePaint.setStrokeWidth(curveStrokeWidth);
            curvePaint.setColor(paint.getColor());
            // The curve starts at the base paint's full alpha; setCurvePaintAlpha can lower it
            // later.
            curvePaint.setAlpha((int) (paint.getAlpha() * 1f));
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

        if (showBlur) {
            blurPaint = new Paint();
            blurPaint.setAntiAlias(true);
            blurPaint.setStrokeCap(paint.getStrokeCap());
            blurPaint.setStrokeWidth(blurStrokeWidth);
            blurPaint.setColor(paint.getColor());
            // The glow is 20% of the base alpha, and the 18-pixel NORMAL blur spreads the stroke
            // into a soft halo along the same path as the curve.
            blurPaint.setAlpha((int) (paint.getAlpha() * 0.2f));
            blurPaint.setStyle(Paint.Style.STROKE);
            blurPaint.setMaskFilter(new BlurMaskFilter(18f, BlurMaskFilter.Blur.NORMAL));

            if (shadowEnabled) {
                blurShadowPaint = new Paint();
                blurShadowPaint.setAntiAlias(blurPaint.isAntiAlias());
                blurShadowPaint.setStrokeCap(blurPaint.getStrokeCap());
                blurShadowPaint.setStrokeWidth(blurPaint.getStrokeWidth());
                blurShadowPaint.setColor(blurPaint.getColor());
                // The blur shadow is 30% of the blur alpha, so 255 gives 51 for the blur and 15
                // for its shadow.
                blurShadowPaint.setAlpha((int) (blurPaint.getAlpha() * 0.3f));
                blurShadowPaint.setStyle(blurPaint.getStyle());
                blurShadowPaint.setMaskFilter(curvePaint.getMaskFilter());
            }
        }

        if (showParticles) {
            particleRenderer = new ParticleEmitter();
            particlePaint = new Paint();
            particlePaint.setAntiAlias(true);
            particlePaint.setColor(paint.getColor());
            // A 1-pixel blur slightly softens each particle's edge.
            particlePaint.setMaskFilter(new BlurMaskFilter(1f, BlurMaskFilter.Blur.NORMAL));
            random = new Random();
        }
    }

    @Override
    public void initRenderer() {
        // When the proxy hook reports this call as handled, the method returns without running its
        // body; the same guard opens most methods here.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275281634899485L).isSupported) {
            return;
        }
        // The value -1 forces the next frame to recompute spacing, reset the bars and place the
        // bottom line.
        barSpacing = -1f;
        setAnimationSpeed(animationSpeed);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void refreshData() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275294519801880L).isSupported) {
            return;
        }
        // Turning the flag back on here hides the bars in onDraw until onUpdateFFtData sees a
        // sample above 5.
        if (needFilterInvalidData) {
            hasValidData = true;
        }
        // The gradient runs horizontally along the bottom edge from x 0 to the full width.
        float shaderWidth = getWidth(), shaderHeight = getHeight();
        float shaderStartX = 0, shaderStartY = shaderHeight;

        ColorShadeEntity shadeEntity = shaderEntity;
        if (shadeEntity == null) {
            // With no shader entity, the colors come from coverColor and the gradient ends at half
            // the width; the entity's tile mode decides what fills the right half.
            shadeEntity = shaderFactory.getGradientShader(coverColor);
            shaderWidth = getWidth() / 2f;
        }

        // All layers share this one shader object, so a bar, its shadow, the curve and the
        // particles at the same x get the same color.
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
        if (showBlur) {
            blurPaint.setShader(shader);
            if (shadowEnabled) {
                blurShadowPaint.setShader(shader);
            }
        }

        if (showParticles) {
            particlePaint.setShader(shader);
        }
    }

    /**
     * 按 max 归一化音频数据，结果超过 1 时按记录的最大幅值整体缩放
     * dift:为 0 时在计算后重置最大幅值
     */
    public float[] normalizeData(float[] data, int dift, float max) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(data, dift, max, this, 275303109736474L);
            if (proxyResult.isSupported) {
                return (float[]) proxyResult.result;
            }
        }
        // Divides each sample by max and clamps negatives to 0. If any result exceeds 1, the whole
        // frame is scaled by the largest one and then by 0.99. For example, with max 80, data [40,
        // 120] gives 0.5 and 1.5; the factor 1/1.5 brings them to 0.333 and 1.0, and after the
        // 0.99 step they are 0.33 and 0.99.
        float[] result = new float[data.length];
        for (int i = 0; i < data.length; i++) {
            final float f = Math.max(data[i] / max, 0);
            if (f > 1f) {
                if (f > maxAmplitude)
                    maxAmplitude = f;
            }
            result[i] = f;
        }
        // maxAmplitude can come from an earlier frame, so a quiet frame after a loud one is still
        // scaled down by that earlier peak until it is reset.
        float seat = maxAmplitude;
        if (seat > 1) {
            float factor = 1f / seat;
            for (int i = 0; i < result.length; i++) {
                result[i] *= factor;
                //想要显示的占比比实际音频时显示更低
                result[i] *= 0.99f;
            }
        }
        if (dift == 0) {//每次计算完全部数据后恢复初始值
            maxAmplitude = 0;
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While hasValidData is still true under filtering, nothing is drawn at all, not even the
        // shadow or the particles.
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

        if (openBottom) {
            // The baseline is drawn again below with blurPaint when blur is on, so it glows like
            // the curve.
            canvas.drawLines(openBottomLine, paint);
        }
        //绘制顶部曲线
        if (showCurve && curvePaint != null && curvePath != null) {
            canvas.drawPath(curvePath, curvePaint);
        }
        if (shadowEnabled && showCurve && curveShadowPaint != null && curveShadowPath != null) {
            canvas.drawPath(curveShadowPath, curveShadowPaint);
        }
        //绘制模糊曲线
        if (showBlur && blurPaint != null && curvePath != null) {
            canvas.drawPath(curvePath, blurPaint);
        }
        if (shadowEnabled && showBlur && blurShadowPaint != null && curveShadowPath != null) {
            canvas.drawPath(curveShadowPath, blurShadowPaint);
        }
        if (openBottom && showBlur) {
            canvas.drawLines(openBottomLine, blurPaint);
        }

        //绘制由频带上方的震动矩形发射出的粒子
        if (showParticles && !renderRandomFrameData) {
            particleRenderer.drawAll(canvas, particlePaint);
        }
        getMetricInfo().endFrame();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Marking the spacing stale defers the recompute to the next data frame, where the new
        // viewWidth and viewHeight are used.
        barSpacing = -1f;
    }

    @Override
    public void onUpdateFFtData(float[] data) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(data, this, 275307404703771L).isSupported) {
            return;
        }
        // A frame of the wrong length is dropped before it reaches super.onUpdateFFtData.
        if (data == null || data.length != bandSize) {
            return;
        }
        if (barSpacing <= 0) {
            // For example, viewWidth 720 and 72 bands give a spacing of 10, so bar centres run
            // from x 5 to x 715.
            barSpacing = viewWidth * 1f / bandSize;
            for (int i = 0; i < barHeights.length; i++) {
                barHeights[i] = viewHeight;
                barValues[i] = viewHeight;
            }
            if (openBottom) {
                float startX = barSpacing / 2f;
                float stopX = barSpacing / 2f + (barHeights.length - 1) * barSpacing;
                // The baseline sits half a stroke above the bottom, which is the y where every bar
                // starts.
                float posY = viewHeight - strokeWidth / 2f;
                openBottomLine[0] = startX;
                openBottomLine[1] = posY;
                openBottomLine[2] = stopX;
                openBottomLine[3] = posY;
            }
        }
        if (dataEnabled) {
            if (data.length == 0 || viewHeight <= 0) { //异常格式数据不上报
                super.onUpdateFFtData(data);
                return;
            }
            // Any sample above 5 clears hasValidData for good, and that re-enables drawing; until
            // then each frame is passed on unchanged and the bars are not rebuilt.
            if (needFilterInvalidData) {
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
            }

            // With a reference of 80 and dift 1, maxAmplitude is never reset here, so a peak
            // carries over to later frames.
            data = normalizeData(data, 1, 80);

            for (int i = 0; i < barHeights.length; i++) {
                barHeights[i] = viewHeight - strokeWidth / 2f;
                // The top y is the bottom y shrunk by the normalized value; for example,
                // viewHeight 400 and stroke 8 give a bottom of 396, and a value of 0.5 puts the
                // top at 198.
                barValues[i] = barHeights[i] * (1 - data[i]);
            }
            barLines = new float[barHeights.length * 4];
            if (shadowEnabled) {
                shadowLines = new float[barHeights.length * 4];
            }
            if (showCurve) {
                curvePath.rewind();
                if (shadowEnabled) {
                    curveShadowPath.rewind();
                }
            }
            for (int i = 0; i < barHeights.length; i++) {
                // A negative top is clamped to 0, the top edge of the view.
                float barHalfHeight = Math.max(0, barValues[i]);

                float posX = barSpacing * i + barSpacing * 0.5f;
                barLines[i * 4 + 0] = posX;
                barLines[i * 4 + 1] = viewHeight - strokeWidth / 2f;
                barLines[i * 4 + 2] = posX;
                barLines[i * 4 + 3] = Math.abs(barHalfHeight);
                if (showCurve) {
                    if (i == 0)
                        curvePath.moveTo(posX, Math.abs(barHalfHeight) - curveOffsetY);
                    else
                        curvePath.lineTo(posX, Math.abs(barHalfHeight) - curveOffsetY);
                }

                if (shadowEnabled) {
                    // The shadow for bar i uses the value of band bandSize-1-i at the same x,
                    // which mirrors the spectrum from left to right.
                    float barShadowHalfHeight = barValues[barHeights.length - 1 - i];
                    shadowLines[i * 4 + 0] = posX;
                    shadowLines[i * 4 + 1] = viewHeight - strokeWidth / 2f;
                    shadowLines[i * 4 + 2] = posX;
                    shadowLines[i * 4 + 3] = Math.abs(barShadowHalfHeight);
                    if (showCurve) {
                        if (i == 0)
                            curveShadowPath.moveTo(posX, Math.abs(barShadowHalfHeight) - curveOffsetY);
                        else
                            curveShadowPath.lineTo(posX, Math.abs(barShadowHalfHeight) - curveOffsetY);
                    }
                }

            }
            if (showParticles) {
                // Emission happens on about half the frames, while update runs on every frame, so
                // existing particles keep moving.
                if (random.nextBoolean()) {
                    particleRenderer.emit(viewWidth, getHeight());
                }
                particleRenderer.update(random);
            }
        }
        // The base class receives the normalized frame, or the raw one when dataEnabled is false.
        super.onUpdateFFtData(data);
    }

    @Override
    public void setAnimationSpeed(SpeedLevel animationSpeed) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(animationSpeed, this, 275285929866782L).isSupported) {
            return;
        }
        super.setAnimationSpeed(animationSpeed);
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(strokeWidth, this, 275264455030297L).isSupported) {
            return;
        }
        // Only the bar and shadow paints change here; the curve and blur keep their own widths.
        // The baseline's y moves only at the next geometry recompute.
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(strokeWidth);
        if (shadowPaint != null) {
            shadowPaint.setStrokeWidth(strokeWidth);
        }
    }

    @Override
    public void setCoverPictureColor(int color) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(color, this, 275290224834079L).isSupported) {
            return;
        }
        super.setCoverPictureColor(color);

        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);
        float[] hsv = new float[3];
        Color.RGBToHSV(red, green, blue, hsv);
        // A color counts as near-white when its saturation is at most 0.02 and its value is above
        // 0.95; it is then replaced by a fixed color with the gradient turned off.
        boolean isSimilarWhite = hsv[1] <= 0.02 && 0.95 < hsv[2] && hsv[2] <= 1f;
        needColorGradient = true;
        if (isSimilarWhite) {
            coverColor = Color.parseColor("#d6e0e9");
            needColorGradient = false;
        } else {
            //限制饱和度范围并将亮度设为最大
            if (hsv[1] < 0.2f) {
                hsv[1] = 0.2f;
            } else if (hsv[1] > 0.6f) {
                hsv[1] = 0.6f;
            }
            hsv[2] = 1f;
            // For example, HSV (200, 0.9, 0.5) becomes (200, 0.6, 1.0): saturation is clamped into
            // 0.2 to 0.6 and brightness is raised to full.
            coverColor = Color.HSVToColor(hsv);
        }
        Log.i("ParticleVisualizerView", "setCoverPictureColor: color=" + Integer.toHexString(color)
                + " mCoverPictureColor=" + Integer.toHexString(coverColor)
                + " isWhite=" + isSimilarWhite
                + " needColorGradient=" + needColorGradient);
    }

    public void setCurvePaintAlpha(float alpha) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(alpha, this, 275260160063000L).isSupported) {
            return;
        }
        // Values outside 0 to 1 throw InvalidParameterException. For example, with a base alpha of
        // 255, passing 0.5 gives the curve 127 and its shadow 38.
        if (alpha < 0 || alpha > 1)
            throw new InvalidParameterException("alpha range 0.0-->1.0");
        if (showCurve) {
            curvePaint.setAlpha((int) (paint.getAlpha() * alpha));
            if (shadowEnabled) {
                curveShadowPaint.setAlpha((int) (curvePaint.getAlpha() * 0.3f));
            }
        }
    }

    public void setCurveOffsetY(float curveOffsetY) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(curveOffsetY, this, 275298814769177L).isSupported) {
            return;
        }
        this.curveOffsetY = curveOffsetY;
    }

    /**
     * 设置模糊线的宽度
     */
    public void setBlurCurveStokeWidth(float width) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(width, this, 275273044964891L).isSupported) {
            return;
        }
        // Only the existing blur paints take the new width; without showBlur, only the field
        // changes.
        blurStrokeWidth = width;
        if (blurPaint != null) {
            blurPaint.setStrokeWidth(width);
        }
        if (blurShadowPaint != null) {
            blurShadowPaint.setStrokeWidth(width);
        }
    }

    /**
     * 设置曲线的宽度
     */
    public void setCurveStokeWidth(float width) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(width, this, 275268749997594L).isSupported) {
            return;
        }
        curveStrokeWidth = width;
        if (curvePaint != null) {
            curvePaint.setStrokeWidth(width);
        }
        if (curveShadowPaint != null) {
            curveShadowPaint.setStrokeWidth(width);
        }
    }

    public void setOpenBottom(boolean open) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(open, this, 275277339932188L).isSupported) {
            return;
        }
        // Turning this on after the geometry is set reuses openBottomLine's stored coordinates,
        // which stay at zero if no recompute happened while the flag was on.
        openBottom = open;
    }

}
