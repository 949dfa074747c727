/*
 * Watches every touch passing through a frame layout and turns it into tap, double-tap,
 * long-press, scroll and pinch signals for a GestureCallback, while still dispatching the touch to
 * children except for one case. dispatchTouchEvent runs handleTouch first; that consumes only
 * swipes the callback claims in landscape fullscreen, and otherwise routes events through
 * handleLandscapeTouch into handleGestureEvent. handleGestureEvent feeds single-pointer events to
 * a GestureDetector and multi-pointer events to a ScaleGestureDetector. The flags scaling,
 * tapPending, longPressed and tapInContent are shared between these methods and the detector
 * listeners, and resetGesture clears them on up or cancel.
 */
package com.zaltatro.pulu.video.fullscreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.pulu.video.fullscreen.state.DisplayMode;

/**
 * 集中处理横屏相关的触摸与手势分发。
 */
public class VideoGestureDispatchLayout extends FrameLayout {

    /**
     * Supplies the mode and hit-testing answers the layout asks for and receives the recognized
     * gestures; onGestureStart fires at many transitions, onGestureReset only from resetGesture.
     */
    public interface GestureCallback {
        DisplayMode getScreenMode();
        boolean isFullscreenSwipe(@androidx.annotation.Nullable MotionEvent ev);
        boolean onTouchDown(DisplayMode mode, float rawX, float rawY);
        boolean isInSideZone(float rawX, float rawY);
        void onSingleTap(boolean tapInContent);
        void onDoubleTap2(float centerX, float centerY);
        void onLongPressStart();
        boolean canLongPress();
        boolean onScale2(float scale, boolean alreadyHandled);
        void onScaleStart();
        void setVerticalScroll(boolean vertical);
        void onGestureStart();
        void onGestureReset();
        boolean isLocked();
    }

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private GestureCallback callback;

    /**
     * True once a pinch is under way; isMultiTouch treats it as multi-touch, so later events of
     * the same gesture stay away from the GestureDetector until resetGesture clears it.
     */
    private boolean scaling;
    /**
     * Latches true the first time onScale2 returns true during one pinch and is passed back as
     * alreadyHandled on later steps.
     */
    private boolean scaleHandled;
    /**
     * Finger span at onScaleBegin, at least 1, used as a fixed base so the scale is relative to
     * the pinch start; 0 means unset.
     */
    private float initialSpan;
    /**
     * When set, the next onSingleTapConfirmed is swallowed; set by a fullscreen side-zone down or
     * by resetGesture after a landscape pinch, cleared by scroll or long press.
     */
    private boolean tapPending;
    /**
     * True while onTouchDown claimed the gesture or a fullscreen swipe runs; while true, events
     * skip the detectors.
     */
    private boolean intercepting;
    private boolean longPressed;
    private boolean tapInContent;

    public VideoGestureDispatchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = createGestureDetector(context);
        scaleDetector = createScaleDetector(context);
    }

    public VideoGestureDispatchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = createGestureDetector(context);
        scaleDetector = createScaleDetector(context);
    }

    public void setGestureCallback(GestureCallback callback) {
        this.callback = callback;
    }

    /**
     * Walks every ancestor, not just the direct parent, so no container up the chain takes the
     * touch while disallow is true.
     */
    public void setInterceptDisallowed(boolean disallow) {
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
            parent = parent.getParent();
        }
    }

    /**
     * Clears the flags and lets ancestors intercept again; the detectors' own internal state is
     * left as it is.
     */
    public void resetState() {
        scaling = false;
        scaleHandled = false;
        initialSpan = 0f;
        tapPending = false;
        intercepting = false;
        longPressed = false;
        tapInContent = false;
        setInterceptDisallowed(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event except a claimed fullscreen swipe still reaches the children through normal
        // dispatch.
        if (handleTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private GestureDetector createGestureDetector(Context context) {
        return new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Swallows exactly one confirmed tap, such as one on a side zone in fullscreen, so
                // onSingleTap is not called for it.
                if (tapPending) {
                    tapPending = false;
                    return true;
                }
                GestureCallback cb = callback;
                if (cb != null) {
                    cb.onSingleTap(tapInContent);
                }
                tapInContent = false;
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                GestureCallback cb = callback;
                if (cb != null && e != null) {
                    cb.onDoubleTap2(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {
                // Clears tapPending so the suppression does not carry over to a later tap.
                tapPending = false;
                GestureCallback cb = callback;
                // Ignored while a pinch is active, so two fingers held still are not reported as a
                // long press.
                if (cb == null || !cb.canLongPress() || scaling || scaleDetector.isInProgress()) {
                    return;
                }
                // Makes onScroll ignore movement for the rest of this press.
                longPressed = true;
                cb.onLongPressStart();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                tapPending = false;
                GestureCallback cb = callback;
                if (cb == null) {
                    return true;
                }
                if (longPressed) {
                    return true;
                }
                cb.onGestureStart();
                if (!isLandscapeMode(cb.getScreenMode())) {
                    cb.setVerticalScroll(false);
                    return true;
                }
                // Direction uses total travel since the down, falling back to the last step if an
                // event is missing; e.g. down at (100,100), now (130,150) gives dx 30, dy 50, so
                // vertical is true.
                float totalDx = e1 != null && e2 != null ? Math.abs(e2.getRawX() - e1.getRawX()) : Math.abs(distanceX);
                float totalDy = e1 != null && e2 != null ? Math.abs(e2.getRawY() - e1.getRawY()) : Math.abs(distanceY);
                boolean vertical = totalDy > totalDx;
                if (vertical) {
                    // A vertical drag hands interception back to ancestors and returns false; a
                    // horizontal drag keeps them blocked.
                    setInterceptDisallowed(false);
                }
                cb.setVerticalScroll(vertical);
                return !vertical;
            }
        });
    }

    private ScaleGestureDetector createScaleDetector(Context context) {
        return new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                GestureCallback cb = callback;
                if (cb != null) {
                    cb.onGestureStart();
                }
                // Blocks ancestor interception for the whole pinch and takes a fresh base span;
                // the minimum of 1 keeps the later division away from zero.
                setInterceptDisallowed(true);
                scaleHandled = false;
                initialSpan = detector == null ? 0f : Math.max(1f, detector.getCurrentSpan());
                scaling = true;
                if (cb != null) {
                    cb.onScaleStart();
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (detector == null) {
                    return true;
                }
                setInterceptDisallowed(true);
                scaling = true;
                // E.g. initialSpan 200 and current span 300 give scale 1.5; if initialSpan is
                // unset, the previous span is the base instead.
                float base = initialSpan > 0 ? initialSpan : Math.max(1f, detector.getPreviousSpan());
                float scale = detector.getCurrentSpan() / Math.max(1f, base);
                GestureCallback cb = callback;
                if (cb == null) {
                    return true;
                }
                boolean handledNow = cb.onScale2(scale, scaleHandled);
                if (!scaleHandled && handledNow) {
                    scaleHandled = true;
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // noop
            }
        });
    }

    /**
     * Decides on down whether the callback owns the gesture and, if not, runs the regular detector
     * path.
     */
    private boolean handleTouch(MotionEvent ev) {
        GestureCallback cb = callback;
        if (ev == null || cb == null) {
            return false;
        }
        int action = ev.getActionMasked();
        DisplayMode mode = cb.getScreenMode();

        // 横屏全屏下由回调识别的滑动触摸直接消费。
        if (mode == DisplayMode.LANDSCAPE_FULLSCREEN && cb.isFullscreenSwipe(ev)) {
            cb.onGestureStart();
            // Stays set until the swipe's up or cancel so the following events skip detection.
            intercepting = !(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
            return true;
        }

        boolean multiTouch = isMultiTouch(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            // A true result keeps the detectors out of this gesture until up or cancel.
            intercepting = cb.onTouchDown(mode, ev.getRawX(), ev.getRawY());
            tapInContent = mode == DisplayMode.LANDSCAPE_IMMERSIVE || cb.isLocked();
            longPressed = false;
        }
        if (multiTouch) {
            // A second finger drops the claim so the multi-touch path runs.
            intercepting = false;
        }
        if (!intercepting) {
            handleLandscapeTouch(ev, mode);
        } else if (isUpOrCancel(action)) {
            // An owned gesture ends here with a full reset, leaving intercepting clear for the
            // next down.
            cb.onGestureStart();
            resetGesture(false);
            intercepting = false;
            return false;
        }
        return false;
    }

    private boolean isLandscapeMode(DisplayMode mode) {
        return mode == DisplayMode.LANDSCAPE_FULLSCREEN || mode == DisplayMode.LANDSCAPE_IMMERSIVE;
    }

    private boolean isUpOrCancel(int action) {
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }

    private void handleLandscapeTouch(MotionEvent event, DisplayMode screenMode) {
        GestureCallback cb = callback;
        if (cb == null) {
            return;
        }
        int action = event.getActionMasked();
        // Side-zone downs in unlocked fullscreen arm tapPending so their tap is swallowed.
        if (screenMode == DisplayMode.LANDSCAPE_FULLSCREEN
                && !cb.isLocked()
                && action == MotionEvent.ACTION_DOWN
                && cb.isInSideZone(event.getRawX(), event.getRawY())) {
            tapPending = true;
        }

        handleGestureEvent(event);

        if ((screenMode == DisplayMode.LANDSCAPE_FULLSCREEN || screenMode == DisplayMode.LANDSCAPE_IMMERSIVE || cb.isLocked())
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            setInterceptDisallowed(false);
        }
    }

    private void handleGestureEvent(MotionEvent event) {
        GestureCallback cb = callback;
        if (cb == null) {
            return;
        }
        // Without long press allowed, no detector sees any event and each one resets the gesture,
        // so taps, scrolls and pinches are all off.
        if (!cb.canLongPress()) {
            cb.onGestureStart();
            resetGesture(false);
            return;
        }

        int action = event.getActionMasked();
        boolean multiTouch = isMultiTouch(event);

        // Each down starts from clean pinch state; in landscape, ancestors are blocked from the
        // first event.
        if (action == MotionEvent.ACTION_DOWN) {
            scaling = false;
            scaleHandled = false;
            initialSpan = 0f;
            longPressed = false;
            if (isLandscapeMode(cb.getScreenMode())) {
                setInterceptDisallowed(true);
            }
        }

        // 横屏模式下出现多指时，取消单指手势、清理多指状态并允许父容器拦截。
        if (multiTouch && isLandscapeMode(cb.getScreenMode())) {
            cancelGestureDetectors(event);
            cb.onGestureStart();
            scaling = false;
            scaleHandled = false;
            initialSpan = 0f;
            longPressed = false;
            setInterceptDisallowed(false);
            // Returns before the scale detector sees the event, so pinches are not recognized in
            // landscape modes.
            return;
        }

        if (multiTouch) {
            // 一旦识别为多指，取消单指手势检测器的状态。
            cancelGestureDetectors(event);
            setInterceptDisallowed(true);
            // Latching scaling keeps isMultiTouch true for the rest of the gesture, so events
            // after a finger lifts still go to the scale detector.
            scaling = true;
            cb.onGestureStart();
        } else if (scaling) {
            setInterceptDisallowed(true);
        }

        if (event.getPointerCount() > 1) {
            cb.onGestureStart();
        }

        if (multiTouch) {
            scaleDetector.onTouchEvent(event);
        }
        // Only single-pointer events outside a pinch reach the GestureDetector, so pinch fingers
        // produce no taps or scrolls.
        if (event.getPointerCount() <= 1 && !scaling) {
            gestureDetector.onTouchEvent(event);
        }

        if (isUpOrCancel(action)) {
            cb.onGestureStart();
            longPressed = false;
            // Passing scaling lets resetGesture arm tapPending when a pinch ends in landscape
            // mode.
            resetGesture(scaling);
        }
    }

    private void cancelGestureDetectors(MotionEvent ev) {
        if (ev == null) {
            return;
        }
        // Sends a cancelled copy so the GestureDetector drops its pending tap and long-press
        // tracking; the copy comes from the event pool and is recycled.
        MotionEvent cancelEvent = MotionEvent.obtain(ev);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        gestureDetector.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }

    /**
     * 判断当前事件是否属于多指手势
     *
     * @param event 触摸事件
     */
    private boolean isMultiTouch(MotionEvent event) {
        int action = event.getActionMasked();
        // Also counts a pinch in progress or latched, so a gesture stays multi-touch after fingers
        // lift until the up resets it.
        return event.getPointerCount() > 1
                || action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_POINTER_UP
                || scaleDetector.isInProgress()
                || scaling;
    }

    private void resetGesture(boolean keepScaling) {
        GestureCallback cb = callback;
        if (cb != null) {
            cb.onGestureReset();
            // keepScaling survives only in a landscape mode, where it arms tapPending to swallow
            // the next confirmed tap.
            keepScaling = keepScaling && isLandscapeMode(cb.getScreenMode());
        }
        if (keepScaling) {
            tapPending = true;
        }
        scaling = false;
        scaleHandled = false;
        initialSpan = 0f;
        longPressed = false;
        setInterceptDisallowed(false);
    }
}
