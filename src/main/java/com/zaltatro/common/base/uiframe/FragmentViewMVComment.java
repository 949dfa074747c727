/*
 * Player-style page container for MV comments that wraps the scroll listener, adjusts the page
 * below it and restores the stack's second container on entry. setScrollListener wraps the given
 * listener in ForwardingContainerListener. That wrapper forwards most callbacks, only logs
 * left-scroll finish and scroll status changes, and posts an MVCommentEvent on the default
 * EventBus before forwarding a fragment switch. slideIn tells a FragmentViewVideo holder container
 * to skip its hide animation. The enter listener resets the alpha, visibility and scale of the
 * stack's second top container when the enter animation ends. Making this view visible also makes
 * its previous sibling in a FragmentStackView visible.
 */
package com.zaltatro.common.base.uiframe;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ViewStateUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

public class FragmentViewMVComment extends FragmentViewPlayer3 {

    /**
     * Carries no data, so a subscriber only learns that a fragment switch passed through this
     * page's listener.
     */
    public static class MVCommentEvent {
    }

    private static class ForwardingContainerListener implements FragmentViewBase.FragmentContainerViewListener {
        /**
         * May be null, in which case each forwarding call and the event post are skipped.
         */
        private FragmentViewBase.FragmentContainerViewListener delegate;

        @Override
        public void onScrollStateChanged(int state) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(state, this, 116170275616791L).isSupported) {
                return;
            }
            FragmentViewBase.FragmentContainerViewListener fragmentContainerViewListener = this.delegate;
            if (fragmentContainerViewListener != null) {
                fragmentContainerViewListener.onScrollStateChanged(state);
            }
        }

        @Override
        public void onScrollLeftFinished(FragmentViewBase src) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(src, this, 116157390714900L).isSupported) {
                return;
            }
            // A finished left scroll is never forwarded to the delegate; it is only logged when
            // logging is active.
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("FragmentViewMVComment", "onScrollLeftFinished: ");
            }
        }

        @Override
        public void onScrollRightFinished(FragmentViewBase src) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(src, this, 116161685682197L).isSupported) {
                return;
            }
            FragmentViewBase.FragmentContainerViewListener fragmentContainerViewListener = this.delegate;
            if (fragmentContainerViewListener != null) {
                fragmentContainerViewListener.onScrollRightFinished(src);
            }
        }

        @Override
        public void onScrollProgress(FragmentViewBase src, int fingerPosition) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(src, fingerPosition, this, 116174570584592L).isSupported) {
                return;
            }
            FragmentViewBase.FragmentContainerViewListener fragmentContainerViewListener = this.delegate;
            if (fragmentContainerViewListener != null) {
                fragmentContainerViewListener.onScrollProgress(src, fingerPosition);
            }
        }

        @Override
        public void onFragmentSwitched(FragmentViewBase src, FragmentViewBase dest) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(src, dest, this, 116165980649494L).isSupported) {
                return;
            }
            // The event is posted only when a delegate exists, and it is posted before the
            // delegate is told about the switch.
            if (this.delegate != null) {
                EventBus.getDefault().post(new MVCommentEvent());
                this.delegate.onFragmentSwitched(src, dest);
            }
        }

        @Override
        public void onScrollStatusChange(float status) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(status, this, 116153095747603L).isSupported) {
                return;
            }
            // Scroll status changes are likewise only logged and never forwarded.
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("FragmentViewMVComment", "onScrollStatusChange: " + status);
            }
        }

        @Override
        public void onStateChanged(FragmentViewBase.FragmentHolder holder) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(holder, this, 116178865551889L).isSupported) {
                return;
            }
            FragmentViewBase.FragmentContainerViewListener fragmentContainerViewListener = this.delegate;
            if (fragmentContainerViewListener != null) {
                fragmentContainerViewListener.onStateChanged(holder);
            }
        }

        public ForwardingContainerListener(FragmentViewBase.FragmentContainerViewListener delegate) {
            this.delegate = delegate;
        }
    }

    private class ScaleRestoreAnimatorListener extends FragmentViewBase.EmptyAnimatorListener {
        private ScaleRestoreAnimatorListener() {
            super();
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(animator, this, 116230405159957L).isSupported) {
                return;
            }
            super.onAnimationEnd(animator);
            // Acts only when the parent is a FragmentStackView that has a second top container;
            // otherwise nothing happens beyond the superclass call.
            if (FragmentViewMVComment.this.getParent() instanceof FragmentStackView) {
                View child2nd = ((FragmentStackView) FragmentViewMVComment.this.getParent()).getTop2ndContainerView();
                if (child2nd == null) {
                    return;
                }
                // Puts the container back to alpha 1, visible, and scale 1 on both axes.
                child2nd.setAlpha(1.0f);
                child2nd.setVisibility(View.VISIBLE);
                child2nd.setScaleX(1.0f);
                child2nd.setScaleY(1.0f);
            }
        }
    }

    FragmentViewMVComment(@NonNull Context context) {
        super(context);
    }

    @Override
    public void slideIn(int mode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mode, this, 116810225753620L).isSupported) {
            return;
        }
        FragmentViewBase.FragmentHolder holder = this.fragmentHolder;
        if (holder != null) {
            // A null holder skips this step; otherwise the flag is set only on a FragmentViewVideo
            // container, and it is set before the superclass slideIn runs.
            FragmentViewBase fragmentViewBase = holder.container;
            if (fragmentViewBase instanceof FragmentViewVideo) {
                ((FragmentViewVideo) fragmentViewBase).setNoHideAnimation(true);
            }
        }
        super.slideIn(mode);
    }

    @Override
    public Animator.AnimatorListener getEnterAnimatorListener() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 116818815688214L);
            if (result.isSupported) {
                return (Animator.AnimatorListener) result.result;
            }
        }
        // A new listener instance is created on each call.
        return new ScaleRestoreAnimatorListener();
    }

    @Override
    public void setScrollListener(FragmentViewBase.FragmentContainerViewListener l) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(l, this, 116814520720917L).isSupported) {
            return;
        }
        // Each listener passed in is wrapped, even null, which gives a wrapper with a null
        // delegate that only logs.
        super.setScrollListener(new ForwardingContainerListener(l));
    }

    @Override
    public void setVisibility(int visibility) {
        FragmentStackView viewGroup;
        // The superclass call comes first; the sibling is then changed only for visibility 0
        // (View.VISIBLE) when the parent is a FragmentStackView.
        super.setVisibility(visibility);
        // keep the page below visible while this one is shown
        if (visibility == 0 && (getParent() instanceof FragmentStackView)) {
            viewGroup = (FragmentStackView) getParent();
            // The child just below this one is made visible, for example index 2 when this view is
            // at 3. When this view is at index 0, getChildAt receives -1 and returns null.
            ViewStateUtil.setVisibilityIfChanged(viewGroup.getChildAt(viewGroup.indexOfChild(this) - 1), 0);
        }
    }
}
