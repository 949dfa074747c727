/*
 * Activity shown after a change-email mail has been sent, with a way to send the mail again.
 * createFragment supplies BindOldEmailCompleteV2Fragment. The inner fragment class builds a tip
 * with the masked address highlighted and a resend link. A resend click shows a progress dialog
 * and queues message 1 on EmailCheckHandler, which calls SendMailProtocol on the fragment's work
 * looper. That handler turns the result into message 1 (sent) or 0 (error code in arg1) for
 * errorHandler. errorHandler dismisses the progress dialog and shows a toast.
 */
package com.zaltatro.common.useraccount.app;

import account.MediaItem2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.stats2.StatEvent;
import app.trace.TraceStatistics;

import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.zaltatro.common.useraccount.protocol.SendMailProtocol;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import skin.SkinManager;
import app.ui.config.SkinColorKey;

public class BindOldEmailCompleteActivity extends CommonBaseAccountActivity {
    /**
     * Address from the intent extra "email", read in onCreate before the superclass runs so it is
     * ready when views are built.
     */
    private String email;
    private TextView tipsView;
    /**
     * Runs resend requests; the fragment creates it on its work looper in onActivityCreated, so it
     * is null until then.
     */
    private EmailCheckHandler checkHandler;

    private final int checkInterval = 1;
    private final int retryInterval = 1;
    private final int initialCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 96301758145549L).isSupported) {
            return;
        }
        email = getIntent().getStringExtra("email");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96310348080143L).isSupported) {
            return;
        }
        super.onPause();
        // A resend progress dialog still showing when the screen pauses is cleared here; otherwise
        // only errorHandler's result path dismisses it.
        if (isProgressDialogShowing()) {
            dismissProgressDialog();
        }
    }

    @SuppressLint("ValidFragment")
    class BindOldEmailCompleteFragment extends CommonBaseAccountFragment {
        BindOldEmailCompleteActivity activity;

        private Button sendButton;
        private TextView hintView;

        private void initViews() {
            setTile("更改邮箱");
            hintView = (TextView) findViewById(R.id.kg_retrieve_by_moile);
            sendButton = (Button) findViewById(R.id.kg_retrieve_send_rest_email_btn);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            activity.tipsView = (TextView) findViewById(R.id.kg_retrieve_send_rest_email_tips);

            // The masked address starts at index 2, after the two-character prefix, so both spans
            // cover 2 up to 2 plus its length; for a 12-character masked address that is 2 to 14.
            // maskEmail must return the same string on each of the three calls for the spans to
            // line up.
            SpannableString ss = new SpannableString("已向" + RetrievePwdHelper
                    .maskEmail(activity.email) + "发送修改邮箱邮件\n请登录邮箱，点击链接进行修改");
            ss.setSpan(new RelativeSizeSpan(1.1f), 2, 2 + RetrievePwdHelper
                    .maskEmail(activity.email).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT)), 2,
                    2 + RetrievePwdHelper.maskEmail(activity.email).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.tipsView.setText(ss);

            hintView.setVisibility(View.GONE);

            TextView resendView = (TextView) findViewById(R.id.kg_retrieve_resend_mail);
            SpannableString resendStr = new SpannableString("再发一次邮件");
            // The link text is six characters, so the underline from 0 to 6 covers all of it.
            resendStr.setSpan(new UnderlineSpan(), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            resendView.setText(resendStr);
            resendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TraceStatistics.report(new KeywordEasyTraceTask(hostContext, StatEvent.EVENT_9047));
                    // Without a network only a toast appears; no progress dialog is shown and no
                    // request is queued.
                    if (!SystemUtils.isNetworkAvailable(getApplicationContext())) {
                        showToast("您的网络连接不了, 请重试");
                    } else {
                        showProgressDialog();
                        //重新发送邮件
                        activity.checkHandler.removeMessages(1);
                        activity.checkHandler.sendEmptyMessage(1);
                    }
                }
            });
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            initViews();
            getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The handler is bound to the fragment's work looper, so sendMail runs on that
            // looper's thread rather than inside the click listener.
            activity.checkHandler = activity.new EmailCheckHandler(getWorkLooper());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 99935300532235L);
                if (result.isSupported) {
                    return (View) result.result;
                }
            }
            return inflater.inflate(R.layout.kg_retrieve_email_fragment, container, false);
        }

        @Override
        public void onResume() {
            super.onResume();
        }
    }

    private class EmailCheckHandler extends SafeHandler {

        public EmailCheckHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // sendMail is called synchronously here, and its result is handed to
                    // errorHandler as a message instead of updating the UI from this handler.
                    MediaItem2 item = new SendMailProtocol().sendMail(
                            3);
                    // Status 1 means the mail was sent. Status 0 forwards the item's error code in
                    // arg1. A null item or any other status sends an empty message 0, whose arg1
                    // is 0.
                    if (item != null && item.getStatus() == 1) {
                        errorHandler.removeMessages(1);
                        errorHandler.sendEmptyMessage(1);
                    } else if (item != null && item.getStatus() == 0) {
                        // Each branch removes a pending message of the same kind before sending,
                        // so only the newest outcome of that kind is waiting.
                        final Message errorHandlermsg = new Message();
                        errorHandlermsg.what = 0;
                        errorHandlermsg.arg1 = item.getErrorCode();
                        errorHandler.removeMessages(0);
                        errorHandler.sendMessage(errorHandlermsg);
                    } else {
                        errorHandler.removeMessages(0);
                        errorHandler.sendEmptyMessage(0);
                    }
                    break;
            }
        }
    }

    /**
     * Receives resend outcomes and does the UI side: every handled case first dismisses the
     * progress dialog, then shows a toast.
     */
    private Handler errorHandler = new SafeHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissProgressDialog();
                    int code = msg.arg1;
                    // Each listed error code gets its own toast, and 20017 and 20018 share one.
                    // Any unlisted code, including the 0 sent when there was no usable response,
                    // gets the generic send-failed message.
                    if (code == 30752) {
                        showToast("未能找到邮箱");
                    } else if (code == 20010) {
                        showToast("系统错误，请稍后重试");
                    } else if (code == 20015) {
                        showToast("验证邮件发送次数过多，请明天重试");
                    } else if (code == 20017 || code == 20018) {
                        showToast("密码失效，请重新登录");
                    } else if (code == 20006) {
                        showToast("接口验证失败");
                    } else if (code == 20014) {
                        showToast("当前网络环境绑定次数过多，请更换网络环境后重试");
                    } else if (code == 30732) {
                        showToast("邮箱已占用");
                    } else if (code == 30753) {
                        showToast("请输入正确的邮箱");
                    } else {
                        showToast("验证邮件未能发送，请稍后重试");
                    }
                    break;
                // Message 1 only follows a status-1 reply and confirms the resend.
                case 1:
                    dismissProgressDialog();
                    showToast("已重新发送邮件，请查收");
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public AbsFrameworkFragment createFragment() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 96306053112846L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        // The screen's content is a BindOldEmailCompleteV2Fragment, which receives all of the
        // intent's extras, including "email", as its arguments.
        BindOldEmailCompleteV2Fragment completeV2Fragment = new BindOldEmailCompleteV2Fragment();
        completeV2Fragment.setArguments(getIntent().getExtras());
        return completeV2Fragment;
    }

}
