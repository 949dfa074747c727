package com.zaltatro.common.base.uiframe;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.page.core.KGFrameworkFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The view that holds one page in the {@link FragmentStackView}. The stack asks it how it enters
 * (prepareEnterAnimation, then enterAnimation), how it is covered by the page above it
 * (exitAnimation, onStackExit) and how it leaves (leaveAnimation, animateOut); the subclasses give
 * each page kind its own motion. By default a page slides in from the right and out to the right,
 * and a covered page is hidden unless the page on top of it is translucent.
 */
public class FragmentViewBase extends FrameLayout {

    /** Length of the page transitions, in ms. */
    public static final long ANIMATION_DURATION = 300L;
    /** How long a page that asks for a delayed lifecycle waits after entering, in ms. */
    public static final long LIFECYCLE_DELAY = 300L;

    public static final int ANIMATION_MODE_DEFAULT = 0;
    public static final int ANIMATION_MODE_PLAYING_BAR = 1;
    public static final int ANIMATION_MODE_NO_PLAYING_BAR = 2;
    /**
     * These are aliases with the same values as the two constants above.
     */
    public static final int ANIM_MODE_WITH_PLAYING_BAR = ANIMATION_MODE_PLAYING_BAR;
    public static final int ANIM_MODE_WITHOUT_PLAYING_BAR = ANIMATION_MODE_NO_PLAYING_BAR;

    /** Stack indexes (getStackIndex): outside a stack, and the bottom page, the one under the playing bar. */
    public static final int INDEX_NONE = -1;
    public static final int INDEX_PLAYING_BAR = 0;

    /** The animation states: idle, being dragged, animating. */
    public static final int STATE_IDLE = 0;
    /**
     * These equal FragmentStackView's SCROLL_STATE_* values.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    /** What the stack tells the delegate once a page has entered: the page and the views around it. */
    public static class FragmentHolder {
        public final KGFrameworkFragment fragment;
        public final FragmentViewBase container;
        public final FragmentViewBase leaveContainer;
        public final FragmentViewBase deadContainer;
        public final boolean animated;

        public FragmentHolder(KGFrameworkFragment fragment, FragmentViewBase container,
                              FragmentViewBase leaveContainer, FragmentViewBase deadContainer, boolean animated) {
            this.fragment = fragment;
            this.container = container;
            this.leaveContainer = leaveContainer;
            this.deadContainer = deadContainer;
            this.animated = animated;
        }
    }

    /**
     * What a page view tells its stack while it is dragged or animated: the stack sets itself as
     * this listener on each page view it holds.
     */
    public interface FragmentContainerViewListener {
        void onScrollStateChanged(int state);

        /** A drag ended short and the page is back in place. */
        void onScrollLeftFinished(FragmentViewBase src);

        /** A drag ended far enough: the page is sliding out. */
        void onScrollRightFinished(FragmentViewBase src);

        void onScrollProgress(FragmentViewBase src, int fingerPosition);

        /** The page src has slid out; dest, when given, is current now. */
        void onFragmentSwitched(FragmentViewBase src, FragmentViewBase dest);

        void onScrollStatusChange(float status);

        void onStateChanged(FragmentHolder holder);
    }

    /** An animator listener that does nothing, for listeners that need only some callbacks. */
    public class EmptyAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * Ends a back transition: once the leaving page's animation is over (or cancelled), the stack
     * selects the page that was under it.
     */
    public static class FragmentTransitionListener extends EmptyAnimatorListener {
        private final FragmentViewBase source;
        private final FragmentViewBase target;
        private boolean done;

        public FragmentTransitionListener(FragmentViewBase source, FragmentViewBase target) {
            // This supplies the enclosing instance that EmptyAnimatorListener, an inner class,
            // needs.
            source.super();
            this.source = source;
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            finish();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            finish();
        }

        private void finish() {
            // Cancel and end can both arrive for one animation; done makes the stack hear of it
            // once.
            if (done) {
                return;
            }
            done = true;
            // The animator keeps its listener across animations, so it is cleared here and the
            // next animate() on this view will not finish this transition again.
            source.animate().setListener(null);
            // If source has already left its stack, nothing is selected.
            FragmentStackView stack = source.getStackView();
            if (stack != null) {
                stack.onLeaveFinished(source, target);
            }
        }
    }

    /** Views whose touches are left to them and never start a swipe of the page. */
    protected final List<View> scrollableViews = new ArrayList<>();
    protected KGFrameworkFragment fragment;
    private boolean persistent;
    protected FragmentHolder fragmentHolder;
    private boolean entered;
    protected int viewState = STATE_IDLE;
    /** Whether this view is the top one of its stack; the stack keeps it. */
    protected boolean isTop;
    protected FragmentContainerViewListener containerListener;
    protected boolean slidingEnabled = true;
    protected boolean verticalSlidingEnabled;
    protected boolean horizontalSlidingEnabled = true;
    protected boolean hasFakeNavigationBar;
    /** Whether the bound page changes layers as it enters (its onLayerChange). */
    protected boolean layerChange;
    protected boolean fragmentBound;
    private Bundle bundle;

    public FragmentViewBase(@NonNull Context context) {
        super(context);
    }

    @Nullable
    protected FragmentStackView getStackView() {
        ViewParent parent = getParent();
        return parent instanceof FragmentStackView ? (FragmentStackView) parent : null;
    }

    // ---- the page it holds ----

    /** The page now shown in this view; persistent pages are kept when they leave the stack. */
    public void bindFragment(KGFrameworkFragment fragment, boolean persistent) {
        this.fragment = fragment;
        this.persistent = persistent;
    }

    public KGFrameworkFragment getFragment() {
        return fragment;
    }

    public boolean isPersistent() {
        return persistent;
    }

    /** A page was shown in (show) or taken from this view: the view takes the page's settings. */
    public void onFragmentSwitch(KGFrameworkFragment fragment, boolean show) {
        this.fragment = fragment;
        // The fragment must not be null; show is not read here.
        this.layerChange = fragment.onLayerChange();
        this.hasFakeNavigationBar = fragment.hasFakeNavigationBar();
        this.fragmentBound = true;
    }

    /** A page view was put on the stack above this one. */
    public void onChildAttached(FragmentViewBase child) {
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** The position of this view in its stack, 0 at the bottom; INDEX_NONE outside a stack. */
    public int getStackIndex() {
        FragmentStackView stack = getStackView();
        return stack == null ? INDEX_NONE : stack.indexOfChild(this);
    }

    /** What the stack hands to the delegate when this view has entered. */
    public void setEnterInfo(FragmentHolder info) {
        this.fragmentHolder = info;
        FragmentStackView stack = getStackView();
        // Info set before the page has entered waits for the stack's dispatchEnterInfo. After
        // that, it goes out here at once.
        if (stack != null && entered) {
            stack.dispatchEnterInfo(this);
        }
    }

    /** Called by the stack once this view is in place: enter info given from now on goes out at once. */
    void onEntered() {
        entered = true;
    }

    FragmentHolder takeEnterInfo() {
        FragmentHolder info = fragmentHolder;
        // Cleared on taking, so each info is handed out once.
        fragmentHolder = null;
        return info;
    }

    public void setIgnoredViews(List<View> views) {
        // The elements are copied, so later changes to the caller's list are not seen; null just
        // clears the list.
        scrollableViews.clear();
        if (views != null) {
            scrollableViews.addAll(views);
        }
    }

    public List<View> getIgnoredViews() {
        // This returns the live list, not a copy.
        return scrollableViews;
    }

    public void setScrollListener(FragmentContainerViewListener listener) {
        this.containerListener = listener;
    }

    /** Puts the content at the given vertical scroll offset; 0 is at rest. */
    public void scrollToPosition(int position) {
        // Only the vertical offset changes; the horizontal scroll is kept.
        scrollTo(getScrollX(), position);
    }

    /** How far the page moves to leave, in px. */
    public int getScrollTotal() {
        // This is 0 before layout; callers guard the division.
        return getWidth();
    }

    public void setHasFakeNavigationBar(boolean hasFakeNavigationBar) {
        this.hasFakeNavigationBar = hasFakeNavigationBar;
    }

    public boolean hasFakeNavigationBar() {
        return hasFakeNavigationBar;
    }

    // ---- swiping ----

    public void setSlidingEnabled(boolean enabled) {
        this.slidingEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return slidingEnabled;
    }

    public void setVerticalSlidingEnabled(boolean enabled) {
        this.verticalSlidingEnabled = enabled;
    }

    public boolean isVerticalSlidingEnabled() {
        return verticalSlidingEnabled;
    }

    public void setHorizontalSlidingEnable(boolean enabled) {
        this.horizontalSlidingEnabled = enabled;
    }

    public boolean isHorizontalSlidingEnabled() {
        return horizontalSlidingEnabled;
    }

    // ---- animation state ----

    /** Idle, dragging or settling; the stack is told, so it knows when it is still. */
    public void setAnimationState(int state, boolean notify) {
        boolean changed = viewState != state;
        this.viewState = state;
        FragmentStackView stack = getStackView();
        // notify true reports to the stack even when the state did not change.
        if (stack != null && (changed || notify)) {
            stack.onContainerAnimationStateChanged(this, state);
        }
    }

    public int getAnimationState() {
        return viewState;
    }

    /** Puts the page back in its resting look after an animation that ended early or failed. */
    public void resetViewState(String reason) {
        DebugLog.logDebugWithPrefix("FragmentViewBase", getClass().getSimpleName() + " resetViewState: " + reason);
        reset();
    }

    protected void reportError(String message) {
        DebugLog.reportError(new IllegalStateException(getClass().getSimpleName() + ": " + message));
    }

    /** Back to the resting look: in place, opaque, shown, no animation left running. */
    public void reset() {
        // The cancel comes while the listener is still set, so a running transition's cancel
        // callback runs before the listener is dropped.
        animate().cancel();
        animate().setListener(null);
        clearAnimation();
        setTranslationX(0f);
        setTranslationY(0f);
        setAlpha(1f);
        setScaleX(1f);
        setScaleY(1f);
        setVisibility(View.VISIBLE);
        // Set directly: the stack is not told of this change.
        viewState = STATE_IDLE;
    }

    // ---- what kind of page it is ----

    /** Whether the page under this one stays visible while this one is shown. */
    public boolean isTranslucent() {
        return false;
    }

    public boolean isCancelable() {
        return true;
    }

    /** Whether the enter animation runs before the page has built its content. */
    public boolean isAnimationFirst() {
        return false;
    }

    public int getAnimationMode() {
        return ANIMATION_MODE_DEFAULT;
    }

    /** Whether the enter animation starts at once rather than on the next frame. */
    public boolean shouldAnimate() {
        return true;
    }

    /** Whether the page may enter before the page under it has finished its own transition. */
    public boolean supportsAsyncEnter() {
        return false;
    }

    @Nullable
    public Animator.AnimatorListener getEnterAnimatorListener() {
        return null;
    }

    // ---- entering ----

    /** Places the view where its enter animation starts; the stack's size and the page's arguments are given. */
    public void prepareEnterAnimation(int width, int height, Bundle extras) {
        // The width and height are passed as the start offsets; by default only the width is used.
        applyEnterState(width, height, extras);
    }

    /** The start of the enter animation: by default off to the right by the stack's width. */
    public void applyEnterState(int offsetX, int offsetY, Bundle bundle) {
        setTranslationX(offsetX);
    }

    /** Moves the view into place. */
    public void enterAnimation(int stackSize) {
        // The stack passes its child count here, and it reaches slideIn as mode; the default slide
        // does not read it.
        slideIn(stackSize);
    }

    public void slideIn(int mode) {
        setAnimationState(STATE_SETTLING, false);
        Animator.AnimatorListener listener = getEnterAnimatorListener();
        // translationY and alpha are animated back too, so a subclass may start its page offset
        // vertically or faded.
        animate().translationX(0f).translationY(0f).alpha(1f).setDuration(ANIMATION_DURATION)
                .setListener(listener != null ? listener : new EmptyAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is dropped so a later animate() on this view does not call
                        // it again.
                        animate().setListener(null);
                        setAnimationState(STATE_IDLE, true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animate().setListener(null);
                        setAnimationState(STATE_IDLE, true);
                    }
                });
    }

    public void onPreEnter() {
    }

    // ---- being covered and uncovered ----

    /** A new page is entering on top of this one. */
    public void exitAnimation() {
    }

    /** The page on top has entered: this one is hidden unless that page lets it show through. */
    public void onStackExit() {
        FragmentStackView stack = getStackView();
        FragmentViewBase top = stack == null ? null : stack.getTop1stContainerView();
        // The page is hidden only when another, opaque page is on top. INVISIBLE keeps its layout.
        if (top != null && top != this && !top.isTranslucent()) {
            setVisibility(View.INVISIBLE);
        }
    }

    /** A page on top is about to cover this one. */
    public void animateCovered() {
    }

    /** The page on top is leaving: this one shows again. */
    public void onUncovered() {
        setVisibility(View.VISIBLE);
        // This undoes any offset left by a covered animation or a swipe.
        setTranslationX(0f);
        showAnimation();
    }

    /** Takes back the look the page had while covered. */
    public void showAnimation() {
        setAlpha(1f);
        setScaleX(1f);
        setScaleY(1f);
    }

    /** The page on top is being swiped away by the given fraction of its width. */
    public void onSwipeProgress(float progress) {
    }

    public void onPreExit() {
    }

    // ---- leaving ----

    /** The page goes back to target, the page under it. */
    public void leaveAnimation(FragmentViewBase target) {
        animateOut(target);
    }

    public void animateOut(FragmentViewBase target) {
        slideOut(target);
    }

    /** Slides the page out to the right, then the stack selects target. */
    public void slideOut(FragmentViewBase target) {
        // The page moves by its measured width so it leaves the screen entirely. Before measuring
        // this is 0, yet the listener still ends the transition.
        animate().setDuration(ANIMATION_DURATION).translationX(getMeasuredWidth())
                .setListener(new FragmentTransitionListener(this, target));
    }
}
