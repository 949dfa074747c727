/*
 * A MiniApp sub page whose exit can be switched, through setMainPageExitAnim, between the
 * superclass animation and the main page's downward slide.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FragmentMiniAppSubPage extends FragmentViewNormal {

	private boolean mainPageExitAnim = false; //为 true 时使用主页面的退场动画

	public FragmentMiniAppSubPage(@NonNull Context context) {
		super(context);
	}

	public void setMainPageExitAnim(boolean mainPageExitAnim) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mainPageExitAnim, this, 116801635819026L).isSupported) {
			return;
		}
		this.mainPageExitAnim = mainPageExitAnim;
	}

	@Override
	public void leaveAnimation(FragmentViewBase target) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(target, this, 116805930786323L).isSupported) {
			return;
		}
		// The flag is read at leave time, so it has to be set before the page starts leaving.
		// While it stays false, the superclass animation runs.
		if (mainPageExitAnim) {
			FragmentMiniAppMainPage.slideOut(this, target);
		} else {
			super.leaveAnimation(target);
		}
	}

}
