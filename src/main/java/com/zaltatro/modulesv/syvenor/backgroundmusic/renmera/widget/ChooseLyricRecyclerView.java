/*
 * Draws a range picker over a vertically scrolling lyric list and lets the user drag it to choose
 * rows. The picker has a start line fixed at topOffset from the top, an end marker and a
 * play/pause thumb. Marker tops startY and endY are kept in content coordinates. They are turned
 * into view coordinates by subtracting getScrollFixHeight, which depends on the row height, first
 * visible position and first child top that LyricScrollListener caches. On each draw, dispatchDraw
 * applies any range given to setRange, derives the start row from the scroll distance and paints
 * the markers. It then reports a changed range to IChooseCallBack once scrolling is idle and a
 * selection is pending, and passes each visible tagged row to the callback. Touch handling checks
 * the down point against the markers and the thumb, moves the chosen marker on later moves and
 * toggles playback on release.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.sveditimpl.R;

import app.ui4.TimeFormatter;
import vq.DensityUtils;
import vq.Logger;
import syvenor.adapter.LyricRecyclerAdapter;

/**
 * Row positions come from dividing distances by the first child's height, so rows are treated as
 * equal in height. The layout manager is cast to LinearLayoutManager when the list scrolls.
 */
public class ChooseLyricRecyclerView extends RecyclerView {

    private IChooseCallBack callBack;
    /**
     * Adapter index of the first selected row; recomputed from the scroll distance on every draw,
     * so scrolling the list alone changes it.
     */
    private int startPosition;
    /**
     * Adapter index of the last selected row; only setRange and setEndPosition change it.
     */
    private int endPosition;
    /**
     * Height of the first laid-out child, cached by onScrolled and used as the height of every
     * row.
     */
    private int itemHeight;
    /**
     * Top of the first laid-out child in view coordinates; negative once that row is partly
     * scrolled off.
     */
    private int firstChildTop;
    private int firstVisiblePosition;
    private int visibleCount;
    /**
     * Adapter item count cached by onScrolled; isAtBottom compares the visible range against it.
     */
    private int itemCount;
    private int endX;
    /**
     * Top of the start marker in content coordinates (view y plus getScrollFixHeight); the thumb
     * and the start hit test are placed from it.
     */
    private int startY;
    /**
     * Top of the end marker in content coordinates; drawEndLine and isOnEndMarker subtract the
     * scroll distance from it.
     */
    private int endY;
    private int markerHeight;
    private int markerWidth;
    /**
     * Gap between the markers; starts at 70 dp, follows each drag, and is reset to endY - startY
     * by setStartPosition and setEndPosition.
     */
    private int dragDistance;
    private boolean draggingStart;
    private boolean draggingEnd;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * Y of the last move that was applied. Drags measure their delta from it, so moves smaller
     * than the touch slop add up until one passes it.
     */
    private float lastY;
    private int touchSlop;
    private int bottomOffset;
    /**
     * Cleared by a runnable that drawStartLine posts 500 ms after each draw, so it only keeps the
     * start line up briefly.
     */
    public boolean showStartMarker;
    /**
     * Set by setRange so the next draw rebuilds startY and endY from the positions;
     * applyPendingStart clears it.
     */
    private boolean pendingStartSync;
    /**
     * Scroll state copied from the scroll listener; notifyRangeChanged reports only while it is
     * idle.
     */
    private int scrollState;
    /**
     * One dp in pixels; auto-scroll steps and text offsets are multiples of it.
     */
    private int unitPx;

    /**
     * Keeps the start line drawn while scrolling with a selection pending; cleared 2 s after
     * scrolling stops.
     */
    private boolean showIndicator;

    /**
     * While true, drawEndLine returns before drawing anything.
     */
    private boolean endLineHidden = true;

    /**
     * Height of the fixed start line, 120 dp; it is also the extra space above the first row, so
     * row 0 can sit on the line.
     */
    private int topOffset;

    private boolean visible = true;

    /**
     * Enables both drawing the play button and hit-testing it.
     */
    public boolean thumbEnabled = false;

    private int mainColor;
    private Drawable highlightDrawable;
    private RectF markerRect;
    private int cornerRadius;
    private boolean playing;
    private Rect thumbRect;
    private int thumbSize;
    private int thumbEndMargin;
    /**
     * When true, dragging either marker moves the other by the same delta, keeping the gap.
     */
    private boolean fixedStart = false;
    /**
     * Set when a press starts on the thumb and cleared once the finger leaves it, so the release
     * only toggles playback if the finger stayed on the thumb.
     */
    private boolean touchingThumb;
    //轨道歌词线条宽度
    int strokeWidth = DensityUtils.dp2px(SvEnvInnerManager.getInstance().getContext(), 1f);
    /**
     * Space between the gradient line's end and the marker outline.
     */
    int gapWidth = DensityUtils.dp2px(SvEnvInnerManager.getInstance().getContext(), 2f);
    //箭头宽度
    int arrowWidth = DensityUtils.dp2px(SvEnvInnerManager.getInstance().getContext(), 6f);
    //箭头高度
    int arrowHeight = DensityUtils.dp2px(SvEnvInnerManager.getInstance().getContext(), 8f);


    Path arrowPath = new Path();

    /**
     * The second colour has no alpha byte, so the line fades from partly opaque white to fully
     * transparent.
     */
    int[] gradientColors = new int[]{0x99ffffff, 0xffffff};
    float[] gradientStops = new float[]{0f, 0.6f};


    int textLeft;
    int startMargin;

    Bitmap playBitmap;
    Bitmap pauseBitmap;

    Bitmap buttonBgBitmap;
    float contentHeight;

    private int topTextOffset;
    private int bottomTextOffset;

    private float timeTextWidth;
    private int timeTextColor;
    private int lineColor;

    /**
     * 请求同步起始位置数据以映射
     */
    public boolean selectionPending = false;

    // 自动增量滚动
    private boolean autoScrollUp;
    private boolean autoScrollDown;
    /**
     * Reposts itself every 30 ms, scrolling up by eight dp each time, until the list reaches the
     * top or autoScrollUp is cleared by a drag back or the end of the touch.
     */
    private Runnable autoScrollUpRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAtTop()) {
                autoScrollUp = false;
                return;
            }
            smoothScrollBy(-20, -8 * unitPx);
            if (autoScrollUp) {
                postDelayed(this, 30);
            }
        }
    };

    /**
     * Mirror of the upward runnable. It scrolls down eight dp every 30 ms until isAtBottom holds
     * or autoScrollDown is cleared.
     */
    private Runnable autoScrollDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAtBottom()) {
                autoScrollDown = false;
                return;
            }
            smoothScrollBy(20, 8 * unitPx);
            if (autoScrollDown) {
                postDelayed(this, 30);
            }
        }
    };

    private TextPaint textPaint;
    private Paint linePaint;
    private float textBaselineOffset;

    /**
     * Last pair reported to the callback, -1 until the first report; it keeps the same range from
     * being reported twice.
     */
    int lastCallbackStart = -1;
    int lastCallbackEnd = -1;

    /**
     * Reports only when a callback is set, both positions are non-negative, scrolling is idle and
     * a selection is pending. The pending flag is cleared before the duplicate check, so an
     * unchanged range uses up the request.
     */
    private void notifyRangeChanged() {
        if (callBack != null) {
            if (startPosition >= 0 && endPosition >= 0) {
                if (scrollState != SCROLL_STATE_IDLE){
                    return;
                }
                if (!selectionPending){
                    return;
                }
                selectionPending = false;
                if (startPosition == lastCallbackStart && lastCallbackEnd == endPosition) {
                    return;
                }
                lastCallbackStart = startPosition;
                lastCallbackEnd = endPosition;
                callBack.onRangeChanged(startPosition, endPosition);
            }
        }
    }

    /**
     * Depends on the visible range cached by onScrolled ending at the last adapter row.
     */
    private boolean isAtBottom() {
        // It compares the last child's bottom against the inner bottom edge; with no children the
        // list counts as at the bottom.
        return (firstVisiblePosition + visibleCount) == itemCount && (getChildCount() == 0
                || getChildAt(getChildCount() - 1).getBottom() == getHeight() - getPaddingBottom());
    }

    /**
     * True when the first row is visible and its top rests on the top padding, as cached by
     * onScrolled.
     */
    private boolean isAtTop() {
        return firstVisiblePosition == 0 && firstChildTop == getPaddingTop();
    }

    public ChooseLyricRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChooseLyricRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Takes the start row from the scroll distance, ignoring x: with a scroll fix height of 100
     * and rows of 40, 100 / 40 gives row 2. A result of -1 keeps the previous index.
     */
    private void updateStartPosition() {
        int fixHeight = getScrollFixHeight();
        int tempPosition = calcPosition((int) lastX, fixHeight);
        startPosition = tempPosition == -1 ? startPosition : tempPosition;
    }

    /**
     * Converts endY to view coordinates. It then draws the end time at the left, a line to the
     * marker's right edge, the marker outline at endX and the end label inside it.
     */
    private void drawEndLine(Canvas c) {
        if (endLineHidden) {
            return;
        }
        int fixHeight = getScrollFixHeight();
        int endFixY = endY - fixHeight;
        int endHeight = markerHeight;
        int markerX = endX;
        markerRect.set(markerX, endFixY, markerX + markerWidth, endFixY + endHeight);
        int centerLineY = endFixY + endHeight / 2;
        String time = getLyricText(endPosition, false);
        textPaint.setColor(timeTextColor);
        c.drawText(time, textLeft + timeTextWidth / 2, centerLineY + textBaselineOffset, textPaint);
        textPaint.setColor(lineColor);
        c.drawLine(getPaddingLeft() + timeTextWidth, centerLineY, markerRect.right, centerLineY, linePaint);
        c.drawRoundRect(markerRect, cornerRadius, cornerRadius, linePaint);
        c.drawText("结束", endX + markerWidth / 2, centerLineY + textBaselineOffset, textPaint);
        Logger.debug("licx", "drawEndLine: mEndSensitiveX=" + endX + ",endFixY=" + endFixY);
    }

    /**
     * Centres the thumb vertically on the start marker's middle and right-aligns it thumbEndMargin
     * from the view edge.
     */
    private void drawPlayButton(Canvas c) {
        int fixHeight = getScrollFixHeight();
        int y = startY + markerHeight / 2 - fixHeight;
        int right = getWidth() - thumbEndMargin;
        int left = right - thumbSize;
        int top = y - thumbSize / 2;
        int bottom = y + thumbSize / 2;
        thumbRect.set(left, top, right, bottom);
        c.drawBitmap(buttonBgBitmap, null, thumbRect, linePaint);
        // The shared paint carries a mainColor tint filter. It is dropped so the play or pause
        // icon keeps its own colours, then put back for later drawing.
        linePaint.setColorFilter(null);
        if (!playing) {
            c.drawBitmap(playBitmap, null, thumbRect, linePaint);
        } else {
            c.drawBitmap(pauseBitmap, null, thumbRect, linePaint);
        }

        linePaint.setColorFilter(new PorterDuffColorFilter(mainColor,
                PorterDuff.Mode.SRC_ATOP));

    }

    private void drawHeader(Canvas canvas) {
        int headerBaseY;

        headerBaseY = getScrollFixHeight() + bottomTextOffset;


        headerBaseY = getScrollFixHeight() + topTextOffset;
    }


    /**
     * The start line is drawn at the fixed height topOffset, not at startY, so the rows scroll
     * under it.
     */
    private void drawStartLine(Canvas c) {
        if ((!showStartMarker && !showIndicator)) {
            return;
        }
        int arrowW = arrowWidth;
        int arrowH = arrowHeight;

        // Posted on every draw that gets this far, so the start marker hides about 500 ms after
        // the last such draw.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showStartMarker = false;
            }
        }, 500);
        // Left edge of the marker area, measured back from the right edge by the marker width and
        // the gap.
        int endFixX = getWidth() - getPaddingLeft() - markerWidth - gapWidth;
        int startFixY = topOffset - markerHeight / 2;
        int startHeight = markerHeight;
        int startWidth = markerWidth;
        int markerX = endFixX;
        markerRect.set(markerX + gapWidth, startFixY, markerX + startWidth, startFixY + startHeight);
        int centerLineY = startFixY + startHeight / 2;
        int timeTextX = (int) (textLeft + timeTextWidth / 2);
        textPaint.setColor(timeTextColor);
        String time = getLyricText(startPosition, true);
        c.drawText(time, timeTextX, centerLineY + textBaselineOffset, textPaint);


        //内容左右间隔
        int lineWidth = endFixX;
        // A strokeWidth-high bar from just past the time text to the marker area, ending at the
        // centre line.
        Rect rect = new Rect((int) (timeTextX + timeTextWidth), centerLineY, lineWidth, centerLineY - strokeWidth);
        linePaint.setStyle(Paint.Style.FILL);
        // The gradient covers the first half of the bar and MIRROR tiling reflects it over the
        // rest.
        linePaint.setShader(new LinearGradient(rect.left, rect.top, rect.left + rect.width() / 2f, rect.bottom, gradientColors, gradientStops, Shader.TileMode.MIRROR));
        c.drawRect(rect, linePaint);

        int arrowX = endFixX + gapWidth;

        arrowPath.reset();

        // Triangle whose upright side is one arrow width inside the marker and whose tip points
        // right one more arrow width along the centre line.
        arrowPath.moveTo(arrowX + arrowW, centerLineY + arrowH / 2f);
        arrowPath.lineTo(arrowX + arrowW, centerLineY - arrowH / 2f);
        arrowPath.lineTo(arrowX + arrowW + arrowW, centerLineY);
        arrowPath.close();

        c.drawPath(arrowPath, textPaint);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setShader(null);
        c.drawRoundRect(markerRect, cornerRadius, cornerRadius, linePaint);
        // The label is centred in the marker and shifted right by half the arrow width so it
        // clears the arrow.
        c.drawText("开始", endFixX + gapWidth + markerWidth / 2f + arrowW / 2f, centerLineY + textBaselineOffset, textPaint);
    }

    /**
     * Sets dp-based sizes, paints and the item decoration; the start and end markers are spaced 90
     * dp apart at first (half of a 40 dp marker width plus the 70 dp drag distance).
     */
    private void init() {
        unitPx = DensityUtils.dp2px(getContext(), 1f);
        topOffset = DensityUtils.dp2px(getContext(), 120);
        bottomOffset = DensityUtils.dp2px(getContext(), 120);
        mainColor = getResources().getColor(R.color.skin_sv_edit_common_widget);
        linePaint = new Paint();
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(getContext().getResources().getColor(R.color.sv_white_60));
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtils.dp2px(getContext(), 9f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        lineColor = getContext().getResources().getColor(R.color.skin_sv_edit_headline_text);
        timeTextColor = getContext().getResources().getColor(R.color.sv_white_80);
        textPaint.setColor(lineColor);
        // Adding this to a centre y gives the baseline that vertically centres text between its
        // ascent and descent.
        textBaselineOffset = (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent();
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        markerWidth = DensityUtils.dp2px(getContext(), 40);
        markerHeight = DensityUtils.dp2px(getContext(), 20);
        startMargin = DensityUtils.dp2px(getContext(), 0);

        touchMargin = DensityUtils.dp2px(getContext(), 5);
        Paint metricsPaint = new Paint();
        metricsPaint.setTextSize(16);
        Paint.FontMetrics fm = metricsPaint.getFontMetrics();
        // Offsets for header text, taken from a 16 px metrics paint plus ten dp; only drawHeader
        // reads them.
        bottomTextOffset = (int) (8 * unitPx + fm.bottom - fm.descent + 2 * unitPx);
        topTextOffset = (int) (8 * unitPx + fm.ascent - fm.top + 2 * unitPx);
        textLeft = startMargin;
        startY = 0;
        dragDistance = DensityUtils.dp2px(getContext(), 70);
        endY = startY + markerWidth / 2 + dragDistance;

        addOnScrollListener(new LyricScrollListener());
        pendingStartSync = false;
        highlightDrawable = new ColorDrawable(Color.parseColor("#24ffffff"));
        thumbRect = new Rect();
        thumbSize = DensityUtils.dp2px(getContext(), 23);
        thumbEndMargin = DensityUtils.dp2px(getContext(), 10);
        markerRect = new RectF(0, 0, markerWidth, markerHeight);
        cornerRadius = DensityUtils.dp2px(getContext(), 38.5f);
        timeTextWidth = textPaint.measureText("00:00");
        // Pads the first row with topOffset and the last with bottomOffset, so either end row can
        // scroll up to the fixed line.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = topOffset;
                }
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = bottomOffset;
                }
            }
        });
    }

    /**
     * All four points start at the down position, so the first move's delta is measured from the
     * press.
     */
    private void saveTouchPoint(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        downX = x;
        downY = y;
        lastX = x;
        lastY = y;
    }

    private int touchMargin;
    private boolean longPressTriggered;
    /**
     * Posted on a thumb press with the system long-press timeout; once it has run, the release
     * does not toggle playback.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressTriggered = true;
        }
    };

    /**
     * 是否点中末尾marker单元的下标
     */
    private boolean isTrailingPosition(int position) {
        // True for the index one past the last adapter row, which gets a different end-marker
        // offset in applyPendingStart.
        Adapter adapter = getAdapter();
        return adapter instanceof LyricRecyclerAdapter && position == ((LyricRecyclerAdapter) adapter).getItemCount();
    }

    /**
     * Called on moves while touching the thumb; leaving the hit area clears the flag, so the later
     * release does nothing.
     */
    private void cancelThumbTouch(MotionEvent event) {
        //判断是否还点在播放按钮上
        float x = event.getX();
        float y = event.getY();
        if (!isInPlayButton(x, y)) {
            touchingThumb = false;
        }
    }

    /**
     * 滑动设置结束时间marker单元逻辑
     *
     * @param event 触摸事件
     */
    private void dragEndMarker(MotionEvent event) {
        // Moves the end marker by the finger delta, clamped by the rules below, and stops
        // playback. Example: with a slop of 16 and lastY 200, a move to 210 is ignored and a move
        // to 220 shifts endY by 20.
        float y = event.getY();
        float deltaY = y - lastY;
        int fixHeight = getScrollFixHeight();
        // Moving back up by more than half the slop stops the downward auto-scroll.
        if (autoScrollDown && deltaY < -touchSlop / 2) {
            autoScrollDown = false;
        }
        if (Math.abs(deltaY) > touchSlop) {
            //结束marker的底部超出view最大高度
            if (endY + deltaY + markerHeight >= fixHeight + getHeight()) {
                if (deltaY > 0 && !this.autoScrollDown) {
                    this.autoScrollDown = true;
                    post(autoScrollDownRunnable);
                }
                deltaY = fixHeight + getHeight() - markerHeight - endY;
            }

            // When all rows fit in the view, endY is set so that after the delta the marker ends
            // markerHeight above the content bottom.
            if (contentHeight <= getHeight() && endY + deltaY >= contentHeight - markerHeight) {
                endY = (int) (contentHeight - markerHeight - deltaY);
            }
            // Near the top: if the start marker is scrolled off, the end stops at the view top.
            // Otherwise the end stays at least one marker height below the start.
            if (endY + deltaY - markerHeight <= fixHeight) {
                if (startY <= (-markerHeight) + fixHeight) {
                    //滑动到了头，仍要绘制marker
                    if (endY + deltaY <= fixHeight) {
                        deltaY = fixHeight - endY;
                    }
                } else if (endY + deltaY - startY <= markerHeight) {
                    //间隔太短
                    deltaY = startY + markerHeight - endY;
                }
            }


            // With a fixed gap, the move is dropped if it would push the start above the top
            // padding.
            if (fixedStart) {
                if ((startY + deltaY - getPaddingTop()) <= 0) {
                    return;
                }
                startY += deltaY;
            }
            endY += deltaY;

            dragDistance += deltaY;
            // If the end has come within one marker height of the start, the start is pushed up to
            // keep that spacing.
            if (endY - startY < markerHeight) {
                startY = endY - markerHeight;
            }
            lastY = event.getY();
            lastX = event.getX();
            resetPlaying();
        }
    }

    /**
     * 滑动设置开始时间marker单元逻辑
     *
     * @param event 触摸事件
     */
    private void dragStartMarker(MotionEvent event) {
        // Moves the start marker by the finger delta and keeps it between the view top and the end
        // marker, stopping playback.
        float y = event.getY();
        int fixHeight = getScrollFixHeight();
        float deltaY = y - lastY;
        // Moving back down by more than half the slop stops the upward auto-scroll.
        if (autoScrollUp && deltaY > touchSlop / 2) {
            autoScrollUp = false;
        }
        if (Math.abs(deltaY) > touchSlop) {
            //开始时间移动过头
            if (startY + deltaY <= fixHeight) {
                if (deltaY < 0 && !autoScrollUp) {
                    autoScrollUp = true;
                    post(autoScrollUpRunnable);
                }
                deltaY = fixHeight - startY;
            }


            //开始时间超过view的高度
            if (startY + deltaY + markerHeight * 2 >= fixHeight + getHeight()) {
                if (endY >= fixHeight + getHeight()) {
                    //如果结束时间marker单元已经超过高度，则不允许开始时间超过高度-markerHeight
                    if (startY + deltaY >= fixHeight + getHeight() - markerHeight) {
                        deltaY = fixHeight + getHeight() - markerHeight - startY;
                    }
                } else {
                    if (endY - (startY + deltaY) <= markerHeight) {
                        deltaY = endY - markerHeight - startY;
                    }
                }
            }
            // With a fixed gap, the move is dropped if the end marker would reach the content
            // height.
            if (fixedStart) {
                if (!(endY + deltaY < contentHeight)) {
                    // 长度+移动的高度在容器内部，才允许执行移动逻辑
                    return;
                }
                endY += deltaY;
            }
            dragDistance -= deltaY;
            startY += deltaY;
            // If the start has come within one marker height of the end, the end is pushed down to
            // keep that spacing.
            if (endY - startY < markerHeight) {
                endY = markerHeight + startY;
            }
            lastX = event.getX();
            lastY = event.getY();
            resetPlaying();
        }
    }

    private void togglePlaying() {
        // Toggles only for a short tap that stayed on the thumb.
        if (this.touchingThumb && !this.longPressTriggered) {
            playing = !playing;
            invalidate();
        }
    }

    /**
     * 重置歌曲播放状态
     */
    private void resetPlaying() {
        // Any marker drag stops playback.
        if (playing) {
            playing = !playing;
        }
    }

    /**
     * Formats the start or end time of the row; empty when the adapter is not a
     * LyricRecyclerAdapter or has no item at the position.
     */
    private String getLyricText(int position, boolean isStart) {
        Adapter adapter = getAdapter();
        if (adapter instanceof LyricRecyclerAdapter) {
            LyricRecyclerAdapter lyricAdapter = (LyricRecyclerAdapter) adapter;
            if (lyricAdapter.getItem(position) == null) {
                return "";
            }
            return TimeFormatter.format(isStart ? lyricAdapter.getStartTime(position) : lyricAdapter.getEndTime(position), false);
        }
        return "";
    }

    /**
     * 是否点击在播放按钮上
     *
     * @param x 触摸点的x坐标
     * @param y 触摸点的y坐标
     * @return 点击结果
     */
    public boolean isInPlayButton(float x, float y) {
        // Hit box is the thumb square grown by touchMargin on every side; with a 23 dp thumb and 5
        // dp margin that is 33 dp square. It is always false while thumbEnabled is off.
        int startY = this.startY + this.markerHeight / 2 - thumbSize / 2 - getScrollFixHeight();
        int right = getWidth() - thumbEndMargin;
        int left = right - thumbSize;
        int top = startY - touchMargin;
        int bottom = startY + thumbSize + touchMargin;
        boolean inTargetArea = left - touchMargin < x && x <= (left + thumbSize + touchMargin) && top < y && y <= bottom;
        return thumbEnabled && inTargetArea;
    }

    public boolean isSelectionPending() {
        return selectionPending;
    }

    /**
     * 是否点在结束Marker上
     *
     * @param x 触摸点的x坐标
     * @param y 触摸点的y坐标
     * @return 点击结果
     */
    public boolean isOnEndMarker(float x, float y) {
        // Checks y only: a band markerHeight plus two touch margins tall (30 dp by default) around
        // the end marker's view position.
        int y1 = endY - getScrollFixHeight();
        return y1 - touchMargin < y && y <= (y1 + markerHeight + touchMargin);
    }

    /**
     * 是否点在开始Marker上
     *
     * @param x 触摸点的x坐标
     * @param y 触摸点的y坐标
     * @return 点击结果
     */
    public boolean isOnStartMarker(float x, float y) {
        // Same y-only band around the start marker; x is ignored.
        int y1 = startY - getScrollFixHeight();
        return y1 - touchMargin < y && y <= (y1 + markerHeight + touchMargin);

    }

    /**
     * 计算poition
     */
    private int calcPosition(int x, int y) {
        // Divides the absolute distance by the row height. With no row height cached (sum zero),
        // it returns the distance unchanged to avoid a division by zero.
        y = Math.abs(y);
        return itemHeight + getDividerHeight() == 0 ? y : y / (itemHeight + getDividerHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The markers are drawn after the children so they sit on top of the rows.
        super.dispatchDraw(canvas);
        if (!visible) {
            return;
        }
        // During auto-scroll the dragged marker is pinned to the view's edge in content
        // coordinates, so it stays visible while the list moves.
        if (autoScrollUp) {
            startY = getScrollFixHeight();
        }
        if (autoScrollDown) {
            endY = getHeight() + getScrollFixHeight() - markerHeight;
        }

        // The order matters: the pending range is applied first, then the start row is derived
        // from the current scroll distance, and only then is the range reported.
        applyPendingStart();
        drawHeader(canvas);
        updateStartPosition();
        drawStartLine(canvas);
        drawEndLine(canvas);
        if (thumbEnabled) {
            drawPlayButton(canvas);
        }

        notifyRangeChanged();
        //遍历当前可见Item的的视图
        for (int i = firstVisiblePosition; i < firstVisiblePosition + visibleCount; i++) {
            // Only rows whose view carries the tag "tag" plus its position reach the callback;
            // others are skipped.
            View view = findViewWithTag("tag" + i);
            if (view != null) {
                if (callBack != null) {
                    callBack.onItemDrawn(view, i);
                }
            }
        }
    }

    /**
     * Falls back to 0 without a layout manager; otherwise the layout manager must be a
     * LinearLayoutManager.
     */
    private int getFirstVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return 0;
    }

    /**
     * 根据marker的y坐标计算出具体要绘制的位置，以适应滑动
     */
    private int getScrollFixHeight() {
        // Scrolled distance in pixels under the equal-height assumption. Example: first visible
        // row 3, rows of 40, first child top -10 and topOffset 120 give 120 + 10 + 120 = 250.
        int topY = firstVisiblePosition * (itemHeight + getDividerHeight()) - firstChildTop + topOffset;
        return topY;
    }

    public int getEndPosition() {
        return endPosition;
    }

    @Override
    public int getScrollState() {
        // Returns the state cached by the scroll listener, which notifyRangeChanged also reads.
        return scrollState;
    }

    public int getStartPosition() {
        return startPosition;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        // Sets offsetRatio to 0.8 on an OffsetLinearLayoutManger before the scroll;
        // smoothScrollToPositionNear uses 0 instead.
        if (layoutManager instanceof OffsetLinearLayoutManger) {
            ((OffsetLinearLayoutManger) layoutManager).offsetRatio = 0.8f;
        }
        super.smoothScrollToPosition(position);
    }

    public void smoothScrollToPositionNear(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof OffsetLinearLayoutManger) {
            ((OffsetLinearLayoutManger) layoutManager).offsetRatio = 0;
        }
        super.smoothScrollToPosition(position);
    }

    /**
     * 同步开始、结束数据索引
     */
    public void setRange(int start, int end) {
        // Applies a range from outside; the marker heights are rebuilt on the next draw, and the
        // list scrolls to the start row.
        startPosition = start;
        endPosition = end;
        // Once a start above zero has been recorded, the duplicate-check pair is overwritten, so a
        // draw that finds this same range does not report it back.
        if (lastCallbackStart > 0) {
            lastCallbackStart = start;
            lastCallbackEnd = end;
        }
        pendingStartSync = true;
        selectionPending = true;
        smoothScrollToPositionNear(start);
    }

    private int getDividerHeight() {
        // Always zero, so every divider term in the row arithmetic adds nothing.
        return 0;
    }

    private boolean detached = false;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Checked by the delayed indicator runnable so it does nothing once the view is detached.
        detached = true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Places the end marker at the right edge and the time text after the left padding.
        endX = getMeasuredWidth() - markerWidth - startMargin - getPaddingRight();
        textLeft = getPaddingLeft() + startMargin;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The last row gets the view height minus topOffset below it, so the content can scroll
        // until that row's bottom reaches the start line.
        bottomOffset = h - this.topOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (visible) {
            // When hidden, the events go straight to the RecyclerView.
            int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    // Both marker tests can match the same press; on moves the start marker then
                    // wins.
                    if (isOnStartMarker(event.getX(), event.getY())) {
                        draggingStart = true;
                        saveTouchPoint(event);
                    }
                    if (isOnEndMarker(event.getX(), event.getY())) {
                        draggingEnd = true;
                        saveTouchPoint(event);
                    }
                    if (isInPlayButton(event.getX(), event.getY())) {
                        touchingThumb = true;
                        saveTouchPoint(event);
                        postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Any move, including a plain scroll, marks the selection pending, so the
                    // range is reported once scrolling turns idle.
                    selectionPending = true;
                    if (draggingStart) {
                        dragStartMarker(event);
                        invalidate();
                        // Returning here keeps the event from the RecyclerView, so the list does
                        // not scroll while a marker is dragged.
                        return true;
                    } else if (draggingEnd) {
                        dragEndMarker(event);
                        invalidate();
                        return true;
                    } else if (touchingThumb) {
                        cancelThumbTouch(event);
                        return true;
                    }
                    break;
                // A second finger or a cancel ends any drag, thumb press and auto-scroll.
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_CANCEL:
                    resetTouchState();
                    break;
                case MotionEvent.ACTION_UP:
                    // The toggle has to run before resetTouchState clears touchingThumb and
                    // longPressTriggered.
                    togglePlaying();
                    resetTouchState();
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void resetTouchState() {
        // Clearing the auto-scroll flags makes the runnables stop reposting on their next run.
        removeCallbacks(longPressRunnable);
        draggingStart = false;
        draggingEnd = false;
        touchingThumb = false;
        downX = 0;
        downY = 0;
        lastX = 0;
        lastY = 0;
        longPressTriggered = false;
        autoScrollDown = false;
        autoScrollUp = false;
    }

    private void applyPendingStart() {
        if (pendingStartSync) {
            pendingStartSync = false;
            // Row top in view coordinates plus the scroll distance, less half a marker. Example:
            // first child top 120, start 2 of first 0, rows of 40, marker 20 and scroll 0 give
            // 190. An end of 4 then gives 190 + 120 - 10 = 300, or 290 for the trailing index.
            startY = firstChildTop + (startPosition - firstVisiblePosition) * (itemHeight + getDividerHeight()) - markerHeight / 2 + getScrollFixHeight();
            if (isTrailingPosition(endPosition)) {
                endY = startY + (endPosition + 1 - startPosition) * (itemHeight + getDividerHeight()) - markerHeight;
            } else {
                endY = startY + (endPosition + 1 - startPosition) * (itemHeight + getDividerHeight()) - markerHeight / 2;
            }
            // Above the top padding, the start is clamped there and the end is recomputed from the
            // row span alone.
            if (startY < -getPaddingTop()) {
                startY = -getPaddingTop();
                if (isTrailingPosition(endPosition)) {
                    endY = (endPosition + 1 - startPosition) * (itemHeight + getDividerHeight()) - markerHeight;
                } else {
                    endY = (endPosition + 1 - startPosition) * (itemHeight + getDividerHeight()) - markerHeight / 2;
                }
            }
        }
    }

    public void setChooseCallBack(IChooseCallBack callBack) {
        this.callBack = callBack;
    }

    public void setEndPosition(int endPosition) {
        // Without laid-out children, or when the row is off screen, nothing changes.
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(endPosition - getFirstVisiblePosition());
        if (child != null) {
            this.endPosition = endPosition;
            // Places the end marker from the row's bottom, 4 px and half a marker higher, in
            // content coordinates.
            endY = child.getBottom() - getDividerHeight() - 4 - markerHeight / 2 + getScrollFixHeight();
            dragDistance = endY - startY;
        }
    }

    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
        linePaint.setColor(this.mainColor);
        // The tint applies to anything drawn with the line paint while the filter is set,
        // including the thumb background.
        linePaint.setColorFilter(new PorterDuffColorFilter(mainColor,
                PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setShow(boolean visible) {
        // Hiding stops both marker drawing and marker touch handling.
        this.visible = visible;
        if (this.visible) {
            invalidate();
        }
    }

    public void setStartPosition(int startPosition) {
        if (getChildCount() == 0) {
            return;
        }
        // Child index of the row; the tagged view is only looked up for the log line.
        int realPosition = startPosition - getFirstVisiblePosition();
        View child = getChildAt(startPosition - getFirstVisiblePosition());
        View viewWithTag = findViewWithTag("tag" + realPosition);
        Logger.debug("licx", "setStartPosition: child is null " + (viewWithTag == null));
        if (child != null) {
            this.startPosition = startPosition;
            int dividerHeight = startPosition != 0 ? getDividerHeight() : 0;
            startY = child.getTop() + dividerHeight - markerHeight / 2 + getScrollFixHeight();
            // For row 0 the start is clamped so it does not go above the top padding.
            if (startPosition == 0 && startY < -getPaddingTop()) {
                startY = -getPaddingTop();
            }
            dragDistance = endY - startY;
        }
    }

    class LyricScrollListener extends OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Caches the state for notifyRangeChanged and getScrollState.
            scrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Two seconds after scrolling stops, the indicator stays on only if scrolling has
                // resumed with a selection pending; otherwise it hides.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (detached) {
                            return;
                        }
                        showIndicator = ChooseLyricRecyclerView.this.scrollState != RecyclerView.SCROLL_STATE_IDLE && selectionPending;
                        invalidate();
                    }
                }, 2000);
            } else {
                // While scrolling, the indicator follows the pending flag.
                showIndicator = selectionPending;
                invalidate();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (getChildCount() > 0) {
                //保存itemheight、第一个item的top
                itemHeight = getChildAt(0).getHeight();
                firstChildTop = getChildAt(0).getTop();
            }
            LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
            int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
            // This is the number of visible rows; the draw loop uses it as an exclusive bound.
            int childCount = lastVisibleItemPosition - firstVisibleItemPosition + 1;
            itemCount = manager.getItemCount();
            //保存内容区域高度
            contentHeight = itemCount * (itemHeight + getDividerHeight()) + markerHeight / 2 + getPaddingTop();

            firstVisiblePosition = firstVisibleItemPosition;
            visibleCount = childCount;
        }
    }

    /**
     * onRangeChanged gets the chosen rows once scrolling is idle; onItemDrawn gets each visible
     * tagged row on every draw.
     */
    public interface IChooseCallBack {
        void onRangeChanged(int startPosition, int endPosition);

        void onItemDrawn(View view, int position);
    }
}
