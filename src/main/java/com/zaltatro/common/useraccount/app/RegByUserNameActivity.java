/*
 * Hosts a new RegByUserNameFragment, which gets no arguments from this activity.
 */
package com.zaltatro.common.useraccount.app;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RegByUserNameActivity extends CommonBaseAccountActivity {

	@Override
	public AbsFrameworkFragment createFragment() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 99325415166989L);
			if (result.isSupported) return (AbsFrameworkFragment) result.result;
		}
		return new RegByUserNameFragment();
	}

}
