/*
 * A MiniApp main page that moves only vertically. prepareEnterAnimation places it finalState
 * pixels down, and enterAnimation animates translationY back to 0 over 200 ms. leaveAnimation
 * slides it down by its height through slideOut. slideOut is static, so FragmentMiniAppSubPage
 * reuses the same exit for its own view.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;

import app.ui3.AnimatorCompat;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * MiniApp 主页面
 */
public class FragmentMiniAppMainPage extends FragmentViewSwipeBase {

	FragmentMiniAppMainPage(@NonNull Context context) {
		super(context);
	}

	/**
	 * MiniApp 页面向下滑出的退场动画
	 * @param source 源视图(隐藏的)
	 * @param target 目标视图
	 */
	public static void slideOut(final FragmentViewBase source, final FragmentViewBase target) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(source, target, null, 116123030976020L).isSupported) {
			return;
		}
		// Moving source down by its current height over 200 ms takes it off the bottom of its own
		// area. The FragmentTransitionListener links source to target. A height of 0, as before
		// layout, gives no movement.
		source.animate() //
				.setDuration(200) //
				.translationY(source.getHeight()) //
				.setListener(new FragmentViewBase.FragmentTransitionListener(source, target)); //
	}

	@Override
	public void enterAnimation(int preState) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(preState, this, 116114441041426L).isSupported) {
			return;
		}
		final ViewPropertyAnimator propertyAnimator = AnimatorCompat.getInstance().animateView(this); //获取动画
		// Only translationY is animated, so if prepareEnterAnimation left the page at 0 there is
		// no visible slide.
		propertyAnimator.setDuration(200).translationY(0); //进行动画切换
	}

	@Override
	public boolean isAnimationFirst() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 116127325943317L);
			if (result.isSupported) return (Boolean) result.result;
		}
		// Returns false unless the proxy supplies a value.
		return false;
	}

	@Override
	public void leaveAnimation(FragmentViewBase target) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(target, this, 116118736008723L).isSupported) {
			return;
		}
		slideOut(this, target);
	}

	@Override
	public void prepareEnterAnimation(int targetState, int finalState, Bundle extras) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(targetState, finalState, extras, this, 116110146074129L).isSupported) {
			return;
		}
		// finalState is used directly as a pixel offset; for example, 800 starts the page 800 px
		// below its place.
		setTranslationY(finalState);
	}
}
