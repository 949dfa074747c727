/*
 * A page that fades in over the layer below and slides out sideways. prepareEnterAnimation sets
 * its alpha to 0, and enterAnimation then fades it to 1 over ANIMATION_DURATION. leaveAnimation
 * moves it right by its measured width and attaches a FragmentTransitionListener linking this page
 * to the target. Transparency follows FragmentViewVipWeb.isTransparentEnabled on the bundle. Each
 * method except setVisibility first asks SwordProxy when switches2 is set, and returns early when
 * the proxy reports the call as supported, with the proxy's value where a result is needed.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import app.ui3.AnimatorCompat;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FragmentDoubleBottomViewPage extends FragmentViewBasePage {

	public FragmentDoubleBottomViewPage(@NonNull Context context) {
		super(context);
	}

	@Override
	public void updateTransparentFromBundle(Bundle bundle) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bundle, this, 116080081302546L).isSupported) {
			return;
		}
		// Reads transparency with the same bundle check as FragmentViewVipWeb, so both page types
		// treat the bundle alike.
		transparentEnabled = FragmentViewVipWeb.isTransparentEnabled(bundle);
	}

	@Override
	public void enterAnimation(@IntRange(from = Integer.MIN_VALUE) int preState) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(preState, this, 116092966204437L).isSupported) {
			return;
		}
		final ViewPropertyAnimator animator = AnimatorCompat.getInstance().animateView(this);
		animator.alpha(1);
		animator.setDuration(FragmentViewBase.ANIMATION_DURATION);
		// Animation state 2 is set before the fade begins. It is reset to 0 after one
		// ANIMATION_DURATION only when AnimatorCompat reports its config enabled.
		setAnimationState(2, false);
		if (AnimatorCompat.getInstance().isConfigEnabled()) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					setAnimationState(0, false);
				}
			}, FragmentViewBase.ANIMATION_DURATION);
		} else {
			// With the config off no delayed reset is posted; an EmptyAnimatorListener is set
			// instead, replacing whatever listener the animator held.
			animator.setListener(new FragmentViewBase.EmptyAnimatorListener());
		}
	}

	@Override
	public boolean isAnimationFirst() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 116101556139031L);
			if (result.isSupported) return (Boolean) result.result;
		}
		return false;
	}

	@Override
	public void leaveAnimation(FragmentViewBase target) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(target, this, 116097261171734L).isSupported) {
			return;
		}
		// Slides the page right by its full measured width; a width of 0 gives no movement.
		ViewPropertyAnimator animator = animate() //
				.setDuration(FragmentViewBase.ANIMATION_DURATION) //
				.translationX(getMeasuredWidth()); //
		animator.setListener(new FragmentViewBase.FragmentTransitionListener(this, target));
	}

	@Override
	public void prepareEnterAnimation(@IntRange(from = Integer.MIN_VALUE) int targetState, @IntRange(from = Integer.MIN_VALUE) int finalState, Bundle extras) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(targetState, finalState, extras, this, 116088671237140L).isSupported) {
			return;
		}
		// Starting at alpha 0 gives the alpha(1) in enterAnimation something to fade from.
		// targetState, finalState and extras are not read.
		setAlpha(0);
	}

	@Override
	public void onVisibilityChanged(@NonNull View changedView, @IntRange(from = Integer.MIN_VALUE) int visibility) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(changedView, visibility, this, 116105851106832L).isSupported) {
			return;
		}
		super.onVisibilityChanged(changedView, visibility);
	}

	@Override
	public void setVisibility(@IntRange(from = Integer.MIN_VALUE) int visibility) {
		// Unlike the other overrides here, this one has no proxy check and goes straight to the
		// superclass.
		super.setVisibility(visibility);
	}

	@Override
	public boolean isCancelable() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 116084376269843L);
			if (result.isSupported) return (Boolean) result.result;
		}
		// The page counts as cancellable unless the proxy returns a different value.
		return true;
	}
}
