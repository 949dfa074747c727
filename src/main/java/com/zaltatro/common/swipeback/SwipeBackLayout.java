package com.zaltatro.common.swipeback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an activity's content and lets the user close the activity by dragging the content off
 * from an edge. Once dragged past a third of its width, the content slides out and the activity
 * finishes; short of that it springs back. Touches on ignored views or inside excluded rects
 * (on-screen coordinates) never start a swipe.
 */
public class SwipeBackLayout extends FrameLayout implements IEdgeSwipeTarget {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;

    private static final float FINISH_THRESHOLD = 1f / 3;

    /** Told how far the content is dragged, when the drag state changes and when the swipe finishes. */
    public interface SwipeListenerEx {
        void onScrollChange(float percent);

        void onScrollStateChange(int state, float scrollPercent);

        void onScrollOverThreshold();

        void onSwipeFinish(int edgeFlag);
    }

    private Activity activity;
    private View contentView;
    private ViewDragHelper dragHelper;
    private boolean enableGesture = true;
    private boolean allAreaCanScroll;
    private int edgeFlags = EDGE_LEFT;
    private int trackingEdge;
    private float scrollPercent;
    private boolean finishing;
    private ISwipeStateListener swipeStateListener;
    private final List<View> ignoredViews = new ArrayList<>();
    private final List<Rect> excludedRects = new ArrayList<>();
    private final Rect hitRect = new Rect();
    private final int[] location = new int[2];

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Must stay in step with edgeFlags, which tryCaptureView and the drag ranges read.
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /** Moves the activity's content into this layout, which takes its place in the decor view. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child becomes contentView, the only view the drag helper will capture.
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    /** The edges a swipe may start from: EDGE_LEFT, EDGE_RIGHT, EDGE_BOTTOM or a combination. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /** With true, a horizontal drag anywhere on the page swipes it, not only one from the edge. */
    public void setAllAreaCanScroll(boolean allAreaCanScroll) {
        this.allAreaCanScroll = allAreaCanScroll;
    }

    public void setSwipeStateListener(ISwipeStateListener listener) {
        this.swipeStateListener = listener;
    }

    /** Whether a swipe may start now: gestures on, and the listener (if any) agrees. */
    public boolean canSwipe() {
        // No new swipe starts while the content settles out to finish the activity.
        return enableGesture && !finishing && (swipeStateListener == null || swipeStateListener.canSwipe());
    }

    public void addIgnoredView(View view) {
        if (view != null && !ignoredViews.contains(view)) {
            ignoredViews.add(view);
        }
    }

    public void removeIgnoredView(View view) {
        ignoredViews.remove(view);
    }

    public void addExcludedRect(Rect rect) {
        if (rect != null && !excludedRects.contains(rect)) {
            excludedRects.add(rect);
        }
    }

    public void removeExcludedRect(Rect rect) {
        excludedRects.remove(rect);
    }

    /** Drops the listener and the ignored views and rects, so the layout holds none of the page. */
    public void release() {
        swipeStateListener = null;
        ignoredViews.clear();
        excludedRects.clear();
    }

    /** Stops any drag in progress, leaving the content where it is. */
    public void recycle() {
        dragHelper.abort();
    }

    /** Slides the content out to the right and finishes the activity. */
    public void scrollToFinishActivity() {
        // With no content to slide, the activity finishes at once.
        if (contentView == null) {
            finishActivity();
            return;
        }
        // Treated as a left-edge swipe, so the clamp lets the content reach its full width. At
        // that point onViewPositionChanged sees 100% and finishes the activity.
        trackingEdge = EDGE_LEFT;
        finishing = true;
        dragHelper.smoothSlideViewTo(contentView, contentView.getWidth(), 0);
        // Starts the computeScroll loop that drives the slide.
        invalidate();
    }

    public void scrollToFinish() {
        scrollToFinishActivity();
    }

    @Override
    public boolean handleEdgeTouch(@NonNull MotionEvent event, boolean fromEdge) {
        if (!canSwipe()) {
            return false;
        }
        // A down that misses the edge is ignored unless the whole page may swipe. The result is
        // true only while the helper is tracking or settling a drag.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !fromEdge && !allAreaCanScroll) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canSwipe()) {
            return false;
        }
        // Cancelling on an excluded down clears any state left in the helper, so the rest of that
        // gesture cannot be captured.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isTouchExcluded(event)) {
            dragHelper.cancel();
            return false;
        }
        try {
            // An exception from the helper here means the touch is not intercepted.
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe()) {
            return super.onTouchEvent(event);
        }
        try {
            dragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // True keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle and posts the next one until the content comes to rest.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private boolean isTouchExcluded(MotionEvent event) {
        // Raw coordinates, because the ignored views and excluded rects are both measured on
        // screen.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        for (View view : ignoredViews) {
            // Hidden ignored views do not block a swipe. location and hitRect are reused, so no
            // objects are made per touch.
            if (view.isShown()) {
                view.getLocationOnScreen(location);
                hitRect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
                if (hitRect.contains(x, y)) {
                    return true;
                }
            }
        }
        for (Rect rect : excludedRects) {
            if (rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    private void finishActivity() {
        // Reaching 100% and an explicit finish can both arrive here; the isFinishing check keeps
        // finish from running twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            // No exit animation, because the content has already slid off.
            activity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            if (child != contentView || !canSwipe()) {
                return false;
            }
            if (dragHelper.isEdgeTouched(edgeFlags, pointerId)) {
                // When several edges are touched at once, left wins over right, and right over
                // bottom.
                trackingEdge = dragHelper.isEdgeTouched(EDGE_LEFT, pointerId) ? EDGE_LEFT
                        : dragHelper.isEdgeTouched(EDGE_RIGHT, pointerId) ? EDGE_RIGHT : EDGE_BOTTOM;
                return true;
            }
            if (allAreaCanScroll) {
                // A drag away from the edges counts as a left-edge swipe, so the content only
                // moves right.
                trackingEdge = EDGE_LEFT;
                return true;
            }
            return false;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // Only zero or non-zero matters here; zero keeps the helper from dragging along that
            // axis.
            return (edgeFlags & (EDGE_LEFT | EDGE_RIGHT)) != 0 ? 1 : 0;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return (edgeFlags & EDGE_BOTTOM) != 0 ? 1 : 0;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            if (trackingEdge == EDGE_LEFT) {
                // The left edge allows 0 to width: with width 1080, a left of -20 becomes 0 and
                // 1200 becomes 1080. The right edge mirrors this at -width to 0.
                return Math.min(child.getWidth(), Math.max(left, 0));
            }
            if (trackingEdge == EDGE_RIGHT) {
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // The bottom edge moves the content up, from 0 to -height. The other swipes keep it at
            // 0 vertically.
            return trackingEdge == EDGE_BOTTOM ? Math.min(0, Math.max(top, -child.getHeight())) : 0;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if (trackingEdge == EDGE_BOTTOM) {
                // Math.max(1, ...) keeps a view not yet measured from dividing by zero. A left of
                // 360 on a width of 1080 gives about 0.33.
                scrollPercent = Math.abs((float) top / Math.max(1, changedView.getHeight()));
            } else {
                scrollPercent = Math.abs((float) left / Math.max(1, changedView.getWidth()));
            }
            invalidate();
            // Reaching the full size ends the activity, whether by drag or by settle.
            if (scrollPercent >= 1f) {
                finishActivity();
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            int height = releasedChild.getHeight();
            // Strictly past one third. Exactly 1/3 springs back unless a fling applies.
            boolean finish = scrollPercent > FINISH_THRESHOLD;
            int left = 0;
            int top = 0;
            if (trackingEdge == EDGE_LEFT) {
                // A fling toward the closing side finishes from just over 10%. With width 1080, a
                // 200px drag (0.19) with a rightward fling closes; a 300px drag without one
                // springs back.
                finish = finish || xvel > 0 && scrollPercent > 0.1f;
                left = finish ? width : 0;
            } else if (trackingEdge == EDGE_RIGHT) {
                finish = finish || xvel < 0 && scrollPercent > 0.1f;
                left = finish ? -width : 0;
            } else {
                finish = finish || yvel < 0 && scrollPercent > 0.1f;
                top = finish ? -height : 0;
            }
            // Cleared when the content springs back, so swiping works again.
            finishing = finish;
            dragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }
    }
}
