/*
 * Draws a tuning meter: a grid whose horizontal lines scroll downward, a trail of small rectangles
 * falling from the marker, a center line, gradient fades over the top and bottom edges, and a
 * ring-and-arrow marker whose horizontal position shows how far the current pitch is from the
 * target. setStandardPitchHz must set a target of at least 1 before setCurrentPitchHz has any
 * effect; that call derives the in-tune flag, marker position and label, and onDraw turns them
 * into the picture. While attached and visible, a looping ValueAnimator moves scrollOffset and
 * invalidates each frame, and drawing the marker adds trail points that drawTrails moves down at
 * the grid's speed.
 */
package com.zaltatro.android.musicscore.tuner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.zaltatro.android.R;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.setting.operator.SettingPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import theme.ThemeColors;

/**
 * 调音器指示器
 */
public class TunerIndicatorView extends View {

    /**
     * Horizontal lines sit gridSpacingY apart, and both the scroll animation and the trail
     * movement cover exactly one gridSpacingY per second.
     */
    private float gridSpacingX = SystemUtils.dpToPx(20); // 网格线水平间距
    private float gridSpacingY = SystemUtils.dpToPx(20); // 网格线垂直间距
    /**
     * Runs from 0 to gridSpacingY during each animation cycle and is set back to 0 when the
     * animation stops.
     */
    private float scrollOffset = 0; // 网格滚动偏移量;
    //界面是否显示
    private boolean attached = false;
    //速度轨迹
    private final List<TrailPoint> trailPoints = new ArrayList<>();

    /**
     * Wall-clock time of the latest trail point; reset sets it to 0 so the next point is added at
     * once.
     */
    private long lastTrailTime = 0; // 上一次添加轨迹点的时间

    /**
     * Incremented by every reset and stored in each new trail point.
     */
    private int resetCount = 0;

    private Paint trailPaint; // 轨迹画笔
    private int trailWidth = SystemUtils.dpToPx(1.5f); // 轨迹宽度
    private int trailHeight = SystemUtils.dpToPx(3f);  // 轨迹高度（小矩形）
    private long trailIntervalMs = 120;           // 每个矩形生成间隔（毫秒）

    /**
     * Height of each edge fade band; the cached gradients are built with it.
     */
    private int gradientHeight = SystemUtils.dpToPx(75); //渐变高度

    private int viewWidth, viewHeight; // View 的宽高

    // 画线的画笔和路径
    private int gridStrokeWidth = 1;
    /**
     * Shared by the grid, center line, edge fades and marker, so each draw step sets its own
     * color, style and width before use.
     */
    private Paint linePaint;
    private Path path;

    /**
     * 0 means no reading yet: the marker is then drawn centered in whiteColor and reported as not
     * fine.
     */
    private float indicatorX = 0; // 小球 X 坐标
    private boolean inTune = false; // 是否处于准音状态

    private int circleRadius = SystemUtils.dpToPx(18.5f); // 小球半径

    private int circleOuterRadius = SystemUtils.dpToPx(17f); // 小球半径

    private int arrowHeight = SystemUtils.dpToPx(4); // 小球与三角形箭头的距离

    private int arrowHalfWidth = SystemUtils.dpToPx(8); // 三角形底边的半边

    private ValueAnimator animator; // 动画播放器

    private int trackWidth = SystemUtils.dpToPx(100); // 小球轨道长度

    private int indicatorStrokeWidth = SystemUtils.dpToPx(3); // 小球描边宽度

    private int lineStrokeWidth = SystemUtils.dpToPx(1); // 线宽度

    private int indicatorTop = SystemUtils.dpToPx(34); // 小球距离顶部边缘的距离

    private int textTop = SystemUtils.dpToPx(24f); // 文案距离顶部边缘的距离

    private int inTuneColor = Color.parseColor("#00D296"); // 准音时的颜色

    private int outOfTuneColor = Color.parseColor("#ED6666"); // 未准音时的颜色

    private int whiteColor = Color.parseColor("#FFFFFF");

    private double currentPitchHz;

    private double standardPitchHz;

    private int gridMarginLeft = SystemUtils.dpToPx(-15f);

    private int gridMarginTop = SystemUtils.dpToPx(-10f);

    private int marginSmall = SystemUtils.dpToPx(40f);
    private int marginMedium = SystemUtils.dpToPx(20f);
    private int marginLarge = SystemUtils.dpToPx(25f);

    private LinearGradient topGradient;
    private LinearGradient bottomGradient;

    private Drawable checkDrawable = getContext().getResources().getDrawable(R.drawable.pulu_icon_tuned_check_ok);

    private int checkSize = SystemUtils.dpToPx(16f);

    private int checkTop = SystemUtils.dpToPx(15f);

    private int checkHeight = SystemUtils.dpToPx(10f);

    private int backgroundColor = Color.parseColor("#1C2225");

    private Paint labelPaint;

    private String pitchLabel = ""; // 显示音高标签

    /**
     * Rounded 200 times the centsBetween result; compared against the in-tune limits.
     */
    private long centsDiff = 0;

    /**
     * Limit on the centsBetween result when placing the marker; values beyond it pin the marker at
     * the end of its track.
     */
    private float maxPitchRatio = 1.33f;

    /**
     * OnFineListener
     */
    interface onFineListener {
        /**
         * onFineChanged
         *
         * @param isFine 是否准音
         */
        void onFineChanged(boolean isFine);
    }

    /**
     * Told on every drawn frame whether the marker is fine, not only when that state changes.
     */
    onFineListener fineListener = null;

    public TunerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TunerIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        path = new Path();

        labelPaint = new Paint();
        labelPaint.setColor(whiteColor);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(SystemUtils.dimenToPx(getContext(), 15));

        // 初始化轨迹画笔
        trailPaint = new Paint();
        trailPaint.setAntiAlias(true);
        trailPaint.setStyle(Paint.Style.FILL);
        trailPaint.setColor(Color.WHITE);
    }

    public double getStandardPitchHz() {
        return standardPitchHz;
    }

    /**
     * Clears the reading and the target, so setCurrentPitchHz is ignored until a new target is
     * set; existing trail points keep falling.
     */
    public void reset() {
        standardPitchHz = 0;
        currentPitchHz = 0;
        indicatorX = 0;
        pitchLabel = "";
        inTune = false;
        centsDiff = 0;
        resetCount++;

        lastTrailTime = 0;

        invalidate();
    }

    /**
     * Also drops the trail points and cached gradients, and requests layout so the gradients are
     * rebuilt for the current size.
     */
    public void resetAll() {
        topGradient = null;
        bottomGradient = null;
        trailPoints.clear();
        reset();
        requestLayout();
    }

    /**
     * The animator starts only once attached is true, so the flag is set before startAnimation.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        stopAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Steps run in layer order: grid, trails and center line first, then the edge fades over them,
     * and the marker last so the fades never cover it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before onLayout has recorded a size.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        // A nonzero marker position left of circleRadius + 5 skips the whole frame.
        if (indicatorX != 0) {
            if (indicatorX < circleRadius + 5 ||
                    circleRadius > viewWidth - circleRadius - 5) {
                return;
            }
        }

        drawGrid(canvas);
        drawTrails(canvas);     // 绘制轨迹
        drawCenterLine(canvas);
        drawGradientEdges(canvas);
        drawIndicator(canvas);


    }

    /**
     * Caches the size that drawing and marker placement use; a setCurrentPitchHz call before the
     * first layout places the marker with a width of 0.
     */
    @Override
    protected void onLayout(boolean changed, @IntRange(from = 0, to = Integer.MAX_VALUE) int left, @IntRange(from = 0, to = 100000) int top, @IntRange(from = 0, to = 100000) int right, @IntRange(from = 0, to = 100000) int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = getWidth();
        viewHeight = getHeight();

        invalidate();
    }

    /**
     * The animation runs only while both the view and its window are visible; either one turning
     * invisible stops it.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && getWindowVisibility() == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    /**
     * Example: a centsBetween result of 0.05 gives toneDiff 10 and centsDiff 10, which is in tune
     * in normal mode (limit 10) but not in pro mode (limit 0).
     */
    public void setCurrentPitchHz(@FloatRange(from = 0f, to = Double.MAX_VALUE) double currentPitchHz) {
        // Ignored while no target of at least 1 is set, such as after reset.
        if (standardPitchHz < 1) {
            return;
        }
        this.currentPitchHz = currentPitchHz;
        double tone = CentsCalculator.centsBetween(standardPitchHz, this.currentPitchHz);
        double toneDiff = 20 * 10 * tone;
        this.centsDiff = Math.round(toneDiff);
        double absDiff = Math.abs(centsDiff);
        // Pro mode needs a rounded difference of exactly 0 to count as in tune; normal mode allows
        // up to 10 either way.
        int cents = SettingPrefs.getInstance().getOpenTunerPro() == 1 ? 0 : 10;
        if (absDiff <= cents) {
            this.inTune = true;
        } else {
            this.inTune = false;
        }

        double offset = tone > maxPitchRatio ? maxPitchRatio : tone;
        offset = offset < -maxPitchRatio ? -maxPitchRatio : offset;
        // The clamped value maps linearly onto half the width less circleRadius + 5, e.g. width
        // 1000 and radius 37 give 500 + 0.5 × 458 = 729 for a value of 0.665, and 958 at the 1.33
        // limit.
        indicatorX = (float) (viewWidth / 2 + offset / maxPitchRatio * (viewWidth / 2 - circleRadius - 5));

        /**
         * 标示音符位置的英文数字
         */
        if (SettingPrefs.getInstance().getOpenTunerPro() == 1) {
            // Pro mode labels the rounded difference clamped to ±1000, normal mode 20 times the
            // raw result clamped to ±99; positives get a plus sign, so 0.05 reads "+10" and "+1"
            // respectively, and zero reads "0".
            int result = (int) Math.round(toneDiff);
            result = result > 1000 ? 1000 : result;
            result = result < -1000 ? -1000 : result;
            if (result > 0) {
                pitchLabel = "+" + result;
            } else {
                pitchLabel = "" + result;
            }
        } else {
            int result = (int) Math.round(20 * tone);
            result = result > 99 ? 99 : result;
            result = result < -99 ? -99 : result;
            if (result > 0) {
                pitchLabel = "+" + result;
            } else {
                pitchLabel = "" + result;
            }
        }
        // Logs every reading at error level under the tunerlog tag.
        KGLog.logErrorWithTag("tunerlog", "currentPitchHz:" + this.currentPitchHz + "  standardPitchHz:" + this.standardPitchHz + "  tone:" + tone + "  toneDiff:" + toneDiff);
        invalidate();
    }

    public void setOnFineListener(onFineListener fineListener) {
        this.fineListener = fineListener;
    }

    /**
     * A value below 1 makes later setCurrentPitchHz calls do nothing.
     */
    public void setStandardPitchHz(@FloatRange(from = 0f, to = Double.MAX_VALUE) double standardPitchHz) {
        this.standardPitchHz = standardPitchHz;
        invalidate();
    }


    /**
     * 绘制网格
     *
     * @param canvas 画布
     */
    private void drawGrid(Canvas canvas) {
        // 设置网格线的颜色
        linePaint.setColor(getContext().getResources().getColor(ThemeColors.gridColor));
        linePaint.setStrokeWidth(gridStrokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        // 画网格线
        path.reset();

        // 中心点
        int centerX = viewWidth / 2;
        int centerY = viewHeight / 2;

        // 网格的垂直线
        for (int x = centerX; x <= viewWidth; x += gridSpacingX) {
            // Vertical lines start at the center and step outward both ways, so one always lies on
            // the center line whatever the width.
            path.moveTo(x, 0);
            path.lineTo(x, viewHeight);
        }

        for (int x = (int) (centerX - gridSpacingX); x >= 0; x -= gridSpacingX) {
            path.moveTo(x, 0);
            path.lineTo(x, viewHeight);
        }

        // 网格的水平线
        for (float y = (int) (centerY + scrollOffset); y <= viewHeight + gridSpacingY; y = (int) (y + gridSpacingY)) {
            // Horizontal lines start at the center shifted by scrollOffset and run one spacing
            // past each edge, so lines keep entering as the offset grows; when it wraps from
            // gridSpacingY back to 0 each line lands where its neighbor was, hiding the jump.
            path.moveTo(0, y);
            path.lineTo(viewWidth, y);
        }
        for (float y = (int) (centerY + scrollOffset - gridSpacingY); y >= -gridSpacingY; y = (int) (y - gridSpacingY)) {
            path.moveTo(0, y);
            path.lineTo(viewWidth, y);
        }

        canvas.drawPath(path, linePaint);
    }

    /**
     * 绘制淡出的边缘渐变
     */
    private void drawGradientEdges(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // 顶部到中间渐变
        if (topGradient == null) {
            topGradient = getLinearGradientTop();
        }
        // linePaint is shared, so its shader and style are saved here and restored at the end;
        // otherwise the marker would be painted through the gradient.
        Shader localShader = linePaint.getShader();
        Paint.Style localStyle = linePaint.getStyle();
        linePaint.setShader(topGradient);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(getContext().getResources().getColor(ThemeColors.textColor));
        // The top band's gradient runs from its first color at the edge to its second at
        // gradientHeight, and the bottom band runs the other way.
        canvas.drawRect(0, 0, width, gradientHeight, linePaint);


        // 底部到中间渐变
        if (bottomGradient == null) {
            bottomGradient = getLinearGradientBottom();
        }

        linePaint.setShader(bottomGradient);
        canvas.drawRect(0, height - gradientHeight, width, height, linePaint);

        linePaint.setShader(localShader);
        linePaint.setStyle(localStyle);
    }

    /**
     * Built from the height at creation and cached, so a size change needs resetAll to rebuild it.
     */
    private LinearGradient getLinearGradientBottom() {
        int gradientCenter = viewWidth / 2;
        int h = getHeight();
        return new LinearGradient(gradientCenter,
                h - gradientHeight,
                gradientCenter,
                h,
                Color.parseColor("#00000000"),
                Color.parseColor("#FF000000"),
                Shader.TileMode.CLAMP);
    }

    private LinearGradient getLinearGradientTop() {
        int gradientCenter = viewWidth / 2;
        return new LinearGradient(gradientCenter,
                0,
                gradientCenter,
                gradientHeight,
                Color.parseColor("#FF000000"),
                Color.parseColor("#00000000"),
                Shader.TileMode.CLAMP);
    }

    /**
     * 绘制小球
     *
     * @param canvas 画布
     */
    private void drawIndicator(Canvas canvas) {
        // isFine stays true only when in tune, or in pro mode within 5 of zero; the color follows
        // the same cases, inTuneColor or outOfTuneColor, and whiteColor while there is no reading.
        boolean isFine = true;
        int backGroundColor = whiteColor;
        int gradientCenter = viewWidth / 2;
        float indicatorCircleX = indicatorX;
        // Being in tune clears the label, so the check icon replaces the number until the next
        // reading sets it again.
        if (inTune) {
            pitchLabel = "";
            backGroundColor = inTuneColor;
        } else {
            if (indicatorX == 0) {
                indicatorCircleX = gradientCenter;
                isFine = false;
            } else {
                // Pro mode counts within 5 as inTuneColor and fine, though inTune itself needs
                // exactly 0, and it still shows the number.
                if (Math.abs(centsDiff) <= 5 && SettingPrefs.getInstance().getOpenTunerPro() == 1) {
                    backGroundColor = inTuneColor;

                } else {
                    backGroundColor = outOfTuneColor;
                    isFine = false;
                }
            }
        }

        if (fineListener != null) {
            fineListener.onFineChanged(isFine);
        }

        int centerIndicatorX = (int) indicatorCircleX;
        int centerY = indicatorTop;

        // 绘制圆形边界 start

        // 绘制背景
        linePaint.setStyle(Paint.Style.FILL);
        // backgroundColor fills the ball, while backGroundColor, the state color, paints its ring
        // and arrow; the two names differ only in case.
        linePaint.setColor(backgroundColor);
        canvas.drawCircle(centerIndicatorX, centerY + circleRadius, circleOuterRadius, linePaint);
        // 绘制细线
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(backGroundColor);
        linePaint.setStrokeWidth(indicatorStrokeWidth);
        canvas.drawCircle(centerIndicatorX, centerY + circleRadius, circleRadius, linePaint);

        // 绘制圆形边界 end

        // 绘制三角形箭头 start
        Path path = new Path();
        // The arrow tip sits arrowHeight below the ring's bottom, with a base arrowHalfWidth wide
        // in total because each side takes half.
        path.moveTo(centerIndicatorX, centerY + circleRadius * 2 + arrowHeight);

        // 底部线
        path.lineTo(centerIndicatorX - arrowHalfWidth / 2, centerY + circleRadius * 2);
        path.lineTo(centerIndicatorX + arrowHalfWidth / 2, centerY + circleRadius * 2);

        path.close();
        linePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, linePaint);

        if (inTune) {
            int divWidth = checkSize;
            int rightOffset = (int) (indicatorCircleX - divWidth / 2);
            int checkY = centerY + checkTop;
            checkDrawable.setBounds(rightOffset, checkY, (rightOffset + divWidth), (checkY + checkHeight));
            checkDrawable.draw(canvas);

            addTrailPoint(backGroundColor);
        } else {
            // Trail points are added only in tune or while a label shows, so no trail forms
            // without a reading.
            if (!TextUtils.isEmpty(pitchLabel)) {
                // Labels over three characters, such as "+100", drop to text size 12 instead of
                // 15.
                if (pitchLabel.length() > 3) {
                    labelPaint.setTextSize(SystemUtils.dimenToPx(getContext(), 12));
                } else {
                    labelPaint.setTextSize(SystemUtils.dimenToPx(getContext(), 15));
                }

                int offsetX = (int) labelPaint.measureText(pitchLabel);
                canvas.drawText(pitchLabel, indicatorCircleX - offsetX / 2, centerY + textTop, labelPaint);

                addTrailPoint(backGroundColor);
            }
        }
    }


    /**
     * 绘制隧道的中心线
     */
    private void drawCenterLine(Canvas canvas) {
        linePaint.setColor(getContext().getResources().getColor(ThemeColors.lineColor));
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);

        path.reset();
        canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, viewHeight, linePaint);
    }


    /**
     * Throttled to one point per trailIntervalMs of wall-clock time, however often frames are
     * drawn.
     */
    private void addTrailPoint(int backGroundColor) {
        if (viewWidth == 0 || viewHeight == 0) return;

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTrailTime < trailIntervalMs) {
            return;
        }

        lastTrailTime = currentTime;

        float trailX = indicatorX;
        if (trailX == 0) {
            trailX = viewWidth / 2f;
        }
        // Points start 10px below the ring's bottom edge and fall from there.
        float startY = indicatorTop + circleRadius * 2 + 10;

        trailPoints.add(new TrailPoint(trailX, startY, currentTime, resetCount, backGroundColor));

        // 防止列表无限增长
        if (trailPoints.size() > 3000) {
            // Above 3000 points, the oldest one is dropped.
            trailPoints.remove(0);
        }
    }

    private void drawTrails(Canvas canvas) {
        if (trailPoints.isEmpty()) return;

        long now = System.currentTimeMillis();
        // Speed matches the grid scroll, one gridSpacingY per second, e.g. a point 500ms old has
        // moved half a spacing.
        float speedPxPerMs = gridSpacingY / 1000f;

        Iterator<TrailPoint> iterator = trailPoints.iterator();
        while (iterator.hasNext()) {
            TrailPoint trail = iterator.next();

            float deltaTime = now - trail.getTime();

            float currentY = trail.getY() + deltaTime * speedPxPerMs;  // 向下移动

            // A point is removed once its top passes the bottom edge by a trail height.
            if (currentY > viewHeight + trailHeight) {
                iterator.remove();  // 超出屏幕，删除
                continue;
            }

            trailPaint.setColor(trail.getColor());
            canvas.drawRect(trail.getX() - trailWidth / 2f,
                    currentY,
                    trail.getX() + trailWidth / 2f,
                    currentY + trailHeight,
                    trailPaint);
        }
    }

    /**
     * One trail rectangle: where and when it was added, the resetCount at that time, and its
     * color.
     */
    private static class TrailPoint {
        private final float x, y;
        private final long time;

        private final int index;

        private final int color;

        TrailPoint(float x, float y, long time, int index, int color) {
            this.x = x;
            this.y = y;
            this.time = time;
            this.index = index;
            this.color = color;
        }

        int getColor() {
            return color;
        }

        long getTime() {
            return time;
        }

        float getX() {
            return x;
        }

        float getY() {
            return y;
        }
    }

    /* ---------------- 动画控制 ----------------- */

    private void startAnimation() {
        if (!attached) {
            return;
        }
        // The animator is built once and reused; stopAnimation only cancels it, so a later call
        // starts the loop again.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, gridSpacingY); // 动画从 0 移动到 gridSpacingY
            animator.setDuration(1000); // 动画持续 1 秒
            animator.setRepeatCount(ValueAnimator.INFINITE); // 无限循环
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // 更新偏移量并重绘
                    scrollOffset = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }

        if (!animator.isStarted()) {
            animator.start();
        }

    }

    /**
     * Resets scrollOffset even when no animator exists, so the grid redraws unshifted.
     */
    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        scrollOffset = 0;
    }

}
