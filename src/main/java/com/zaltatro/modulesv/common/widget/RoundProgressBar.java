/*
 * Draws a circular progress ring: an arc that starts at twelve o'clock and sweeps clockwise in
 * proportion to progress out of maxProgress, with a dot at each end so the ring looks
 * round-capped. setProgress stores the value and triggers onDraw, which works out everything from
 * the measured size each time.
 */
package com.zaltatro.modulesv.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.sveditimpl.R;

import com.zaltatro.common.utils.SystemUtils;

public class RoundProgressBar
    extends View
{
    private Paint circlePaint;
    private Paint progressPaint;
    private RectF arcBounds;

    /**
     * Static, so every instance shares it.
     */
    private static float maxProgress = 100.0F;
    private int strokeWidth;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints();
        setColor(getContext().getResources().getColor(R.color.skin_sv_edit_common_widget));
    }

    private void initPaints() {
        strokeWidth = SystemUtils.dpToPx(getContext(), 5.0F);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(this.strokeWidth);
        progressPaint.setColor(getContext().getResources().getColor(R.color.skin_sv_edit_common_widget));
        // The measured size is still zero during construction; onDraw resets these bounds before
        // each use.
        arcBounds = new RectF(0.0F, 0.0F, this.getMeasuredWidth(), this.getMeasuredHeight());
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(getContext().getResources().getColor(R.color.skin_sv_edit_common_widget));
    }

    public int getProgress() {
        return this.progress;
    }

    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero progress draws nothing, not even the start dot.
        if (this.progress == 0) {
            return;
        }
        // Inset by half the stroke so the stroke sits fully inside the view.
        this.arcBounds.set((float)(this.strokeWidth / 2), (float)(this.strokeWidth / 2), (float)(this.getMeasuredWidth() - this.strokeWidth / 2), (float)(this.getMeasuredHeight() - this.strokeWidth / 2));
        // Example: progress 25 of 100 sweeps 90 degrees, ending at three o'clock.
        canvas.drawArc(this.arcBounds, -90.0F, (float)(this.progress * 360) / maxProgress, false, progressPaint);
        // The end-dot angle divides by 100 in integer math. Progress 25 gives 90 - 90 = 0 radians,
        // so x is the ring radius and y is 0, which puts the dot at the right middle.
        double angelInRadians = Math.toRadians((double)(this.progress * 360 / 100 + -90));
        double x = (double)((this.getMeasuredWidth() - this.strokeWidth) / 2) * Math.cos(angelInRadians);
        double y = (double)((this.getMeasuredHeight() - this.strokeWidth) / 2) * Math.sin(angelInRadians);
        // Start dot, fixed at top centre over the arc's starting point.
        canvas.drawCircle((float)(this.getMeasuredWidth() / 2), (float)(this.strokeWidth / 2), (float)(this.strokeWidth / 2), circlePaint);
        canvas.drawCircle((float)x + this.getMeasuredWidth() / 2, (float)y + this.getMeasuredHeight() / 2, (float)(this.strokeWidth / 2), circlePaint);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Recolours only the arc; the dots keep the colour set in initPaints.
     */
    public void setColor(int color) {
        this.progressPaint.setColor(color);
    }

    public final void setProgress(int progress) {
        this.progress = progress;
        this.invalidate();
    }

    /**
     * Changes the value used for the insets and the dot radius; the arc paint's width stays as set
     * in initPaints.
     */
    public void setRadius(int radius) {
        this.strokeWidth = radius;
    }
}
