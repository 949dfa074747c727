/*
 * Custom view that draws a circular progress indicator from three arcs: background, secondary
 * progress and primary progress. Each is either a filled pie wedge or a stroked ring. The
 * constructor reads max, progress, colours and widths from XML. The inner ProgressPaint holds the
 * paints and bounds rectangles, which onSizeChanged recomputes from size, padding and stroke
 * width. onDraw turns progress/max into degrees starting at the top, sweeping clockwise or, with
 * antiClockwise, counterclockwise. The setters clamp to 0..max and invalidate.
 */
package com.zaltatro.modulesv.syvenor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zaltatro.sveditimpl.R;

public class CircleProgress extends View {
    /**
     * The setters keep progress and subProgress within 0..max; the values read from XML in the
     * constructor are not clamped.
     */
    private int max, progress, subProgress;

    private int animationTime;

    private ProgressPaint paints;
    private ProgressState state;

    private int centerX = 0, centerY = 0;
    private Drawable background;
    private float offset = 0;
    private boolean antiClockwise;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run first: it creates paints, which the attribute code below calls into.
        initDefaults();

        TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.SyveNorCircleProgressBar);
        // 设置最大值
        max = typed.getInt(R.styleable.SyveNorCircleProgressBar_android_max, 100);
        // 设置当前进度
        progress = typed.getInt(R.styleable.SyveNorCircleProgressBar_android_progress, 0);
        // 设置次进度
        subProgress = typed.getInt(R.styleable.SyveNorCircleProgressBar_android_secondaryProgress, 0);

        // Defaults to true, giving solid wedges; false switches every paint to stroke style and
        // enables the stroke width and background-fill options below.
        boolean fill = typed.getBoolean(R.styleable.SyveNorCircleProgressBar_sv_fill, true);

        // 2dp converted to pixels for the screen density, for example 6px at density 3.
        int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources()
                .getDisplayMetrics());
        int progressWidth = (int) typed.getDimension(R.styleable.SyveNorCircleProgressBar_sv_progressWidth,
                defaultWidth);

        // 如果填充，则实心。否则空心
        paints.setFilled(fill);
        // In filled mode strokeWidth stays 0, so updateBounds insets only by padding or interval.
        if (!fill) {// 空心么，则可以设置填充色和进度宽度
            // sv_bg_fill goes through setBackgroundColor, which sets fullCircle.
            if (typed.getBoolean(R.styleable.SyveNorCircleProgressBar_sv_bg_fill, false))
                paints.setBackgroundColor(typed.getColor(R.styleable.SyveNorCircleProgressBar_sv_bgColor,
                        0xffffcc00));
            paints.setStrokeWidth(progressWidth);
        }

        // 设置颜色
        paints.setProgressColor(typed
                .getColor(R.styleable.SyveNorCircleProgressBar_sv_progressColor, 0xffffcc00));

        // The secondary colour is read only when sv_progressColor is present; otherwise
        // secondPaint keeps the 0xffffcc00 set in ProgressPaint's constructor.
        if (typed.hasValue(R.styleable.SyveNorCircleProgressBar_sv_progressColor)) {
            paints.setSecondColor(typed.getColor(R.styleable.SyveNorCircleProgressBar_sv_progressSecondColor,
                    0xffffcc00));
        }

        // 0dp converts to 0 pixels, so without the attribute insideInterval is 0 and bounds follow
        // padding.
        int defaultInterval = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
                .getDisplayMetrics());
        int insideInterval = (int) typed.getDimension(R.styleable.SyveNorCircleProgressBar_sv_progressInsideInterval,
                defaultInterval);
        // Must be set before onSizeChanged calls updateBounds, which picks its layout from this
        // value.
        paints.insideInterval = insideInterval;

        typed.recycle();
    }

    private void initDefaults() {
        paints = new ProgressPaint();
        state = new ProgressState();

        max = 100;
        progress = 0;
        subProgress = 0;
    }

    public int getAnimationTime() {
        return animationTime;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public int getSubProgress() {
        return subProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Cast before dividing to avoid integer division; with max 100 and progress 25, angle is
        // 0.25 * 360 = 90.
        float subAngle = (float) subProgress / max * 360;
        float angle = (float) progress / max * 360;
        // With a background fill, a solid disc on innerBounds replaces the remainder arc, and the
        // secondary arc is not drawn.
        if (paints.fullCircle) {
            canvas.drawArc(paints.innerBounds, 0, 360, paints.fullCircle, paints.bgPaint);
        } else {
            // Draws the unprogressed remainder. At 25% clockwise it starts at -90 + 90 = 0 and
            // sweeps 270 back to the top; anticlockwise it starts at -180 and sweeps -270. filled
            // is passed as useCenter, so filled mode draws pie wedges.
            canvas.drawArc(paints.outerBounds, antiClockwise ? -90 - angle : -90 + angle, antiClockwise ? angle - 360f : 360f - angle,
                    paints.filled, paints.bgPaint);
            // Drawn before the primary arc so the primary covers their overlap.
            canvas.drawArc(paints.outerBounds, -90, antiClockwise ? -subAngle : subAngle, paints.filled,
                    paints.secondPaint);
        }
        canvas.drawArc(paints.outerBounds, -90, antiClockwise ? -angle : angle, paints.filled, paints.progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // A background drawable's minimum size replaces the spec sizes; for example, a 120x80
        // drawable gives widthSize 120.
        background = this.getBackground();
        if (background != null) {
            widthSize = background.getMinimumWidth();
            heightSize = background.getMinimumHeight();
        }
        centerX = widthSize / 2;
        centerY = heightSize / 2;

        // The height is also resolved from widthSize, so the view comes out square unless the
        // height spec is exact or smaller.
        setMeasuredDimension(resolveSize(widthSize, widthMeasureSpec), resolveSize(widthSize, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Bounds depend on the final size, so they are rebuilt on every size change; before the
        // first one the RectFs are empty.
        paints.updateBounds(w, h);
    }

    public void setAnimationTime(int animationTime) {
        this.animationTime = animationTime;
    }

    public void setAntiClockwise(boolean antiClockwise) {
        this.antiClockwise = antiClockwise;
    }

    /**
     * For example, with max 100, 150 becomes 100 and -3 becomes 0.
     */
    public void setProgress(int progress) {
        this.progress = progress;

        if (this.progress < 0) {
            this.progress = 0;
        }
        if (this.progress > max) {
            this.progress = max;
        }

        invalidate();
    }

    public void setProgressColor(int color) {
        paints.setProgressColor(color);
        invalidate();
    }

    /**
     * Same clamping as setProgress, against the same max.
     */
    public void setSubProgress(int subProgress) {
        this.subProgress = subProgress;

        if (this.subProgress < 0) {
            this.subProgress = 0;
        }
        if (this.subProgress > max) {
            this.subProgress = max;
        }
        invalidate();
    }

    /**
     * Shared drawing state: three paints and two bounds rectangles, rewritten by the outer setters
     * and updateBounds and read by onDraw.
     */
    class ProgressPaint {
        public Paint progressPaint;
        public Paint secondPaint;
        public Paint bgPaint;
        public RectF outerBounds = new RectF();
        public RectF innerBounds = new RectF();
        public boolean filled = true;
        /**
         * Becomes true only through setBackgroundColor and selects the background-disc branch in
         * onDraw.
         */
        public boolean fullCircle = false;
        public int insideInterval = 0;
        public int strokeWidth = 0;
        public int color = 0xffffcc00;
        public int startAngle = -90;

        public ProgressPaint() {
            progressPaint = new Paint();
            progressPaint.setAntiAlias(true);
            progressPaint.setStyle(Paint.Style.FILL);
            progressPaint.setStrokeWidth(strokeWidth);
            progressPaint.setColor(color);

            secondPaint = new Paint();
            secondPaint.setAntiAlias(true);
            secondPaint.setStyle(Paint.Style.FILL);
            secondPaint.setStrokeWidth(strokeWidth);
            secondPaint.setColor(color);

            bgPaint = new Paint();
            bgPaint.setAntiAlias(true);
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setStrokeWidth(strokeWidth);
            bgPaint.setColor(Color.WHITE);
        }

        /**
         * When insideInterval is non-zero, padding is ignored and innerBounds is set; otherwise
         * innerBounds matches outerBounds. Half the stroke is inset so the stroke stays
         * inside the view.
         */
        public void updateBounds(int width, int height) {

            // For example, width 100, stroke 4 and interval 10 give outer 12..88 and inner 2..98.
            if (insideInterval != 0) {
                outerBounds.set(insideInterval + strokeWidth / 2, insideInterval + strokeWidth / 2, width - strokeWidth
                        / 2 - insideInterval, height - strokeWidth / 2 - insideInterval);
                innerBounds.set(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2);
            } else {
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                int paddingTop = getPaddingTop();
                int paddingBottom = getPaddingBottom();
                // Integer halving: padding 8 with stroke 5 puts the left edge at 8 + 2 = 10.
                outerBounds.set(paddingLeft + strokeWidth / 2, paddingTop + strokeWidth / 2, width - paddingRight
                        - strokeWidth / 2, height - paddingBottom - strokeWidth / 2);
                innerBounds.set(outerBounds);
            }
        }

        /**
         * Forces FILL style, so the background stays a solid disc even when the other paints
         * stroke.
         */
        public void setBackgroundColor(int color) {
            bgPaint.setColor(color);
            bgPaint.setStyle(Paint.Style.FILL);
            fullCircle = true;
        }

        /**
         * All three paints switch together, and filled also becomes onDraw's useCenter argument.
         */
        public void setFilled(boolean filled) {
            this.filled = filled;

            if (filled) {
                progressPaint.setStyle(Paint.Style.FILL);
                secondPaint.setStyle(Paint.Style.FILL);
                bgPaint.setStyle(Paint.Style.FILL);
            } else {
                progressPaint.setStyle(Paint.Style.STROKE);
                secondPaint.setStyle(Paint.Style.STROKE);
                bgPaint.setStyle(Paint.Style.STROKE);
            }
        }

        /**
         * Derives a secondary colour at alpha 0x66 only when secondPaint's colour is 0; for
         * example, 0xff3366cc becomes 0x663366cc.
         */
        public void setProgressColor(int color) {
            progressPaint.setColor(color);
            if (secondPaint.getColor() == 0) {
                secondPaint.setColor((color & 0xffffff) | 0x66000000);
            }
        }

        /**
         * Also stored in strokeWidth because updateBounds insets by half of it; the bounds change
         * only when updateBounds next runs.
         */
        public void setStrokeWidth(int width) {
            strokeWidth = width;
            progressPaint.setStrokeWidth(width);
            secondPaint.setStrokeWidth(width);
            bgPaint.setStrokeWidth(width);
        }

        public void setSecondColor(int color) {
            secondPaint.setColor(color);
        }
    }

    class ProgressState {
        public boolean enabled = false;
        public int count = 0;
        public int maxValue = 50;

        public float fraction = 0;

        public ProgressState() {
        }
    }

    public interface OnProgressListener {
    }


}
