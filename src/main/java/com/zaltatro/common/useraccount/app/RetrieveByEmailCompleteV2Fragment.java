/*
 * Shows the screen that confirms a password-reset email was sent. onActivityCreated reads the
 * fragment arguments, marks the email as sent and builds the views, and onResume reads the same
 * saved Bundle again. The tip text shows the masked address in a larger, skin-colored span. The
 * resend link calls sendEmailVerification again, and the switch link moves to the mobile flow. The
 * confirm button broadcasts ACTION_RETRIEVE_PWD_COMPLETE and then closes the host activity.
 */
package com.zaltatro.common.useraccount.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppContext;
import skin.SkinManager;
import app.stats2.StatEvent;
import app.ui.config.SkinColorKey;
import app.trace.TraceStatistics;

@PageInfoAnnotation(id = 851296343)
public class RetrieveByEmailCompleteV2Fragment extends RetrieveBaseFragment {

	private TextView byMobileView;
	/**
	 * The Bundle is kept so that onResume can pass the same arguments to readArguments without
	 * fetching them again.
	 */
	private Bundle argumentsBundle;
	private Button confirmButton;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		argumentsBundle = getArguments();
		// initViews reads mail and mobile, so the arguments must be read before the views are
		// built.
		readArguments(argumentsBundle);
		hasSendEmail = true;
		initHandlers();
		initViews();
		getBackButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_6439));
	}

	@Override
	public void onResume() {
		super.onResume();
		readArguments(argumentsBundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When the switch is set and the proxy reports support, the proxy's result is returned as
		// the view and no layout is inflated. Otherwise the normal layout is inflated without
		// attaching it to the container.
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult swordProxyResult =
					SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 99918120662543L);
			if (swordProxyResult.isSupported) {
				return (View) swordProxyResult.result;
			}
		}
		return inflater.inflate(R.layout.kg_retrieve_email_fragment, container, false);
	}

	private void initViews() {
		setTile(getString(R.string.kg_retrieve_by_email_title));
		byMobileView = (TextView) findViewById(R.id.kg_retrieve_by_moile);
		confirmButton = (Button) findViewById(R.id.kg_retrieve_send_rest_email_btn);

		byMobileView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 通过邮箱找回  更换手机控件点击
				TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_6440));
				// If no SMS code has been sent, the user starts over at mobile verification and
				// this screen closes. If a code was sent, the modify-password screen opens with
				// the known mobile, mail and username, and this screen stays open.
				if (!hasSendSMSCode) {
					RetrievePwdHelper.startRetrieveByMobileVerify(getActivity(), null);
					finish();
				} else {
					RetrievePwdHelper.startModifyPassword(hostContext, mobile, mail, true, username);
				}
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 通过邮箱找回  确认更改控件点击
				AppContext.sendBroadcast(new Intent(ACTION_RETRIEVE_PWD_COMPLETE));
				getActivity().finish();
			}
		});

		TextView resetEmailTips = (TextView) findViewById(R.id.kg_retrieve_send_rest_email_tips);
		SpannableString resetEmailTipStr = new SpannableString(
				"\u5DF2\u5411" +
						RetrievePwdHelper.maskEmail(mail) +
						"\u53D1\u9001\u4FEE\u6539\u5BC6\u7801\u90AE\u4EF6\n\u8BF7\u767B\u5F55\u90AE\u7BB1\uFF0C\u70B9\u51FB\u91CD\u7F6E\u5BC6\u7801\u94FE\u63A5\u8FDB\u884C\u4FEE\u6539");
		// The masked email starts right after the two-character prefix, so both spans run from 2
		// to 2 plus its length. For example, a 12-character masked address gets the size and color
		// over indices 2 to 14. maskEmail is called again for each span, so it must return the
		// same text each time.
		resetEmailTipStr.setSpan(new RelativeSizeSpan(1.1f), 2, RetrievePwdHelper.maskEmail(mail).length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		int color = SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT);
		resetEmailTipStr.setSpan(new ForegroundColorSpan(color), 2, RetrievePwdHelper.maskEmail(mail).length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		resetEmailTips.setText(resetEmailTipStr);
		// The switch-to-mobile link is shown only when a mobile number came in the arguments.
		if (!TextUtils.isEmpty(mobile)) {
			byMobileView.setVisibility(View.VISIBLE);
		} else {
			byMobileView.setVisibility(View.GONE);
		}
		TextView resendMail = (TextView) findViewById(R.id.kg_retrieve_resend_mail);
		SpannableString resendMailStr = new SpannableString(
				"\u518D\u53D1\u4E00\u6B21\u90AE\u4EF6");
		// The resend label is six characters long, so the span from 0 to 6 underlines the whole
		// label.
		resendMailStr.setSpan(new UnderlineSpan(), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		resendMail.setText(resendMailStr);

		resendMail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 通过邮箱找回  再发一次邮箱点击
				TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_6441));
				// A resend uses the same username and SMS-sent flag that readArguments supplied.
				sendEmailVerification(username, hasSendSMSCode);
			}
		});
	}
}
