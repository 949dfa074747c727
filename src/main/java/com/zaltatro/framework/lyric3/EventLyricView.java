/*
 * Turns raw touch events into vertical drags, flings, taps and long presses over the lyric rows
 * drawn by the base view. onTouchEvent routes each action: a down records the start point and
 * stops any running scroll, and a move starts a drag once vertical travel beats the touch slop,
 * then shifts the scroll offset through a clamp. An up either flings with the measured velocity or
 * snaps to the row under the reference line. The flinging field marks a drag in progress and
 * blocks the tap click and the long-press task; resetTouchState clears it after each handled up or
 * cancel. Slide progress and seeks go out through the sliding listener, and cell taps through the
 * click listener.
 */
package com.zaltatro.framework.lyric3;

import app.model.LyricLine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.MotionEventCompat;

public class EventLyricView extends BaseLyricView {

    public EventLyricView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public EventLyricView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    private int secondaryPointerId;
    private ViewConfiguration viewConfig;
    private int downX;
    private int downY;
    /**
     * Vertical distance of the current move step in pixels; applyScrollOffset replaces it with the
     * clamped value before subtracting it from the scroll offset.
     */
    private int scrollDelta;
    private int gestureOffset;
    private float contentHeight;
    private int lastX;
    private int lastY;
    private float touchSlop;
    private float minFlingVelocity;

    /**
     * Pointer whose coordinates drive the drag; a pointer-down hands control to the new finger,
     * and resetTouchState sets it to -1.
     */
    private int activePointerId;
    private boolean multiTouch;
    private float dragBaseOffset;
    private boolean canTouch;
    private boolean canSlide;
    private boolean canFling;
    private boolean longPressFired;
    private OnKtvLyricClickListener clickListener;
    private LongPressTask longPressTask;
    private VelocityTracker velocityTracker;
    /**
     * Overscroll allowance past the first allowed row in pixels; -1, set by initScreenSize, turns
     * the top bound off. bottomLimitOffset works the same way for the last allowed row.
     */
    private int topLimitOffset;
    private int bottomLimitOffset;
    private OnKtvLyricSlidingListener slidingListener;

    /**
     * Delayed check queued at each down. One instance is reused, so each down overwrites its
     * coordinates before posting it again.
     */
    private final class LongPressTask implements Runnable {
        public float downX;
        public float downY;

        public LongPressTask() {
        }

        @Override
        public void run() {
            // A drag that started before the timeout blocks the long click; setting longPressFired
            // keeps the following up from also firing a tap click.
            if (!EventLyricView.this.flinging && EventLyricView.this.performLyricLongClick(downX, downY)) {
                EventLyricView.this.longPressFired = true;
            }
        }
    }

    public interface OnKtvLyricClickListener {
        void onCellClick(int cell);

        void onCellLongClick(int cell);
    }

    public interface OnKtvLyricSlidingListener {
        void onSlideStart();

        void onSlideProgress(long time);

        void onSlideSeek(long time, boolean fromUser);
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker != null)
            velocityTracker.addMovement(event);
    }

    /**
     * The task runs getLongPressTimeout() minus offset milliseconds after posting; onTapDown
     * passes the tap timeout as offset.
     */
    private void postLongPressCheck(int offset, float x, float y) {
        if (isClickable() && isLongClickable()) {
            longPressFired = false;
            if (this.longPressTask == null) {
                this.longPressTask = new LongPressTask();
            }
            this.longPressTask.downX = x;
            this.longPressTask.downY = y;
            postDelayed(this.longPressTask, (long) (ViewConfiguration.getLongPressTimeout() - offset));
        }
    }

    private void updateMultiTouch(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            multiTouch = true/*getPointerCount() > 1：多点触控*/;
        } else {
            multiTouch = false;
        }
    }

    /**
     * Returns the step to subtract from scrollOffset, shortened so the result stays within the
     * limits. Example with scrollOffset 100, step 150, topLimitOffset 20 and a top bound of 0: 100
     * - 150 + 20 is below 0, so 120 is returned, and the new offset is exactly -20, the bound
     * minus the allowance.
     */
    private int clampScrollOffset(int i) {
        if (topLimitOffset == -1 && bottomLimitOffset == -1) {
            return i;
        }
        float topLimit;
        if (topLimitOffset != -1) {
            float gestureOffset = scrollOffset - i;
            // The top bound is the summed gap of the rows before rangeStart, or 0 when there is no
            // range start.
            topLimit = rangeStart > 0 ? getCellGap(0, rangeStart - 1) : 0.0f;
            if (gestureOffset + (float) topLimitOffset < topLimit) {
                return (int) ((scrollOffset + topLimitOffset) - topLimit);
            }
        }
        if (bottomLimitOffset == -1) {
            return i;
        }
        // The bottom test reads the scrollDelta field; applyScrollOffset stores the step there
        // before calling, so both tests see the same value.
        float bottomOffset = this.scrollOffset - scrollDelta;
        // Bottom bound: the summed gap through rangeEnd, or the last row's offset when no range
        // end is set. Returning scrollOffset - bound - allowance lands the offset exactly on bound
        // + allowance.
        topLimit = rangeEnd > -1 ? getCellGap(0, rangeEnd) : cellViews.get(cellViews.size() - 1).getOffsetY();
        if (bottomOffset > topLimit + (float) bottomLimitOffset) {
            return (int) ((this.scrollOffset - topLimit) - bottomLimitOffset);
        }
        return i;
    }

    /**
     * Maps a vertical position to the row whose [start, start + line height) span contains it,
     * summing line heights from the top. With heights 40, 40, 40, position 90 gives row 2. A
     * negative position gives 0, and a position past the total gives the last row.
     */
    private int findRowIndex(float pos) {
        int size = cellViews.size() - 1;
        int i = 0;
        float total = 0.0f;
        if (!(pos < 0.0f)) {
            while (i < cellViews.size()) {
                LyricLine cellView = cellViews.get(i);
                if (total <= pos && pos < ((float) cellView.getLineHeight()) + total) {
                    return i;
                }
                total = ((float) cellView.getLineHeight()) + total;
                i++;
            }
            return size;
        }
        return i;
    }

    private void onTapDown(MotionEvent event) {
        postLongPressCheck(ViewConfiguration.getTapTimeout(), event.getX(), event.getY());
    }

    private void onTapUp(MotionEvent event) {
        if (!flinging && !longPressFired && isClickable()) {
            cancelLongPressCheck();
            performLyricClick(event.getX(), event.getY());
        }
    }

    /**
     * Starts a gesture: seeds the last position with the down point so the first move measures
     * from it, opens a fresh velocity tracker and drops message 292. If a fling is still
     * animating, a pending post-scroll task is pointed at the row under the scroller's current Y
     * and run now, and then the animation is stopped.
     */
    private void handleDown(MotionEvent event) {
        downX = (int) event.getX();
        downY = (int) event.getY();
        lastX = downX;
        lastY = downY;
        userDragging = true;
        activePointerId = MotionEventCompat.getPointerId(event, 0);
        this.secondaryPointerId = this.activePointerId;
        this.velocityTracker = VelocityTracker.obtain();
        msgHandler.removeMessages(292);
        if (!scroller.isFinished()) {
            if (isPostScrollPending()) {
                needPostScroll = false;
                if (pendingScrollTask != null) {
                    int roundToIntegral = findRowIndex(scroller.getCurrY());
                    LyricLine cellView = cellViews.get(roundToIntegral);
                    if (null != cellView) {
                        pendingScrollTask.mCell = cellView;
                    }
                    pendingScrollTask.run();
                }
            }
            scroller.abortAnimation();
            scrolling = false;
        }
    }

    private void handlePointerUp(MotionEvent event) {
        // Extracts the index of the lifted pointer from the action bits. If it was the active
        // pointer, control passes to the other of the first two pointers and the last position is
        // taken from that pointer, so the next move does not jump.
        int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        if (event.getPointerId(index) == activePointerId) {
            index = index == 0 ? 1 : 0;
            lastX = (int) event.getX(index);
            lastY = (int) event.getY(index);
            activePointerId = event.getPointerId(index);
        }
    }

    private void onDownEvent(MotionEvent event) {
        handleDown(event);
        onGestureDown(event);
    }

    private void handleMove(MotionEvent event) {
        // If the active pointer is no longer in the event, the first pointer takes over and this
        // event is skipped.
        int findPointerIndex = MotionEventCompat.findPointerIndex(event, this.activePointerId);
        if (findPointerIndex == -1) {
            this.activePointerId = event.getPointerId(0);
            return;
        }
        int y = (int) (multiTouch ? event.getY(findPointerIndex) : event.getY());
        int x = (int) (multiTouch ? event.getX(findPointerIndex) : event.getX());
        // lastX and lastY only advance once a drag has begun. Before that, the deltas measure
        // total travel since the down, so slow movement still passes the touch slop.
        int deltaY = y - lastY;
        int deltaX = x - lastX;
        // A drag starts once vertical travel exceeds the touch slop and outweighs horizontal
        // travel; the parent is then told not to intercept, so it cannot take over the gesture.
        if (!(flinging || Math.abs((float) deltaY) <= touchSlop || Math.abs(deltaY) <= Math.abs(deltaX))) {
            requestDisallowIntercept(true);
            if (slidingListener != null)
                slidingListener.onSlideStart();
            flinging = true;
        }
        if (flinging) {
            scrollDelta = deltaY;
            lastY = y;
            lastX = x;
            applyScrollOffset();
            invalidate();
        }
        onGestureMove(event);
    }

    private void handleUp(MotionEvent event) {
        onGestureUp(event);
        if (flinging && canFling() && velocityTracker != null) {
            // The y offset of the last row is the velocity cap, in pixels per second because the
            // units are 1000 ms.
            contentHeight = cellViews.get(cellViews.size() - 1).getOffsetY();
            velocityTracker.computeCurrentVelocity(1000, contentHeight);
            int yVelocity = (int) velocityTracker.getYVelocity(activePointerId);
            // A fast enough release flings and returns early; needPostScroll marks that work is
            // left for the end of the fling, and startFling records the row the fling will stop
            // on.
            if (((float) Math.abs(yVelocity)) > minFlingVelocity) {
                needPostScroll = true;
                startFling((int) scrollOffset, yVelocity);
                return;
            }
        }
        // A slow release snaps to the reserved row: seek listeners get its time with fromUser
        // false, the view scrolls by the distance from the current offset to that row, and seekTo
        // is called with its time unless shouldSnapToRow returns false.
        if (flinging) {
            LyricLine cellView = cellViews.get(reservedCellCount);
            if (null != cellView) {
                onLineStarted(cellView.getDuration(), false);
                smoothScrollTo(cellViews.get(reservedCellCount).getOffsetX() - scrollOffset, isNeedScrollAnimation());
                if (shouldSnapToRow())
                    seekTo(cellView.getDuration(), 500);
            }
        }
    }

    private void cancelLongPressCheck() {
        if (this.longPressTask != null) {
            removeCallbacks(this.longPressTask);
        }
    }

    private void requestDisallowIntercept(boolean b) {
        ViewParent parent = getParent();
        if (null != parent) {
            ((ViewGroup) parent).requestDisallowInterceptTouchEvent(b);
        }
    }

    /**
     * Ends the gesture: returns intercepting to the parent, clears the drag and long-press flags,
     * recycles the velocity tracker and drops a pending long-press task.
     */
    private void resetTouchState() {
        requestDisallowIntercept(false);
        downX = 0;
        downY = 0;
        scrollDelta = 0;
        gestureOffset = 0;
        lastX = 0;
        lastY = 0;
        multiTouch = false;
        flinging = false;
        userDragging = false;
        longPressFired = false;
        activePointerId = -1;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        cancelLongPressCheck();
    }

    /**
     * Applies one move step: clamps it, moves the offset and reports the actual change to the
     * scroll listener. The reserved row is the one at the reference line half a font height plus
     * half a row margin below lyricTop, held inside rangeStart..rangeEnd when those are set, and
     * its time is reported as slide progress.
     */
    private void applyScrollOffset() {
        int clamped = clampScrollOffset(scrollDelta);
        scrollDelta = clamped;
        float floor = scrollOffset;
        setScrollOffset(floor - ((float) clamped));
        notifyScrollListener(floor - scrollOffset);
        reservedCellCount = findCellIndexAtPosition(0.0f, lyricTop + (fontHeight / 2.0f) + (cellMargin / 2.0f));
        if (rangeStart != -1 && reservedCellCount < rangeStart) {
            reservedCellCount = rangeStart;
        }
        if (rangeEnd != -1 && reservedCellCount > rangeEnd) {
            reservedCellCount = rangeEnd;
        }
        if (shouldStartDrag()) {
            setBigCellIndex(reservedCellCount, true, false, "startDrag");
        }
        if (slidingListener != null) {
            LyricLine cellView = cellViews.get(reservedCellCount);
            if (null != cellView) {
                slidingListener.onSlideProgress(cellView.getDuration());
            }
        }
    }

    protected boolean canFling() {
        return canFling && canTouch;
    }

    protected boolean canSlide() {
        return canSlide && canTouch;
    }

    /**
     * Touch handling needs loaded, non-empty lyric rows as well as canTouch; otherwise
     * onTouchEvent falls back to the base view.
     */
    protected boolean isTouchActive() {
        return (lyricData == null || !hasLyricData || cellViews == null || cellViews.size() <= 0) ? false : canTouch;
    }

    protected void onGestureDown(MotionEvent motionEvent) {
    }

    protected void onGestureMove(MotionEvent motionEvent) {
    }

    protected void onGestureUp(MotionEvent motionEvent) {
    }

    protected boolean shouldSnapToRow() {
        return true;
    }

    protected boolean shouldStartDrag() {
        return true;
    }

    /**
     * The view's own click handling runs first. The lyric listener then gets the cell under the
     * point, and the result is true if either handled it; a negative cell index means no cell was
     * hit.
     */
    public boolean performLyricClick(float x, float y) {
        boolean performClick = super.performClick();
        if (null != clickListener) {
            int cellIndex = findCellAtY(x, y);
            if (0 <= cellIndex) {
                clickListener.onCellClick(cellIndex);
                performClick = true;
            }
        }
        return performClick;
    }

    public boolean performLyricLongClick(float x, float y) {
        boolean performLongClick = super.performLongClick();
        if (null != clickListener) {
            int cellIndex = findCellAtY(x, y);
            if (0 <= cellIndex) {
                clickListener.onCellLongClick(cellIndex);
                performLongClick = true;
            }
        }
        return performLongClick;
    }

    @Override
    protected void onLineStarted(long time, boolean fromUser) {
        if (slidingListener != null) {
            slidingListener.onSlideSeek(time, fromUser);
        }
    }


    /**
     * Returns -1 without starting when a scroll is already running. The scroller's minimum Y is
     * the top bound minus topLimitOffset plus one pixel, and its maximum is the bottom bound plus
     * bottomLimitOffset; each is unbounded when its limit is -1. The velocity is negated because
     * the offset moves against the finger, as in a drag. The predicted final Y picks the row the
     * pending scroll task will use, and that row's index is returned.
     */
    protected int startFling(int offset, int velocity) {
        if (scrolling) {
            return -1;
        }
        scrolling = true;
        int i = topLimitOffset;
        int max = i != -1 ? (int) ((rangeStart > 0 ? getCellGap(0, rangeStart - 1) : 0.0f) - i + 1.0f) : Integer.MIN_VALUE;
        int scrollFling = bottomLimitOffset != -1 ? (int) ((rangeEnd > -1 ? getCellGap(0, rangeEnd) : cellViews.get(cellViews.size() - 1).getOffsetY()) + bottomLimitOffset) : Integer.MAX_VALUE;
        scroller.fling(0, offset, 0, -velocity, 0, Integer.MAX_VALUE, max, scrollFling);
        float finalY = scroller.getFinalY();
        int rowIndex = findRowIndex(finalY);
        LyricLine cellView = cellViews.get(rowIndex);
        if (null != cellView)
            pendingScrollTask.mCell = cellView;
        invalidate();
        return rowIndex;
    }


    /**
     * Each screen-size init resets touch tuning: slop and minimum fling speed come from the
     * system, sliding is on, flinging stays off until setCanFling(true), and both limits are -1,
     * meaning unbounded.
     */
    @Override
    protected void initScreenSize() {
        super.initScreenSize();
        this.viewConfig = ViewConfiguration.get(getContext());
        this.touchSlop = (float) this.viewConfig.getScaledTouchSlop();
        this.minFlingVelocity = (float) this.viewConfig.getScaledMinimumFlingVelocity();
        this.dragBaseOffset = 0.0f;
        this.canTouch = true;
        this.canSlide = true;
        this.canFling = false;
        this.longPressFired = false;
        this.topLimitOffset = -1;
        this.bottomLimitOffset = -1;
    }

    @Override
    protected void onLineTimeChanged(long time) {
        if (slidingListener != null) {
            this.slidingListener.onSlideProgress(time);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isTouchActive() || !canSlide()) {
            return super.onTouchEvent(motionEvent);
        }
        // Cancel runs the same release path as up but never fires a click.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onDownEvent(motionEvent);
                trackVelocity(motionEvent);
                onTapDown(motionEvent);
                return true;
            // handleUp runs before onTapUp, and resetTouchState only after it, so a drag's
            // flinging flag is still set when onTapUp decides whether to click.
            case MotionEvent.ACTION_UP:
                handleUp(motionEvent);
                trackVelocity(motionEvent);
                onTapUp(motionEvent);
                resetTouchState();
                return true;
            case MotionEvent.ACTION_MOVE:
                handleMove(motionEvent);
                trackVelocity(motionEvent);
                return true;
            case MotionEvent.ACTION_CANCEL:
                handleUp(motionEvent);
                trackVelocity(motionEvent);
                resetTouchState();
                return true;
            // A second finger takes over the drag, and its position becomes the last position, so
            // the next move does not jump. Pointer-down and pointer-up then return the base view's
            // result.
            case MotionEvent.ACTION_POINTER_DOWN:
                this.secondaryPointerId = this.activePointerId;
                this.activePointerId = MotionEventCompat.getPointerId(motionEvent, motionEvent.getActionIndex());
                this.lastY = (int) motionEvent.getY(motionEvent.getActionIndex());
                this.lastX = (int) motionEvent.getX(motionEvent.getActionIndex());
                updateMultiTouch(motionEvent);
                trackVelocity(motionEvent);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(motionEvent);
                updateMultiTouch(motionEvent);
                trackVelocity(motionEvent);
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setCanFling(boolean b) {
        this.canFling = b;
    }

    public void setCanSlide(boolean b) {
        this.canSlide = b;
    }

    public void setCanTouch(boolean b) {
        this.canTouch = b;
    }


    /**
     * Also makes the view clickable, because onTapUp and postLongPressCheck do nothing on a view
     * that is not clickable.
     */
    public void setOnKtvLyricClickListener(OnKtvLyricClickListener onKtvLyricClickListener) {
        setClickable(true);
        this.clickListener = onKtvLyricClickListener;
    }

    public void setOnKtvLyricSlidingListener(OnKtvLyricSlidingListener slidingListener) {
        this.slidingListener = slidingListener;
    }
}
