/*
 * Turns transparency on for this page type: updateTransparentFromBundle sets transparentEnabled to
 * true without reading the bundle. The one exception is when switches2 is set and SwordProxy
 * reports the call as supported; then it returns first.
 */
package com.zaltatro.common.base.uiframe;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 默认支持半屏的页面
 */
public class FragmentAllowHalfScreenViewPage extends FragmentTransparentViewPage {

	public FragmentAllowHalfScreenViewPage(@NonNull Context context) {
		super(context);
	}

	@Override
	public void updateTransparentFromBundle(Bundle bundle) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bundle, this, 115903987640849L).isSupported) {
			return;
		}
		this.transparentEnabled = true;
	}
	
}
