package com.zaltatro.uilib.widget.recyclerview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical container that holds a scrolling view between a header and a footer loading layout.
 * Pulling the content past its top (or bottom) scrolls the container so the loading layout shows;
 * released past the layout's size, it refreshes and calls the OnRefreshListener2 until
 * onRefreshComplete().
 */
public abstract class KGUIPullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * A false return, or no listener, makes the view spring back once the refresh scroll ends.
     */
    public interface OnRefreshListener2<V extends View> {
        /** @return whether the refresh was taken on; if not, the view springs back at once */
        boolean onPullDownToRefresh(KGUIPullToRefreshBase<V> refreshView);

        boolean onPullUpToRefresh(KGUIPullToRefreshBase<V> refreshView);
    }

    public interface OnPullScrollListener {
        /**
         * @param scroll the container's scroll, negative while the header shows
         * @param fromUser whether a finger moves it, rather than an animation
         */
        void onHeadScroll(int scroll, boolean fromUser);
    }

    public interface OnDelayCompleteCallback {
        /** @return how long in ms the loading layout stays after the refresh ends, 0 for none */
        long onDelayCompleting();
    }

    protected T mRefreshableView;

    private final Config config;
    private Mode mode;
    /**
     * Always PULL_FROM_START or PULL_FROM_END, whatever mode holds. It picks the loading layout
     * that shows.
     */
    private Mode currentMode;
    private RefreshState state = RefreshState.RESET;
    private ILoadingLayout headerLayout;
    private ILoadingLayout footerLayout;

    private final int touchSlop;
    /**
     * This is the y of the down event. The pull is measured from here, so the touch slop is part
     * of it.
     */
    private float initialY;
    private float lastY;
    private float lastX;
    private boolean beingDragged;

    private final Scroller scroller;
    /**
     * Runs once when the current smooth scroll ends. A new smooth scroll drops it without running
     * it.
     */
    private Runnable afterScroll;
    /**
     * A single instance, so removeCallbacks can cancel a pending delayed reset.
     */
    private final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            setState(RefreshState.RESET);
        }
    };

    private OnRefreshListener2<T> onRefreshListener;
    private OnPullScrollListener pullScrollListener;
    private OnDelayCompleteCallback onDelayCompleteCallback;

    public KGUIPullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START, new Config());
    }

    public KGUIPullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode, new Config());
    }

    public KGUIPullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START, new Config());
    }

    public KGUIPullToRefreshBase(Context context, Mode mode, Config config) {
        this(context, null, mode, config != null ? config : new Config());
    }

    private KGUIPullToRefreshBase(Context context, AttributeSet attrs, Mode mode, Config config) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        this.config = config;
        this.mode = mode;
        this.currentMode = mode;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context, new DecelerateInterpolator());

        // Called from the constructor, before any field of the subclass is initialised.
        mRefreshableView = createRefreshableView(context, attrs);
        LoadingLayoutFactory factory = getPtrLoadingLayoutFactory();
        Orientation direction = getPullToRefreshScrollDirection();
        headerLayout = factory.createLoadingLayout(context, Mode.PULL_FROM_START, direction, null, config);
        footerLayout = factory.createLoadingLayout(context, Mode.PULL_FROM_END, direction, null, config);
        addView(headerLayout.getContentView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerLayout.getContentSize()));
        // Height 0 with weight 1 gives the content all the space between the two loading layouts.
        addView(mRefreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout.getContentView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerLayout.getContentSize()));
        updateUIForMode();
    }

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    public abstract boolean isReadyForPullStart();

    public abstract boolean isReadyForPullEnd();

    public abstract LoadingLayoutFactory getPtrLoadingLayoutFactory();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public RefreshState getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == RefreshState.REFRESHING || state == RefreshState.MANUAL_REFRESHING;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    public void setPullScrollListener(OnPullScrollListener listener) {
        pullScrollListener = listener;
    }

    public void setOnDelayCompleteCallback(OnDelayCompleteCallback callback) {
        onDelayCompleteCallback = callback;
    }

    /**
     * Starts a refresh from the code: the header scrolls into view and the listener is called.
     */
    public void onRefreshing() {
        // A manual refresh always uses the header, and only when the mode shows it.
        if (!isRefreshing() && mode.showHeaderLoadingLayout()) {
            currentMode = Mode.PULL_FROM_START;
            setState(RefreshState.MANUAL_REFRESHING);
        }
    }

    /**
     * Ends a refresh; the delay callback may keep the loading layout shown a while longer.
     */
    public void onRefreshComplete() {
        if (!isRefreshing()) {
            return;
        }
        // Drops an earlier delayed reset, so repeated completions leave at most one pending.
        removeCallbacks(resetRunnable);
        // For example, a callback returning 500 keeps the loading layout shown for 500 ms. A value
        // of 0 or less resets at once.
        long delay = onDelayCompleteCallback != null ? onDelayCompleteCallback.onDelayCompleting() : 0L;
        if (delay > 0) {
            postDelayed(resetRunnable, delay);
        } else {
            setState(RefreshState.RESET);
        }
    }

    /**
     * The padding hides the header above the top edge and the footer below the bottom edge.
     */
    private void updateUIForMode() {
        // With a header of 120 px the top padding is -120, so the header sits just above the
        // visible area.
        int top = -headerLayout.getContentSize();
        int bottom = -footerLayout.getContentSize();
        // INVISIBLE keeps the height, so the padding above still hides exactly one layout.
        headerLayout.setVisibility(mode.showHeaderLoadingLayout() ? View.VISIBLE : View.INVISIBLE);
        footerLayout.setVisibility(mode.showFooterLoadingLayout() ? View.VISIBLE : View.INVISIBLE);
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
        // Only PULL_FROM_END picks the footer. Every other mode defaults to the header.
        currentMode = mode != Mode.PULL_FROM_END ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
    }

    private ILoadingLayout currentLayout() {
        return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    private void setState(RefreshState newState) {
        // Assigned first, so isRefreshing already holds during the layout calls and the refresh
        // listener.
        state = newState;
        switch (newState) {
            case RESET:
                beingDragged = false;
                headerLayout.reset();
                footerLayout.reset();
                smoothScrollTo(0, null);
                break;
            case PULL_TO_REFRESH:
                currentLayout().pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                currentLayout().releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                currentLayout().refreshing();
                // Captured now, because currentMode may change before the scroll ends.
                final Mode refreshingMode = currentMode;
                // The header shows at a negative scroll and the footer at a positive one. For
                // example, a 120 px header refreshes at -120.
                int target = refreshingMode == Mode.PULL_FROM_END ? footerLayout.getContentSize() : -headerLayout.getContentSize();
                // The listener is called only when the scroll reaches its target, or at once if
                // the view is already there.
                smoothScrollTo(target, new Runnable() {
                    @Override
                    public void run() {
                        callRefreshListener(refreshingMode);
                    }
                });
                break;
            default:
                break;
        }
    }

    private void callRefreshListener(Mode refreshingMode) {
        boolean handled = false;
        if (onRefreshListener != null) {
            handled = refreshingMode == Mode.PULL_FROM_END
                    ? onRefreshListener.onPullUpToRefresh(this)
                    : onRefreshListener.onPullDownToRefresh(this);
        }
        // If the listener has already completed the refresh, isRefreshing is false and no second
        // reset happens.
        if (!handled && isRefreshing()) {
            setState(RefreshState.RESET);
        }
    }

    private boolean isReadyForPull() {
        // Modes other than these two never let a touch start a pull.
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches pass to the content while refreshing or when disabled.
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        // Once a drag has started, every later event of the gesture comes to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && beingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastY = initialY = event.getY();
                    lastX = event.getX();
                    beingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    float y = event.getY();
                    float diff = y - lastY;
                    float absDiff = Math.abs(diff);
                    // The move must exceed the slop and be more vertical than horizontal. lastX is
                    // set only on down.
                    if (absDiff > touchSlop && absDiff > Math.abs(event.getX() - lastX)) {
                        // A pull from the top starts only when moving down by at least 1 px; a
                        // pull from the end needs the opposite direction.
                        if (mode == Mode.PULL_FROM_START && diff >= 1f && isReadyForPullStart()) {
                            lastY = y;
                            beingDragged = true;
                            currentMode = Mode.PULL_FROM_START;
                        } else if (mode == Mode.PULL_FROM_END && diff <= -1f && isReadyForPullEnd()) {
                            lastY = y;
                            beingDragged = true;
                            currentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        // A down event that starts on a screen edge is not taken.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastY = initialY = event.getY();
                    // Taking the down keeps the rest of the gesture here when no child consumed
                    // it.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (beingDragged) {
                    beingDragged = false;
                    // The view refreshes only if it was released past the size and a listener is
                    // set; otherwise it springs back.
                    if (state == RefreshState.RELEASE_TO_REFRESH && onRefreshListener != null) {
                        setState(RefreshState.REFRESHING);
                    } else {
                        setState(RefreshState.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Follows the finger: the scroll is the pull divided by the friction, and the state changes
     * when the pull passes the loading layout's size.
     */
    private void pullEvent() {
        ILoadingLayout layout = currentLayout();
        int itemDimension = layout.getContentSize();
        int newScrollValue;
        if (currentMode == Mode.PULL_FROM_END) {
            // Clamped at 0, so moving the finger the other way cannot scroll past rest.
            newScrollValue = Math.round(Math.max(initialY - lastY, 0) / config.friction);
        } else {
            newScrollValue = Math.round(Math.min(initialY - lastY, 0) / config.friction);
        }
        setHeaderScroll(newScrollValue, true);
        // The size check keeps the division below from dividing by zero. A scroll of 0 changes no
        // state.
        if (newScrollValue != 0 && itemDimension > 0) {
            // With friction 2, a 300 px pull gives a scroll of -150. On a 120 px layout that is
            // onPull(1.25).
            layout.onPull(Math.abs(newScrollValue) / (float) itemDimension);
            // Up to and including the size is PULL_TO_REFRESH. RELEASE_TO_REFRESH is entered only
            // from it, once the pull goes past the size.
            if (state != RefreshState.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(RefreshState.PULL_TO_REFRESH);
            } else if (state == RefreshState.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(RefreshState.RELEASE_TO_REFRESH);
            }
        }
    }

    private void setHeaderScroll(int value, boolean fromUser) {
        // Negative values scroll the hidden header into view through the negative top padding.
        scrollTo(0, value);
        currentLayout().onScrollOffset(value);
        if (pullScrollListener != null) {
            pullScrollListener.onHeadScroll(value, fromUser);
        }
    }

    private void smoothScrollTo(int target, Runnable then) {
        // The interrupted scroll's callback is replaced before it can run.
        scroller.forceFinished(true);
        afterScroll = then;
        int start = getScrollY();
        // No animation is needed, so the scroll is applied and the callback runs before this
        // returns.
        if (start == target) {
            setHeaderScroll(target, false);
            runAfterScroll();
            return;
        }
        scroller.startScroll(0, start, 0, target - start, config.smoothScrollDuration);
        // Each animation frame calls computeScroll, which advances the scroller.
        postInvalidateOnAnimation();
    }

    private void runAfterScroll() {
        // Cleared before running, so a callback that starts a new scroll keeps that scroll's own
        // callback.
        Runnable then = afterScroll;
        afterScroll = null;
        if (then != null) {
            then.run();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setHeaderScroll(scroller.getCurrY(), false);
            // The last frame is applied first, then the callback runs.
            if (scroller.isFinished()) {
                runAfterScroll();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending delayed reset is dropped, so the state stays refreshing until
        // onRefreshComplete is called again.
        removeCallbacks(resetRunnable);
        super.onDetachedFromWindow();
    }
}
