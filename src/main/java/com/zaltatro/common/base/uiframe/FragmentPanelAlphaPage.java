/*
 * A panel page that slides up into place and slides down to leave, with its own static slideOut
 * matching the MiniApp main page's. When made VISIBLE, setVisibility checks the second-from-top
 * container of a parent FragmentStackView. If that container is a FragmentViewHome set to GONE, it
 * shows it again before this panel's own visibility changes. The animation methods yield to
 * SwordProxy first when switches2 is set and the proxy supports the call; setVisibility does not.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui3.AnimatorCompat;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FragmentPanelAlphaPage extends FragmentViewSwipeBase {

	public FragmentPanelAlphaPage(@NonNull Context context) {
		super(context);
	}

	public static void slideOut(FragmentViewBase source, FragmentViewBase target) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(source, target, null, 116835995557906L).isSupported) {
			return;
		}
		// Slides source down by its current height over 200 ms, and a FragmentTransitionListener
		// links source to target. A height of 0 gives no movement.
		source.animate() //
				.setDuration(200) //
				.translationY(source.getHeight()) //
				.setListener(new FragmentViewBase.FragmentTransitionListener(source, target)); //
	}

	@Nullable
	private FragmentViewBase getTop2stContainerView() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 116844585492500L);
			if (result.isSupported) return (FragmentViewBase) result.result;
		}
		FragmentViewBase base = null;
		if (getParent() instanceof FragmentStackView) {
			FragmentStackView parent = (FragmentStackView) getParent();
			if (parent != null) {
				base = parent.getTop2ndContainerView();
			}
		}
		return base;
	}

	@Override
	public void enterAnimation(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int preState) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(preState, this, 116827405623312L).isSupported) {
			return;
		}
		final ViewPropertyAnimator propertyAnimator = AnimatorCompat.getInstance().animateView(this);
		// Animates only translationY back to 0, undoing the offset set in prepareEnterAnimation.
		propertyAnimator.setDuration(200).translationY(0);
	}

	@Override
	public boolean isAnimationFirst() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 116840290525203L);
			if (result.isSupported) return (Boolean) result.result;
		}
		// Returns false unless the proxy supplies a value.
		return false;
	}

	@Override
	public void leaveAnimation(FragmentViewBase target) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(target, this, 116831700590609L).isSupported) {
			return;
		}
		slideOut(this, target);
	}

	@Override
	public void prepareEnterAnimation(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int targetState, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int finalState, Bundle extras) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(targetState, finalState, extras, this, 116823110655511L).isSupported) {
			return;
		}
		// finalState is a pixel offset; for 600 the panel starts 600 px below its place and then
		// rises as enterAnimation runs.
		setTranslationY(finalState);
	}

	@Override
	public void setVisibility(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int visibility) {
		if (visibility == View.VISIBLE) { //显示时，若下层的首页被隐藏，则恢复其显示
			// GONE or INVISIBLE skip this check. A second container that is null or is not a
			// FragmentViewHome is left alone, as is a home that is only INVISIBLE.
			FragmentViewBase top2stContainerView = getTop2stContainerView();
			if (top2stContainerView instanceof FragmentViewHome) {
				FragmentViewHome remoteRecommendMainPage = (FragmentViewHome) top2stContainerView;
				if (remoteRecommendMainPage.getVisibility() == View.GONE) {
					remoteRecommendMainPage.setVisibility(View.VISIBLE);
				}
			}
		}
		// The home is restored before the superclass call, so both views become visible within the
		// same setVisibility.
		super.setVisibility(visibility);
	}

}
