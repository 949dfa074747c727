/*
 * Shows the screen after account verification succeeds. onActivityCreated reads the verification
 * time and from_first from the arguments, reformats the time and highlights it in the tips text,
 * then wires the back button and the confirm button. Both buttons run finishLogin and then close,
 * so the follow-up signals go out on either path. finishLogin sets an activity result, sends
 * broadcasts and posts EventBus events according to the intent extras and fragment arguments, and
 * reads fromFirst, which only onActivityCreated sets.
 */
package com.zaltatro.common.useraccount.app;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltatro.common.R;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.utils.DateFormatUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import app.AppContext;
import skin.SkinManager;
import app.ui.config.SkinColorKey;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.Date;

public class LoginVerifySucceedFragment extends CommonBaseAccountFragment implements
		OnClickListener {
	/**
	 * Copied from the from_first argument in onActivityCreated and left false when there are no
	 * arguments; when true, finishLogin posts a LoginParams event.
	 */
	boolean fromFirst;
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTile("验证成功");
		String timeString = DateFormatUtil.getCurrentTime();
		if (getArguments() != null) {
			timeString = getArguments().getString("verifySuccedTime",
					timeString);
			fromFirst = getArguments().getBoolean("from_first",false);
		}
		TextView first = (TextView) findViewById(R.id.login_second_succed_tips2);
		getBackButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finishLogin();
				finish();
			}
		});
		try {
			// On success the text becomes a space, the date, a newline, the time and a space,
			// which is 21 characters for these patterns; on ParseException the error is reported
			// and the raw string is kept, so the highlight below spans that raw length instead.
			Date date = DateFormatUtil.parse(timeString, "yyyy-MM-dd HH:mm:ss");
			String timeStr = DateFormatUtil.format(date, "HH:mm:ss");
			String dateStr = DateFormatUtil.format(date, "yyyy-MM-dd");
			timeString = " " + dateStr + "\n" + timeStr + " ";
		} catch (ParseException e) {
			KGLog.reportError(e);
		}
		String err = "已通过验证，您的账号可以从" + timeString + "开始在此设备上正常登录";
		SpannableString spanString = new SpannableString(err);
		// The highlight runs from index 13 to 13 plus the inserted string's length, so a
		// reformatted 21-character time covers indexes 13 to 34 and stops right before the
		// trailing text.
		int color = SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT);
		// 高亮时间部分，13为前缀文字的长度
		spanString.setSpan(new ForegroundColorSpan(color), 13, 13 + timeString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		first.setText(spanString);
		final Button btn = (Button) findViewById(R.id.login_verify_succed_btn);
		btn.setOnClickListener(this);
	}

	/**
	 * 通知登录完成，并按参数派发后续事件
	 */
	private void finishLogin() {
		// When SwordSwitches.switches1 is non-null and SwordProxy reports isSupported, the method
		// body is skipped; the lifecycle overrides below use the same guard.
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101318280022029L).isSupported) {
			return;
		}
		// Result code 20 is set only when the launching intent carries from_net_list as true.
		if (getActivity().getIntent().getBooleanExtra("from_net_list", false)) {
			getActivity().setResult(20);
		}
		AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.finish_login").putExtra("result_login", true));
		if (getArguments() != null) {
			boolean goVip = getArguments().getBoolean("go_to_vip");
			if (goVip) {
				AppContext.sendBroadcast(new KGIntent("action_go_to_vip"));
			}
		}
		if (getArguments() != null) {
			boolean gotoKuqun = getArguments().getBoolean("go_to_kuqun", false);
			// Missing keys default to 0 or an empty string, so without a positive groupid no
			// AccountRecord is posted even when go_to_kuqun is true.
			int groupId = getArguments().getInt("groupid", 0);
			String kuqunEntryId = getArguments().getString("kuqun_entryid", "");
			long songId = getArguments().getLong("songId", 0L);
			if (gotoKuqun && groupId > 0) {
				EventBus.getDefault().post(new AccountRecord(groupId,songId,kuqunEntryId,false));
			}
		}
		
		if(fromFirst)
			EventBus.getDefault().post(new LoginParams());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the confirm button is handled; it closes the hosting activity directly and records
		// the ACCOUNT_VERIFY_SUCCEED trace after requesting the finish.
		if (id == R.id.login_verify_succed_btn) {
			finishLogin();
			getActivity().finish();
			BackgroundServiceUtil.trace(new BaseTraceTask(getContext(), FunctionPart1.ACCOUNT_VERIFY_SUCCEED));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 101305395120138L).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 101309690087435L);
			if (result.isSupported) {
				return (View) result.result;
			}
		}
		return inflater.inflate(R.layout.login_verify_succeed_layout, container,
				false);
	}

	@Override
	public void onDestroyView() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101313985054732L).isSupported) {
			return;
		}
		super.onDestroyView();
	}

}
