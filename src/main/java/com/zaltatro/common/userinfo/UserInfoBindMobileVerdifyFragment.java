/*
 * Lets a signed-in user bind a mobile number by entering the account password, an 11-digit phone
 * number and a 6-digit numeric SMS code, with inline tips marking bad fields. Sending a code runs
 * as messages on workHandler: the number is first checked with CheckUserProtocol, and only an
 * unregistered number leads to a SendMobileCodeProtocolV7 request and a countdown on the send
 * button. The next button validates all three fields and queues the bind request. Results and
 * server error codes come back through uiHandler on the main looper as toasts or field tips. On
 * success the number is stored locally, a refresh broadcast is sent and the activity finishes.
 */
package com.zaltatro.common.userinfo;

import account.MediaItem2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.useraccount.app.CommonBaseAccountFragment;
import com.zaltatro.common.useraccount.protocol.UpdateUserInfoProtocol;
import com.zaltatro.common.useraccount.protocol.CheckUserProtocol;
import com.zaltatro.common.useraccount.protocol.SendMobileCodeProtocolV7;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.stats2.StatEvent;
import app.trace.TraceStatistics;
import app.AppContext;
import app.ui.config.SkinColorKey;
import app.trace2.StartTimeTracker;
import user.EnvManager;
import user.GlobalValueStore;
import skin.SkinManager;

import app.util6.CryptoHelper;
import app.util6.StringUtils2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机
 */
public class UserInfoBindMobileVerdifyFragment extends CommonBaseAccountFragment {

    private Button sendCodeButton;
    private KGInputEditText passwordInput;
    private KGInputEditText phoneInput;
    private KGInputEditText codeInput;
    private Button nextButton;
    private TextView verifyMobileText;
    private CheckBox showPasswordBox;
    /**
     * Current tip text per field; each check overwrites it before showing a tip, and the focus and
     * click listeners replay it while that field's tip icon is set.
     */
    private String passwordTip;
    private String phoneTip;
    private String codeTip;
    /** The key made for the last code request. */
    private String randomKey;
    boolean viewsInitialized = false;

    private Handler workHandler;
    private Handler uiHandler;
    /**
     * workHandler handles 1, 3 and 13 and uiHandler handles the others, so the values only need to
     * be distinct within each handler.
     */
    private int MSG_SEND_CODE = 1;// 获取验证码
    private int MSG_TOAST = 2;// 提示toast
    private int MSG_BIND = 3;// 绑定验证码
    private int MSG_SHOW_MESSAGE = 4;// 显示消息
    private int MSG_FOCUS_CODE = 7;// 请求验证码焦点

    private int MSG_RESET_BUTTON = 11;

    private int MSG_SERVER_ERROR = 12;

    private int MSG_CHECK_PHONE = 13;
    /**
     * Starting at 31, the first tick shows "30秒" and the last shown value is "1秒"; the tick after
     * that sees 1 and restores the button, so the user waits 30 visible seconds.
     */
    private static int countdownSeconds = 31;
    int remainingSeconds = countdownSeconds;

    Timer countdownTimer;
    /**
     * Receives the timer's once-a-second message 1, so the Timer thread never touches the button
     * itself.
     */
    Handler countdownHandler = new SafeHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick counts down by one and keeps the button disabled and greyed while the
            // remaining seconds are shown.
            if (remainingSeconds > 1) {
                remainingSeconds -= 1;
                sendCodeButton.setEnabled(false);
                sendCodeButton.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_DISABLE_TEXT));
                SpannableString spannableString = new SpannableString(remainingSeconds + "秒");
                // Only the digits get the headline colour: for 30 the span covers characters 0 to
                // 2 of "30秒", leaving the 秒 in the button's text colour.
                spannableString.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT)), 0, String.valueOf(remainingSeconds).length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sendCodeButton.setText(spannableString);
            } else if (remainingSeconds == 1) {
                remainingSeconds = countdownSeconds;
                sendCodeButton.setText("重新发送");
                sendCodeButton.setEnabled(true);
                codeInput.setEnabled(true);
                sendCodeButton.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT));
                cancelCountdownTimer();
            }
        }
    };

    private void startCountdown() {
        // Like the other methods here, this first asks SwordProxy whether it takes over the call
        // and returns early if so; methods with a result return the proxy's result instead.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110659832494100L).isSupported) return;
        countdownTimer = new Timer();
        // Ticks start at once and repeat every 1000 ms until cancelCountdownTimer stops the timer.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Dropping any pending tick before posting keeps at most one tick queued, so slow
                // UI handling cannot make the count jump by several seconds.
                countdownHandler.removeMessages(1);
                countdownHandler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    private void cancelCountdownTimer() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110664127461397L).isSupported) return;
        try {
            // Nulling the field after cancel makes later calls, from the countdown end or from
            // resetSendCodeState, do nothing.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
        } catch (Exception e) {

        }
    }

    private void initViews() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110629767722517L).isSupported) return;
        viewsInitialized = true;
        sendCodeButton = (Button) findViewById(R.id.code_again_btn);
        passwordInput = (KGInputEditText) findViewById(R.id.kg_update_pwd);
        phoneInput = (KGInputEditText) findViewById(R.id.kg_update_new_phone);
        codeInput = (KGInputEditText) findViewById(R.id.kg_reg_by_mobile_code_edt);

        // Keeps each input's container layout from taking focus itself, so focus lands on the
        // editable fields.
        passwordInput.getLinearLayout().setFocusable(false);
        passwordInput.getLinearLayout().setFocusableInTouchMode(false);
        phoneInput.getLinearLayout().setFocusable(false);
        phoneInput.getLinearLayout().setFocusableInTouchMode(false);
        codeInput.getLinearLayout().setFocusable(false);
        codeInput.getLinearLayout().setFocusableInTouchMode(false);

        nextButton = (Button) findViewById(R.id.reg_next);
        verifyMobileText = (TextView) findViewById(R.id.reg_verdify_mobile_tv);
        showPasswordBox = (CheckBox) findViewById(R.id.kg_reg_user_pwd_show);
        // Initial label; after the first countdown or a failed request the button reads "重新发送"
        // instead.
        sendCodeButton.setText("发送验证码");

        showPasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(buttonView, isChecked, this, 110784386547729L).isSupported) return;
                // The checkbox swaps its label and the password mode, then moves the caret back to
                // the end of the text; any error from setSelection is ignored.
                if (isChecked) {
                    showPasswordBox.setText("显示密码");
                    passwordInput.setPassword(true);
                    try {
                        passwordInput.setSelection(passwordInput.getText().length());
                    } catch (Exception e) {
                    }
                } else {

                    showPasswordBox.setText("隐藏密码");
                    passwordInput.setPassword(false);
                    try {
                        passwordInput.setSelection(passwordInput.getText().length());
                    } catch (Exception e) {
                    }

                }
            }
        });

        phoneInput.setOnTextChanged(new KGInputEditText.OnTextChanged() {

            @Override
            public void onTextChanged2(String text) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(text, this, 110814451319312L).isSupported) return;
                if (!TextUtils.isEmpty(text)) {
                    // The phone tip is removed as soon as the text becomes exactly 11 digits,
                    // without waiting for focus to leave.
                    if (phoneInput.isShowTipIcon() && text.length() == 11 && isNumeric(text)) {
                        phoneInput.setShowTipIcon(false);
                        dismissTip();
                    }
                }
            }
        });
        phoneInput.setOnFocusChangedListener(new KGInputEditText.OnFocusChangedListener() {

            @Override
            public void onFocusChanged(View v, boolean hasFocus) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(v, hasFocus, this, 111733574333974L).isSupported) return;
                if (hasFocus) {
                    if (phoneInput.isShowTipIcon()) {
                        showTipFromText(phoneInput, phoneTip);
                    }
                }
                // On any focus change an empty field is left alone, a non-empty value that is not
                // 11 digits gets the "请输入有效的手机号" (enter a valid number) tip, and a valid value
                // returns with no change.
                if (TextUtils.isEmpty(phoneInput.getText())) {

                } else if ((phoneInput.getText().length() != 11) || (!isNumeric(phoneInput.getText()))) {
                    phoneInput.setShowTipIcon(true);
                    phoneTip = "请输入有效的手机号";
                    showTipFromText(phoneInput, phoneTip);
                } else {
                    if (!phoneInput.isShowTipIcon()) {
                        phoneInput.setShowTipIcon(false);
                    }
                    return;
                }
            }
        });

        // Both phone and code fields accept digits only from the keyboard; isNumeric still guards
        // pasted text.
        phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordInput.setPassword(true);
        passwordInput.getEditText().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While the password shows an error tip, tapping the field repeats the tip, placed
                // past the checkbox width, and clears the typed text for re-entry.
                if (passwordInput.isShowTipIcon()) {
                    showTipAtOffset(passwordInput, passwordTip, showPasswordBox.getWidth());
                    passwordInput.setText("");
                }
            }
        });
        passwordInput.setOnTextChanged(new KGInputEditText.OnTextChanged() {

            @Override
            public void onTextChanged2(String text) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(text, this, 111750754203666L).isSupported) return;

                if (!TextUtils.isEmpty(text)) {
                    if (!isNonBlank(text)
                            && (text.length() <= 16 && text.length() >= 6 && !StringUtils2.containsChinese(text) && !isNotEmpty(text))) {
                        if (passwordInput.isShowTipIcon()) {
                            passwordInput.setShowTipIcon(false);
                            dismissTip();
                        }
                    }
                } else {
                    if (passwordInput.isShowTipIcon()) {

                    }
                }
            }
        });

        passwordInput.setOnFocusChangedListener(new KGInputEditText.OnFocusChangedListener() {

            @Override
            public void onFocusChanged(View v, boolean hasFocus) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(v, hasFocus, this, 110865990927380L).isSupported) return;
                if (hasFocus && passwordInput.isShowTipIcon()) {
                    showTipAtOffset(passwordInput, passwordTip, showPasswordBox.getWidth());
                    passwordInput.setText("");
                    return;
                }
                if (TextUtils.isEmpty(passwordInput.getText())) {
                    // When the password is empty, the current tip is dismissed only if both the
                    // phone and the code fields also carry tip icons.
                    if (phoneInput.isShowTipIcon() && codeInput.isShowTipIcon()) {
                        dismissTip();
                    }
                } else if (passwordInput.getText().length() <= 16 && passwordInput.getText().length() >= 6 && !StringUtils2.containsChinese(passwordInput.getText())) {
                    if (!isNonBlank(passwordInput.getText())) {
                        isNotEmpty(passwordInput.getText());
                    }
                }
            }
        });

        codeInput.setOnTextChanged(new KGInputEditText.OnTextChanged() {

            @Override
            public void onTextChanged2(String text) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(text, this, 113842403308049L).isSupported) return;
                if (!TextUtils.isEmpty(text)) {
                    // The code tip clears once the text is six digits, e.g. "123456" but not
                    // "12345" or "12a456".
                    if (codeInput.isShowTipIcon() && codeInput.getText().length() == 6 && isNumeric(codeInput.getText())) {
                        codeInput.setShowTipIcon(false);
                        dismissTip();
                    }
                }
            }
        });
        codeInput.setOnFocusChangedListener(new KGInputEditText.OnFocusChangedListener() {

            @Override
            public void onFocusChanged(View v, boolean hasFocus) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(v, hasFocus, this, 113735029124112L).isSupported) return;
                if (hasFocus) {
                    if (codeInput.isShowTipIcon()) {
                        showTipAtOffset(codeInput, codeTip, sendCodeButton.getWidth());
                    }
                }
            }
        });

        sendCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Without a network, a toast is shown and nothing is queued, so the countdown
                // never starts.
                if (!SystemUtils.isNetworkAvailable(getActivity())) {
                    showToast(R.string.kg_no_network);
                    return;
                }
                TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_9036));
                // 请求发送验证码
                if (!TextUtils.isEmpty(phoneInput.getText()) && phoneInput.getText().length() == 11 && isNumeric(phoneInput.getText())) {
                    phoneInput.setShowTipIcon(false);
                    // Removing the pending check first means repeated taps before the work thread
                    // picks it up still run one check.
                    workHandler.removeMessages(MSG_CHECK_PHONE);
                    workHandler.sendEmptyMessage(MSG_CHECK_PHONE);
                } else {
                    phoneInput.setShowTipIcon(true);
                    phoneTip = "请填写有效的手机号码";
                    showTipFromText(phoneInput, phoneTip);

                }
            }
        });

        // 点击下一步
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_9037));
                boolean validPwd = false;
                boolean validCode = false;
                boolean validPhone = false;
                // All three checks always run, so every invalid field gets its tip icon; the field
                // holding focus is checked last, and with no focused field the order is password,
                // code, phone.
                if (phoneInput.hasFocus()) {
                    validPwd = checkPasswordValid();
                    validCode = checkCodeValid();
                    validPhone = checkPhoneValid();
                } else if (codeInput.hasFocus()) {
                    validPwd = checkPasswordValid();
                    validPhone = checkPhoneValid();
                    validCode = checkCodeValid();
                } else if (passwordInput.hasFocus()) {
                    validCode = checkCodeValid();
                    validPhone = checkPhoneValid();
                    validPwd = checkPasswordValid();
                } else {
                    validPwd = checkPasswordValid();
                    validCode = checkCodeValid();
                    validPhone = checkPhoneValid();
                }

                // The bind request is queued only when all three checks pass; the keyboard is
                // hidden either way.
                if (validPwd && validCode && validPhone) {
                    workHandler.removeMessages(MSG_BIND);
                    workHandler.sendEmptyMessage(MSG_BIND);
                }
                hideSoftInput();// 隐藏输入法
            }
        });// 下一步结束
        // Opens the soft keyboard 500 ms after the views are set up, on a one-shot Timer.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                showSoftInput();

            }
        }, 500);
        // The divider line and the form background share the skin's message-box colour.
        int color = SkinManager.getInstance().getColor(SkinColorKey.MSG_BOX);
        findViewById(R.id.kg_update_phone_pwd_line).setBackgroundColor(color);
        findViewById(R.id.kg_update_layout).setBackgroundColor(color);
    }

    /**
     * Only emptiness is checked here; any non-empty password passes, and length rules are applied
     * only by the text and focus listeners.
     */
    private boolean checkPasswordValid() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110634062689814L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (TextUtils.isEmpty(passwordInput.getText())) {
            passwordInput.setShowTipIcon(true);
            passwordTip = "请输入账号密码";
            showTipAtOffset(passwordInput, passwordTip, showPasswordBox.getWidth());
            return false;
        }
        return true;
    }

    private boolean checkCodeValid() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110638357657111L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (TextUtils.isEmpty(codeInput.getText())) {
            codeInput.setShowTipIcon(true);
            codeTip = "请输入验证码";
            showTipAtOffset(codeInput, codeTip, sendCodeButton.getWidth());
            return false;
        } else {
            // A non-empty code must be exactly six digits: "12345" and "12345a" both get the
            // "验证码错误" (wrong code) tip.
            if (codeInput.getText().length() != 6 || (!isNumeric(codeInput.getText()))) {
                codeInput.setShowTipIcon(true);
                codeTip = "验证码错误,请重新输入";
                showTipAtOffset(codeInput, codeTip, sendCodeButton.getWidth());
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Empty and malformed numbers get the same tip text; valid means exactly 11 characters that
     * pass isNumeric.
     */
    public boolean checkPhoneValid() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110642652624912L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (TextUtils.isEmpty(phoneInput.getText())) {
            phoneInput.setShowTipIcon(true);
            phoneTip = "请输入有效的手机号";
            showTipFromText(phoneInput, phoneTip);
            return false;
        } else {
            if ((phoneInput.getText().length() != 11) || (!isNumeric(phoneInput.getText()))) {
                phoneInput.setShowTipIcon(true);
                phoneTip = "请输入有效的手机号";
                showTipFromText(phoneInput, phoneTip);
                return false;
            } else {
                return true;
            }
        }
    }

    private void initHandlers() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110646947592209L).isSupported) return;
        // Bound to the activity's main looper, so work-thread results reach the views only through
        // these messages.
        uiHandler = new SafeHandler(getActivity().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // toast
                if (MSG_TOAST == msg.what) {
                    showToast(msg.obj.toString());
                } else if (MSG_SHOW_MESSAGE == msg.what) {
                    showToast(msg.obj.toString());
                } else if (MSG_FOCUS_CODE == msg.what) {
                    // 请求聚焦验证码输入框
                    codeInput.getEditText().requestFocus();
                } else if (MSG_RESET_BUTTON == msg.what) {
                    // 重置控件
                    resetSendCodeState();
                } else if (MSG_SERVER_ERROR == msg.what) {
                    // 温馨提示
                    int code = msg.arg1;
                    // arg1 carries the server error code: 20020 and 20021 mark the code field,
                    // 30733 the phone field, 30730 the password field ("密码错误", wrong password),
                    // listed codes toast their text, and any other value, including 0, toasts
                    // "系统繁忙" (system busy).
                    if (code == 20006) {
                        showToast("接口验证失败");

                    } else if (code == 20010) {
                        showToast("参数验证错误");

                    } else if (code == 20020) {
                        codeInput.setShowTipIcon(true);
                        codeTip = "验证码失效,请重新获取";
                        showTipAtOffset(codeInput, codeTip, sendCodeButton.getWidth());
                    } else if (code == 20021) {
                        codeInput.setShowTipIcon(true);
                        codeTip = "验证码错误,请重新输入";
                        showTipAtOffset(codeInput, codeTip, sendCodeButton.getWidth());
                    } else if (code == 20015) {

                        showToast("验证码发送次数过多，请明天重试");
                    } else if (code == 20014) {
                        showToast("当前网络环境绑定次数过多，请更换网络环境后重试");
                    } else if (code == 30739) {
                        showToast("用户原绑定手机号不正确");
                    } else if (code == 30733) {
                        phoneInput.setShowTipIcon(true);
                        phoneTip = "手机号已绑定其他账号";
                        showTipFromText(phoneInput, phoneTip);
                    } else if (code == 30730) {
                        passwordInput.setShowTipIcon(true);
                        passwordTip = "密码错误";
                        showTipAtOffset(passwordInput, passwordTip, showPasswordBox.getWidth());
                    } else {
                        showToast("系统繁忙，请稍后再试");
                    }
                }
            }
        };

        // Runs on getWorkLooper, so the check, send and bind protocol calls do not block the main
        // thread; messages here run one after another.
        workHandler = new SafeHandler(getWorkLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_CHECK_PHONE) {
                    // The check itself queues MSG_SEND_CODE on this same handler when the number
                    // is free, so sending runs after the check finishes.
                    checkPhoneBinding(phoneInput.getText());
                } else if (msg.what == MSG_SEND_CODE) {
                    // 请求发送验证码
                    randomKey = CryptoHelper.generateAesKey();
                    SendMobileCodeProtocolV7 sendCode = new SendMobileCodeProtocolV7();
                    MediaItem2 t = sendCode.sendCode(phoneInput.getText(), 2);

                    // Status 1 starts the countdown and tells the user the SMS was sent; status 0
                    // with error 101 counts as handled but starts no countdown and resets nothing.
                    if (t != null && ((t.getStatus() == 1) || (t.getStatus() == 0 && t.getErrorCode() == 101))) {
                        if (t.getStatus() == 1) {
                            startCountdown();
                            showToast("我们已向手机号码" + phoneInput.getText().toString() + " 发送了一条验证短信");
                        }
                    } else if (t != null && t.getStatus() == 0) {
                        // 发送失败
                        uiHandler.sendEmptyMessage(MSG_RESET_BUTTON);
                        // Any other status 0 resets the send button; error 20015 gets the
                        // daily-limit toast, other codes the generic "发送失败" (send failed) toast.
                        if (t.getErrorCode() == 20015) {
                            uiHandler.obtainMessage(MSG_TOAST, "您今天的验证次数用光了，请明天重试").sendToTarget();
                        } else {
                            uiHandler.obtainMessage(MSG_TOAST, "发送失败，请稍后再试").sendToTarget();
                        }
                    } else {// 发送失败
                        uiHandler.sendEmptyMessage(MSG_RESET_BUTTON);
                        uiHandler.obtainMessage(MSG_TOAST, "发送失败，请稍后再试").sendToTarget();
                    }

                } else if (MSG_BIND == msg.what) {

                    // Shows the "正在加载" (loading) progress; requestDismissProgress at the end of
                    // this branch runs for every outcome.
                    sendRegisterMessage("正在加载");
                    // 请求绑定手机
                    UpdateUserInfoProtocol bindMobile = new UpdateUserInfoProtocol();
                    // The user id is turned into a string by concatenation and sent together with
                    // the raw password, phone and code text.
                    UpdateUserInfoProtocol.UpdateResult t = bindMobile.bindMobile(EnvManager.getUserId() + "", passwordInput.getText(), phoneInput.getText(), codeInput.getText());
                    if (t != null && t.status == 1) {
                        // The bound number is stored both in settings prefs and in
                        // GlobalValueStore before the UI is told of success.
                        CommonSettingPrefs.getInstance().saveString("user_bind_phone", phoneInput.getText());
                        GlobalValueStore.getInstance().putString(37, phoneInput.getText());
                        TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_9038));
                        uiHandler.obtainMessage(MSG_SHOW_MESSAGE, "已绑定手机").sendToTarget();
                        AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.refresh_request"));// 刷新用户信息
                        hideSoftInput(phoneInput.getEditText());
                        hideSoftInput();
                        // Finishing the activity is the last step on success; the refresh
                        // broadcast has already gone out.
                        getActivity().finish();

                    } else if (t != null) {
                        // 绑定提示
                        uiHandler.sendEmptyMessage(MSG_RESET_BUTTON);
                        // The server's error code travels in arg1 so the uiHandler switch can
                        // choose the field tip or toast.
                        Message msg1 = new Message();
                        msg1.what = MSG_SERVER_ERROR;
                        msg1.arg1 = t.errorCode;
                        uiHandler.sendMessage(msg1);
                    } else {// 失败
                        // A null result posts no error code, so arg1 stays 0 and the uiHandler
                        // falls to the "系统繁忙" toast.
                        uiHandler.sendEmptyMessage(MSG_SERVER_ERROR);
                    }
                    requestDismissProgress();
                }
            }
        };
    }

    private void resetSendCodeState() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110668422428694L).isSupported) return;
        // Used after failed requests: it stops any running countdown and re-enables the send
        // button and code field at once.
        cancelCountdownTimer();
        sendCodeButton.setText("重新发送");
        sendCodeButton.setEnabled(true);
        codeInput.setEnabled(true);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 点击返回结束
        getBackButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftInput();
                finish();
            }
        });

        setTile("绑定手机");
        // Views must be bound before handlers are built; the click listeners read workHandler only
        // when clicked, which comes after both calls.
        initViews();
        initHandlers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 110625472755220L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // Inflates without attaching to container, since the fragment manager attaches the
        // returned view.
        return inflater.inflate(R.layout.kg_update_phone_mail_layout, container, false);
    }

    private void checkPhoneBinding(String phone) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(phone, this, 110651242559506L).isSupported) return;
        // Runs on the work thread; the "正在校验手机号" (checking number) progress stays up while
        // isRegistered blocks.
        sendRegisterMessage("正在校验手机号");
        // A registered number is refused with the "手机号已绑定" (already bound) tip, posted to the UI
        // thread because this method runs off it.
        if (new CheckUserProtocol().isRegistered(hostContext, phone, CheckUserProtocol.MODE_DETAIL)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    phoneInput.setShowTipIcon(true);
                    phoneTip = "手机号已绑定";
                    showTipFromText(phoneInput, phoneTip);
                }
            });
        } else {
            // Marks the start time and queues the send request, dropping any send already waiting
            // so only one goes out.
            StartTimeTracker.getInstance().setStartTime();
            workHandler.removeMessages(MSG_SEND_CODE);
            workHandler.sendEmptyMessage(MSG_SEND_CODE);
        }
        // The progress is dismissed on both paths, after the tip or the queued send.
        requestDismissProgress();
    }

    @Override
    public void onPause() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110655537526803L).isSupported) return;
        super.onPause();
        // Closes a progress dialog left open by a running request when the fragment pauses.
        if (isProgressDialogShowing()) {
            dismissProgressDialog();
        }
    }
}
