/*
 * Hosts PhoneRegCodeFragment and hands it the launching intent's extras as its arguments.
 */
package com.zaltatro.common.useraccount.app;

import android.os.Bundle;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PhoneRegCodeActivity extends CommonBaseAccountActivity {
	private Bundle extras;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 97697622537738L).isSupported) {
			return;
		}
		// Extras are stored before super.onCreate so that createFragment already sees them if the
		// base onCreate calls it; getExtras returns null when the intent has none, and the
		// fragment then gets null arguments.
		extras = getIntent().getExtras();
		super.onCreate(savedInstanceState);
	}

	@Override
	public AbsFrameworkFragment createFragment() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 97701917505035L);
			if (result.isSupported) {
				return (AbsFrameworkFragment) result.result;
			}
		}
		PhoneRegCodeFragment phoneRegCodeFragment = new PhoneRegCodeFragment();
		phoneRegCodeFragment.setArguments(extras);
		return phoneRegCodeFragment;
	}

}
