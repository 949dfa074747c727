/*
 * An activity for the step after a reset email is sent. It keeps its intent extras, replacing them
 * on onNewIntent, and createFragment passes them as the fragment's arguments. The inner fragment
 * reads the same bundle keys that dispatchProtocolResult writes, shows the masked address, offers
 * a switch to mobile verification and a resend through sendEmailVerification. Its button
 * broadcasts the complete action so that the other retrieve screens close as well.
 */
package com.zaltatro.common.useraccount.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.AppContext;
import skin.SkinManager;
import app.stats2.StatEvent;
import app.trace.TraceStatistics;
import app.ui.config.SkinColorKey;

import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.useraccount.RetrievePwdHelper;

public class RetrieveByEmailCompleteActivity extends CommonBaseAccountActivity {

	private Bundle extras;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Extras are stored before super.onCreate so they are already set if createFragment runs
		// during that call.
		extras = getIntent().getExtras();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onResume's readArguments picks up the replaced extras.
		extras = intent.getExtras();
	}

	@SuppressLint("ValidFragment")
	public class RetrieveByEmailCompleteFragment extends RetrieveBaseFragment {

		private TextView mobileLinkView;
		private Button resendEmailButton;
		RetrieveByEmailCompleteActivity hostActivity;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.kg_retrieve_email_fragment, container, false);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			readArguments(hostActivity.extras);
			// Arriving on this screen means an email was sent, so the flag is forced true whatever
			// the bundle says.
			hasSendEmail = true;
			// Handlers must exist before initViews, whose resend link posts to requestHandler.
			initHandlers();
			initViews();
			getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					finish();
                }
            });
			TraceStatistics.report(new KeywordEasyTraceTask(
					getActivity(), StatEvent.EVENT_6439));
		}

		private void initViews() {
			setTile(getString(R.string.kg_retrieve_by_email_title));
			mobileLinkView = (TextView) findViewById(R.id.kg_retrieve_by_moile);
			resendEmailButton = (Button) findViewById(R.id.kg_retrieve_send_rest_email_btn);
			mobileLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					TraceStatistics.report(new KeywordEasyTraceTask(
							getActivity(), StatEvent.EVENT_6440));
					// If no SMS code was sent yet, the fragment opens mobile verification and
					// closes; otherwise it goes straight to password change with the stored
					// mobile, mail and username.
					if (!hasSendSMSCode){
						RetrievePwdHelper.startRetrieveByMobileVerify(getActivity(), null);
						finish();
					}else {
						RetrievePwdHelper.startModifyPassword(hostContext, mobile, mail, true,username);
					}
                }
            });
			resendEmailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					// The broadcast closes every registered retrieve screen, and this activity is
					// then finished directly as well.
					AppContext.sendBroadcast(new Intent(ACTION_RETRIEVE_PWD_COMPLETE));
					getActivity().finish();
                }
            });
			TextView tips = (TextView) findViewById(R.id.kg_retrieve_send_rest_email_tips);
			SpannableString spanned1 = new SpannableString("已向" + RetrievePwdHelper.maskEmail(mail) + "发送修改密码邮件\n" + "请登录邮箱，点击重置密码链接进行修改");
			// The span starts at 2 to skip the two-character prefix and covers only the masked
			// address; a 12-character mask spans 2 to 14.
			spanned1.setSpan(new RelativeSizeSpan(1.1f), 2, 2 + RetrievePwdHelper.maskEmail(mail).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			int highlightColor = SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT);
			spanned1.setSpan(new ForegroundColorSpan(highlightColor), 2, 2 + RetrievePwdHelper.maskEmail(mail).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tips.setText(spanned1);
			
			// The mobile link is offered only when the arguments carried a mobile value.
			if (!TextUtils.isEmpty(mobile)) {
				mobileLinkView.setVisibility(View.VISIBLE);
			} else {
				mobileLinkView.setVisibility(View.GONE);
			}
			
			TextView resendMail = (TextView) findViewById(R.id.kg_retrieve_resend_mail);
			SpannableString spanned = new SpannableString("再发一次邮件");
			// The range 0 to 6 underlines all six characters of the link text.
			spanned.setSpan(new UnderlineSpan(), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			resendMail.setText(spanned);
			resendMail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					TraceStatistics.report(new KeywordEasyTraceTask(getActivity(),
							StatEvent.EVENT_6441));
					sendEmailVerification(username, hasSendSMSCode);
                }
            });
		}

		@Override
		public void onResume() {
			super.onResume();
			// Reading again on each resume brings extras from onNewIntent into the fields.
			readArguments(hostActivity.extras);
		}
	}

	@Override
	public AbsFrameworkFragment createFragment() {
		RetrieveByEmailCompleteV2Fragment fragment = new RetrieveByEmailCompleteV2Fragment();
		fragment.setArguments(extras);
		return fragment;
	}

}
