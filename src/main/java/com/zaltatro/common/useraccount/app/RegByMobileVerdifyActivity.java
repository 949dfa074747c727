/*
 * Hosts a RegByMobileVerdifyFragment for SMS verification and handles each activity result in a
 * fixed order. A result carrying null_token=true finishes the activity. The progress dialog is
 * then dismissed and the result goes to getRegFragment() and to the listener registered through
 * handleActivityResult, if any.
 */
package com.zaltatro.common.useraccount.app;

import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.entity.OnActivityResult;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/** 手机短信验证 */
public class RegByMobileVerdifyActivity extends CommonBaseAccountActivity {

	/**
	 * Holds one listener; a later handleActivityResult call replaces the earlier one.
	 */
	private OnActivityResult activityResultListener;

	@Override
	public void handleActivityResult(OnActivityResult activityResultListener) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(activityResultListener, this, 97710507439629L).isSupported) return;
		this.activityResultListener = activityResultListener;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (data != null && data.getBooleanExtra("null_token", false)) {
			// finish() does not return early, so the dialog dismissal and the forwarding below
			// still run.
			finish();
		}

		dismissProgressDialog();

		getRegFragment().onActivityResult(requestCode, resultCode, data);
		// The listener receives the result after the fragment from getRegFragment().
		if (activityResultListener != null) {

			activityResultListener.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public AbsFrameworkFragment createFragment() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 97706212472332L);
			if (result.isSupported) return (AbsFrameworkFragment) result.result;
		}
		Bundle bundle = getIntent().getExtras();

		RegByMobileVerdifyFragment verdifyFragment = new RegByMobileVerdifyFragment();
		// Arguments are set only when the intent has extras; otherwise the fragment keeps its
		// default arguments.
		if (bundle != null) {
			verdifyFragment.setArguments(bundle);
		}
		return verdifyFragment;
	}

}
