/*
 * Binds an email address to the signed-in account from an email and password form, checks input
 * locally and shows inline tips or toasts for errors. onCreateView inflates the layout, and
 * onActivityCreated then creates both handlers before initViews installs the listeners that use
 * them. A submit that passes the checks posts MSG_BIND_REQUEST to bindHandler, which calls
 * UpdateUserInfoProtocol.bindEmail and then SendMailProtocol.sendMail. The outcome goes to
 * resultHandler as MSG_BIND_SUCCESS or MSG_BIND_FAILURE, and that handler updates the views. The
 * listeners share the emailTip and passwordTip texts and each field's tip-icon flag, which decide
 * when a tip is shown again or dismissed.
 */
package com.zaltatro.common.userinfo;

import account.MediaItem2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import app.AppContext;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.skinpro.widget.SkinButtonCornerView;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.useraccount.app.CommonBaseAccountFragment;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.zaltatro.common.useraccount.UpdateCompleteEvent;
import com.zaltatro.common.useraccount.protocol.UpdateUserInfoProtocol;
import com.zaltatro.common.useraccount.protocol.SendMailProtocol;
import com.zaltatro.common.useraccount.widget.SkinBasicIconCheckbox;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import skin.SkinManager;

import app.stats2.StatEvent;

import app.ui.config.SkinColorKey;

import app.trace.TraceStatistics;

import user.EnvManager;

import app.util6.StringUtils2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定邮箱
 */
public class UserInfoBindEmailFragment extends CommonBaseAccountFragment {
    /**
     * Read by every listener and also by BindEmailHandler, which takes the password and email text
     * when it handles the request, not when the button is clicked.
     */
    private KGInputEditText emailEdit;
    private KGInputEditText pwdEdit;

    private SkinButtonCornerView submitButton;
    private SkinBasicIconCheckbox pwdShowCheckbox;

    /**
     * Text of the current email or password tip; it is set before each show call and read again
     * later by the focus listeners and by MSG_EMAIL_TIP, so it must be assigned before those run.
     */
    private String emailTip;
    private String passwordTip;

    /**
     * MSG_BIND_REQUEST goes only to bindHandler; the other three codes go only to resultHandler.
     */
    private final int MSG_BIND_REQUEST = 1, MSG_BIND_SUCCESS = 2,
            MSG_BIND_FAILURE = 3, MSG_EMAIL_TIP = 4;
    /**
     * Both handlers stay null until onActivityCreated assigns them, just before initViews installs
     * the listeners that post to them.
     */
    private BindEmailHandler bindHandler = null;
    private ModifyResultHandler resultHandler = null;
    /**
     * Set by initViews; the next email focus callback only clears it and returns, so that first
     * callback runs no validation and shows no tip.
     */
    boolean initializing = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The handlers and views are set up here, once the activity exists.
        super.onActivityCreated(savedInstanceState);
        getBackButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard for the email field before closing the screen.
                hideSoftInput(emailEdit.getEditText());
                finish();
            }
        });
        // The blocking protocol calls in BindEmailHandler run on the work looper. Their results
        // come back through resultHandler, which is the one that changes views.
        bindHandler = new BindEmailHandler(getWorkLooper());
        resultHandler = new ModifyResultHandler();
        initViews();
        // Tints the container of the input fields with the skin's message-box colour.
        int msgBoxCol = SkinManager.getInstance().getColor(SkinColorKey.MSG_BOX);
        findViewById(R.id.kg_modify_email_edit_container).setBackgroundColor(msgBoxCol);
    }

    /**
     * Handles the outcome of a bind request. For success and failure it first dismisses the
     * progress dialog that the submit click opened.
     */
    private class ModifyResultHandler extends SafeHandler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_BIND_SUCCESS:
                    dismissProgressDialog();
                    // On success it shows a toast, broadcasts the modify-success action and posts
                    // UpdateCompleteEvent(false) on EventBus before finishing the activity.
                    showToastResId(R.string.kg_userinfo_email_modify_success_tips);
                    AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.ACTION_USERINFO_MODIFY_SUCCESS"));
                    de.greenrobot.event.EventBus.getDefault().post(new UpdateCompleteEvent(false));
                    getActivity().finish();
                    break;

                case MSG_BIND_FAILURE:
                    dismissProgressDialog();
                    // arg1 carries the server error code. When BindEmailHandler uses
                    // sendEmptyMessage, arg1 is 0. For example, a null bind result gives arg1 = 0,
                    // which matches no branch and ends in the final generic toast.
                    int errorCode = msg.arg1;
                    // Each code gets one of three reactions: a tip on the password field, a tip on
                    // the email field, or a toast. Codes 30752 and 30753 produce the same email
                    // tip.
                    if (errorCode == 30730) {
                        pwdEdit.setShowTipIcon(true);
                        passwordTip = "密码错误";
                        // The password tip is offset by the width of the show-password checkbox,
                        // unlike the email tips, which use showTipFromText.
                        showTipAtOffset(pwdEdit, passwordTip, pwdShowCheckbox.getWidth());
                    } else if (errorCode == 30732) {
                        emailEdit.setShowTipIcon(true);
                        emailTip = "邮箱被占用";
                        showTipFromText(emailEdit, emailTip);
                    } else if (errorCode == 30752) {
                        emailEdit.setShowTipIcon(true);
                        emailTip = "未能找到邮箱";
                        showTipFromText(emailEdit, emailTip);
                    } else if (errorCode == 20010) {
                        showToast("系统错误，请稍后重试");
                    } else if (errorCode == 20015) {
                        showToast("验证邮件发送次数过多，请明天重试");
                    } else if (errorCode == 20017 || errorCode == 20018) {
                        pwdEdit.setShowTipIcon(true);
                        passwordTip = "密码失效，请重新登录";
                        showTipAtOffset(pwdEdit, passwordTip, pwdShowCheckbox.getWidth());
                    } else if (errorCode == 20006) {
                        showToast("接口验证失败");
                    } else if (errorCode == 20014) {
                        showToast("当前网络环境绑定次数过多，请更换网络环境后重试");
                    } else if (errorCode == 30753) {
                        emailEdit.setShowTipIcon(true);
                        emailTip = "未能找到邮箱";
                        showTipFromText(emailEdit, emailTip);
                    } else {
                        showToast("验证邮件未能发送，请稍后重试");
                    }
                    break;
                // Sent with a 1000 ms delay by the email focus listener, so it shows whatever
                // emailTip holds when it arrives.
                case MSG_EMAIL_TIP:
                    showTipFromText(emailEdit, emailTip);
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Runs the two-step bind on the looper it is given. The verification mail is sent only after
     * the bind call reports status 1.
     */
    private class BindEmailHandler extends SafeHandler {
        public BindEmailHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_BIND_REQUEST) {
                UpdateUserInfoProtocol bm = new UpdateUserInfoProtocol();

                // The user id is turned into a string by concatenation with an empty string.
                UpdateUserInfoProtocol.UpdateResult ret = bm.bindEmail("" + EnvManager.getUserId(), pwdEdit.getText(),
                        emailEdit.getText().toString());
                if (ret != null && ret.status == 1) {

                    SendMailProtocol sendMailProtocol = new SendMailProtocol();
                    MediaItem2 mediaItem = sendMailProtocol.sendMail(1);
                    // Success needs status 1 from both calls. Removing pending success messages
                    // first leaves at most one in the queue.
                    if (mediaItem != null && mediaItem.getStatus() == 1) {
                        resultHandler.removeMessages(MSG_BIND_SUCCESS);
                        resultHandler.sendEmptyMessage(MSG_BIND_SUCCESS);
                    } else {
                        Message obt = new Message();
                        obt.what = MSG_BIND_FAILURE;
                        // The mail call's error code is preferred. If the bind call returned
                        // status 1 but sendMail returned null, arg1 falls back to ret.errorCode.
                        if (mediaItem != null) {
                            obt.arg1 = mediaItem.getErrorCode();
                        } else {
                            obt.arg1 = ret.errorCode;
                        }
                        resultHandler.sendMessage(obt);
                    }

                } else {
                    if (ret != null) {
                        Message obt = new Message();
                        obt.what = MSG_BIND_FAILURE;
                        obt.arg1 = ret.errorCode;
                        resultHandler.sendMessage(obt);
                    } else {
                        // A null bind result sends no code, so arg1 stays 0.
                        resultHandler.sendEmptyMessage(MSG_BIND_FAILURE);
                    }
                }
            }
            super.handleMessage(msg);
        }
    }

    private void initViews() {
        // Cleared by the first email focus callback; see the field's comment.
        initializing = true;
        setTile(getString(R.string.kg_userinfo_email_modify_title));

        emailEdit = (KGInputEditText) findViewById(R.id.kg_modify_email_edit);
        pwdEdit = (KGInputEditText) findViewById(R.id.kg_modify_pwd_edit);
        // The wrapping layouts are made non-focusable so that focus lands on the inner edit texts.
        emailEdit.getLinearLayout().setFocusable(false);
        pwdEdit.getLinearLayout().setFocusable(false);
        emailEdit.getLinearLayout().setFocusableInTouchMode(false);
        pwdEdit.getLinearLayout().setFocusableInTouchMode(false);
        submitButton = (SkinButtonCornerView) findViewById(R.id.kg_modify_email_btn);

        pwdShowCheckbox = (SkinBasicIconCheckbox) findViewById(R.id.kg_reg_bind_email_pwd_show);

        emailEdit.getEditText().requestFocus();

        // The checkbox starts checked, matching pwdEdit.setPassword(true) below. The listener
        // passes isChecked straight to setPassword, so the two stay in step.
        pwdShowCheckbox.setChecked(true);
        pwdShowCheckbox.installAccessibilityDelegate();
        pwdShowCheckbox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // When SwordSwitches.switches2 is set and the proxy call reports
                        // isSupported, the callback returns and the code below is skipped. The
                        // same guard opens every listener and lifecycle method here.
                        if (SwordSwitches.switches2 != null
                                && SwordProxy.proxy2Arg(buttonView, isChecked, this, 113468741147666L).isSupported) {
                            return;
                        }
                        pwdEdit.setPassword(isChecked);
                        try {
                            // Moves the cursor to the end of the password after the mode change;
                            // any exception is ignored.
                            pwdEdit.setSelection(pwdEdit.getText().length());
                        } catch (Exception e) {
                        }
                    }
                });
        pwdEdit.setPassword(true);
        pwdEdit.setOnTextChanged(new KGInputEditText.OnTextChanged() {
            /** Type in */
            @Override
            public void onTextChanged2(String text) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(text, this, 110921825503249L).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(pwdEdit.getText())) {
                    if (pwdEdit.isShowTipIcon()) {
                        // The password tip is cleared only while one is shown and the text is 6 to
                        // 16 characters with no Chinese characters. For example, "abc" keeps the
                        // tip and "abc123" clears it.
                        if ((pwdEdit.getText().length() <= 16)
                                && (pwdEdit.getText().length() >= 6)
                                && (!StringUtils2.containsChinese(pwdEdit.getText())))
                        {
                            pwdEdit.setShowTipIcon(false);
                            dismissTip();
                        }
                    }
                } else {
                    pwdEdit.isShowTipIcon();
                }
            }
        });
        pwdEdit.setOnFocusChangedListener(new KGInputEditText.OnFocusChangedListener() {
            // Password onFocusChange
            @Override
            public void onFocusChanged(View v, boolean hasFocus) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy2Arg(v, hasFocus, this, 110943300339734L).isSupported) {
                    return;
                }

                // Regaining focus while a password tip is shown shows the tip again and empties
                // the field so the password is typed anew.
                if (hasFocus && pwdEdit.isShowTipIcon()) {
                    showTipAtOffset(pwdEdit, passwordTip, pwdShowCheckbox.getWidth());
                    pwdEdit.setText("");
                } else if (!TextUtils.isEmpty(pwdEdit.getText()) && pwdEdit.getText().length() <= 16
                        && pwdEdit.getText().length() >= 6) {
                    @SuppressWarnings("unused")
                    boolean bool = StringUtils2.containsChinese(pwdEdit.getText());
                }
            }
        });

        emailEdit.setOnFocusChangedListener(new KGInputEditText.OnFocusChangedListener() {
            // Email focus
            @Override
            public void onFocusChanged(View v, boolean hasFocus) {
                if (SwordSwitches.switches2 != null
                        && SwordProxy.proxy2Arg(v, hasFocus, this, 111755049170963L).isSupported) {
                    return;
                }
                // The first callback after initViews is swallowed here.
                if (initializing) {
                    initializing = false;
                    return;
                }
                if (hasFocus && emailEdit.isShowTipIcon()) {
                    showTipFromText(emailEdit, emailTip);
                }

                // Losing focus with an invalid email marks the field and queues MSG_EMAIL_TIP for
                // 1000 ms later. Any other case with a valid email clears the email icon.
                if (!hasFocus && !RetrievePwdHelper.isValidEmail(emailEdit.getText().toString())) {
                    emailEdit.setShowTipIcon(true);
                    emailTip = "请输入正确的邮箱地址";
                    resultHandler.sendEmptyMessageDelayed(MSG_EMAIL_TIP, 1000);
                } else {
                    if (RetrievePwdHelper.isValidEmail(emailEdit.getText().toString())) {
                        emailEdit.setShowTipIcon(false);
                        // The shared tip is dismissed only when the password has no tip, so a
                        // password tip stays visible.
                        if (!pwdEdit.isShowTipIcon()) {
                            dismissTip();
                        }
                    }
                }

            }
        });

        emailEdit.setOnTextChanged(new KGInputEditText.OnTextChanged() {
            @Override
            public void onTextChanged2(String text) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(text, this, 110939005372437L).isSupported) {
                    return;
                }
                // Empty text returns early, so an existing email tip stays until a valid address
                // is typed.
                if (TextUtils.isEmpty(emailEdit.getText())) {
                    return;
                }
                if (RetrievePwdHelper.isValidEmail(emailEdit.getText().toString())
                        && emailEdit.isShowTipIcon()) {
                    emailEdit.setShowTipIcon(false);
                    dismissTip();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks run in a fixed order: network, then email present, email valid, and
                // password present. Only the first failing check shows a tip. The trace event is
                // reported once the network check passes, whether or not the input is valid.
                if (!SystemUtils.isNetworkAvailable(getActivity())) {
                    showToast(R.string.kg_no_network);
                    return;
                }

                TraceStatistics.report(new KeywordEasyTraceTask(getActivity(),
                        StatEvent.EVENT_9044));
                if (TextUtils.isEmpty(emailEdit.getText().toString())) {
                    emailEdit.setShowTipIcon(true);
                    emailTip = "请输入正确的邮箱";
                    showTipFromText(emailEdit, emailTip);
                } else if (!RetrievePwdHelper.isValidEmail(emailEdit.getText().toString())) {
                    emailEdit.setShowTipIcon(true);
                    emailTip = "请输入正确的邮箱";
                    showTipFromText(emailEdit, emailTip);
                } else if (TextUtils.isEmpty(pwdEdit.getText())) {
                    pwdEdit.setShowTipIcon(true);
                    passwordTip = "请输入账号密码";
                    showTipAtOffset(pwdEdit, passwordTip, pwdShowCheckbox.getWidth());
                } else {
                    // The progress dialog is dismissed later by resultHandler or by onPause.
                    // Removing pending requests first means several quick taps queue at most one
                    // bind.
                    showProgressDialog();
                    bindHandler.removeMessages(MSG_BIND_REQUEST);
                    bindHandler.sendEmptyMessage(MSG_BIND_REQUEST);
                }
            }
        });

        // After 500 ms the task toggles the soft keyboard on the Timer's thread. It returns if the
        // fragment has lost its activity by then.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Context activity = getActivity();
                if (activity == null) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) (activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE));
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };

        timer.schedule(task, 500);

        Intent intent = getActivity().getIntent();
        boolean isAuto = true;
        if (intent != null) {
            // A missing intent or a missing "is_jump_once" extra counts as true, and either sets
            // the button text; false keeps the layout's text.
            isAuto = intent.getBooleanExtra("is_jump_once", true);
        }

        if (isAuto) {
            submitButton.setText("确定");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the proxy reports isSupported, its result replaces the inflated view.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this,
                    110947595307031L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // The view is not attached to the container; the framework does that itself.
        return inflater.inflate(R.layout.kg_userinfo_bind_email_fragment,
                container, false);
    }

    @Override
    public void onPause() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110951890274832L).isSupported) {
            return;
        }
        super.onPause();
        // Dismisses a dialog left open by a pending request. A result that arrives later calls
        // dismissProgressDialog again in resultHandler.
        if (isProgressDialogShowing()) {
            dismissProgressDialog();
        }
    }

}
