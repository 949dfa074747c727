package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The stack of page views of the page framework, the bottom page first. It runs the transitions
 * between them: a page entering on top ({@link #animateEnter}, {@link #showEnterDirectly}), going
 * back to a page beneath ({@link #animateBack}) and a page swiped away by its user; and it tells
 * its {@link ContainerStateListener} (the framework delegate) where each transition ends. While a
 * transition runs, its scroll state is not idle and touches are not let through.
 */
public class FragmentStackView extends FrameLayout {

    /**
     * These mirror FragmentViewBase's states, so a page view's state can be passed to
     * setScrollState unchanged.
     */
    public static final int SCROLL_STATE_IDLE = FragmentViewBase.STATE_IDLE;
    public static final int SCROLL_STATE_DRAGGING = FragmentViewBase.STATE_DRAGGING;
    public static final int SCROLL_STATE_SETTLING = FragmentViewBase.STATE_SETTLING;

    /** Where the stack's transitions end, for the delegate that keeps the pages. */
    public interface ContainerStateListener {
        /** The stack started (non-zero) or stopped (0) moving. */
        void onScrollStateChanged(int state);

        /** A swipe took the top page away: toBind is current now, toRecycle is to be removed. */
        void onSwitchEnd(FragmentViewBase toBind, FragmentViewBase toRecycle);

        /** The stack went back to this page: the pages above it are to be removed. */
        void onContainerSelected(FragmentViewBase containerView);

        /** The page's screen state changed: 0 settled, 1 being dragged, 2 animating. */
        void onContainerScreenStateChanged(FragmentViewBase containerView, int screenState);

        /** A page has entered; its enter info says which page and from where. */
        void onEnterInfoReceived(FragmentViewBase.FragmentHolder info);
    }

    /** A callback kept in MeasureCallbackRegistry for the stack's measures. */
    public interface MeasureCallBack {
    }

    private ContainerStateListener listener;
    /** Set on each page view: its own drags and slides end up in the stack's transitions. */
    private final FragmentViewBase.FragmentContainerViewListener containerViewListener =
            new FragmentViewBase.FragmentContainerViewListener() {
                @Override
                public void onScrollStateChanged(int state) {
                    setScrollState(state);
                }

                @Override
                public void onScrollLeftFinished(FragmentViewBase src) {
                    // The drag ended short: the page is back in place, so the stack goes idle and
                    // the page below is covered again.
                    onSwipeEnd(src, false);
                }

                @Override
                public void onScrollRightFinished(FragmentViewBase src) {
                    // The page is sliding out. The state stays settling, which blocks touches
                    // until onFragmentSwitched ends the swipe.
                    setScrollState(SCROLL_STATE_SETTLING);
                }

                @Override
                public void onScrollProgress(FragmentViewBase src, int fingerPosition) {
                    int total = src.getScrollTotal();
                    // The total is 0 before layout, and dividing by it is skipped. For example, a
                    // finger at -360 on a 1080 px page gives progress 0.33.
                    if (total > 0) {
                        onSwipeProgress(src, Math.abs(fingerPosition) / (float) total);
                    }
                }

                @Override
                public void onFragmentSwitched(FragmentViewBase src, FragmentViewBase dest) {
                    onSwipeEnd(src, true);
                }

                @Override
                public void onScrollStatusChange(float status) {
                }

                @Override
                public void onStateChanged(FragmentViewBase.FragmentHolder holder) {
                    if (holder != null && holder.container != null) {
                        dispatchEnterInfo(holder.container);
                    }
                }
            };
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean touchEnabled = true;

    public FragmentStackView(Context context) {
        super(context);
    }

    public void setContainerStateListener(ContainerStateListener listener) {
        this.listener = listener;
    }

    // ---- the stack ----

    public void addContainer(FragmentViewBase container) {
        FragmentViewBase below = getTop1stContainerView();
        // A view can have only one parent, so addView would throw if the page were still attached
        // elsewhere.
        if (container.getParent() != null) {
            ((android.view.ViewGroup) container.getParent()).removeView(container);
        }
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.setScrollListener(containerViewListener);
        // Only the last child is flagged top. The previous top loses the flag and is told what now
        // covers it.
        container.isTop = true;
        if (below != null) {
            below.isTop = false;
            below.onChildAttached(container);
        }
    }

    public void removeContainer(FragmentViewBase container) {
        if (container == null || container.getParent() != this) {
            return;
        }
        // The listener is cleared before cancelling, so the cancel does not end a transition for a
        // page that is being removed.
        container.animate().setListener(null);
        container.animate().cancel();
        removeView(container);
        container.isTop = false;
        FragmentViewBase top = getTop1stContainerView();
        if (top != null) {
            top.isTop = true;
        }
        // A page hidden by onStackExit is shown again once it is back on top.
        if (top != null && top.getVisibility() != View.VISIBLE) {
            top.onUncovered();
        }
    }

    public void removeContainerView(FragmentViewBase container) {
        removeContainer(container);
    }

    @Nullable
    public FragmentViewBase getContainerAt(int index) {
        // An out-of-range index, or a child that is not a page view, gives null rather than
        // throwing.
        View child = index >= 0 && index < getChildCount() ? getChildAt(index) : null;
        return child instanceof FragmentViewBase ? (FragmentViewBase) child : null;
    }

    /** The page on top, null for an empty stack. */
    @Nullable
    public FragmentViewBase getTop1stContainerView() {
        return getContainerAt(getChildCount() - 1);
    }

    /** The page under the top one, null when there is none. */
    @Nullable
    public FragmentViewBase getTop2ndContainerView() {
        return getContainerAt(getChildCount() - 2);
    }

    /** Whether the pages may be drawn on hardware layers while the stack moves. */
    public boolean isLayerTypeEnabled() {
        return true;
    }

    // ---- transitions ----

    public int getScrollState() {
        return scrollState;
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (listener != null) {
                listener.onScrollStateChanged(state);
            }
        }
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are consumed and reach no child while touch is off or a transition settles.
        // Touches during a drag still pass through.
        if (!touchEnabled || scrollState == SCROLL_STATE_SETTLING) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /** Shows target on top at once, with below covered; the enter info goes out right away. */
    public void showEnterDirectly(FragmentViewBase target, @Nullable FragmentViewBase below) {
        // This clears any translation, alpha or animation left from an earlier transition.
        target.reset();
        if (below != null && below != target) {
            below.onStackExit();
        }
        dispatchEnterInfo(target);
    }

    /** target slides in over below, which is covered once target is in place. */
    public void animateEnter(final FragmentViewBase target, @Nullable final FragmentViewBase below) {
        // Settling blocks touches until the delayed runnable below sets the stack idle.
        setScrollState(SCROLL_STATE_SETTLING);
        notifyScreenState(target, SCROLL_STATE_SETTLING);
        target.setVisibility(View.VISIBLE);
        target.onPreEnter();
        if (below != null && below != target) {
            below.animateCovered();
            below.exitAnimation();
        }
        // The page count is passed as stackSize.
        target.enterAnimation(getChildCount());
        // Every enter animation lasts ANIMATION_DURATION; the stack settles when it is over,
        // whichever listener the page view has put on its own animator.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page below may have been removed during the animation; only a page still in
                // this stack is hidden.
                if (below != null && below != target && below.getParent() == FragmentStackView.this) {
                    below.onStackExit();
                }
                // With notify false, the stack hears of this only if the page was not already
                // idle.
                target.setAnimationState(FragmentViewBase.STATE_IDLE, false);
                setScrollState(SCROLL_STATE_IDLE);
                notifyScreenState(target, SCROLL_STATE_IDLE);
                // This is sent after the animation so the page is marked entered. Enter info set
                // later goes out at once.
                dispatchEnterInfo(target);
            }
        }, FragmentViewBase.ANIMATION_DURATION);
    }

    /** leave goes away and into, the page under it, shows again; the stack then selects into. */
    public void animateBack(FragmentViewBase leave, FragmentViewBase into) {
        setScrollState(SCROLL_STATE_SETTLING);
        notifyScreenState(leave, SCROLL_STATE_SETTLING);
        // The page below is shown before the top one moves, so it is visible under it.
        if (into != null) {
            into.onUncovered();
        }
        leave.onPreExit();
        // The leave animation ends in onLeaveFinished, which sets the stack idle and selects into.
        leave.leaveAnimation(into);
    }

    /** Called when a page view's own drag or animation state changes. */
    void onContainerAnimationStateChanged(FragmentViewBase container, int state) {
        // Only the top page's drag moves the whole stack to dragging. Other states are just
        // forwarded.
        if (container == getTop1stContainerView() && state == FragmentViewBase.STATE_DRAGGING) {
            setScrollState(SCROLL_STATE_DRAGGING);
        }
        notifyScreenState(container, state);
    }

    /** The top page is being swiped away by progress (0 to 1) of its width. */
    void onSwipeProgress(FragmentViewBase top, float progress) {
        FragmentViewBase below = getTop2ndContainerView();
        // Progress from any page but the top one is ignored.
        if (below != null && top == getTop1stContainerView()) {
            if (below.getVisibility() != View.VISIBLE) {
                below.onUncovered();
            }
            below.onSwipeProgress(progress);
        }
    }

    /** A swipe on the top page ended: finished takes it away, else it is back in place. */
    void onSwipeEnd(FragmentViewBase top, boolean finished) {
        FragmentViewBase below = getTop2ndContainerView();
        // onSwitchEnd is sent before onContainerSelected, which onLeaveFinished sends for below.
        if (finished && below != null && top == getTop1stContainerView()) {
            if (listener != null) {
                listener.onSwitchEnd(below, top);
            }
            onLeaveFinished(top, below);
        } else {
            // The page below, uncovered during the drag, is hidden again unless the top page lets
            // it show through.
            if (below != null && !top.isTranslucent()) {
                below.onStackExit();
            }
            setScrollState(SCROLL_STATE_IDLE);
            notifyScreenState(top, SCROLL_STATE_IDLE);
        }
    }

    /** The page source has left: target is current now. */
    void onLeaveFinished(FragmentViewBase source, @Nullable FragmentViewBase target) {
        setScrollState(SCROLL_STATE_IDLE);
        if (target != null) {
            notifyScreenState(target, SCROLL_STATE_IDLE);
            // The target is selected only while it is still in this stack.
            if (listener != null && target.getParent() == this) {
                listener.onContainerSelected(target);
            }
        }
    }

    /** Hands the page's enter info, if it has any, to the listener, once. */
    void dispatchEnterInfo(FragmentViewBase container) {
        // The page is marked entered before its info is taken, so info set after this is
        // dispatched from setEnterInfo at once.
        container.onEntered();
        FragmentViewBase.FragmentHolder info = container.takeEnterInfo();
        if (info != null && listener != null) {
            listener.onEnterInfoReceived(info);
        }
    }

    private void notifyScreenState(FragmentViewBase container, int state) {
        if (listener != null && container != null) {
            listener.onContainerScreenStateChanged(container, state);
        }
    }
}
