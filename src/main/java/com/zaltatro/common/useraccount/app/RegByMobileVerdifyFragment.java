/*
 * Adds two steps to the base mobile verification page: it reports the REG_MOBILE_VERIFY stat when
 * the subclass UI is set up, and it turns an activity result carrying a UserData parcel into
 * message 4 on the inherited handler.
 */
package com.zaltatro.common.useraccount.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.useraccount.entity.UserData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.stats2.StatEvent;
import app.trace.TraceStatistics;

/** 使用手机验证码注册 */
public class RegByMobileVerdifyFragment extends BaseMobileVerdifyFragment {

	@Override
	public void setupSubclassUi() {

		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96714075012109L).isSupported) return;

		TraceStatistics
				.report(new KeywordEasyTraceTask(getActivity(), StatEvent.REG_MOBILE_VERIFY));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results without data or without a "user_data" parcel are ignored after the base
		// handling.
		if (data != null && data.getParcelableExtra("user_data") != null) {
			UserData userData = (UserData) data.getParcelableExtra("user_data");
			String.valueOf(userData.getUserid());
			Message m = Message.obtain();
			m.what = 4;
			m.obj = userData;
			// Any message 4 still queued is removed first, so only the newest UserData stays
			// pending on the handler.
			handler.removeMessages(4);
			handler.sendMessage(m);
		}

	}


}
