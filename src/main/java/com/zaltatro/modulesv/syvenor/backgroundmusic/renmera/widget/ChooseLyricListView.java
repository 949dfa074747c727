/*
 * Overlays a list of lyric rows with two draggable handles that mark a start row and an end row,
 * plus an optional play/pause icon beside the start handle. Handle tops are kept in content
 * coordinates (startFixY, endFixY). They are turned into screen positions by subtracting
 * getScrollFixHeight(), which relies on row metrics cached by the scroll listener, so the handles
 * move with the rows. onTouchEvent hit-tests on down, drags a handle on move with clamping and
 * edge auto-scroll, and toggles playback on a short tap of the icon. Each dispatchDraw maps the
 * handle centres to row positions, draws lines and time labels from a LyricListAdapter, and
 * reports the range through IChooseCallBack while scrolling is idle.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zaltatro.modulesv.syvenor.backgroundmusic.renmera.lyric.SvLyricItemEntity;
import com.zaltatro.sveditimpl.R;

import app.ui4.TimeFormatter;

import logging.Logger;
import com.zaltatro.common.utils.SystemUtils;

import syvenor.adapter.LyricListAdapter;

public class ChooseLyricListView extends ListView {

    private int mIconSize;

    /**
     * When false the icon is neither drawn nor hittable, because isPlayIconHit returns this flag
     * for a touch inside its box.
     */
    public boolean showPlayIcon = false;
    /**
     * Chooses the pause or play bitmap; a short tap on the icon toggles it, and any effective drag
     * step clears it.
     */
    private boolean isPlaying;
    private int mIconRightMargin;
    private Bitmap playBitmap;
    private Bitmap pauseBitmap;
    private Bitmap knobBitmap;
    /**
     * One rect reused for whichever handle is being drawn; each draw method sets it again before
     * use.
     */
    private RectF bounds;
    private Rect iconRect;
    /**
     * Set by longPressRunnable once the long-press timeout passes after a down on the icon; it
     * stops the following up from toggling playback.
     */
    private boolean isLongPress;
    private float downX;
    private float downY;
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            isLongPress = true;
        }
    };

    private IChooseCallBack callBack;

    // Only evaluates the scroll offset; nothing is drawn here.
    private void drawPlaceholder(Canvas canvas) {
        getScrollFixHeight();
        getScrollFixHeight();
    }

    /**
     * True after a down inside the start handle's band; ACTION_MOVE then routes to
     * dragStartHandle, and this takes priority over draggingEnd when both bands were hit.
     */
    private boolean draggingStart;
    /**
     * Left x of the end handle, set in onMeasure so the handle sits against the right padding.
     */
    private int endSensitiveX;
    /**
     * 起始按钮灵敏区域
     */
    private int startSensitiveX;


    /**
     * Handle size in px (46 x 25 dp); handleHeight also serves as the minimum vertical distance
     * kept between the two handles.
     */
    private int handleWidth, handleHeight;
    private int sideMargin;
    /**
     * Extra 5 dp tolerance added around the handle bands and the icon box for hit tests.
     */
    private int hitPadding;
    /**
     * Top of the start handle in content coordinates; its on-screen top is startFixY -
     * getScrollFixHeight().
     */
    private int startFixY;
    private int endFixY;
    /**
     * 两个按钮之间的间距
     */
    private int handleGap;
    private int mainColor;
    private Paint linePaint;
    /**
     * These three mirror the arguments of the latest onScroll callback and drive
     * getScrollFixHeight, isAtTop and isAtBottom.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalItemCount;
    private TextPaint textPaint;
    private int headlineTextColor;
    private int lightTextColor;
    /**
     * Added to a centre y so that text drawn at that y is vertically centred.
     */
    private float textBaseline;
    /**
     * Room reserved for a time label; the guide lines stop this far from the side that holds the
     * label.
     */
    private float timeTextWidth;
    /**
     * When false, dispatchDraw draws no overlay and onTouchEvent passes every event straight to
     * the list.
     */
    private boolean isShown = true;
    private int oneDp;
    private int cornerRadius;
    private boolean iconPressed;
    private Drawable highlightDrawable;

    public ChooseLyricListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChooseLyricListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        oneDp = SystemUtils.dpToPx(getContext(), 1);
        mainColor = getResources().getColor(R.color.skin_sv_edit_common_widget);
        linePaint = new Paint();
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(mainColor);
        linePaint.setColorFilter(new PorterDuffColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP));
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(SystemUtils.dpToPx(getContext(), 12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        headlineTextColor = getContext().getResources().getColor(R.color.skin_sv_edit_headline_text);
        lightTextColor = getContext().getResources().getColor(R.color.sv_white_80);
        textPaint.setColor(headlineTextColor);
        // Centres the glyph box on the baseline offset: with ascent -11 and descent 3, (14)/2 - 3
        // = 4, so text drawn at y+4 spans roughly y-7 to y+7.
        textBaseline = (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        handleWidth = SystemUtils.dpToPx(getContext(), 46);
        handleHeight = SystemUtils.dpToPx(getContext(), 25);
        sideMargin = SystemUtils.dpToPx(getContext(), 0);
        hitPadding = SystemUtils.dpToPx(getContext(), 5);
        Paint metricsPaint = new Paint();
        metricsPaint.setTextSize(16);
        Paint.FontMetrics metrics = metricsPaint.getFontMetrics();
        // Tolerances in px from a row's bottom or top edge, used by updateHitPositions to round a
        // handle centre to the neighbouring row; built from the metrics of a 16 px paint plus 10
        // dp.
        startHitBottom = (int) (8 * oneDp + metrics.bottom - metrics.descent + 2 * oneDp);
        endHitTop = (int) (8 * oneDp + metrics.ascent - metrics.top + 2 * oneDp);

        startSensitiveX = sideMargin;
        startFixY = 0;
        handleGap = SystemUtils.dpToPx(getContext(), 70);
        // The initial end handle sits handleWidth/2 + handleGap below the start, which is 23 dp +
        // 70 dp = 93 dp.
        endFixY = startFixY + handleWidth / 2 + handleGap;

        // The listener caches row height and first-child top, which every content-to-screen
        // conversion needs.
        setOnScrollListener(new ScrollListener());
        needsPositionUpdate = false;
        highlightDrawable = new ColorDrawable(Color.parseColor("#24ffffff"));

        iconRect = new Rect();
        mIconSize = SystemUtils.dpToPx(getContext(), 23);
        mIconRightMargin = SystemUtils.dpToPx(getContext(), 10);
        bounds = new RectF(0, 0, handleWidth, handleHeight);
        cornerRadius = SystemUtils.dpToPx(getContext(), 38.5f);
        timeTextWidth = textPaint.measureText("00:00:00");
    }

    /**
     * Caches list geometry on each scroll callback.
     */
    class ScrollListener implements OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int first, int visibleItem, int total) {

            // Row metrics are refreshed only when children exist, and the first child's height
            // stands for every row.
            if (getChildCount() > 0) {
                itemHeight = getChildAt(0).getHeight();
                firstChildTop = getChildAt(0).getTop();
            }
            // uses the item count from the previous scroll callback
            contentBottom = totalItemCount * (itemHeight + getDividerHeight()) + handleHeight / 2 + getPaddingTop();

            ChooseLyricListView.this.firstVisibleItem = first;
            ChooseLyricListView.this.visibleItemCount = visibleItem;
            ChooseLyricListView.this.totalItemCount = total;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Kept so notifyRangeChanged can skip reporting while the list is being dragged or
            // flung.
            ChooseLyricListView.this.scrollState = scrollState;
        }

    }

    /**
     * Seeds lastX/lastY as well, so the first move delta is measured from the down point.
     */
    private void saveDownPoint(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        lastX = downX;
        lastY = downY;
    }

    /**
     * True only for the adapter's final row, and false for any adapter that is not a
     * LyricListAdapter; the end handle is then placed fully above that row's bottom.
     */
    private boolean isLastPosition(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof LyricListAdapter) {
            return position == ((LyricListAdapter) adapter).getCount() - 1;
        }
        return false;
    }

    /**
     * 用户是否手指移出范围外
     */
    private void handleMoveOutside(MotionEvent event) {
        float cx = event.getX();
        float cy = event.getY();
        if (!isPlayIconHit(cx, cy)) {
            iconPressed = false;
        }
    }

    /**
     * When true, dragging one handle moves the other by the same dy; a step stops if the other
     * handle would pass the top padding or contentBottom.
     */
    private boolean pushOtherHandle = false;
    private float contentBottom;

    /**
     * Moves the end handle by the finger's vertical delta after clamping it against the visible
     * edges, the content bottom and the start handle.
     */
    private void dragEndHandle(MotionEvent event) {
        float cy = event.getY();
        float dy = cy - lastY;
        int top = getScrollFixHeight();
        // Moving back up by more than half the slop cancels the downward auto-scroll.
        if (isScrollingDown && dy < - touchSlop / 2) {
            isScrollingDown = false;
        }
        // Deltas at or under the slop are ignored without updating lastY, so small moves add up
        // until they pass the threshold.
        if (Math.abs(dy) > touchSlop) {
            // The handle bottom would pass the visible bottom. Example: top=100, height=800,
            // handleHeight=50, endFixY=820, dy=40 gives 910 >= 900, so dy becomes 100+800-50-820 =
            // 30 and auto-scroll starts when moving down.
            if (endFixY + dy  + handleHeight>= top + getHeight()) {
                if (dy > 0 && !isScrollingDown) {
                    isScrollingDown = true;
                    post(autoScrollDown);
                }
                dy = top + getHeight() - handleHeight - endFixY;
            }
            // With content shorter than the view, endFixY is preset so that adding dy leaves it at
            // exactly contentBottom - handleHeight.
            if (contentBottom <= getHeight()) {
                if (endFixY + dy >= contentBottom - handleHeight) {
                    endFixY = (int) (contentBottom - dy - handleHeight);
                }
            }

            // Near the visible top: if the start handle is more than a handle height above view,
            // the end handle only stops at the top; otherwise it stays at least handleHeight below
            // the start.
            if (endFixY + dy - handleHeight <= top) {
                if (startFixY <= - handleHeight + top) {
                    if (endFixY + dy <= top) {
                        dy = top - endFixY;
                    }
                } else {
                    if (endFixY + dy - startFixY <= handleHeight) {
                        dy = handleHeight + startFixY - endFixY;
                    }
                }
            }

            int topEdge = getPaddingTop();
            if (pushOtherHandle) {
                if (startFixY + dy - topEdge <= 0) {
                    return;
                }
                startFixY += dy;
            }
            endFixY += dy;
            handleGap += dy;
            // Keeps the minimum gap by pulling the start handle up with the end handle.
            if (endFixY - startFixY < handleHeight) {
                startFixY = endFixY - handleHeight;
            }
            lastY = event.getY();
            lastX = event.getX();

            stopPlaying();
        }
    }

    /**
     * Clears playback without invalidating; the invalidate in ACTION_MOVE redraws the icon.
     */
    private void stopPlaying() {
        if (isPlaying) {
            isPlaying = !isPlaying;
        }
    }

    private int startHitBottom;
    private int endHitTop;
    /**
     * Only the y coordinate is tested, so a touch anywhere across the width in the band (top -
     * hitPadding, top + handleHeight + hitPadding] counts.
     */
    public boolean isEndHandleHit(float cx, float cy) {
        // 结束按钮
        int top = endFixY - getScrollFixHeight();
        return top - hitPadding < cy && cy <= top + handleHeight + hitPadding;
    }

    public boolean isStartHandleHit(float cx, float cy) {
        // 开始按钮
        int top = startFixY - getScrollFixHeight();
        return top - hitPadding < cy && cy <= top + handleHeight + hitPadding;
    }

    /**
     * The icon box is right-aligned at mIconRightMargin and centred vertically on the start
     * handle's centre line, then expanded by hitPadding on every side.
     */
    public boolean isPlayIconHit(float cx, float cy) {
        int top = startFixY + handleHeight / 2 - mIconSize / 2 - getScrollFixHeight();
        int l = getWidth() - mIconRightMargin - mIconSize;
        int t = top;
        int r = getWidth() - mIconRightMargin;
        int b = top + mIconSize;

        int hitSlop = hitPadding;
        if (l - hitSlop < cx && cx <= r + hitSlop &&
            t - hitSlop < cy && cy <= b + hitSlop) {
            return showPlayIcon;
        }
        return false;
    }

    /**
     * Runs only while needsPositionUpdate is set, and clears it. It puts the start handle's centre
     * on the top edge of row startPosition and the end handle's centre on the bottom edge of row
     * endPosition.
     */
    private void updatePositions() {
        if (needsPositionUpdate) {
            needsPositionUpdate = false;
            // Example: firstChildTop 0, firstVisibleItem 2, startPosition 3, stride 62,
            // handleHeight 50 gives 0 + 62 - 25 + 124 = 161; the screen top is 161-124 = 37 and
            // the centre is 62, the top of row 3.
            startFixY = firstChildTop + (startPosition - firstVisibleItem) * (itemHeight + getDividerHeight())
                    - handleHeight / 2 + getScrollFixHeight();
            if (isLastPosition(endPosition)) {
                endFixY = startFixY + (endPosition + 1 - startPosition) * (itemHeight + getDividerHeight())
                        - handleHeight;
            } else {
                endFixY = startFixY + (endPosition + 1 - startPosition) * (itemHeight + getDividerHeight())
                        - handleHeight / 2;
            }
            // Pins the start handle at -paddingTop and rebuilds the end handle from zero so the
            // range height is unchanged.
            if (startFixY < -getPaddingTop()) {
                startFixY = -getPaddingTop();
                if (isLastPosition(endPosition)) {
                    endFixY = (endPosition + 1 - startPosition) * (itemHeight + getDividerHeight())
                            - handleHeight;
                } else {
                    endFixY = (endPosition + 1 - startPosition) * (itemHeight + getDividerHeight())
                            - handleHeight / 2;
                }
            }
        }
    }

    /**
     * Converts each handle's centre line into an adapter position through pointToPosition at the
     * last touch x. It returns true when a computed position, including -1, differs from the
     * stored one.
     */
    private boolean updateHitPositions() {
        boolean changed = false;
        int updateY = startFixY - getScrollFixHeight() + handleHeight / 2;
        //过滤空白处的情况
        int start = pointToPosition((int) lastX, updateY);
        if (start != -1) {
            // getChildAt takes an index among visible children, so the first visible position is
            // subtracted.
            View child = getChildAt(start - getFirstVisiblePosition());
            if (child != null) {
                // Distance from the start centre up to that row's bottom. With a bottom of 300 and
                // a centre of 295 this is 5, and if 5 <= startHitBottom the next row becomes the
                // start.
                int itemTop = child.getBottom() - updateY;
                if (itemTop <= startHitBottom && itemTop >= 0) {
                    start = start + 1;
                }
            }
        }
        changed |= startPosition != start;
        // -1 (a divider, a gap or outside the rows) keeps the previous position.
        startPosition = start == -1 ? startPosition : start;
        updateY = endFixY - getScrollFixHeight() + handleHeight / 2;

        int end = pointToPosition((int) lastX, updateY);
        if (end != -1) {
            View child = getChildAt(end - getFirstVisiblePosition());
            if (child != null) {
                // Mirror of the start rule: a centre within endHitTop px below a row's top selects
                // the previous row as the end.
                int itemTop = updateY - child.getTop();
                if (itemTop <= endHitTop && itemTop >= 0) {
                    end = end - 1;
                }
            }
        }
        changed |= endPosition != end;
        endPosition = end == -1 ? endPosition : end;
        return changed;
    }

    /**
     * Draws the end time label at the left, a guide line from it to the right edge of the end
     * pill, the pill drawn over the line, and the 结束 caption.
     */
    private void drawEndLine(Canvas canvas) {
        // end handle
        int top = endFixY - getScrollFixHeight();

        int bottom = top + handleHeight;
        bounds.set(endSensitiveX, top, endSensitiveX + handleWidth, bottom);
        int lineY = top + handleHeight / 2;
        // time text
        String label = formatLyricTime(endPosition, false);
        // The label uses the lighter colour, and the colour is restored so the caption uses the
        // headline colour.
        textPaint.setColor(lightTextColor);
        canvas.drawText(label, startSensitiveX + timeTextWidth / 2, lineY + textBaseline, textPaint);
        textPaint.setColor(headlineTextColor);

        canvas.drawLine(getPaddingLeft() + timeTextWidth, lineY, bounds.right, lineY, linePaint);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, linePaint);
        canvas.drawText("结束", endSensitiveX + handleWidth / 2, lineY + textBaseline, textPaint);
        Logger.log("svdev", "drawEndLine: mEndSensitiveX=" + endSensitiveX + ",endFixY=" + top);
    }

    /**
     * Mirror of drawEndLine: the pill sits at the left and the start time label at the right,
     * inset by the left padding, with the line running between them.
     */
    private void drawStartLine(Canvas canvas) {
        int top = startFixY - getScrollFixHeight();

        int right = getWidth() - getPaddingLeft();
        int bottom = top + handleHeight;
        bounds.set(startSensitiveX, top, startSensitiveX + handleWidth, bottom);
        int lineY = top + handleHeight / 2;

        String text = formatLyricTime(startPosition, true);
        textPaint.setColor(lightTextColor);
        canvas.drawText(text, right - timeTextWidth / 2, lineY + textBaseline, textPaint);
        textPaint.setColor(headlineTextColor);

        canvas.drawLine(bounds.right, lineY, right - timeTextWidth, lineY, linePaint);

        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, linePaint);
        Logger.log("svdev", "drawStartLine: mStartSensitiveX=" + startSensitiveX + ",startFixY=" + top);
        canvas.drawText("开始", startSensitiveX + handleWidth / 2, lineY + textBaseline, textPaint);
    }

    /**
     * Draws the knob and then the play or pause bitmap in a square centred on the start handle's
     * line.
     */
    private void drawPlayIcon(Canvas canvas) {
        int top = startFixY + handleHeight / 2 - getScrollFixHeight();
        int left = getWidth() - mIconRightMargin - mIconSize;
        iconRect.set(left, top - mIconSize / 2,
                left + mIconSize, top + mIconSize / 2);
        canvas.drawBitmap(knobBitmap, null, iconRect, linePaint);

        // The knob takes linePaint's main-colour tint; the filter is removed for the play/pause
        // bitmap and restored afterwards, because linePaint is shared with the lines and pills.
        linePaint.setColorFilter(null);
        if (!isPlaying) {
            canvas.drawBitmap(playBitmap, null, iconRect, linePaint);
        } else {
            canvas.drawBitmap(pauseBitmap, null, iconRect, linePaint);
        }
        linePaint.setColorFilter(new PorterDuffColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Mirror of dragEndHandle for the start handle: it is clamped at the visible top (starting
     * upward auto-scroll), near the bottom, and against the end handle.
     */
    private void dragStartHandle(MotionEvent event) {
        int topEdge = getScrollFixHeight();
        float cy = event.getY();
        float dy = cy - lastY;
        // Moving back down by more than half the slop cancels the upward auto-scroll.
        if (isScrollingUp && dy > touchSlop / 2) {
            isScrollingUp = false;
        }
        if (Math.abs(dy) > touchSlop) {
            if (startFixY + dy <= topEdge) {
                if (dy < 0 && !isScrollingUp) {
                    isScrollingUp = true;
                    post(autoScrollUp);
                }
                dy = topEdge - startFixY;
            }
            // Near the bottom: if the end handle is already below the view, the start handle stops
            // at the visible bottom; otherwise it stays handleHeight above the end handle.
            if (startFixY + dy + handleHeight * 2 >= getHeight() + topEdge) {
                if (endFixY >= getHeight() + topEdge) {
                    if (startFixY + dy >= getHeight() + topEdge - handleHeight) {
                        dy = topEdge + getHeight() - handleHeight - startFixY;
                    }
                } else {
                    if (endFixY - (startFixY + dy) <= handleHeight) {
                        dy = endFixY - handleHeight - startFixY;
                    }
                }
            }


            if (pushOtherHandle) {
                if (endFixY + dy >= contentBottom) {
                    return;
                }
                endFixY += dy;
            }
            handleGap -= dy;
            startFixY += dy;

            // Keeps the minimum gap by pushing the end handle down with the start handle.
            if (endFixY - startFixY < handleHeight) {
                endFixY = startFixY + handleHeight;
            }

            lastX = event.getX();
            lastY = event.getY();
            stopPlaying();
        }
    }

    /**
     * Toggles playback only for a press that began on the icon, stayed inside it and ended before
     * the long-press timeout.
     */
    private void handleTap() {
        if (iconPressed && !isLongPress) {
            isPlaying = !isPlaying;
            invalidate();
        }
    }

    /**
     * Clearing the auto-scroll flags stops each scroll runnable from posting itself again on its
     * next run.
     */
    private void resetTouchState() {
        removeCallbacks(longPressRunnable);
        draggingStart = false;
        draggingEnd = false;
        iconPressed = false;
        downX = 0;
        downY = 0;
        lastX = 0;
        lastY = 0;
        isLongPress = false;
        isScrollingDown = isScrollingUp = false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows are drawn first so the handles, lines and icon appear on top of them.
        super.dispatchDraw(canvas);
        if (!isShown) {
            return;
        }
        // During auto-scroll the finger stays still while the rows move, so the dragged handle is
        // pinned to the visible edge on each frame.
        if (isScrollingUp) {
            startFixY = getScrollFixHeight();
        }
        if (isScrollingDown) {
            endFixY = getScrollFixHeight() + getHeight() - handleHeight;
        }
        // Positions are recomputed before the hit mapping, and the hit mapping before drawing, so
        // labels and the callback see the row positions of this frame.
        updatePositions();
        drawPlaceholder(canvas);
        updateHitPositions();
        drawStartLine(canvas);
        drawEndLine(canvas);
        if (showPlayIcon) {
            drawPlayIcon(canvas);
        }
        notifyRangeChanged();
        // Visible rows are found by the tag "tag" + position; rows without that tag get no
        // onItemDrawn call.
        for(int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
            View view = this.findViewWithTag("tag" + i);
            if (view != null && callBack != null) {
                callBack.onItemDrawn(view, i);
            }
        }
    }

    /**
     * Returns "" when the adapter is not a LyricListAdapter or has no item there; otherwise it
     * formats the row's start or end time in ms.
     */
    private String formatLyricTime(int position, boolean start) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof LyricListAdapter) {
            LyricListAdapter lyricListAdapter = (LyricListAdapter) adapter;
            SvLyricItemEntity item = (SvLyricItemEntity) lyricListAdapter.getItem(position);
            if (item == null) {
                return "";
            }
            return TimeFormatter.formatClock(
                    start ? lyricListAdapter.getStartMs(position) : lyricListAdapter.getEndMs(position), false);
        }
        return "";
    }

    /**
     * Estimated scroll offset in px, assuming uniform rows. With firstVisibleItem 3, itemHeight
     * 60, divider 2 and firstChildTop -20 it gives 3*62 + 20 = 206.
     */
    private int getScrollFixHeight() {
        return (firstVisibleItem) * (itemHeight + getDividerHeight()) - firstChildTop;
    }

    /**
     * Called on every draw, so while the list is idle the same range can be reported many times;
     * negative positions are never reported.
     */
    private void notifyRangeChanged() {
        if (callBack != null && startPosition >= 0 && endPosition >= 0) {
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                callBack.onRangeChanged(startPosition, endPosition);
            }
        }
    }

    public int getEndPosition() {
        return endPosition;
    }

    public int getScrollState() {
        return scrollState;
    }

    public int getStartPosition() {
        return startPosition;
    }

    /**
     * The handles' x positions depend on the measured width and padding, so they are refreshed at
     * every measure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        endSensitiveX = getMeasuredWidth() - handleWidth - sideMargin - getPaddingRight();
        startSensitiveX = sideMargin + getPaddingLeft();
    }

    /**
     * Moves during a handle drag or an icon press are consumed so the list does not scroll; every
     * other event also reaches ListView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isShown) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                float cx = event.getX();
                float cy = event.getY();
                if (isStartHandleHit(cx, cy)) {
                    draggingStart = true;
                    saveDownPoint(event);
                }
                if (isEndHandleHit(cx, cy)) {
                    draggingEnd = true;
                    saveDownPoint(event);
                }
                if (isPlayIconHit(cx, cy)) {
                    iconPressed = true;
                    saveDownPoint(event);
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
            }
            break;
            // A second finger drops the whole gesture state.
            case MotionEvent.ACTION_POINTER_DOWN: {
                resetTouchState();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (draggingStart) {
                    dragStartHandle(event);
                    invalidate();
                    return true;
                }
                if (draggingEnd) {
                    dragEndHandle(event);
                    invalidate();
                    return true;
                }
                if (iconPressed) {
                    handleMoveOutside(event);
                    return true;
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                handleTap();
                resetTouchState();
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                resetTouchState();
            }
            break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setChooseCallBack(IChooseCallBack callBack) {
        this.callBack = callBack;

    }

    /**
     * While true, autoScrollDown keeps posting itself every 30 ms.
     */
    private boolean isScrollingDown;
    /**
     * Scrolls by 20 px, with duration argument oneDp * 8, on each run, and stops once the list
     * reports it is at the bottom.
     */
    private Runnable autoScrollDown = new Runnable() {
        @Override
        public void run() {
            if (isAtBottom()) {
                isScrollingDown = false;
                return;
            }
            smoothScrollBy(20, oneDp * 8);
            if (isScrollingDown) {
                postDelayed(this, 30);
            }
        }
    };

    /**
     * With no children the list counts as at the bottom.
     */
    private boolean isAtBottom() {
        // True when the last row is visible and its bottom is flush with the bottom padding.
        return firstVisibleItem + visibleItemCount == totalItemCount
                && (getChildCount() == 0
                || getChildAt(getChildCount() - 1).getBottom() == getHeight() - getPaddingBottom());
    }

    private boolean isAtTop() {
        // True when row 0 is first and its top sits at the top padding.
        return firstVisibleItem == 0
                && firstChildTop == getPaddingTop();
    }

    private boolean isScrollingUp;
    /**
     * Upward counterpart of autoScrollDown, scrolling by -20 px per run until the list is at its
     * top.
     */
    private Runnable autoScrollUp = new Runnable() {
        @Override
        public void run() {
            if (isAtTop()) {
                isScrollingUp = false;
                return;
            }
            smoothScrollBy(-20, oneDp * 8);
            if (isScrollingUp) {
                postDelayed(this, 30);
            }
        }
    };
    /**
     * Platform touch slop in px; drag steps at or under it are ignored.
     */
    private int touchSlop;
    private float lastX;
    private float lastY;
    /**
     * Gates updatePositions, which clears it after a single run.
     */
    private boolean needsPositionUpdate;
    private boolean draggingEnd;
    /**
     * Adapter positions currently under the start and end handles; updateHitPositions refreshes
     * them on every draw.
     */
    private int startPosition, endPosition;
    private int scrollState;
    /**
     * Cached by onScroll and used for every content-to-screen conversion.
     */
    private int itemHeight;
    private int firstChildTop;

    /**
     * 开始按钮
     */
    public void setStartPosition(int position) {
        // Works only when the target row is on screen; otherwise nothing changes.
        if (getChildCount() == 0) {
            return;
        }
        int childPos = position - getFirstVisiblePosition();
        View child = getChildAt(position - getFirstVisiblePosition());
        View taggedChild = findViewWithTag("tag" + childPos);
        Logger.log("svdev", "setStartPosition: child is null " + (taggedChild == null));
        if (child != null) {
            startPosition = position;
            // Centres the handle on the row's top edge, below the divider for rows after row 0,
            // and converts the result to content coordinates.
            startFixY = child.getTop() + (position == 0 ? 0 : getDividerHeight()) - handleHeight / 2 +
                        getScrollFixHeight();
            if (position == 0 && startFixY < -getPaddingTop()) {
                startFixY = -getPaddingTop();
            }
            // Keeps handleGap equal to the current distance between the two handles.
            handleGap = endFixY - startFixY;
        }
    }

    /**
     * 结束按钮
     */
    public void setEndPosition(int position) {
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child != null) {
            endPosition = position;
            // Centres the handle 4 px above the row's bottom edge, less the divider, in content
            // coordinates.
            endFixY = child.getBottom() - getDividerHeight() - 4 - handleHeight / 2 + getScrollFixHeight();
            handleGap = endFixY - startFixY;
        }
    }

    /**
     * onRangeChanged is called from dispatchDraw while scrolling is idle; onItemDrawn is called
     * for each tagged visible row on every draw.
     */
    public interface IChooseCallBack {

        void onRangeChanged(int startPosition, int endPosition);

        void onItemDrawn(View itemView, int position);
    }

    /**
     * The colour filter is replaced too, so the knob bitmap picks up the new colour.
     */
    public void setMainColor(int mainColor) {
        this.mainColor = mainColor;
        linePaint.setColor(mainColor);
        linePaint.setColorFilter(new PorterDuffColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    /**
     * Only showing requests a redraw; hiding takes effect at the next draw.
     */
    public void setShow(boolean show) {
        this.isShown = show;
        if (show) {
            invalidate();
        }
    }

    /**
     * No redraw is requested; the icon changes at the next draw.
     */
    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }
}
