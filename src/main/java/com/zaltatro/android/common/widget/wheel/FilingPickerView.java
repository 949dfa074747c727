/*
 * Adds momentum to the wheel picker. On release, the finger's speed decides between a fling and
 * the parent's immediate snap. A fling runs a Scroller, and computeScroll turns its position into
 * deltas for scrollByOffset each frame, so the same rotation logic as dragging applies. When the
 * Scroller stops, the parent's timer task eases the leftover offset to zero and then reports the
 * selection.
 */
package com.zaltatro.android.common.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 可以做惯性滑动的选择器
 */
public class FilingPickerView extends PickerView {

    Scroller scroller = new Scroller(getContext());
    /**
     * Last position fed to scrollByOffset, in the touch-move sign; reset to 0 before each fling
     * because the Scroller starts at 0.
     */
    int lastScrollY = 0;
    /**
     * True from fling start until computeScroll sees the Scroller end, so the snap is scheduled
     * once per fling and not on every redraw.
     */
    boolean flinging = false;

    private VelocityTracker velocityTracker;
    /**
     * Set in initView during the superclass constructor, which runs before this class's field
     * initializers; giving these fields initializers would overwrite those values.
     */
    private int minFlingVelocity;
    private int maxFlingVelocity;

    public FilingPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Negated because the fling was started with the negated velocity: a downward release
            // gives a falling Scroller Y, so dy is positive, like a downward drag. scrollByOffset
            // invalidates, which brings the next computeScroll.
            int curY = -scroller.getCurrY();
            int dy = curY - lastScrollY;
            scrollByOffset(dy);

            lastScrollY = curY;
            return;
        }
        if (flinging) {
            flinging = false;

            if (Math.abs(scrollOffset) < 0.0001) {
                scrollOffset = 0.0f;
            } else {
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                }
                scrollTask = new HandlerTimerTask(scrollHandler);
                timer.schedule(scrollTask, 0, 10);
            }
        }
    }

    /**
     * Left empty because super.onTouchEvent calls it on ACTION_UP and ACTION_CANCEL, before the
     * velocity is known. onTouchEvent calls super.onTouchUp itself on a cancel or when the release
     * is too slow to fling.
     */
    @Override
    protected void onTouchUp(MotionEvent event) {
        // 抬起时的处理由 onTouchEvent 根据滑动速度决定
    }

    /**
     * 初始化一些参数
     *
     * @param context
     */
    @Override
    protected void initView(Context context) {
        super.initView(context);
        if (context == null) {
            // Without a context only the unscaled platform defaults are available.
            minFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
            maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        } else {
            ViewConfiguration configuration = ViewConfiguration.get(context);

            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        // handle base scroll by touch
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = this.velocityTracker;
                final int pointerId = event.getPointerId(0);
                // Units of 1000 give pixels per second, clamped to the maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float speedY = velocityTracker.getYVelocity(pointerId);
                if (Math.abs(speedY) > minFlingVelocity) {

                    lastScrollY = 0;
                    scroller.forceFinished(true);
                    // The fling runs at one third of the release speed, e.g. 3000 px/s gives
                    // -1000, and only friction stops it.
                    scroller.fling(0, 0, 0, (int) (-speedY) / 3, 0, 0, -0x7fffffff, 0x7fffffff);
                    flinging = true;
                    invalidate();
                } else {
                    // Too slow to fling, so snap right away as the parent would.
                    super.onTouchUp(event);
                }

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                super.onTouchUp(event);
                break;

            case MotionEvent.ACTION_MOVE:
                // A new drag stops any fling, so computeScroll stops feeding offsets.
                scroller.forceFinished(true);
                flinging = false;
                break;

        }
        return true;
    }
}
