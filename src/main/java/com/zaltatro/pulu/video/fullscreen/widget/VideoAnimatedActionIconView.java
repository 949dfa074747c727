/*
 * Shows an action icon that either displays a static drawable or plays a Lottie animation once and
 * then settles on the active drawable. Both children fill the frame, and each path here leaves
 * only one of them visible. Callers drive the view through updateState, which records the two
 * drawables, the animation asset and the active flag, then either shows the static icon or starts
 * playback. An incrementing token ties each listener and each posted replay to the run that
 * created it, so callbacks from older runs do nothing. A cancelled run gets at most one replay
 * before it falls back to the icon.
 */
package com.zaltatro.pulu.video.fullscreen.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class VideoAnimatedActionIconView extends FrameLayout {
    private final ImageView iconView;
    private final LottieAnimationView lottieView;
    private int activeIconRes;
    private int defaultIconRes;
    private String animationAsset;
    private boolean isActive;
    private boolean isAnimating;
    // Incremented to invalidate callbacks of earlier animations.
    private int animationToken;
    /**
     * Holds the token of the run whose cancel already posted a replay. A second cancel for that
     * same token ends the run instead of replaying again.
     */
    private int pendingIndex;

    public VideoAnimatedActionIconView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VideoAnimatedActionIconView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Both children start GONE, so nothing shows until updateState is called. The Lottie view
        // is added last and so draws above the icon, and a repeat count of 0 gives one pass per
        // playAnimation call.
        super(context, attributeSet, defStyleAttr);
        ImageView imageView = new ImageView(context);
        this.iconView = imageView;
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setVisibility(View.GONE);
        addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
        this.lottieView = lottieAnimationView;
        lottieAnimationView.setRepeatCount(0);
        lottieAnimationView.setVisibility(View.GONE);
        addView(lottieView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void updateState(int defaultIconRes, int activeIconRes, String animationAsset, boolean active, boolean animate) {
        // When the SwordSwitches hook is set and the proxy reports the call as supported, the
        // method returns without running its own body; every method here begins with the same
        // check.
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy5Arg(defaultIconRes, activeIconRes, animationAsset, active, animate, this, 27462021299721L).isSupported) {
            return;
        }
        // This is true when the animation for the same active drawable is already visible and
        // running, for example when a second updateState(a, b, asset, true, true) arrives
        // mid-play. The fields are still updated, but the running animation is left alone instead
        // of restarting.
        boolean alreadyPlaying = active
                && this.isActive
                && this.activeIconRes == activeIconRes
                && this.lottieView.getVisibility() == View.VISIBLE
                && this.isAnimating;
        this.defaultIconRes = defaultIconRes;
        this.activeIconRes = activeIconRes;
        this.animationAsset = animationAsset;
        this.isActive = active;
        if (alreadyPlaying) {
            return;
        }
        // An inactive or non-animated update shows the static drawable at once, and this also
        // cancels and hides any running animation.
        if (!active || !animate) {
            showIconAndHideAnimation();
        } else {
            playAnimation();
        }
    }

    private void playAnimation() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 27466316267018L).isSupported) {
            return;
        }
        try {
            // Stopping happens before the token increments, so any cancel callback this triggers
            // still carries the old token. Any replay that callback posts is discarded once the
            // token has moved on.
            stopAnimation();
            final int token = ++this.animationToken;
            this.lottieView.setAnimation(this.animationAsset);
            this.lottieView.setProgress(0.0f);
            this.isAnimating = true;
            // A new listener is added on every play; comparing the captured token with
            // animationToken leaves only the latest run's listener acting.
            this.lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    if (SwordSwitches.switches1 != null
                            && SwordProxy.proxy1Arg(animator, this, 27109833975823L).isSupported) {
                        return;
                    }
                    if (token != VideoAnimatedActionIconView.this.animationToken) {
                        return;
                    }
                    // A cancel does not show the icon directly; scheduleProgress decides between
                    // one replay and finishing.
                    VideoAnimatedActionIconView.this.scheduleProgress(token);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (SwordSwitches.switches1 != null
                            && SwordProxy.proxy1Arg(animator, this, 27105539008526L).isSupported) {
                        return;
                    }
                    if (token != VideoAnimatedActionIconView.this.animationToken) {
                        return;
                    }
                    VideoAnimatedActionIconView.this.isAnimating = false;
                    VideoAnimatedActionIconView.this.showIconAndHideAnimation();
                }
            });
            this.iconView.setVisibility(View.INVISIBLE);
            this.lottieView.setVisibility(View.VISIBLE);
            this.lottieView.playAnimation();
        } catch (Throwable t) {
            showIconAndHideAnimation();
        }
    }

    /**
     * For example, if run 5 is cancelled while active and visible, pendingIndex becomes 5 and a
     * replay is posted. If that replay is cancelled too, pendingIndex already equals 5, so
     * finishIfCurrent(5) shows the icon.
     */
    private void scheduleProgress(final int token) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(token, this, 27470611234315L).isSupported) {
            return;
        }
        if (!this.isActive || this.lottieView.getVisibility() != View.VISIBLE || this.pendingIndex == token) {
            finishIfCurrent(token);
            return;
        }
        this.pendingIndex = token;
        this.lottieView.post(new Runnable() {
            @Override
            public void run() {
                final int current = token;
                if (current != VideoAnimatedActionIconView.this.animationToken) {
                    return;
                }
                // Posted, so state may have changed by run time; the replay is skipped if the view
                // turned inactive, was hidden, or isAnimating() reports true.
                if (!VideoAnimatedActionIconView.this.isActive ||
                        VideoAnimatedActionIconView.this.lottieView.getVisibility() != View.VISIBLE ||
                        VideoAnimatedActionIconView.this.lottieView.isAnimating()) {
                    return;
                }
                // The replay restarts from the first frame, and a failure here finishes the run
                // with the static drawable.
                try {
                    VideoAnimatedActionIconView.this.lottieView.setProgress(0.0f);
                    VideoAnimatedActionIconView.this.lottieView.playAnimation();
                } catch (Throwable t) {
                    VideoAnimatedActionIconView.this.finishIfCurrent(current);
                }
            }
        });
    }

    /**
     * Tokens of superseded runs are ignored, so a late callback cannot hide a newer animation.
     */
    private void finishIfCurrent(int token) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(token, this, 27474906201612L).isSupported) {
            return;
        }
        if (token != this.animationToken) {
            return;
        }
        this.isAnimating = false;
        showIconAndHideAnimation();
    }

    /**
     * The token is bumped before stopAnimation, so the cancel callback fired by stopping sees a
     * mismatched token and cannot schedule a replay. The bump also voids any replay already
     * posted.
     */
    private void showIconAndHideAnimation() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 27479201168909L).isSupported) {
            return;
        }
        this.isAnimating = false;
        this.animationToken++;
        stopAnimation();
        this.lottieView.setVisibility(View.GONE);
        this.iconView.setVisibility(View.VISIBLE);
        // The drawable is picked from the current isActive flag, so when an animation ends in the
        // active state, the active drawable stays on screen.
        this.iconView.setImageResource(this.isActive ? this.activeIconRes : this.defaultIconRes);
    }

    private void stopAnimation() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 27483496136206L).isSupported) {
            return;
        }
        // The animation is paused and then cancelled. Exceptions from the Lottie view are
        // swallowed so that callers still reach their visibility changes.
        try {
            this.lottieView.pauseAnimation();
            this.lottieView.cancelAnimation();
        } catch (Throwable ignored) {
        }
    }
}
