/*
 * Drives the swipe-to-go-back gesture for a page held in a FragmentStackView. On ACTION_DOWN,
 * onInterceptTouchEvent decides whether the gesture may become a swipe, and it takes the gesture
 * over on a mostly horizontal move to the right. onTouchEvent then moves the view by translationX
 * and reports the swiped fraction to the stack. settle animates the view to its full width or back
 * to 0 and then calls the stack's onSwipeEnd. The down position and the dragging and ignoreGesture
 * flags are reset on every down, and the VelocityTracker lives from the first tracked event until
 * settle recycles it.
 */
package com.zaltatro.common.base.uiframe;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

/**
 * A page view that its user can swipe away to the right to go back to the page under it. The
 * swipe starts at the left edge, or anywhere with a horizontal drag, but never on the page's
 * ignored views; past a third of the width, or with a fling to the right, the page leaves,
 * otherwise it slides back.
 */
public abstract class FragmentViewSwipeBase extends FragmentTransparentViewBasePage {

    /**
     * Example: on a page 1080 px wide, releasing past 360 px of translation finishes the page even
     * without a fling.
     */
    private static final float FINISH_FRACTION = 1f / 3;

    private final int touchSlop;
    private final int minFlingVelocity;
    private final Rect hitRect = new Rect();
    private final int[] location = new int[2];
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean ignoreGesture;

    public FragmentViewSwipeBase(@NonNull Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Four times the system's minimum fling speed, compared in pixels per second as
        // computeCurrentVelocity(1000) reports, so a slow flick slides the page back.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    private boolean canSwipe() {
        FragmentStackView stack = getStackView();
        // Every condition must hold: sliding is enabled in both settings, this view is the top
        // container, a page lies under it to reveal, and the stack is not settling an animation.
        return isSlidingEnabled() && isHorizontalSlidingEnabled() && stack != null
                && stack.getTop1stContainerView() == this && stack.getTop2ndContainerView() != null
                && stack.getScrollState() != FragmentStackView.SCROLL_STATE_SETTLING;
    }

    private boolean isOnIgnoredView(MotionEvent event) {
        // Raw screen coordinates are compared with on-screen view positions, so the check holds
        // whatever this view's own translation is.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        for (View view : getIgnoredViews()) {
            // Null and hidden views never block the swipe.
            if (view != null && view.isShown()) {
                view.getLocationOnScreen(location);
                hitRect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
                if (hitRect.contains(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                // Decided once per gesture. A gesture that starts on an ignored view, or while
                // swiping is not allowed, stays ignored until the next down, even if it later
                // turns horizontal.
                ignoreGesture = !canSwipe() || isOnIgnoredView(event);
                trackVelocity(event);
                // Down is never intercepted, so children still receive taps.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (ignoreGesture) {
                    return false;
                }
                trackVelocity(event);
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A drag needs rightward motion past the slop and more than twice the vertical
                // distance. With a slop of 16, dx 30 and dy 10 start a drag, while dx 30 and dy 20
                // do not.
                if (dx > touchSlop && dx > Math.abs(dy) * 2) {
                    startDrag();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            // Until a drag starts, events that reach this view get the base class handling.
            return super.onTouchEvent(event);
        }
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // getX is measured in the already translated view, so adding translationX gives
                // the distance from the down point, and the clamp at 0 stops the page from moving
                // left. Example: with downX 100, translation 50 and a local x of 120, the new
                // offset is 70.
                float offset = Math.max(0f, event.getX() + getTranslationX() - downX);
                setTranslationX(offset);
                FragmentStackView stack = getStackView();
                if (stack != null && getWidth() > 0) {
                    stack.onSwipeProgress(this, offset / getWidth());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The velocity stays 0 when no tracker exists.
                float velocity = 0f;
                if (velocityTracker != null) {
                    velocityTracker.computeCurrentVelocity(1000);
                    velocity = velocityTracker.getXVelocity();
                }
                // CANCEL always slides the page back; only UP can finish it.
                boolean finish = event.getActionMasked() == MotionEvent.ACTION_UP
                        && (getTranslationX() > getWidth() * FINISH_FRACTION || velocity > minFlingVelocity);
                settle(finish);
                return true;
            default:
                return true;
        }
    }

    private void startDrag() {
        dragging = true;
        // Once the page moves, ancestors are stopped from taking the rest of the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        setAnimationState(STATE_DRAGGING, true);
    }

    private void settle(final boolean finish) {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        setAnimationState(STATE_SETTLING, false);
        // Runs for half the page animation duration and ends at getWidth when the page leaves, or
        // at 0 when it returns.
        animate().translationX(finish ? getWidth() : 0f).setDuration(ANIMATION_DURATION / 2)
                .setListener(new EmptyAnimatorListener() {
                    // Both cancel and end can arrive for one animation, and done makes the stack
                    // get onSwipeEnd only once.
                    private boolean done;

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        end();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        end();
                    }

                    private void end() {
                        if (done) {
                            return;
                        }
                        done = true;
                        // The view's property animator is shared, so the listener is cleared to
                        // keep later animate() calls from firing it again.
                        animate().setListener(null);
                        setAnimationState(STATE_IDLE, false);
                        FragmentStackView stack = getStackView();
                        if (stack != null) {
                            stack.onSwipeEnd(FragmentViewSwipeBase.this, finish);
                        }
                    }
                });
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Local X moves with the translation, so the tracker gets the untranslated position.
        float translationX = getTranslationX();
        event.offsetLocation(translationX, 0f);
        velocityTracker.addMovement(event);
        // Undoing the offset hands the event on unchanged to the rest of the touch handling.
        event.offsetLocation(-translationX, 0f);
    }
}
