package com.zaltatro.pulu.widget.bottomsheet;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the child of a CoordinatorLayout act as a bottom sheet: it rests expanded (its full height
 * shown), half expanded (halfExpandedRatio of the parent's height shown) or hidden below the
 * parent, and the user drags it between those positions. A drag that starts on the custom
 * (scrollable) view is left to that view while it can still scroll up.
 */
public class SimpleBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    /** The sheet is below the parent; SimpleBottomSheetDialog cancels itself in this state. */
    public static final int STATE_HIDDEN = 4;
    public static final int STATE_HALF_EXPANDED = 6;

    /** A release faster than this (px/s) moves the sheet one position in the fling's direction. */
    private static final float FLING_VELOCITY = 800f;

    /** Notified when the sheet moves or comes to rest in a new state. */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        /** offset: 1 expanded, 0 half expanded (or expanded when there is no half position), -1 hidden. */
        public abstract void onSlide(@NonNull View bottomSheet, float offset);
    }

    private final List<BottomSheetCallback> callbacks = new ArrayList<>();
    /**
     * The sheet starts hidden; the first layout puts it below the parent until setState moves it.
     */
    private int state = STATE_HIDDEN;
    private int settlingTarget = STATE_HIDDEN;
    private boolean hideable = true;
    private boolean cancelable = true;
    private boolean draggable = true;
    private boolean skipCollapsed;
    /**
     * 0 means no half position; only setHalfExpandedRatio sets it, and it cannot set it back to 0.
     */
    private float halfExpandedRatio;
    /**
     * 0 until the first layout.
     */
    private int parentHeight;
    private ViewDragHelper dragHelper;
    /**
     * Weak references, so the behavior does not keep the views alive.
     */
    private WeakReference<V> viewRef;
    private WeakReference<View> customViewRef;

    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> SimpleBottomSheetBehavior<V> from(@NonNull V view) {
        // Throws for a view outside a CoordinatorLayout; any other behavior on the view is
        // replaced by a new one.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        if (!(lp.getBehavior() instanceof SimpleBottomSheetBehavior)) {
            lp.setBehavior(new SimpleBottomSheetBehavior<V>());
        }
        return (SimpleBottomSheetBehavior<V>) lp.getBehavior();
    }

    public void addBottomSheetCallback(@NonNull BottomSheetCallback callback) {
        // The same callback is kept once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    /** With skipCollapsed, a sheet released below its half-expanded position hides instead of resting there. */
    public void setSkipCollapsed(boolean skipCollapsed) {
        this.skipCollapsed = skipCollapsed;
    }

    /** The view whose upward scrolling takes precedence over dragging the sheet down. */
    public void setCustomView(@Nullable View view) {
        customViewRef = view == null ? null : new WeakReference<>(view);
    }

    public void setHalfExpandedRatio(float ratio) {
        if (ratio <= 0f || ratio >= 1f) {
            throw new IllegalArgumentException("ratio must be in (0, 1)");
        }
        halfExpandedRatio = ratio;
        V view = viewRef == null ? null : viewRef.get();
        // An already half-expanded sheet jumps to the new position at once, without animation or
        // callbacks.
        if (view != null && state == STATE_HALF_EXPANDED) {
            ViewCompat.offsetTopAndBottom(view, topFor(STATE_HALF_EXPANDED, view) - view.getTop());
        }
    }

    public int getState() {
        return state;
    }

    /** A sheet that is being dragged or is settling cannot be sent elsewhere by the host. */
    public boolean isLocked() {
        return state == STATE_DRAGGING || state == STATE_SETTLING;
    }

    public void setState(int newState) {
        if (newState == state) {
            return;
        }
        V view = viewRef == null ? null : viewRef.get();
        if (view == null || dragHelper == null) {
            // Not laid out yet: the first layout places the sheet in this state.
            setStateInternal(newState);
            return;
        }
        // Callbacks see SETTLING and then newState, or only newState when the sheet is already in
        // place.
        settleTo(view, newState);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // A sheet that is moving keeps its place through the parent's layout.
        int movingTop = child.getTop();
        // The parent first places the child at its default position; the offset below moves it
        // from there.
        parent.onLayoutChild(child, layoutDirection);
        parentHeight = parent.getHeight();
        viewRef = new WeakReference<>(child);
        if (dragHelper == null) {
            // Created once, at the first layout, with the callback kept for the behavior's
            // lifetime.
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        int top = state == STATE_DRAGGING || state == STATE_SETTLING ? movingTop : topFor(state, child);
        ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!draggable || dragHelper == null || !child.isShown()) {
            return false;
        }
        // Checked at ACTION_DOWN only; once the drag helper has the gesture, the custom view's
        // scrolling no longer matters.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && customViewCanScrollUp(parent, event)) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!draggable || dragHelper == null || !child.isShown()) {
            return false;
        }
        // Always true, so the rest of the gesture keeps coming here.
        dragHelper.processTouchEvent(event);
        return true;
    }

    private boolean customViewCanScrollUp(CoordinatorLayout parent, MotionEvent event) {
        View custom = customViewRef == null ? null : customViewRef.get();
        return custom != null && custom.isShown()
                && parent.isPointInChildBounds(custom, (int) event.getX(), (int) event.getY())
                && custom.canScrollVertically(-1);
    }

    private boolean canHide() {
        // Hiding needs both flags.
        return hideable && cancelable;
    }

    private boolean hasHalfExpanded() {
        return halfExpandedRatio > 0f;
    }

    private int expandedTop(View child) {
        // Parent 2000 and child 1200 give 800; a child of 2400 is clamped to 0.
        return Math.max(0, parentHeight - child.getHeight());
    }

    private int topFor(int target, View child) {
        switch (target) {
            case STATE_HIDDEN:
                return parentHeight;
            case STATE_HALF_EXPANDED:
                return hasHalfExpanded()
                        ? Math.max(expandedTop(child), (int) (parentHeight * (1f - halfExpandedRatio)))
                        : expandedTop(child);
            // EXPANDED, and any other value, rest at the expanded top.
            default:
                return expandedTop(child);
        }
    }

    private void settleTo(V child, int target) {
        settlingTarget = target;
        // False when the sheet is already at the target, which then becomes the state at once.
        if (dragHelper.smoothSlideViewTo(child, child.getLeft(), topFor(target, child))) {
            setStateInternal(STATE_SETTLING);
            // SettleRunnable moves the sheet one step per frame until it arrives.
            ViewCompat.postOnAnimation(child, new SettleRunnable(child));
        } else {
            setStateInternal(target);
        }
    }

    private void setStateInternal(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        V view = viewRef == null ? null : viewRef.get();
        // With no laid-out view the state changes without telling the callbacks.
        if (view == null) {
            return;
        }
        // Iterates over a copy, so a callback may add callbacks while being called.
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(view, newState);
        }
    }

    private void dispatchSlide(View child) {
        int expanded = expandedTop(child);
        int half = topFor(STATE_HALF_EXPANDED, child);
        int top = child.getTop();
        float offset;
        if (top <= half) {
            // Expanded 800, half 1200, parent 2000: top 1000 gives 0.5 and top 1600 gives -0.5;
            // equal positions give 0 instead of a division by zero.
            offset = half == expanded ? 0f : (float) (half - top) / (half - expanded);
        } else {
            offset = parentHeight == half ? 0f : -(float) (top - half) / (parentHeight - half);
        }
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onSlide(child, offset);
        }
    }

    /** Where a released sheet goes: one step in a fling's direction, else the nearest rest position. */
    private int releaseTarget(View child, float yVelocity) {
        int top = child.getTop();
        int half = topFor(STATE_HALF_EXPANDED, child);
        // With skipCollapsed, a sheet below the half position cannot rest there.
        boolean halfUsable = hasHalfExpanded() && !(skipCollapsed && top > half);
        // Negative velocity is upward. An upward fling from below the half position stops there;
        // from anywhere else it expands.
        if (yVelocity < -FLING_VELOCITY) {
            return top > half && hasHalfExpanded() ? STATE_HALF_EXPANDED : STATE_EXPANDED;
        }
        if (yVelocity > FLING_VELOCITY) {
            // A downward fling from above the half position stops there; otherwise it hides if
            // allowed, else falls back to half, else expanded.
            if (top < half && hasHalfExpanded()) {
                return STATE_HALF_EXPANDED;
            }
            return canHide() ? STATE_HIDDEN : (halfUsable ? STATE_HALF_EXPANDED : STATE_EXPANDED);
        }
        // A slow release goes to the nearest position, and expanded wins ties. With skipCollapsed,
        // a sheet below half hides when hiding is allowed, whatever the distance.
        int best = STATE_EXPANDED;
        int bestDistance = Math.abs(top - expandedTop(child));
        if (halfUsable && Math.abs(top - half) < bestDistance) {
            best = STATE_HALF_EXPANDED;
            bestDistance = Math.abs(top - half);
        }
        if (canHide() && (Math.abs(parentHeight - top) < bestDistance || (skipCollapsed && top > half))) {
            best = STATE_HIDDEN;
        }
        return best;
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // A settling sheet cannot be grabbed, so a settle is never interrupted by a drag.
            return draggable && viewRef != null && viewRef.get() == child && state != STATE_SETTLING;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // The lowest top is the hidden position when hiding is allowed, else the half or
            // expanded top; the sheet never goes above the expanded top.
            int max = canHide() ? parentHeight : topFor(hasHalfExpanded() ? STATE_HALF_EXPANDED : STATE_EXPANDED, child);
            return Math.max(expandedTop(child), Math.min(top, max));
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // The sheet never moves sideways.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // A nonzero range lets the drag helper take vertical drags.
            return parentHeight;
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                // Only DRAGGING comes from the helper; the settling and rest states come from
                // settleTo and SettleRunnable.
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            dispatchSlide(changedView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            settleTo((V) releasedChild, releaseTarget(releasedChild, yvel));
        }
    };

    private class SettleRunnable implements Runnable {
        private final V view;

        SettleRunnable(V view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Reposted each frame while the helper is still moving the sheet.
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else if (state == STATE_SETTLING) {
                setStateInternal(settlingTarget);
            }
        }
    }
}
