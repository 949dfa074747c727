/*
 * A horizontal ruler with a movable selection window, used to pick a time span to clip. onMeasure
 * sets tick spacing from the view width and maxDuration, then lays out the window, the selection
 * rectangle inside it, the two handle strips and larger touch areas around them. onDraw paints
 * ticks, tinting those that lie fully inside the selection, then the frame around it, an optional
 * progress line and mirrored handle bitmaps. Dragging a handle changes leftOffset or rightOffset
 * to resize the window. Touches inside the selection go to a GestureDetector that scrolls or
 * flings the ruler through centerMove and a Scroller. Scroll state changes go to an optional
 * listener.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.ColorRes;

import com.zaltatro.sveditimpl.R;

import com.zaltatro.common.utils.SystemUtils;
import logging.Logger;

public class ClipView extends View {
    private static final String TAG = ClipView.class.getName();

    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Set on ACTION_DOWN: 0 nothing hit, 1 left handle, 2 right handle, 3 inside the selection;
     * later move and up events act on this value.
     */
    private int touchMode;

    /**
     * windowRect spans the whole frame including both handle strips; innerRect is the selection
     * between the handles, barHeight tall and vertically centred; tickRect is reused for every
     * tick.
     */
    private RectF windowRect;
    private RectF innerRect;
    private RectF tickRect;

    private Paint paint;
    private RectF leftHandleRect;
    private RectF rightHandleRect;
    /**
     * Each touch rectangle extends its handle strip by 10 px on every side, so the first 10 px
     * inside the selection also grab a handle.
     */
    private RectF leftTouchRect;
    private RectF rightTouchRect;

    private int viewWidth; // clipview 宽
    private int viewHeight; // clipview 高
    private float paddingStart; // clipview view距离左边距
    private float edgePadding; // 伸缩选择框宽度

    private float selectWidth; // 选择框宽度
    private float rightPadding; // clipview view距离右边距
    private float lastTouchX;
    private float lastTouchY;
    private float tickGap; // 刻度线间隔的距离
    private float tickStrokeWidth; // 刻度线的宽度
    private float tickHeight; // 刻度线的高度
    private float tickRadius; // 刻度线的圆角
    private float barHeight; // 选择矩形的高度

    private float selectRadius; // 选框圆角
    private float clipRadius; // 选框内边框圆角

    private int primaryColor; // 选择框和刻度线颜色
    private int progressColor;

    private float maxInnerRectWidth; // 矩形最大宽度
    /**
     * Seconds per scale unit; millisecond conversions multiply it by 1000, so 0.001 s gives 1 ms
     * per unit and the 60000 ms maxDuration spans 60000 units.
     */
    private float scaleDuration = 0.001F; // 一个刻度对应的时长，单位：秒
    private int scaleCounts; // 有效视频对应多少刻度
    private float scaleWidth; // 一个刻度单位的尺寸
    private int videoDuration; // 视频的时长

    private int minScaleCounts = 5000; // 最小选择框的宽度对应的刻度单位数
    private float minClipWidth; // 最小选择框的宽度
    private int maxDuration = 60000; // 最大裁剪区域的时长，单位：ms
    private int startValue = 0; // 裁剪起点
    /**
     * Initialised once from the default maxDuration; setMaxDuration does not change it.
     */
    private int endValue = maxDuration; // 裁剪终点

    /**
     * How far each edge of the window has been dragged inward, in px; onTouchEvent keeps each
     * between 0 and a bound that preserves minClipWidth.
     */
    private float leftOffset;
    private float rightOffset;

    /**
     * Horizontal scroll of the ruler in px; it moves the ticks in drawTicks and adds to
     * getStartPosition.
     */
    private float centerMove;

    private Bitmap handleBitmap; // 裁剪选框图片资源
    private RectF handleDrawRect;

    private float progressX;
    private int normalColor; // 选框外刻度线颜色
    private boolean needDrawProgress;
    private boolean enableBoardClip;
    private float progress;

    /**
     * onFling starts the Scroller from centerMove with the velocity negated and divided by 1.5,
     * bounded to 0..getMaxScaleWidth(); computeScroll then replays its positions. onScroll's
     * distanceX is previous x minus current x, so a leftward finger raises centerMove and the
     * ticks follow the finger.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            scroller.fling((int) centerMove, 0, (int) (-velocityX / 1.5),
                    0, 0, (int) (scaleCounts * scaleWidth),
                    0, 0);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // 1：手指拖动
            updateView(centerMove + distanceX, 1);
            return true;
        }
    };

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * For example, a 1000 px ruler with a 20 px tickGap gives 50; drawTicks draws one more tick to
     * close the last gap.
     */
    public int getTickCount() {
        return (int) (getMaxScaleWidth() / tickGap);
    }

    /**
     * Width divided by px per unit gives units, times seconds per unit gives seconds: 300 px at
     * 0.005 px per unit is 60000 units, times 0.001 s, which is 60 s.
     */
    public float getClippingDuration() {
        if (innerRect != null) {
            float y = innerRect.right - innerRect.left;
            return y * getScaleDuration() / getScaleWidth();
        }
        return 0;
    }

    public int getEndValue() {
        return endValue;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public float getMaxScaleWidth() {
        return scaleCounts * scaleWidth;
    }

    public int getMinScaleCounts() {
        return minScaleCounts;
    }

    public int getNormalColor() {
        return normalColor;
    }

    /**
     * Distance from the view's left edge to the selection when leftOffset is zero.
     */
    public float getPaddingWidth() {
        return paddingStart + edgePadding;
    }

    public int getScaleCounts() {
        return scaleCounts;
    }

    public float getScaleDuration() {
        return scaleDuration;
    }

    /**
     * Pixels per second of the ruler.
     */
    public float getScaleDurationRatio() {
        return scaleWidth / scaleDuration;
    }

    public float getScaleWidth() {
        return scaleWidth;
    }

    /**
     * Subtracting the fixed padding leaves leftOffset; adding centerMove turns it into a ruler
     * position. For example, leftOffset 40 and centerMove 200 give 240 px.
     */
    public float getStartPosition() {
        if (innerRect != null) {
            return innerRect.left - paddingStart - edgePadding + centerMove;
        }
        return 0;
    }

    public int getStartValue() {
        return startValue;
    }

    /**
     * Clamped to 0..100; refresh recomputes progressX from it.
     */
    public void setProgress(float process) {
        if (process < 0) {
            process = 0;
        }
        if (process > 100) {
            process = 100;
        }
        this.progress = process;
        refresh();
    }

    /**
     * Both states store the absolute position they receive; only the clamp below follows.
     * invalidate is enough here, since centerMove only shifts the drawing and needs no new layout.
     */
    public void updateView(float distance, @OnScrollStateChangedListener.ScrollState int state) {
        // 1：手指拖动，2：惯性滑动
        if (state == 1) {
            centerMove = distance;
        } else if (state == 2) {
            centerMove = distance;
        }
        float maxSelectWidth = getMaxScaleWidth();
        Logger.debug(TAG, "updateView: mCenterMove=" + centerMove + ",maxScaleWidth=" + maxSelectWidth + ",mMaxInnerRectWidth=" + maxInnerRectWidth);
        float move = centerMove;
        if (move < 0) {
            centerMove = 0;
        }
        // Checked after the lower bound, so it wins when the ruler is narrower than the selection.
        // Example: ruler 1000, selection 300, distance 750 gives centerMove 700.
        if (move > maxSelectWidth - selectWidth) {
            centerMove = maxSelectWidth - selectWidth;
        }
        invalidate();
    }

    /**
     * Drives the fling and setStartMs scrolls. Each animation frame feeds the scroller position
     * back as an inertial move, and the last one reports the ruler idle at its new place.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            updateView(scroller.getCurrX(), 2);
            if (scroller.isFinished()) {
                setCurrentScrollState(0);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing order matters: ticks first, then the frame over them, the border, the progress
        // line and finally the handles on top.
        resetPaint();
        drawTicks(canvas);
        // 剪切的矩框区域
        setPaintColor(primaryColor);
        canvas.save();
        // v is the gap between the view's top and the bar's top.
        float v = (viewHeight - barHeight) / 2;
        // 目的是为了让Clip区域更宽些，图片裁剪的更完整
        innerRect.inset(0, -v / 2);
        // DIFFERENCE clipping lets the rounded window fill paint only around the selection, so the
        // ticks inside stay visible.
        canvas.clipRect(innerRect, Region.Op.DIFFERENCE);
        canvas.drawRoundRect(windowRect, selectRadius, selectRadius, paint);
        canvas.restore();

        // 边框也画在cliprect里
        paint.setStrokeWidth(tickStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.save();
        // A stroke straddles the rectangle edge, so clipping to innerRect keeps only its inner
        // half and the border stays within the selection.
        canvas.clipRect(innerRect);
        canvas.drawRect(innerRect, paint);
        canvas.drawRoundRect(innerRect, clipRadius, clipRadius, paint);
        canvas.restore();
        // Undo the inset above. Without this, each frame would grow innerRect again, and the next
        // touch test would see the enlarged box.
        innerRect.top = (viewHeight - barHeight) / 2;
        innerRect.bottom = (viewHeight + barHeight) / 2;
        resetPaint();
        if (needDrawProgress) {
            paint.setColor(progressColor);
            paint.setStrokeWidth(tickStrokeWidth);
            // The line spans the bar height, from v down to viewHeight - v.
            canvas.drawLine(progressX, v, progressX, viewHeight - v, paint);
        }
        resetPaint();
        canvas.save();
        // Centres the bitmap inside the left handle strip, inset by (edgePadding - bitmap width) /
        // 2 on each side horizontally.
        handleDrawRect.set(leftHandleRect.left + (edgePadding - handleBitmap.getWidth()) / 2,
                (viewHeight - handleBitmap.getHeight()) / 2,
                leftHandleRect.right - (edgePadding - handleBitmap.getWidth()) / 2,
                (viewHeight + handleBitmap.getHeight()) / 2);
        canvas.clipRect(handleDrawRect);
        canvas.drawBitmap(handleBitmap, null, handleDrawRect, paint);
        canvas.restore();

        canvas.save();
        // The same left-facing bitmap is reused for the right handle by rotating 180 degrees about
        // the view centre. In rotated coordinates x becomes viewWidth - x, so viewWidth -
        // rightHandleRect.right is the mirrored strip's left edge.
        canvas.rotate(180, viewWidth / 2.0F, viewHeight / 2.0F);
        handleDrawRect.set(viewWidth - rightHandleRect.right + (edgePadding - handleBitmap.getWidth()) / 2,
                (viewHeight - handleBitmap.getHeight()) / 2,
                viewWidth - rightHandleRect.right + (edgePadding + handleBitmap.getWidth()) / 2,
                (viewHeight + handleBitmap.getHeight()) / 2);
        canvas.clipRect(handleDrawRect);
        canvas.drawBitmap(handleBitmap, null, handleDrawRect, paint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        // The bar is capped to the measured height; updateLayout runs directly here because
        // refresh would still see the old width.
        if (barHeight > viewHeight) {
            barHeight = viewHeight;
        }
        viewWidth = getMeasuredWidth();
        updateLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The detector only sees UP for gestures it saw start, so fling detection gets a
                // complete event stream.
                if (touchMode == 3) {
                    gestureDetector.onTouchEvent(event);
                }
                if (touchMode != 0) {
                    setCurrentScrollState(0);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // Handles are tested before the selection, so where the touch areas overlap the
                // selection, a handle takes the touch.
                if (leftTouchRect.contains(lastTouchX, lastTouchY)) {
                    touchMode = 1;
                } else if (rightTouchRect.contains(lastTouchX,
                        lastTouchY)) {
                    touchMode = 2;
                } else if (innerRect.contains(lastTouchX, lastTouchY)) {
                    touchMode = 3;
                    // The detector needs the DOWN event to compute later scroll distances and
                    // fling velocity.
                    gestureDetector.onTouchEvent(event);
                } else {
                    touchMode = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float move = event.getX();
                if (touchMode == 1 && enableBoardClip) {
                    // Finger moving right pushes the left edge inward. The bound leaves the inner
                    // width at least minClipWidth: for a 1000 px view, 90 px of padding plus
                    // handle per side, rightPadding 0, rightOffset 100 and minClipWidth 200, max
                    // is 1000 - 180 - 100 - 200 = 520.
                    leftOffset = leftOffset + (move - lastTouchX);
                    float max = viewWidth - rightPadding - 2 * (paddingStart + edgePadding) - rightOffset - minClipWidth;
                    if (leftOffset > max) {
                        leftOffset = max;
                    }
                    // The zero floor is applied last, so it wins if max is negative.
                    if (leftOffset < 0) {
                        leftOffset = 0;
                    }
                } else if (touchMode == 2 && enableBoardClip) {
                    // Mirror of the left case: finger moving left pushes the right edge inward.
                    rightOffset = rightOffset + (lastTouchX - move);
                    float max = viewWidth - rightPadding - 2 * (paddingStart + edgePadding) - leftOffset - minClipWidth;
                    if (rightOffset > max) {
                        rightOffset = max;
                    }
                    if (rightOffset < 0) {
                        rightOffset = 0;
                    }
                } else if (touchMode == 3) {
                    gestureDetector.onTouchEvent(event);
                }
                lastTouchX = move;
                // Relayout so the handles and touch areas follow the new offsets.
                refresh();
                if (touchMode != 0) {
                    setCurrentScrollState(1);
                }
                break;
        }
        // Returning false on DOWN when nothing was hit makes the view receive no further events
        // for that gesture.
        return touchMode != 0;
    }

    public void setEnableBoardClip(boolean enableBoardClip) {
        this.enableBoardClip = enableBoardClip;
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
    }

    /**
     * A new maxDuration changes scaleWidth in updateLayout, which rescales the whole ruler.
     */
    public void setMaxDuration(int maxClippingDuration) {
        this.maxDuration = maxClippingDuration;
        refresh();
    }

    public void setMinClippingDuration(long minClippingDuration) {
        // Milliseconds divided by milliseconds per unit, truncated: 3000 ms at 0.001 s per unit
        // gives 3000 units.
        minScaleCounts = (int) (minClippingDuration / (scaleDuration * 1000.0F));
        setMinScaleCounts(minScaleCounts);
    }

    /**
     * 设置最小裁剪框对应的刻度单位数
     *
     * @param minScaleCounts
     */
    public void setMinScaleCounts(int minScaleCounts) {
        this.minScaleCounts = minScaleCounts;
        if (minScaleCounts < 0) {
            this.minScaleCounts = 0;
        }
        refresh();
    }

    /**
     * 是否需要显示游标进度
     *
     * @param needDrawProgress
     */
    public void setNeedDrawProgress(boolean needDrawProgress) {
        this.needDrawProgress = needDrawProgress;
    }

    public void setNormalColor(@ColorRes int colorRes) {
        normalColor = getResources().getColor(colorRes);
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener onScrollStateChangedListener) {
        scrollStateListener = onScrollStateChangedListener;
    }

    public void setScaleCounts(int scaleCounts) {
        this.scaleCounts = scaleCounts;
        refresh();
    }

    public void setScaleDuration(int scaleDuration) {
        // refresh recomputes scaleWidth and the widths derived from it.
        this.scaleDuration = scaleDuration;
        refresh();
    }

    /**
     * Converts milliseconds to a ruler position in px and jumps there with a zero-length Scroller
     * run. refresh invalidates, and the next draw runs computeScroll, which applies the position
     * as an inertial move and then reports idle.
     */
    public void setStartMs(int startTimeMS) {
        if (startTimeMS < 0) {
            return;
        }
        float maxScrollX = getMaxScaleWidth();
        // An empty ruler makes the call do nothing.
        if (maxScrollX > 0) {
            // 每毫秒对应的滚动距离
            float delta = videoDuration > 0 ? maxScrollX / videoDuration : 0;
            float scrollX = delta * (float) startTimeMS;

            Logger.debug(TAG, "setStartMs: scrollX=" + scrollX);

            // Starting from 0 makes the end position the absolute target.
            scroller.startScroll(0, 0, Math.round(scrollX), 0, 0);
            refresh();
        }
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
    }

    public void setVideoDuration(long duration) {
        // No refresh here, so the new scaleCounts takes effect at the next layout; 30000 ms at
        // 0.001 s per unit gives 30000 units.
        this.videoDuration = (int)duration;
        this.scaleCounts = (int) (duration / (scaleDuration * 1000.0F));
    }

    private @OnScrollStateChangedListener.ScrollState
    int scrollState;
    private OnScrollStateChangedListener scrollStateListener;

    public interface OnScrollStateChangedListener {

        @interface ScrollState {
        }

        void onScrollStateChanged(@ScrollState int scrollState);
    }

    private void drawTicks(Canvas canvas) {
        // The first tick sits at the selection's left edge when leftOffset is zero, shifted left
        // by the scroll.
        float x = edgePadding + paddingStart - centerMove;
        float tick = tickHeight / 2;
        float top, bot;
        int color1 = primaryColor;
        int color2 = normalColor;
        if (tickRect == null) {
            tickRect = new RectF();
        }
        canvas.save();
        for (int i = 0; i < getTickCount() + 1; i++) {
            float current = x + tickGap * i;
            // Heights repeat every seven ticks: index 2 full height, 3 and 5 at seven eighths, 1
            // and 4 at three quarters, 0 and 6 at half, all vertically centred.
            switch (i % 7) {
                case 1:
                case 4:
                    top = (viewHeight - (tickHeight - tick / 2)) / 2;
                    bot = top + tickHeight - tick / 2;
                    break;
                case 3:
                case 5:
                    top = (viewHeight - (tickHeight - tick / 4)) / 2;
                    bot = top + tickHeight - tick / 4;
                    break;
                case 2:
                    top = (viewHeight - tickHeight) / 2;
                    bot = top + tickHeight;
                    break;
                default:
                    top = (viewHeight - tick) / 2;
                    bot = top + tick;
                    break;
            }
            tickRect.set(current, top, current + tickStrokeWidth, bot);
            // onDraw calls this before insetting innerRect, so a tick counts as inside only when
            // it lies fully within the bar-height selection.
            final boolean inside = innerRect.contains(tickRect);
            Logger.debug(TAG, "drawLines: mInnerRect inside=" + inside);
            final int color = inside ? color1 : color2;
            paint.setColor(color);
            canvas.drawRoundRect(tickRect, tickRadius, tickRadius, paint);
        }
        canvas.restore();
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        // Sizes are given in dp and converted to px once, so all geometry fields hold pixels.
        edgePadding = SystemUtils.dpToPx(context, 15.0F);
        tickGap = SystemUtils.dpToPx(context, 7.5F);
        tickStrokeWidth = SystemUtils.dpToPx(context, 2.0F);
        tickHeight = SystemUtils.dpToPx(context, 23.0F);
        tickRadius = SystemUtils.dpToPx(context, 2.0F);
        barHeight = SystemUtils.dpToPx(context, 35.0F);
        selectRadius = SystemUtils.dpToPx(context, 2.5F);
        clipRadius = SystemUtils.dpToPx(context, 4.0F);
        paddingStart = SystemUtils.dpToPx(context, 15.0F);
        paint = new Paint();
        paint.setAntiAlias(true);
        primaryColor = getResources().getColor(R.color.skin_sv_edit_common_widget);
        normalColor = getResources().getColor(R.color.skin_sv_edit_secondary_text);
        progressColor = Color.parseColor("#FFFF4D77");
        windowRect = new RectF();
        innerRect = new RectF();
        leftHandleRect = new RectF();
        rightHandleRect = new RectF();
        leftTouchRect = new RectF();
        rightTouchRect = new RectF();
        // A single left-facing handle image; onDraw rotates it to draw the right handle.
        handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dk_uploadingvideo_selection_icon_left);
        handleDrawRect = new RectF();
        enableBoardClip = true;
    }

    private void resetPaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    /**
     * The listener is called on every call, even when the state has not changed.
     */
    private void setCurrentScrollState(@OnScrollStateChangedListener.ScrollState int scrollState) {
        if (scrollStateListener != null) {
            scrollStateListener.onScrollStateChanged(scrollState);
        }
        this.scrollState = scrollState;
    }

    private void setPaintColor(int color) {
        resetPaint();
        paint.setColor(color);
    }

    private void updateLayout() {
        // The largest selection width: view width less padding and a handle strip on each side.
        maxInnerRectWidth = viewWidth - (paddingStart + edgePadding) * 2;
        // Pixels per scale unit, from the units in maxDuration: 900 px over 60000 units is 0.015
        // px.
        scaleWidth = maxInnerRectWidth / ((int) (maxDuration / (scaleDuration * 1000.0F)));
        // The selection covers the whole video, capped to the widest possible and raised to the
        // minimum width: 30000 units at 0.015 px is 450 px.
        selectWidth = scaleCounts * scaleWidth;
        if (selectWidth > maxInnerRectWidth) {
            selectWidth = maxInnerRectWidth;
        }
        minClipWidth = minScaleCounts * scaleWidth;
        if (minClipWidth > maxInnerRectWidth) {
            minClipWidth = maxInnerRectWidth;
        }
        if (selectWidth < minClipWidth) {
            selectWidth = minClipWidth;
        }
        // The unused inner width shrinks the window from the right, so a short video gets a
        // narrower window: 900 - 450 leaves 450 px.
        rightPadding = maxInnerRectWidth - selectWidth;
        windowRect.set(leftOffset + paddingStart, 0,
                viewWidth - rightPadding - paddingStart - rightOffset, viewHeight);
        innerRect.set(
                windowRect.left + edgePadding,
                (viewHeight - barHeight) / 2,
                windowRect.right - edgePadding,
                (viewHeight + barHeight) / 2);
        leftHandleRect.set(windowRect.left,
                0,
                windowRect.left + edgePadding,
                viewHeight);
        rightHandleRect.set(windowRect.right - edgePadding,
                0,
                windowRect.right,
                viewHeight);
        leftTouchRect.set(windowRect.left - 10,
                -10,
                windowRect.left + edgePadding + 10,
                viewHeight + 10);
        rightTouchRect.set(windowRect.right - edgePadding - 10,
                -10,
                windowRect.right + 10,
                viewHeight + 10);
        // Keeps the progress line tied to the current selection bounds.
        updateProgress(progress);
    }

    private void refresh() {
        // Before the first measure, viewWidth is zero and layout would be meaningless; onMeasure
        // lays out on its own.
        if (viewWidth <= 0) {
            return;
        }
        updateLayout();
        invalidate();
    }

    private void updateProgress(float process) {
        // Linear position across the selection: 0 gives the left edge and 1 the right edge.
        progressX = innerRect.left + (innerRect.right - innerRect.left) * process;
    }
}
