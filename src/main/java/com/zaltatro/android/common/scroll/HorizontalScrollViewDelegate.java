/*
 * Decides during each touch gesture whether the parent of a wrapped view may intercept touches. On
 * ACTION_DOWN it stops the parent from intercepting. When a move first passes the paging touch
 * slop, it hands the gesture back to the parent if the vertical distance reached the slop, or if
 * the optional callback agrees for that horizontal direction. Up and cancel always release the
 * parent. The fields lastX, lastY and dragging carry state between calls and are reset on each
 * down, so handleTouchEvent must see the whole event stream, starting from ACTION_DOWN.
 */
package com.zaltatro.android.common.scroll;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationCompat;

import com.zaltatro.common.utils.KGLog;

import scrolledge.ScrollEdges;

public class HorizontalScrollViewDelegate {

    private View view;
    private float lastX;
    private float lastY;
    private boolean dragging;

    /**
     * Paging slop from ViewConfigurationCompat, read once from the view's context; distances are
     * compared against it in pixels.
     */
    private final int touchSlop;
    private ScrollDisallowIntercept interceptor;

    public interface ScrollDisallowIntercept {

        boolean shouldDisallowIntercept(boolean isRight);
    }

    public HorizontalScrollViewDelegate(View v) {
        this.view = v;
        this.touchSlop =
                ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(v.getContext()));
    }

    /**
     * With no callback this returns false, so a purely horizontal drag keeps the parent blocked
     * for the whole gesture.
     */
    private boolean checkIntercept(boolean isRight) {
        ScrollDisallowIntercept intercept = interceptor;
        if (intercept != null) {
            return intercept.shouldDisallowIntercept(isRight);
        }
        return false;
    }

    private void requestDisallowIntercept(boolean disallow) {
        view.getParent().requestDisallowInterceptTouchEvent(disallow);
    }

    public void handleTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                requestDisallowIntercept(true);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                // lastX and lastY are only set on down, so dx and dy are measured from the start
                // point. With slop 16, a move of dx=20, dy=5 starts dragging, skips the vertical
                // release and asks the callback with isRight true.
                if (!dragging && (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop)) {
                    dragging = true;

                    // Only released once per gesture, when dragging starts
                    if (Math.abs(dy) >= touchSlop || checkIntercept(dx > 0)) {
                        requestDisallowIntercept(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing here means a gesture that never started dragging still gives the
                // parent its interception back.
                requestDisallowIntercept(false);
                dragging = false;
                break;
        }
    }

    /**
     * Installs a callback that compares the drag direction with the view's edge state: a rightward
     * drag (dx > 0) releases the parent only when ScrollEdges reports the view at its top, and a
     * leftward drag only when it reports it at its bottom.
     */
    public void attachInterceptor() {
        setInterceptor(new ScrollDisallowIntercept() {
            @Override
            public boolean shouldDisallowIntercept(boolean goRight) {
                if (KGLog.loggingActive) {
                    KGLog.d("yijunwu_singer_o", "isRight : " + goRight
                            + ", isTop : " + ScrollEdges.isViewAtTop(view)
                            + ", isBottom : " + ScrollEdges.isViewAtBottom(view));
                }
                if (goRight) {
                    return ScrollEdges.isViewAtTop(view);
                } else {
                    return ScrollEdges.isViewAtBottom(view);
                }
            }
        });
    }

    /**
     * Passing null is allowed; checkIntercept then falls back to false.
     */
    public void setInterceptor(ScrollDisallowIntercept interceptor) {
        this.interceptor = interceptor;
    }
}
