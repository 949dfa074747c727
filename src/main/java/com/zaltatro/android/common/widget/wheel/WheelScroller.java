/*
 * Turns touch input into a stream of vertical scroll deltas for a ScrollingListener. Drags report
 * deltas directly. A fling or smoothScroll runs a Scroller, which scrollHandler advances one step
 * per message, re-posting itself until it finishes. The message kind decides what follows: the
 * finish kind calls onScrollFinished and restarts the loop as the stop kind, which ends with
 * onScrollEnded. A listener thus sees started, scrolled, finished and ended, in that order.
 */
package com.zaltatro.android.common.widget.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;

/**
 * Scrolling class
 */
public class WheelScroller {

    public interface ScrollingListener {
        void onScrollStarted();

        void onScrolled(int delta);

        void onScrollFinished();

        void onScrollEnded();
    }

    private final int finishMessage = 0;
    private final int stopMessage = 1;

    private Scroller scroller;

    private int scrollY;

    private float lastTouchedY;

    /**
     * Guards onScrollStarted and onScrollEnded so each fires once per scroll session.
     */
    private boolean scrolling;

    private GestureDetector gestureDetector;

    private ScrollingListener listener;

    private Context context;

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scrollY = 0;
            // Starts from 0 with the negated velocity; since deltas are previous minus current, a
            // downward fling gives positive deltas, like a downward drag.
            scroller.fling(0, scrollY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
            restartScroll(finishMessage);
            return true;
        }

    };

    private Handler scrollHandler = new SafeHandler() {
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // Previous minus current position, so smoothScroll(100) reports a total of -100.
            int delta = scrollY - currY;
            scrollY = currY;
            if (delta != 0) {
                listener.onScrolled(delta);
            }

            // Within 1 px of the end the Scroller is force-finished so the loop stops.
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                currY = scroller.getFinalY();
                scroller.forceFinished(true);
            }

            if (!scroller.isFinished()) {
                // Each message re-posts itself, advancing the Scroller one step per pass of the
                // message loop.
                scrollHandler.sendEmptyMessage(msg.what);

            } else if (msg.what == finishMessage) {
                finishScroll();

            } else {
                stopScrolling();
            }
        }
    };

    /**
     * Constructor
     *
     * @param context the current context
     * @param listener the scrolling listener
     */
    public WheelScroller(Context context, ScrollingListener listener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);

        this.listener = listener;
        this.context = context;
    }

    /**
     * Cancel any messages in scroller's queue.
     */
    private void cancelMessages() {
        scrollHandler.removeMessages(finishMessage);
        scrollHandler.removeMessages(stopMessage);
    }

    /**
     * Finishes scrolling
     */
    private void finishScroll() {
        // If the listener starts smoothScroll here, the restart below cancels that call's finish
        // message and sends a stop message. The new scroll then runs to its end and closes with
        // onScrollEnded, not a second onScrollFinished.
        listener.onScrollFinished();
        restartScroll(stopMessage);
    }

    /**
     * Restarts scroll message
     *
     * @param messageWhat the scroll message. Might be {@link #stopMessage} or
     *                    {@link #finishMessage}
     */
    private void restartScroll(int messageWhat) {
        cancelMessages();
        scrollHandler.sendEmptyMessage(messageWhat);
    }

    /**
     * Starts scrolling
     */
    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            listener.onScrollStarted();
        }
    }

    /**
     * Stops scrolling.
     */
    void stopScrolling() {
        if (scrolling) {
            listener.onScrollEnded();
            scrolling = false;
        }
    }

    /**
     * Handles Touch event
     *
     * @param event the motion event
     * @return always true
     */
    public boolean onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                // A touch stops a running scroll without ending the session, so onScrollStarted is
                // not repeated on the next move.
                scroller.forceFinished(true);
                cancelMessages();
                break;

            case MotionEvent.ACTION_MOVE:
                // perform scrolling
                int distanceY = (int) (event.getY() - lastTouchedY);
                if (distanceY != 0) {
                    startScrolling();
                    listener.onScrolled(distanceY);
                    lastTouchedY = event.getY();
                }
                break;
        }

        // A release the detector does not consume, such as one without a fling, finishes the
        // scroll at once.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            finishScroll();
        }

        return true;
    }

    /**
     * Scroll the wheel
     *
     * @param distance scrolling distance
     * @param time     scrolling duration
     */
    public void smoothScroll(int distance, int time) {
        scroller.forceFinished(true);
        scrollY = 0;
        // A zero duration falls back to 400 ms; the loop runs with the finish message.
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
        restartScroll(0);
        startScrolling();
    }

    /**
     * Set the the specified scrolling interpolator
     *
     * @param interpolator the interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        // Replacing the Scroller drops any running scroll; the stored context is kept for this.
        scroller = new Scroller(context, interpolator);
    }
    
    /**
     * Force stops the scroller
     */
    public void forceStop() {
        scroller.forceFinished(true);
    }
}
