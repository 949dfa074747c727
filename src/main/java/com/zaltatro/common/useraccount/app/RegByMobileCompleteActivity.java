/*
 * Hosts a RegByMobileCompleteFragment for completing mobile registration details, gives it the
 * intent's extras as arguments, and keeps a reference so activity results can be passed straight
 * to it.
 */
package com.zaltatro.common.useraccount.app;

import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/** 手机注册信息补全 */
public class RegByMobileCompleteActivity extends CommonBaseAccountActivity {

	private Bundle intentExtras;
	/**
	 * Set only in createFragment; before that it is null and results are not forwarded.
	 */
	RegByMobileCompleteFragment completeFragment;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Logging happens only while DebugLog.loggingActive is on.
		if (DebugLog.loggingActive)
			DebugLog.logInfoWithTag("dev-log", "RegByMobileCompleteActivity:onActivityResult");
		if (completeFragment != null) {
			// The result is handed to the fragment directly through its onActivityResult.
			completeFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 100841538645006L).isSupported) return;
		// Stored before super.onCreate so createFragment can use the extras if the base onCreate
		// calls it.
		intentExtras = getIntent().getExtras();
		super.onCreate(savedInstanceState);
	}

	@Override
	public AbsFrameworkFragment createFragment() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 100845833612303L);
			if (result.isSupported) return (AbsFrameworkFragment) result.result;
		}
		completeFragment = new RegByMobileCompleteFragment();
		completeFragment.setArguments(intentExtras);
		return completeFragment;
	}

}
