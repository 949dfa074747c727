/*
 * Lets touches that start inside registered top views (and outside any bottom view) become a
 * horizontal swipe handled apart from this layout's own scrolling. With a roll-view listener set,
 * handleTouchWithListener feeds it the gesture and sends a synthetic cancel to whichever side
 * loses once movement passes the touch slop. Without that listener, dispatchTouchEvent tracks the
 * swipe itself, routes swipe events to superDispatchTouchEvent and reports the swipe state through
 * OnInterceptListener. Both paths share downX/downY, tapPending, horizontalSwipe and touchInView,
 * which ACTION_DOWN sets, ACTION_MOVE updates and ACTION_UP or ACTION_CANCEL clear.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.ktv.android.common.widget.KtvScrollableLayout;
import com.zaltatro.ktv.framework.common.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class SingerScrollableLayout extends KtvScrollableLayout {

    /**
     * Reused buffer for getLocationOnScreen, so hit tests allocate nothing per event.
     */
    private final int[] screenLocation;
    private List<View> topViews = new ArrayList();
    private List<View> bottomViews = new ArrayList();
    private OnInterceptListener interceptListener;
    private float downX;
    private float downY;
    private int touchSlop;
    /**
     * True from ACTION_DOWN until movement first exceeds touchSlop; while true the gesture still
     * counts as a possible tap.
     */
    private boolean tapPending;
    /**
     * Set once, when the slop is first crossed and horizontal travel beats vertical travel.
     */
    private boolean horizontalSwipe;
    private OnRollViewTouchListener rollViewTouchListener;
    /**
     * Whether the current gesture began over a top view; in the listener path it also requires the
     * listener to accept ACTION_DOWN.
     */
    private boolean touchInView;

    public SingerScrollableLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        screenLocation = new int[2];
        initTouchSlop();
    }

    public SingerScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenLocation = new int[2];
        initTouchSlop();
    }

    /**
     * Copies the event, turns the copy into ACTION_CANCEL (3) and recycles it afterwards, so the
     * caller's event is left unchanged.
     */
    private void sendCancelToRollView(MotionEvent ev) {
        MotionEvent motionevent = MotionEvent.obtain(ev);
        motionevent.setAction(3);
        this.rollViewTouchListener.onRollViewTouch(motionevent);
        motionevent.recycle();
    }

    /**
     * Same copy-and-cancel step, sent down this layout's normal dispatch so children stop tracking
     * the gesture the roll view has taken.
     */
    private void sendCancelToSuper(MotionEvent ev) {
        MotionEvent motionevent = MotionEvent.obtain(ev);
        motionevent.setAction(3);
        super.dispatchTouchEvent(motionevent);
        motionevent.recycle();
    }


    /**
     * Returns true when the roll view owns the event and this layout's dispatch is skipped. For
     * example, a horizontal drag sends every later MOVE and the UP only to the listener.
     */
    private boolean handleTouchWithListener(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                // Both flags are read before resetTouchState clears them, so the UP still reaches
                // the same receivers as the preceding moves.
                boolean dispatchedToRoll = touchInView && (tapPending || horizontalSwipe);
                boolean handleSwipe = touchInView && horizontalSwipe;
                if (dispatchedToRoll) {
                    rollViewTouchListener.onRollViewTouch(ev);
                }
                resetTouchState();
                if (handleSwipe) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tapPending = true;
                horizontalSwipe = false;
                // Raw coordinates are used because view bounds come from getLocationOnScreen. A
                // point over a top view that also lies in a bottom view is excluded.
                touchInView = isPointInTopViews(ev.getRawX(), ev.getRawY())
                        && !isPointInBottomViews(ev.getRawX(), ev.getRawY());
                if (touchInView) {
                    // The listener's return value decides ownership; returning false leaves this
                    // gesture entirely to the layout.
                    touchInView = rollViewTouchListener.onRollViewTouch(ev);
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if (touchInView && tapPending) {
                    float moveX = Math.abs(ev.getX() - downX);
                    float moveY = Math.abs(ev.getY() - downY);
                    // Example with a slop of 8: dx 12, dy 5 is a horizontal swipe, so children get
                    // a cancel; dx 3, dy 10 is vertical, so the roll view gets the cancel and
                    // receives nothing more.
                    if (moveX > touchSlop || moveY > touchSlop) {
                        tapPending = false;
                        horizontalSwipe = moveX > moveY;
                        if (horizontalSwipe) {
                            sendCancelToSuper(ev);
                        } else {
                            sendCancelToRollView(ev);
                        }
                    }
                }
                if (touchInView && (tapPending || horizontalSwipe)) {
                    rollViewTouchListener.onRollViewTouch(ev);
                }
                if (touchInView && horizontalSwipe) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_CANCEL:
                boolean dispatchedToRollOnCancel = touchInView && (tapPending || horizontalSwipe);
                boolean handleSwipeOnCancel = touchInView && horizontalSwipe;
                if (dispatchedToRollOnCancel) {
                    rollViewTouchListener.onRollViewTouch(ev);
                }
                resetTouchState();
                if (handleSwipeOnCancel) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            // Other actions, such as extra pointers, follow the same routing as a move.
            default:
                if (touchInView && (tapPending || horizontalSwipe)) {
                    rollViewTouchListener.onRollViewTouch(ev);
                }
                if (touchInView && horizontalSwipe) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
        }
    }

    private void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private boolean isPointInTopViews(float rawX, float rawY) {
        if (CollectionUtil.isEmpty(topViews)) {
            return false;
        }
        for (View topView : topViews) {
            if (isPointInView(topView, rawX, rawY)) {
                return true;
            }
        }
        return false;
    }

    private boolean isPointInBottomViews(float rawX, float rawY) {
        if (CollectionUtil.isEmpty(bottomViews)) {
            return false;
        }
        for (View bottomView : bottomViews) {
            if (isPointInView(bottomView, rawX, rawY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null or not-shown views never match. Bounds are inclusive at both edges: a view at left 100
     * with width 50 accepts x from 100 to 150.
     */
    private boolean isPointInView(View view, float rawX, float rawY) {
        if (view == null || !view.isShown()) {
            return false;
        }
        view.getLocationOnScreen(screenLocation);
        int left = screenLocation[0];
        int top = screenLocation[1];
        boolean inHorizontal = rawX >= left && rawX <= view.getWidth() + left;
        boolean inVertical = rawY >= top && rawY <= view.getHeight() + top;
        return inHorizontal && inVertical;
    }

    private void resetTouchState() {
        tapPending = false;
        touchInView = false;
        horizontalSwipe = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (rollViewTouchListener != null) {
            return handleTouchWithListener(ev);
        }
        // Path without a roll-view listener. Here ACTION_DOWN does not check bottom views.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tapPending = true;
                horizontalSwipe = false;
                touchInView = isPointInTopViews(ev.getRawX(), ev.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX() - downX;
                float moveY = ev.getY() - downY;
                // Only horizontal travel gates this step, so a purely vertical drag leaves
                // tapPending true.
                if (Math.abs(moveX) >= touchSlop && Math.abs(moveX) > touchSlop) {
                    // Only the first slop crossing can mark a swipe, because tapPending is cleared
                    // right after.
                    if (tapPending && Math.abs(moveX) > Math.abs(moveY)) {
                        horizontalSwipe = true;
                    }
                    tapPending = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends the swipe on lift. It reports interception as off before the final UP is
                // routed.
                if (touchInView && horizontalSwipe) {
                    touchInView = false;
                    horizontalSwipe = false;
                    KGLog.logDebugWithPrefix("demouser", "isTouchPointInView UP");
                    if (interceptListener != null) {
                        interceptListener.onInterceptChanged(false);
                    }
                    return superDispatchTouchEvent(ev);
                }
                break;
        }
        // Called on every event, not only on changes, with true only while a swipe that began in a
        // top view is active.
        if (interceptListener != null) {
            interceptListener.onInterceptChanged(touchInView && horizontalSwipe);
        }
        if (touchInView && horizontalSwipe) {
            KGLog.logDebugWithPrefix("demouser", "isTouchPointInView" + ev.getAction());
            return superDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Null views are ignored; the same view may be added more than once.
     */
    public void addTopView(View view) {
        if (view != null) {
            topViews.add(view);
        }
    }

    public void addBottomView(View view) {
        if (view != null) {
            bottomViews.add(view);
        }
    }

    public void setOnInterceptListener(OnInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnRollViewTouchListener(OnRollViewTouchListener listener) {
        rollViewTouchListener = listener;
    }


    public interface OnInterceptListener {

        void onInterceptChanged(boolean flag);
    }

    /**
     * Receives the forwarded gesture; true from ACTION_DOWN claims it.
     */
    public interface OnRollViewTouchListener {

        boolean onRollViewTouch(MotionEvent event);
    }
}
