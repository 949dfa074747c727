/*
 * Hosts a PhoneRegCodeFragment for registering with a mobile verification code, handing it the
 * launching intent's extras as its arguments.
 */
package com.zaltatro.common.useraccount.app;

import android.os.Bundle;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/** 使用手机验证码注册 */
public class RegByMobileCodeActivity extends CommonBaseAccountActivity {

	private Bundle intentExtras;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 97427039593995L).isSupported) return;
		// The extras are stored before super.onCreate so they are already set if createFragment
		// runs during the base onCreate.
		intentExtras = getIntent().getExtras();
		super.onCreate(savedInstanceState);
	}

	@Override
	public AbsFrameworkFragment createFragment() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 97431334561292L);
			if (result.isSupported) return (AbsFrameworkFragment) result.result;
		}
		// The code page of a mobile registration is the phone register code page.
		PhoneRegCodeFragment regByMobileCodeFragment = new PhoneRegCodeFragment();
		// The arguments are null when the launching intent carried no extras.
		regByMobileCodeFragment.setArguments(intentExtras);
		return regByMobileCodeFragment;
	}

}
