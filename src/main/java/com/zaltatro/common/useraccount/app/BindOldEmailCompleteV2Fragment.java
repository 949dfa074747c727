/*
 * Shows the page confirming that a change-of-email message was sent, and lets the user ask for it
 * to be sent again. Clicking the resend link shows a progress dialog and queues a message on a
 * handler bound to the work looper. That handler calls the send-mail protocol and posts the
 * outcome to resultHandler. resultHandler closes the dialog and toasts either a success note or a
 * text chosen by the returned error code. The address comes from the "email" argument and is shown
 * masked in the tip text.
 */
package com.zaltatro.common.useraccount.app;

import account.MediaItem2;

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
import skin.SkinManager;
import app.ui.config.SkinColorKey;
import com.zaltatro.common.R;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.zaltatro.common.useraccount.protocol.SendMailProtocol;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * @Description: 更改邮箱邮件已发送页面
 */
@PageInfoAnnotation(id = 822953527)
public class BindOldEmailCompleteV2Fragment extends CommonBaseAccountFragment {


    private TextView mobileHintView;
    private TextView tipsText;
    private Button sendRestEmailButton;

    /**
     * Assigned in onActivityCreated after setupViews; the resend click listener uses it.
     */
    private ResendEmailHandler emailHandler;
    /**
     * MSG_RESEND and MSG_RESULT share the value 1 but are handled by different handlers, so they
     * never meet in one switch.
     */
    private final int MSG_RESEND = 1;
    private final int MSG_RESULT = 1;
    /**
     * Failure outcome; arg1 holds the server error code, or 0 when no usable response arrived.
     */
    private final int MSG_NONE = 0;

    /**
     * 用户验证邮箱.
     */
    private String email;

    /**
     * Receives outcomes from ResendEmailHandler; each branch first closes the progress dialog
     * opened by the resend click.
     */
    private Handler resultHandler = new SafeHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_RESULT:
                    dismissProgressDialog();
                    showToast("已重新发送邮件，请查收");
                    break;

                case MSG_NONE:
                    dismissProgressDialog();
                    // Known error codes pick a specific toast; 20017 and 20018 share one text.
                    switch (msg.arg1) {
                        case 30752:
                            showToast("未能找到邮箱");
                            break;
                        case 30732:
                            showToast("邮箱已占用");
                            break;
                        case 30753:
                            showToast("请输入正确的邮箱");
                            break;
                        case 20015:
                            showToast("验证邮件发送次数过多，请明天重试");
                            break;
                        case 20017:
                        case 20018:
                            showToast("密码失效，请重新登录");
                            break;
                        case 20006:
                            showToast("接口验证失败");
                            break;
                        case 20010:
                            showToast("系统错误，请稍后重试");
                            break;
                        case 20014:
                            showToast("当前网络环境绑定次数过多，请更换网络环境后重试");
                            break;
                        // Also reached for the empty failure message: its arg1 stays 0, which
                        // matches no case, so the generic failure toast shows.
                        default:

                            showToast("验证邮件未能发送，请稍后重试");
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the switch table is set and the proxy reports the call as supported, its result is
        // returned in place of the inflated layout.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 97435629528589L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }

        return inflater.inflate(R.layout.kg_retrieve_email_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        emailHandler = new ResendEmailHandler(getWorkLooper());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupViews() {
        setTile("更改邮箱");
        mobileHintView = (TextView) findViewById(R.id.kg_retrieve_by_moile);
         sendRestEmailButton = (Button) findViewById(R.id.kg_retrieve_send_rest_email_btn);
         sendRestEmailButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 getActivity().finish();
             }
         });
        Bundle b = getArguments();
        if (b != null) {
            email = b.getString("email");
        }
        tipsText = (TextView) findViewById(R.id.kg_retrieve_send_rest_email_tips);
        SpannableString ss = new SpannableString("已向" + RetrievePwdHelper.maskEmail(email) + "发送修改邮箱邮件\n请登录邮箱，点击链接进行修改");
        // The two-character prefix puts the masked address at index 2; for a 12-character masked
        // address both spans cover indexes 2 to 14, enlarging and recoloring only the address.
        ss.setSpan(new RelativeSizeSpan(1.1f), 2, 2 + RetrievePwdHelper.maskEmail(email).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT)), 2, 2 + RetrievePwdHelper.maskEmail(email).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsText.setText(ss);
        mobileHintView.setVisibility(View.GONE);
        TextView resend = (TextView) findViewById(R.id.kg_retrieve_resend_mail);

        ss = new SpannableString("再发一次邮件");
        // The link text has six characters, so the span from 0 to 6 underlines all of it.
        ss.setSpan(new UnderlineSpan(), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        resend.setText(ss);
        resend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_9047));
                // With no network the click ends with a toast, and no progress dialog or send is
                // started.
                if (!SystemUtils.isNetworkAvailable(getApplicationContext())) {
                    showToast("您的网络连接不了, 请重试");
                    return;
                }
                showProgressDialog();
                // Removing any pending resend first keeps repeated taps from queuing more than one
                // send.
                emailHandler.removeMessages(MSG_RESEND);
                emailHandler.sendEmptyMessage(MSG_RESEND);
            }
        });
    }

    /**
     * Handles messages on the looper passed in, the work looper from onActivityCreated, so the
     * protocol call runs on that looper's thread.
     */
    private class ResendEmailHandler extends SafeHandler {
        public ResendEmailHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RESEND) {
                SendMailProtocol protocol = new SendMailProtocol();
                MediaItem2 response = protocol.sendMail(3);
                // Status 1 is success and status 0 carries an error code; any other status, or a
                // null response, becomes the generic failure.
                if (response != null && response.getStatus() == 1) {
                    resultHandler.removeMessages(MSG_RESULT);
                    resultHandler.sendEmptyMessage(MSG_RESULT);
                } else if (response != null && response.getStatus() == 0) {// 返回错误码
                    // The error code travels in arg1 so resultHandler can choose the toast text.
                    Message msgError = new Message();
                    msgError.what = MSG_NONE;
                    msgError.arg1 = response.getErrorCode();
                    resultHandler.removeMessages(MSG_NONE);
                    resultHandler.sendMessage(msgError);
                } else {
                    resultHandler.removeMessages(MSG_NONE);
                    resultHandler.sendEmptyMessage(MSG_NONE);
                }
            }
        }
    }
}
