/*
 * Detects horizontal swipe gestures over its children and reports each one as a left or right
 * swipe to a listener. Both onInterceptTouchEvent and onTouchEvent feed every event into a shared
 * velocity tracker and a small state machine. A down records the start point, a move may switch
 * into dragging, and an up ends the drag and judges the swipe. Swiping can be switched off, in
 * which case events go straight to FrameLayout.
 */
package com.zaltatro.modulesv.syvenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewConfigurationCompat;

import logging.Logger;

public class ScrollChangeFilterLayout extends FrameLayout {
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private Scroller scroller;
    /**
     * Minimum horizontal travel in dp; init converts it to dragDistanceThreshold, e.g. 25 dp at
     * density 3 gives 75 px.
     */
    private final int flingDistanceDp = 25;
    private int dragDistanceThreshold; // 触发切换的最小滑动像素
    private int pagingTouchSlop;
    /**
     * Marks the coordinate fields as empty between gestures; endDrag resets them to this value.
     */
    private final float unsetValue = -1f;
    private float startX = unsetValue;
    private float startY = unsetValue;
    private float lastX = unsetValue;
    private float lastY = unsetValue;
    private VelocityTracker velocityTracker;
    private IChangeFilterListener listener;
    private boolean slidingEnabled = true;
    /**
     * Set once a move is mostly horizontal and beyond the paging slop; an up judges a swipe only
     * while this is true.
     */
    private boolean dragging = false;

    public ScrollChangeFilterLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollChangeFilterLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Obtains a tracker when none exists, then adds the event so the velocity computed at the up
     * covers the whole gesture.
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    // 判断是否触发滑动
    private void endDrag(float x) {
        Logger.log("ScrollChangeFilterLayout", "endDrag: mIsDragging=" + dragging + " isMoreThanFlingDistance" + (Math.abs(x - startX) > dragDistanceThreshold));
        // Distance is measured from startX, the down position, not lastX, because
        // startDragIfNeeded moves lastX when dragging begins.
        if (dragging && Math.abs(x - startX) > dragDistanceThreshold) {   // 当前为拖动，且滑动距离大于设定阈值
            // 计算速度
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            float xV = velocityTracker.getXVelocity();

            Logger.log("ScrollChangeFilterLayout", "endDrag: xV=" + xV + " mMinV=" + minFlingVelocity);
            if (Math.abs(xV) > minFlingVelocity) {      // 当前滑动速度大于最小阈值
                if (listener != null) {
                    // Positive velocity means the finger moved toward larger x, i.e. rightward; a
                    // velocity of exactly zero fires neither callback.
                    if (xV > 0) {
                        listener.onSwipeRight();
                    } else if (xV < 0) {
                        listener.onSwipeLeft();
                    }
                }
            }
        }

        // Clearing the coordinates and the flag means the next gesture must start again from a
        // down.
        lastX = startX = lastY = startY = unsetValue;
        dragging = false;
    }

    private void init(Context context) {
        velocityTracker = VelocityTracker.obtain();
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;

        pagingTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        dragDistanceThreshold = (int) (flingDistanceDp * density);
    }

    private void recordDownPosition(MotionEvent event) {
        startX = lastX = event.getX();
        startY = lastY = event.getY();
    }

    private void startDragIfNeeded(MotionEvent event) {
        float curX = event.getX();
        float xDiff = Math.abs(curX - lastX);
        float curY = event.getY();
        float yDiff = Math.abs(curY - lastY);
        // Compares against the previous point, which stays at the down position until dragging
        // starts; e.g. a move of 30 px in x and 10 px in y starts a drag only if 30 exceeds the
        // paging slop.
        if (!dragging && xDiff > yDiff && xDiff > pagingTouchSlop) {
            dragging = true;
            lastX = curX;
            lastY = curY;
        }
    }

    // 判断是切换滤镜还是显示ui
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With sliding disabled, no gesture state is recorded and FrameLayout alone decides.
        if (!slidingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }

        // 跟踪速度
        trackVelocity(ev);
        int action = ev.getAction();

        Logger.log("ScrollChangeFilterLayout", "onInterceptTouchEvent: action=" + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 更新起始坐标
                recordDownPosition(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                // 判断是否可以拖动，确定起始坐标
                startDragIfNeeded(ev);
                break;

            case MotionEvent.ACTION_UP:
                if (dragging) { // 拖动过程，判断是否切换滤镜
                    endDrag(ev.getX());
                }
                break;
        }

        // The parent's result is returned unchanged, so watching the gesture here does not by
        // itself take it away from the children.
        return super.onInterceptTouchEvent(ev);
    }

    // 判断是切换滤镜还是显示ui
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return super.onTouchEvent(ev);
        }

        // 跟踪速度
        trackVelocity(ev);
        int action = ev.getAction();

        Logger.log("ScrollChangeFilterLayout", "onTouchEvent: action=" + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 更新起始坐标
                recordDownPosition(ev);
                // Claiming the down lets the following moves and up reach this method when no
                // child consumed the gesture.
                return true;

            case MotionEvent.ACTION_MOVE:
                // 判断是否可以拖动，确定起始坐标
                startDragIfNeeded(ev);
                break;

            case MotionEvent.ACTION_UP:
                if (dragging) { // 拖动过程，判断是否切换滤镜
                    endDrag(ev.getX());
                } else {
                    // An up that never became a drag counts as a tap.
                    performClick();
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    public void setChangeFilterListener(IChangeFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect on the next event; a gesture already under way keeps the state it has recorded.
     */
    public void setSlidingEnabled(boolean slidingEnabled) {
        this.slidingEnabled = slidingEnabled;
    }

    public interface IChangeFilterListener {
        void onSwipeLeft();
        void onSwipeRight();
    }
}
