/*
 * Lets a signed-in user move their account's bound mobile number to a new one: enter the new
 * number, request an SMS code, then submit the code. The resend button checks the number on a
 * worker looper, then asks the server for a code and starts a visible countdown. The next button
 * checks the code and submits the change on the same worker looper. Worker steps post their
 * outcomes as messages to resultHandler, which shows toasts or inline tips and closes the screen
 * on success. newMobile, verifyCode, sessionKey and oldMobile are shared fields filled by the
 * views and arguments and read by the network calls.
 */
package com.zaltatro.common.useraccount.app;

import account.MediaItem2;
import account.ServerResponse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.android.app.flexowebview.KugouWebUtils;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.UpdateCompleteEvent;
import com.zaltatro.common.useraccount.protocol.CheckUserProtocol;
import com.zaltatro.common.useraccount.protocol.SendMobileCodeProtocolV7;
import com.zaltatro.common.useraccount.protocol.UpdateLoginMobileProtocol;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppContext;
import app.util6.CryptoHelper;

import de.greenrobot.event.EventBus;

import res.ColorIds;
import skin.SkinManager;
import app.stats2.StatEvent;
import app.ui.config.SkinColorKey;
import app.trace2.StartTimeTracker;
import app.trace.TraceStatistics;
import user.EnvManager;
import user.GlobalValueStore;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The host activity must be BindMobileChangeActivity, because the bind-success branch casts
 * getActivity() to it before finishing.
 */
public class BindMobileChangeFragment extends CommonBaseAccountFragment {
    /** The AES key made for the last code request. */
    private String cryptoKey;
    protected KGInputEditText mobileInput;
    protected KGInputEditText codeInput;
    protected Button nextButton;
    protected Button resendButton;
    private TextView tipsView;
    private View tipsLayout;

    /**
     * Starting value of the countdown. The first tick shows one less, so the button counts 30 down
     * to 1 and then resets on the next tick.
     */
    private static int DEFAULT_COUNTDOWN_SECONDS = 31;

    /**
     * Taken from the fragment arguments in initViews and passed to changeMobile with the other
     * bind fields.
     */
    protected String sessionKey;
    protected String verifyCode;
    protected String oldMobile;
    /**
     * Set when the resend button is clicked, not when next is clicked, so the bind request carries
     * the number that was used to ask for the code.
     */
    protected String newMobile;

    /**
     * Cleared once a code is sent successfully. The resend click handler does not currently branch
     * on it.
     */
    private boolean codeSendable = true;
    Timer countdownTimer;
    /**
     * Last tip text shown under each input, kept so a focus change can show the same tip again.
     */
    private String mobileTip;
    private String codeTip;
    /**
     * Codes for resultHandler. These share numeric values with the worker codes below, which is
     * fine only because each set goes to its own handler.
     */
    private final int MSG_SEND_CODE_FAILED = 1;
    private final int MSG_HIDE_LOADING = 2;
    private final int MSG_MOBILE_TAKEN = 3;
    private final int MSG_DAILY_LIMIT = 4;
    private final int MSG_MOBILE_REGISTERED = 5;
    private final int MSG_BIND_SUCCESS = 6;
    private final int MSG_BIND_ERROR = 7;

    @SuppressLint("HandlerLeak")
    Handler resultHandler = new SafeHandler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND_CODE_FAILED:
                    requestDismissProgress();
                    showToast("发送失败，请稍后再试");
                    break;
                case MSG_HIDE_LOADING:
                    requestDismissProgress();
                    break;
                case MSG_MOBILE_TAKEN:
                    mobileInput.setShowTipIcon(true);
                    mobileTip = "手机号已注册";
                    showTipFromText(mobileInput, mobileTip);
                    break;
                case MSG_DAILY_LIMIT:
                    requestDismissProgress();
                    showToast("您今天的验证次数用光了，请明天重试");
                    break;
                // Sent by checkMobileRegistered when the server says the new number is not yet
                // registered, which is the case that may proceed to request a code.
                case MSG_MOBILE_REGISTERED:
                    mobileInput.setShowTipIcon(false);
                    dismissTip();
                    requestSendCode();
                    break;
                case MSG_BIND_SUCCESS:
                    showToast("已绑定新手机");
                    AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.bind_mobile_succ"));
                    // Lets other screens pick up the new number; the event type constant is passed
                    // as it stands.
                    EventBus.getDefault().post(new UpdateCompleteEvent(103, newMobile));
                    ((BindMobileChangeActivity) getActivity()).finish();
                    break;
                case MSG_BIND_ERROR:
                    // On failure, msg.obj holds the ServerResponse from changeMobile: its flag is
                    // the server's error code and its hint the server's message.
                    ServerResponse perform = (ServerResponse) msg.obj;
                    if (perform != null) {
                        int i = perform.flag;
                        // Several codes are told apart here. 20010 and 20021 both report a wrong
                        // code, but 20021 shows an inline tip beside the code field instead of a
                        // toast. 20020 broadcasts a bind failure and closes the screen, and 30733
                        // marks the new number as taken. Any other code shows the server's hint
                        // when it has one.
                        if (i == 20006) {
                            showToast("接口验证失败，请检查");
                        } else if (i == 20010) {
                            showToast("验证码错误，请重新输入");
                        } else if (i == 20020) {
                            AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.bind_mobile_fail"));
                            finish();
                        } else if (i == 20021) {
                            //验证码错误，请重新输入
                            codeInput.setShowTipIcon(true);
                            codeTip = "验证码错误，请重新输入";
                            // The tip is offset by the resend button's width, since that button
                            // sits beside the code field.
                            showTipAtOffset(codeInput, codeTip, resendButton.getWidth());
                        } else if (i == 20015) {
                            showToast("验证码发送次数过多，请明天重试");
                        } else if (i == 20014) {
                            showToast("当前网络环境绑定次数过多，请更换网络环境后重试");
                        } else if (i == 30739) {
                            showToast("用户原绑定手机号不正确");
                        } else if (i == 30733) {
                            mobileInput.setShowTipIcon(true);
                            mobileTip = "手机号已被占用，请修改后重试";
                            showTipFromText(mobileInput, mobileTip);
                        } else {
                            if (!TextUtils.isEmpty(perform.hint)) {
                                showToast(perform.hint);
                            } else {
                                showToast("系统错误，请稍后重试");
                            }
                        }
                    } else {
                        // No response object at all gets the generic system-error toast.
                        showToast("系统错误，请稍后重试");
                    }
            }
        }
    };
    /**
     * Codes for workHandler. Every case runs a blocking network call, so they run on the work
     * looper rather than the main thread.
     */
    private final int MSG_SEND_CODE = 1;
    private final int MSG_CHECK_MOBILE = 2;
    private final int MSG_BIND_MOBILE = 3;

    /**
     * Built on getWorkLooper(). removeMessages before each send keeps at most one pending request
     * of each kind, so rapid taps do not queue duplicate network calls.
     */
    Handler workHandler = new SafeHandler(getWorkLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND_CODE:
                    sendVerifyCode();
                    break;
                case MSG_CHECK_MOBILE:
                    checkMobileRegistered(mobileInput.getText());
                    break;
                case MSG_BIND_MOBILE:
                    submitBindMobile();
                    break;
            }
        }
    };


    /**
     * Sends the bind-change request with the session key, both numbers and the typed code, then
     * reports the outcome to resultHandler. It runs on the work looper, so it may block.
     */
    private void submitBindMobile() {
        // When the proxy switch is set and the proxy reports it handled the call, the method
        // returns at once. Many methods here open with the same guard.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99093486929423L).isSupported) {
            return;
        }
        sendRegisterMessage("正在加载");
        UpdateLoginMobileProtocol protocol = new UpdateLoginMobileProtocol();
        // changeMobile's result is read without a null check, so this step relies on that call
        // always returning a response.
        ServerResponse perform = protocol.changeMobile(EnvManager.getUserId() + "", sessionKey, newMobile, oldMobile, verifyCode, EnvManager.getUsername());
        // Status 1 is the only success. On success the new number is saved both in preferences and
        // in the global value store before the success message is posted, so later readers see it.
        if (perform.status == 1) {
            KeywordEasyTraceTask easyTraceTask = new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_9042);
            TraceStatistics.report(easyTraceTask);
            CommonSettingPrefs.getInstance().saveString("user_bind_phone", newMobile);
            GlobalValueStore.getInstance().putString(37, newMobile);
            EnvManager.setPlayQuality(1);
            resultHandler.sendEmptyMessage(MSG_BIND_SUCCESS);
        } else {
            Message message = new Message();
            message.what = MSG_BIND_ERROR;
            // The whole response is attached, so the error branch can read both the server's code
            // and its hint.
            message.obj = perform;
            resultHandler.sendMessage(message);
        }
        requestDismissProgress();
    }

    /**
     * Asks the server whether the number is already registered. An unregistered number continues
     * to the code request through MSG_MOBILE_REGISTERED, and a registered one gets an inline tip
     * on the main thread.
     */
    private void checkMobileRegistered(String oldMobile) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(oldMobile, this, 99080602027532L).isSupported) {
            return;
        }
        sendRegisterMessage("正在校验手机号");
        CheckUserProtocol p = new CheckUserProtocol();
        // Blocking call on the work looper. Its mode constant asks for the detailed check.
        boolean registered = p.isRegistered(hostContext, oldMobile, CheckUserProtocol.MODE_DETAIL);
        if (!registered) {
            resultHandler.removeMessages(MSG_MOBILE_REGISTERED);
            resultHandler.sendEmptyMessage(MSG_MOBILE_REGISTERED);
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mobileInput.setShowTipIcon(true);
                    mobileTip = "手机号已绑定";
                    showTipFromText(mobileInput, mobileTip);
                }
            });
        }
        // Runs on both branches, so the progress shown at the start is always dismissed.
        requestDismissProgress();
    }

    /**
     * Seconds left, read and written only by countdownHandler's ticks. It is reset to the default
     * when the countdown ends, so the next send starts from the full value again.
     */
    int countdownLeft = DEFAULT_COUNTDOWN_SECONDS;

    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new SafeHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: left=31 becomes 30 and shows "30秒". At left=2 it becomes 1 and shows "1秒".
            // On the next tick left==1 takes the reset branch.
            if (countdownLeft > 1) {
                countdownLeft--;
                resendButton.setEnabled(false);
                resendButton.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_DISABLE_TEXT));
                String countdownString = countdownLeft + "秒";
                SpannableString spannable = new SpannableString(countdownString);
                // The colour span covers only the digits, e.g. the two characters of "30" in
                // "30秒", and leaves the seconds unit in the disabled colour.
                int span = String.valueOf(countdownLeft).length();
                spannable.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT)), 0, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                resendButton.setText(spannable);
            } else if (countdownLeft == 1) {
                countdownLeft = DEFAULT_COUNTDOWN_SECONDS;
                resendButton.setText("重新发送");
                resendButton.setEnabled(true);
                codeInput.setEnabled(true);
                resendButton.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT));
                if (countdownTimer != null) {
                    // Stops further ticks. A new Timer is created on the next successful send.
                    countdownTimer.cancel();
                }
            }
        }
    };


    /**
     * Builds the hint under the inputs: plain help text followed by a coloured, clickable link
     * that opens the help centre page.
     */
    private void setupHelpText() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99076307060235L).isSupported) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String c_text = "查看帮助中心";
        SpannableString spannable = new SpannableString(c_text);
        spannable.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT)), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new NoUnderlineClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the link shows the restricted-network dialog instead of
                // opening a page.
                if (!EnvManager.isNetworkOk()) {
                    SystemUtils.showNetworkRestrictedDialog(getActivity());
                } else {
                    try {
                        // The web launcher is looked up and called by reflection as a static
                        // method taking context, title and address. Any failure is reported
                        // through DebugLog instead of crashing the click.
                        Method method = KugouWebUtils.class.getMethod("startWebActivity", new Class[]{Context.class, String.class, String.class});
                        method.invoke(null, getActivity(), "账号帮助中心", "https://m.service.example/webapp/account/static/help_binding.html");
                    } catch (Exception e) {
                        DebugLog.reportError(e);
                    }
                }
            }
        }), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        String helpText = "请输入新手机号，验证成功即可成功更改手机绑定，如果绑定手机遇到问题，请点击";
        builder.append(helpText);
        builder.append(spannable);
        tipsView.setText(builder);
        // Clickable spans only receive taps when the TextView uses LinkMovementMethod.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsView.setHighlightColor(getContext().getResources().getColor(ColorIds.tipsHighlight));
    }

    /**
     * Click span that passes taps on to the given listener and draws its text without the default
     * underline.
     */
    private class NoUnderlineClickSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        public NoUnderlineClickSpan(View.OnClickListener onClickListener) {
            this.listener = onClickListener;
        }

        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(textPaint, this, 99059127190543L).isSupported) {
                return;
            }
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * Reads the arguments, finds the views and wires their listeners. It must run after the view
     * exists, which onActivityCreated guarantees.
     */
    private void initViews() {
        setTile("更改绑定手机");
        initBackButton();
        // The old number and the session key come from arguments under these two keys. They are
        // later passed unchanged to changeMobile.
        oldMobile = getArguments().getString(RegBaseFragment.EXTRA_REG_BY_MOBILE_CODE);
        sessionKey = getArguments().getString(RegBaseFragment.EXTRA_REG_MOBILE);
        mobileInput = (KGInputEditText) findViewById(R.id.kg_reg_mobile);
        codeInput = (KGInputEditText) findViewById(R.id.kg_reg_by_mobile_code_edt);
        tipsView = (TextView) findViewById(R.id.reg_bind_phone_change_tips);
        tipsLayout = findViewById(R.id.reg_bind_phone_change_tips_layout);
        // Both fields use the phone keypad. Their wrapper layouts are made non-focusable, which
        // keeps focus on the inner edit texts.
        codeInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        codeInput.getLinearLayout().setFocusable(false);
        codeInput.getLinearLayout().setFocusableInTouchMode(false);
        mobileInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        mobileInput.getLinearLayout().setFocusable(false);
        mobileInput.getLinearLayout().setFocusableInTouchMode(false);
        setupHelpText();
        mobileInput.setOnFocusChangedListener(new KGInputEditText.OnFocusChangedListener() {
            @Override
            public void onFocusChanged(View viewi, boolean hasFocus) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(viewi, hasFocus, this, 96001110430223L).isSupported) {
                    return;
                }
                // Gaining focus re-shows a tip that is still pending, using the text saved in
                // mobileTip.
                if (hasFocus && mobileInput.isShowTipIcon()) {
                    showTipFromText(mobileInput, mobileTip);
                }
                if (!TextUtils.isEmpty(mobileInput.getText())) {
                    // A non-empty number must be exactly 11 characters and numeric. For example,
                    // "1380013800" has 10 characters and gets the invalid-number tip.
                    if (mobileInput.getText().length() != 11 || !isNumeric(mobileInput.getText())) {
                        //请输入正确的手机号码
                        mobileInput.setShowTipIcon(true);
                        mobileTip = "请填写有效的手机号码";
                        showTipFromText(mobileInput, mobileTip);
                    } else {
                        if (!mobileInput.isShowTipIcon()) {
                            mobileInput.setShowTipIcon(false);
                        }
                    }
                }
            }
        });
        mobileInput.setOnTextChanged(new KGInputEditText.OnTextChanged() {
            @Override
            public void onTextChanged2(String s) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(s, this, 97401269789709L).isSupported) {
                    return;
                }
                // Clears the tip only once the typed number becomes valid. Shorter or non-numeric
                // input leaves the tip as it is.
                if (!TextUtils.isEmpty(s) && mobileInput.isShowTipIcon()) {
                    if (mobileInput.getText().length() != 11) {
                        return;
                    }
                    if (!isNumeric(mobileInput.getText())) {
                        return;
                    }
                    mobileInput.setShowTipIcon(false);
                    dismissTip();
                }
            }
        });
        codeInput.setOnFocusChangedListener(new KGInputEditText.OnFocusChangedListener() {
            @Override
            public void onFocusChanged(View view, boolean hasFocus) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, hasFocus, this, 96688305207823L).isSupported) {
                    return;
                }
                if (hasFocus && codeInput.isShowTipIcon()) {
                    showTipAtOffset(codeInput, codeTip, resendButton.getWidth());
                }
                if (!TextUtils.isEmpty(codeInput.getText())) {
                    // The code must be numeric and at least 4 characters long. For example, "123"
                    // or "12a4" sets the tip.
                    if (codeInput.getText().length() < 4 || !isNumeric(codeInput.getText())) {
                        codeInput.setShowTipIcon(true);
                        codeTip = "验证码不正确,请重新输入";
                        showTipAtOffset(codeInput, codeTip, resendButton.getWidth());
                    } else {
                        if (!codeInput.isShowTipIcon()) {
                            mobileInput.setShowTipIcon(false);
                        }
                    }
                }
            }
        });
        codeInput.setOnTextChanged(new KGInputEditText.OnTextChanged() {
            @Override
            public void onTextChanged2(String s) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(s, this, 99922415630344L).isSupported) {
                    return;
                }
                // Mirrors the mobile field: the tip clears only when the code becomes at least 4
                // numeric characters.
                if (!TextUtils.isEmpty(s) && codeInput.isShowTipIcon()) {
                    if (codeInput.getText().length() < 4) {
                        return;
                    }
                    if (!isNumeric(codeInput.getText())) {
                        return;
                    }
                    codeInput.setShowTipIcon(false);
                    dismissTip();
                }
            }
        });
        nextButton = (Button) findViewById(R.id.reg_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeywordEasyTraceTask easyTraceTask = new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_9094);
                TraceStatistics.report(easyTraceTask);
                // The outer test passes both an empty field and a valid 11-digit phone number. An
                // empty field is then caught first by the inner branch, so both empty and
                // malformed numbers end with the same tip.
                if (TextUtils.isEmpty(mobileInput.getText()) || (mobileInput.getText().length() == 11 && ImageUrlUtils.isPhoneNumber(mobileInput.getText()))) {
                    if (TextUtils.isEmpty(mobileInput.getText())) {
                        mobileInput.setShowTipIcon(true);
                        mobileTip = "请填写有效的手机号码";
                        showTipFromText(mobileInput, mobileTip);
                    } else if (TextUtils.isEmpty(codeInput.getText())) {
                        codeInput.setShowTipIcon(true);
                        codeTip = "请填写短信中的验证码";
                        showTipAtOffset(codeInput, codeTip, resendButton.getWidth());
                        KeywordEasyTraceTask easyTraceTask1 = new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_9093);
                        TraceStatistics.report(easyTraceTask1);
                    } else if (codeInput.getText().length() >= 4 && isNumeric(codeInput.getText())) {
                        if (TextUtils.isEmpty(mobileInput.getText()) || TextUtils.isEmpty(codeInput.getText())) {
                            if (!TextUtils.isEmpty(mobileInput.getText()) && !TextUtils.isEmpty(newMobile) && !mobileInput.getText().equals(newMobile)) {
                                mobileInput.setShowTipIcon(true);
                                mobileTip = "请填写有效的手机号码";
                                showTipFromText(mobileInput, mobileTip);
                            }
                        } else {
                            // The typed code is copied into verifyCode here, because
                            // submitBindMobile reads the field on the work looper and not the
                            // view.
                            verifyCode = codeInput.getText();
                            codeInput.setShowTipIcon(false);
                            mobileInput.setShowTipIcon(false);
                            dismissTip();
                            // The keyboard is hidden after a 500 ms delay on a timer thread, while
                            // the bind request is posted at once.
                            Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    hideSoftInput(codeInput.getEditText());
                                    hideSoftInput(mobileInput.getEditText());
                                }
                            }, 500L);
                            workHandler.removeMessages(MSG_BIND_MOBILE);
                            workHandler.sendEmptyMessage(MSG_BIND_MOBILE);
                        }
                    } else {
                        codeInput.setShowTipIcon(true);
                        codeTip = "验证码错误,请重新输入";
                        KeywordEasyTraceTask easyTraceTask1 = new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_9093);
                        TraceStatistics.report(easyTraceTask1);
                        showTipAtOffset(codeInput, codeTip, resendButton.getWidth());
                    }
                } else {
                    //请输入正确的手机号码
                    mobileInput.setShowTipIcon(true);
                    mobileTip = "请填写有效的手机号码";
                    showTipFromText(mobileInput, mobileTip);
                }
                // Clearing focus at the end can trigger the focus listeners, which re-run their
                // field checks.
                mobileInput.clearFocus();
                codeInput.clearFocus();
            }
        });
        resendButton = (Button) findViewById(R.id.code_again_btn);
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!codeSendable) {
                }
                KeywordEasyTraceTask easyTraceTask = new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_9092);
                TraceStatistics.report(easyTraceTask);
                // newMobile is captured before the number is checked, so even an invalid entry
                // overwrites it.
                newMobile = mobileInput.getText().toString();
                if (!SystemUtils.isNetworkAvailable(getActivity())) {
                    showToast(R.string.kg_no_network);
                } else if (TextUtils.isEmpty(mobileInput.getText()) || mobileInput.getText().length() != 11 || !isNumeric(mobileInput.getText())) {
                    mobileInput.setShowTipIcon(true);
                    mobileTip = "请填写有效的手机号码";
                    showTipFromText(mobileInput, mobileTip);
                } else {
                    // Resets the timing baseline; requestSendCode later sets the start time once
                    // the number check passes.
                    StartTimeTracker.getInstance().resetStartTime();
                    workHandler.removeMessages(MSG_CHECK_MOBILE);
                    workHandler.sendEmptyMessage(MSG_CHECK_MOBILE);
                }
            }
        });


        // Both input containers use the skin's message-box colour, so they follow the current
        // theme.
        int bgColor = SkinManager.getInstance().getColor(SkinColorKey.MSG_BOX);
        findViewById(R.id.kg_reg_mobile_container).setBackgroundColor(bgColor);
        findViewById(R.id.kg_reg_by_mobile_code_edt_container).setBackgroundColor(bgColor);
    }

    /**
     * Starts a timer that fires at once and then every second. Each fire posts one tick to
     * countdownHandler, which changes the views, since the timer thread itself does not touch
     * them.
     */
    private void startCountdown() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99097781897224L).isSupported) {
            return;
        }
        countdownTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Dropping an unhandled tick before posting keeps slow ticks from piling up into
                // several decrements at once.
                countdownHandler.removeMessages(MSG_SEND_CODE);
                countdownHandler.sendEmptyMessage(MSG_SEND_CODE);
            }
        };
        countdownTimer.schedule(task, 0, 1000L);
    }

    /**
     * Requests an SMS code for newMobile on the work looper. Status 1 starts the countdown, a set
     * of failure cases posts a toast message, and status 0 with error code 101 passes through
     * without any message.
     */
    public void sendVerifyCode() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99089191962126L).isSupported) {
            return;
        }
        // A new key is generated for each code request and stored in cryptoKey.
        cryptoKey = CryptoHelper.generateAesKey();
        SendMobileCodeProtocolV7 protocolV7 = new SendMobileCodeProtocolV7();
        MediaItem2 perform = protocolV7.sendCode(newMobile, 2);
        // Failure means no response, or a status that is neither 1 nor (0 with error 101). For
        // example, status 0 with error 20015 reaches the daily-limit branch, and status 2 reaches
        // the send-failed branch.
        if (perform == null || perform.getStatus() != 1 && (perform.getStatus() != 0 || perform.getErrorCode() != 101)) {
            if (perform == null || perform.getStatus() != 0) {
                // 发送失败
                resultHandler.removeMessages(MSG_SEND_CODE_FAILED);
                resultHandler.sendEmptyMessage(MSG_SEND_CODE_FAILED);
            } else if (perform.getErrorCode() == 20015) {
                // 已超过每日最大验证次数
                resultHandler.removeMessages(MSG_DAILY_LIMIT);
                resultHandler.sendEmptyMessage(MSG_DAILY_LIMIT);
            } else {
                // 发送失败
                resultHandler.removeMessages(MSG_SEND_CODE_FAILED);
                resultHandler.sendEmptyMessage(MSG_SEND_CODE_FAILED);
            }
            return;
        }
        // Only status 1 starts the countdown. The status 0 / error 101 case leaves the button as
        // it was.
        if (perform.getStatus() == 1) {
            startCountdown();
            showToast("我们已向手机号码" + newMobile + " 发送了一条验证短信");
            codeSendable = false;
        }
    }

    /**
     * Runs on the thread that handles resultHandler, after the number check passes. It records the
     * start time, then posts the actual send to the work looper.
     */
    public void requestSendCode() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99084896994829L).isSupported) {
            return;
        }
        StartTimeTracker.getInstance().setStartTime();
        workHandler.removeMessages(MSG_SEND_CODE);
        workHandler.sendEmptyMessage(MSG_SEND_CODE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back hides the keyboard first, so it is not left open over the previous screen.
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(mobileInput.getEditText());
                finish();
            }
        });
        // initViews runs after the back button is wired, at the point where the inflated layout's
        // views can be found.
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the proxy supplies a view, that view replaces the inflated layout.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 99067717125641L);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        return inflater.inflate(R.layout.kg_bind_mobile_change_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99072012092938L).isSupported) {
            return;
        }
        super.onDestroyView();
        // Cancelling the timer here stops ticks from reaching countdownHandler and updating
        // buttons after the view is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
