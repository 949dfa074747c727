/*
 * A circular progress view that fills a clipped circle from the bottom with two sideways-sliding
 * waves whose level follows progress. onDraw clips to the circle, paints the background fill,
 * builds and draws the waves, optionally draws the percentage text, then calls scheduleScroll. The
 * first draw creates a Scroller and, after 400 ms, scrolls x from 0 to one wave length;
 * computeScroll copies that x into waveOffset and invalidates, so each frame shifts the waves. A
 * finished scroll is restarted by the next onDraw, which keeps the motion looping.
 */
package com.zaltatro.android.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.zaltatro.android.R;
import com.zaltatro.common.widget.loading.LoadingApmHelper;

import app.page3.DeviceInfo2;

/**
 * 水波进度条.
 */

public class WaveProgressBar3 extends View implements LoadingApmHelper.LoadingView {
    //振幅
    private int waveHeight = 0;
    //波长
    private int waveLength = 0;
    /**
     * Horizontal wave shift in pixels, taken from the scroller and running from 0 up to
     * waveLength.
     */
    private float waveOffset = 0;
    /**
     * Height of the wave rest line above the bottom edge; drawWaves recomputes it from progress on
     * each draw while animator is null.
     */
    private int baseOffset = 0;
    private ValueAnimator animator;

    /**
     * Upper bound in milliseconds for one scroll; computeScrollDistance scales it by progress.
     */
    private int waveDuration = 2500;

    private int waveStartColor = Color.parseColor("#67dfff");
    private int waveEndColor = Color.parseColor("#0090ff");
    /**
     * Back-wave gradient ends, the same hues as the front pair but with an alpha byte.
     */
    private int secondWaveStartColor = Color.parseColor("#6667dfff");
    private int secondWaveEndColor = Color.parseColor("#660090ff");
    private int waveColor = Color.GREEN;
    private int fillColor = Color.GRAY;
    private int strokeColor = Color.parseColor("#64c4ff");
    private int textColor = Color.GRAY;

    private float strokeWidth = 1;
    private float textSize = 40;

    private Paint wavePaint;
    private Paint strokePaint;
    private Paint fillPaint;
    private Paint textPaint;

    private Path wavePath;
    private Path clipPath;

    private Scroller scroller;

    /**
     * 进度.
     */
    public float progress = 0;
    private Context context;

    private boolean followWave = false;
    private boolean stopAtBaseline = true;
    /**
     * Once set, the text stops following the wave and stays centred; nothing here clears it.
     */
    private boolean textSettled = false;
    private boolean textVisible = true;
    private boolean hasFillGradient = true;
    private boolean hasWaveGradient = true;
    private boolean isOnlyOneWave = false;


    /**
     * Attributes are read before initPaints because the paints are built from the colours and
     * sizes they set.
     */
    public WaveProgressBar3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
        initPaints();
    }

    public WaveProgressBar3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        clipToCircle(canvas);
        drawFillCircle(canvas);
        drawWaves(canvas);
        if (textVisible) {
            drawProgressText(canvas);
        }

        // Restarts the horizontal scroll when the previous one has finished, keeping the animation
        // going.
        scheduleScroll();
    }

    private int computeScrollDistance() {
        // Returns a duration in milliseconds, clamped to between 1000 and waveDuration: progress
        // 50 with 2500 gives 1250, and progress 20 gives 500, raised to 1000.
        int duration = Math.round(progress / 100 * waveDuration);
        if (duration > waveDuration) {
            duration = waveDuration;
        } else if (duration < 1000) {
            duration = 1000;
        }
        return duration;
    }

    private void clipToCircle(Canvas canvas) {
        clipPath.reset();
        // The radius and both centre coordinates use integer halves, and the radius comes from the
        // width.
        clipPath.addCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, Path.Direction.CW);
        canvas.clipPath(clipPath);
    }

    private void drawFillCircle(Canvas canvas) {
        if (hasFillGradient) {
            int colors[] = new int[3];
            colors[0] = Color.parseColor("#FFEDFBFF");
            colors[1] = Color.parseColor("#FFCEEDFF");
            colors[2] = Color.parseColor("#FFB9E6FF");

            float[] pos = new float[3];
            pos[0] = 0.0f;
            pos[1] = 0.7f;
            pos[2] = 0.9f;

            // A new radial gradient is built on every draw and overrides fillColor.
            fillPaint.setShader(new RadialGradient(getWidth() / 2, getHeight() / 2, getWidth() / 2, colors, pos, Shader.TileMode.CLAMP));
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, fillPaint);
    }

    private void drawProgressText(Canvas canvas) {
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Centres the text vertically: with height 300, top -30 and bottom 8, (300 - 8 - 30) / 2 +
        // 30 = 161.
        int baseline = (getMeasuredHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
        if (followWave && !textSettled) {
            // Wave rest line minus the wave's displacement at the horizontal centre, so the text
            // rides the surface.
            int y = getHeight() + waveHeight / 2 - baseOffset - getTextYPos();
            // The text settles only when the rest line is above the centred baseline and the
            // riding position is within 3 px of it.
            if (stopAtBaseline && getHeight() + waveHeight / 2 - baseOffset < baseline && Math.abs(y - baseline) < 3) {
                textSettled = true;
            }
            canvas.drawText(Math.round(progress) + "%", getWidth() / 2, y, textPaint);
        } else {
            canvas.drawText(Math.round(progress) + "%", getWidth() / 2, baseline, textPaint);
        }
    }

    private int getTextYPos() {
        // Finds where the view's centre falls within the current wave period; this relies on
        // drawWaves having set waveLength earlier in onDraw.
        float fullWaveLen = waveOffset - getWidth() / 2 % waveLength;
        float x, x1;
        if (fullWaveLen > waveLength / 2) {
            x = 1.0f * (waveLength + getWidth() / 2 % waveLength - waveOffset);
            x1 = waveLength / 2;
        } else if (getWidth() / 2 % waveLength - waveOffset > waveLength / 2) {
            x = -1.0f * (getWidth() / 2 % waveLength - waveOffset - waveLength / 2);
            x1 = waveLength / 2;
        } else {
            x = 1.0f * (getWidth() / 2 % waveLength - waveOffset);
            x1 = waveLength / 2;
        }
        // Uses 2t(1-t) times waveHeight, which matches a quadratic curve with control height
        // waveHeight, peaking at half of it. For example, width 300, waveLength 500 and offset 0
        // give x=150 and t=0.6, so the result is -0.48 times waveHeight.
        if (x / x1 > 0) {
            return (int) (2 * (x / x1) * (1 - x / x1) * (-waveHeight));
        } else {
            return (int) (2 * (x / x1 + 1) * (1 - (x / x1 + 1)) * waveHeight);
        }
    }

    private void drawWaves(Canvas canvas) {
        // Sizes are taken lazily from the width on the first draw and then kept: width 300 gives
        // waveLength 500 and waveHeight 41.
        if (waveLength == 0) {
            waveLength = getWidth() * 5 / 3;
        }
        if (waveHeight == 0) {
            waveHeight = waveLength / 12;
        }
        if (animator == null) {
            // Progress 50 with height 300 and waveHeight 41 gives 170, putting the rest line at
            // 300 + 20 - 170 = 150. At 0 the upward bumps just reach the bottom edge, and at 100
            // the downward bumps just reach the top.
            baseOffset = Math.round(progress / 100 * (getHeight() + waveHeight));
        }

        wavePath.reset();
        // The path starts one period left of the view, so sliding by up to one waveLength wraps
        // seamlessly.
        wavePath.moveTo(-waveLength + waveOffset, getHeight() + waveHeight / 2 - baseOffset);
        // Each pass adds one full period, a dip then a bump, until the path spans the width plus
        // one period.
        for (int i = 0; i < getWidth() + waveLength; i += waveLength) {
            wavePath.rQuadTo(waveLength / 4, waveHeight, waveLength / 2, 0);
            wavePath.rQuadTo(waveLength / 4, -waveHeight, waveLength / 2, 0);
        }
        // These lines close the shape down to the bottom corners, so the area under the curve is
        // filled.
        wavePath.lineTo(getWidth(), getHeight());
        wavePath.lineTo(0, getHeight());
        wavePath.close();

        if (hasWaveGradient) {
            // The vertical gradient runs between fixed y positions 100 and waveLength, not the
            // view's bounds.
            wavePaint.setShader(new LinearGradient(100, 100, 100, waveLength, new int[]{waveStartColor, waveEndColor}, null, Shader.TileMode.CLAMP));
        }
        if (!isOnlyOneWave)
            canvas.drawPath(wavePath, wavePaint);

        wavePath.reset();
        if (hasWaveGradient)
            wavePaint.reset();
        // Shifted a quarter period left, so the back wave runs out of phase with the front one.
        wavePath.moveTo(-waveLength + waveOffset - waveLength / 4, getHeight() + waveHeight / 2 - baseOffset);
        for (int i = 0; i < getWidth() + waveLength; i += waveLength) {
            wavePath.rQuadTo(waveLength / 4, waveHeight, waveLength / 2, 0);
            wavePath.rQuadTo(waveLength / 4, -waveHeight, waveLength / 2, 0);
        }
        wavePath.lineTo(getWidth(), getHeight());
        wavePath.lineTo(0, getHeight());
        wavePath.close();

        if (hasWaveGradient) {
            wavePaint.setShader(new LinearGradient(100, 100, 100, waveLength, new int[]{secondWaveStartColor, secondWaveEndColor}, null, Shader.TileMode.CLAMP));

        }
        canvas.drawPath(wavePath, wavePaint);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressBar3);
        waveColor = typedArray.getColor(R.styleable.WaveProgressBar3_barWaveColor, waveColor);
        fillColor = typedArray.getColor(R.styleable.WaveProgressBar3_barFillColor, fillColor);
        strokeColor = typedArray.getColor(R.styleable.WaveProgressBar3_barStrokeColor, strokeColor);
        textColor = typedArray.getColor(R.styleable.WaveProgressBar3_barTextColor, textColor);
        strokeWidth = typedArray.getDimension(R.styleable.WaveProgressBar3_barStrokeWidth, strokeWidth);

        hasFillGradient = typedArray.getBoolean(R.styleable.WaveProgressBar3_barHasFillGradient, true);
        hasWaveGradient = typedArray.getBoolean(R.styleable.WaveProgressBar3_barHasWaveGradient, true);
        isOnlyOneWave = typedArray.getBoolean(R.styleable.WaveProgressBar3_barOnlyOneWave, false);

        // The default of 40 is treated as sp and converted, so the attribute overrides an
        // already-scaled size.
        textSize = spToPx(context, textSize);
        textSize = typedArray.getDimension(R.styleable.WaveProgressBar3_barTextSize, textSize);
        typedArray.recycle();
    }

    private void initPaints() {
        wavePath = new Path();
        clipPath = new Path();

        wavePaint = new Paint();
        wavePaint.setColor(waveColor);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        wavePaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
    }

    private void startScroll() {
        // A new Scroller counts as finished, so the first call starts it, and later calls start
        // only once the previous scroll ends.
        if (scroller != null && scroller.isFinished()) {
            scroller.startScroll(0, 0, waveLength, 0, computeScrollDistance());
            postInvalidate();
        }
    }

    private static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adds 0.5 before truncating to round: 40 sp at scale 2 gives (int) 80.5 = 80.
        return (int) (sp * scale + 0.5f);
    }

    private void scheduleScroll() {
        initScrollerAndStart();
    }

    private void initScrollerAndStart() {
        // The first call creates the scroller and delays the first scroll by 400 ms; later calls
        // try to start immediately.
        if (scroller == null) {
            scroller = new Scroller(context, new LinearInterpolator());
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    startScroll();
                }
            }, 400);
        } else {
            startScroll();
        }
    }

    public void setProgress(int progress) {
        // Nothing is invalidated here; the value shows on the next draw, which the running scroll
        // keeps triggering.
        this.progress = progress;
    }

    public void setmWaveColor(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int waveColor) {
        this.waveColor = waveColor;
        // While a gradient shader is set on the paint, the shader takes precedence over this
        // colour.
        if (wavePaint != null) wavePaint.setColor(waveColor);

    }

    public void setmFillColor(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int fillColor) {
        this.fillColor = fillColor;
        if (fillPaint != null) fillPaint.setColor(fillColor);
    }


    public void setTextBehavior(boolean followWave, boolean stopAtBaseline) {
        // textSettled is left as it is, so text that has already settled stays centred.
        this.followWave = followWave;
        this.stopAtBaseline = stopAtBaseline;
    }

    public void setTextVisible(boolean textVisible) {
        this.textVisible = textVisible;
    }

    @Override
    public void computeScroll() {
        // Only an unfinished scroll updates the offset and requests another frame.
        if (scroller != null && scroller.computeScrollOffset() && !scroller.isFinished()) {
            waveOffset = scroller.getCurrX();
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public int getPageId() {
        return DeviceInfo2.pageIdOfView(this);
    }

    @Override
    public long getTimestamp() {
        return DeviceInfo2.getTimestamp(this);
    }

    @Override
    public int getType() {
        return 118;
    }

    public void setmWaveDuration(@IntRange(from = 0, to = Integer.MAX_VALUE) int waveDuration) {
        // This takes effect at the next scroll start, and computeScrollDistance never returns less
        // than 1000 ms.
        this.waveDuration = waveDuration;
    }
}
