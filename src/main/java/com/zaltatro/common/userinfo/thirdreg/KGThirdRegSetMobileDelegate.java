/*
 * Drives a screen that binds a phone number by SMS code during third-party registration: a numeric
 * phone field, a numeric code field, a send-code control with a 31-second countdown, and a next
 * button. Text watchers track whether the phone has exactly 11 characters and the code exactly 6,
 * enabling the send control and the next button from those flags. Focus and input listeners show
 * or clear per-field error icons and tips, using the stored error messages and tip-shown flags
 * they share. Tapping send validates the phone and requests a code through the presenter, starting
 * the countdown on success. Tapping next validates both fields and passes them to
 * presenter.checkMobileBind.
 */
package com.zaltatro.common.userinfo.thirdreg;

import account.MediaItem2;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.stats2.StatEvent;
import app.trace.TraceStatistics;
import app.ui.config.SkinColorKey;
import app.util12.KeyboardUtils.SimpleTextWatcher;
import app.util6.SubscriptionUtils;
import com.zaltatro.common.R;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.zaltatro.shortvideo.rx.SimpleErrorAction;

import statistics.EasyTraceReporter;
import skin.SkinManager;
import util.subscriptions.SubscriptionPool;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 第三方登录绑定手机号delegate
 */
public class KGThirdRegSetMobileDelegate extends KGThirdRegBaseDelegate<ThirdRegSetMobilePresenter> implements View.OnClickListener {

    private LinearLayout mobileLayout;
    private LinearLayout tipsLayout;

    //手机号布局
    private ViewGroup phoneParent; //手机号所在的ViewGroup
    private EditText phoneEdit; //手机号输入
    private View phoneClearIcon; //手机号清空按钮
    private View phoneTipIcon; //手机号出错按钮

    //短信布局
    private ViewGroup smsParent;
    private TextView countdownText; //倒计时显示
    private EditText codeEdit; //验证码输入
    private View smsClearIcon; //短信清空按钮
    private View smsTipIcon; //短信错误按钮

    private Button nextButton; //提交按钮

    //提示语布局
    private TextView tipTextView;

    private String phoneErrorMsg;
    private String smsErrorMsg;

    private CountDownTimer countDownTimer;
    /**
     * Countdown counter in seconds; updateCountdown decrements before displaying, so the first
     * tick shows 30, and resetCountdown restores 31 for the next send.
     */
    private int countdownSeconds = 31;

    /**
     * Written only by the phone text watcher and read together with smsLengthOk to decide whether
     * the next button is enabled.
     */
    private boolean phoneLengthOk = false; //手机号长度是否满足
    private boolean smsLengthOk = false; //短信长度是否满足
    /**
     * Kept in step with the icon's visibility by setShowPhoneTipIcon; onInputChanged and
     * onFocusChanged read it to decide whether to clear or re-show the phone error.
     */
    private boolean phoneTipShown = false; //手机号是否显示错误图标
    private boolean smsTipShown = false; //短信是否显示错误图标
    /**
     * Held so each new send-code request can unsubscribe the previous one before subscribing
     * again.
     */
    private Subscription requestSubscription = null;
    private SubscriptionPool subscriptionManager = SubscriptionPool.create();

    /**
     * Pixel right margin added to the countdown text width so SMS tips are placed clear of the
     * send control.
     */
    private int sendCodeMargin;

    public KGThirdRegSetMobileDelegate(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGThirdRegSetMobileDelegate(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public View createView(Context context) {

        // Passing this as the root attaches the inflated layout directly to this view.
        return View.inflate(context, R.layout.kg_third_reg_mobile_set_mobile_layout, this);
    }

    @Override
    public ThirdRegSetMobilePresenter createPresenter() {
        return new ThirdRegSetMobilePresenter(this);
    }

    @Override
    public String getContentMode() {
        // onModeChanged compares the mode it receives against this string to decide whether this
        // view is visible.
        return "手机验证码视图";
    }

    @Override
    public void bindViews(View view) {
        mobileLayout = findViewById(R.id.ll_set_mobile);
        tipsLayout = findViewById(R.id.ll_tips);

        phoneParent = findViewById(R.id.llPhoneParent);
        phoneEdit = findViewById(R.id.kg_set_mobile);
        phoneClearIcon = findViewById(R.id.input_clean_img1);
        phoneTipIcon = findViewById(R.id.input_tip_img1);
        smsParent = findViewById(R.id.llSmsParent);
        codeEdit = findViewById(R.id.kg_code_edt);
        smsClearIcon = findViewById(R.id.input_clean_img2);
        smsTipIcon = findViewById(R.id.input_tip_img2);
        countdownText = findViewById(R.id.kg_code_again);
        nextButton = findViewById(R.id.kg_next);
        tipTextView = findViewById(R.id.tv_main_tip2);
        // Both fields bring up the numeric keyboard; the validators still check isNumeric on the
        // text.
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        phoneClearIcon.setOnClickListener(new OnClickListener() {  //手机号清除
            @Override
            public void onClick(View v) {
                phoneEdit.setText("");
            }
        });

        smsClearIcon.setOnClickListener(new OnClickListener() { //验证码清除
            @Override
            public void onClick(View v) {
                codeEdit.setText("");
            }
        });

        // Runs onInputChanged first so an error shown for a now-valid number is cleared before the
        // length flags are recomputed. For example, typing the 11th digit while the code already
        // has 6 digits enables both the send control and the next button.
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onInputChanged(s.toString(), 1);

                if (s.length() == 11) {
                    enableSendCodeView();
                    phoneLengthOk = true;
                } else {
                    disableSendCodeView();
                    phoneLengthOk = false;
                }

                if (smsLengthOk && phoneLengthOk) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }

                if (s.length() == 0) {
                    phoneEdit.setTextSize(14);

                } else {
                    phoneEdit.setTextSize(18);

                }
            }

        });

        // Only an exact length of 6 sets smsLengthOk; any other length, including 0, disables the
        // next button.
        codeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                onInputChanged(s.toString(), 2);

                if (s.length() == 6) {
                    smsLengthOk = true;
                } else {
                    smsLengthOk = false;
                }

                if (smsLengthOk && phoneLengthOk) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }

                if (s.length() == 0) {
                    codeEdit.setTextSize(14);
                } else {
                    codeEdit.setTextSize(18);
                }
            }
        });

        // The clear icon's visibility is updated only here, on focus changes: it is shown only
        // while the field is focused and non-empty.
        phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onFocusChanged(hasFocus, 1);

                if (hasFocus) {
                    if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                        phoneClearIcon.setVisibility(View.GONE);
                    } else {
                        phoneClearIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    phoneClearIcon.setVisibility(View.GONE);
                }
            }
        });

        codeEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onFocusChanged(hasFocus, 2);

                if (hasFocus) {
                    if (TextUtils.isEmpty(codeEdit.getText().toString())) {
                        smsClearIcon.setVisibility(View.GONE);
                    } else {
                        smsClearIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    smsClearIcon.setVisibility(View.GONE);
                }
            }
        });
        countdownText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        tipsLayout.setOnClickListener(this);
        tipTextView.setOnClickListener(this);
        sendCodeMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.send_mobile_code_btn_margin);

        //初始状态的样式
        disableSendCodeView();
        // The send control and the next button both start disabled until the watchers see valid
        // lengths.
        nextButton.setEnabled(false);
    }


    /**
     * 切换模式，显示对应的视图，指定模块需要修改更多样式时可以重写该方法
     */
    @Override
    public void onModeChanged(String mode) {
        super.onModeChanged(mode);
        // Any mode other than this view's content mode hides the view; only a matching mode resets
        // the fields through showBindMobileTitle.
        boolean isNewMode = TextUtils.equals(mode, getContentMode());
        ViewUtils.setVisible(this, isNewMode);
        if (isNewMode) {
            showBindMobileTitle();
        }
    }

    @Override
    public void showBindMobileTitle() {
        super.showBindMobileTitle();
        // Null checks are needed because this can run before bindViews has bound the fields.
        if (codeEdit != null) {
            codeEdit.setText("");
        }
        if (phoneEdit != null) {
            phoneEdit.setText("");
        }
    }

    /**
     * 验证手机号输入正确
     */
    public boolean validatePhone() {

        // Passes only for exactly 11 numeric characters. On failure it sets the error icon and
        // stores the message, so a later focus gain can show it again.
        if (!TextUtils.isEmpty(phoneEdit.getText().toString()) && phoneEdit.getText().toString().length() == 11 && KGThirdRegBaseDelegate.isNumeric(phoneEdit.getText().toString())) {
            return true;
        } else {
            setShowPhoneTipIcon(true);
            phoneErrorMsg = "请输入有效的手机号";
            showPhoneError("请输入有效的手机号");
            return false;
        }

    }

    /**
     * 获取手机号输入框内容
     */
    public String getMobileNubStr() {
        return phoneEdit.getText().toString();
    }

    /**
     * 请求验证码
     */
    public Observable<MediaItem2> requestVerifyCode(String imageCode, String vt) {
        return presenter.requestMobileCode(imageCode, vt);
    }

    /**
     * Read by the focus and input listeners to decide whether a phone error is currently shown.
     */
    public boolean isPhoneTipShown() {
        return phoneTipShown;
    }

    public boolean isSmsTipShown() {
        return smsTipShown;
    }

    /**
     * 验证验证码
     *
     * @return 验证通过返回{@code true}，否则{@code false}
     */
    private boolean validateSmsCode() {
        // Checks only for emptiness and numeric content, not for length. The tip's right margin is
        // the countdown width plus sendCodeMargin; for example, 120 px plus 16 px gives 136 px.
        if (TextUtils.isEmpty(codeEdit.getText().toString())) {
            setShowSmsTipIcon(true);
            smsErrorMsg = "请输入验证码";
            showTipWithRightMargin(codeEdit, "请输入验证码", countdownText.getWidth() + sendCodeMargin);
            return false;
        } else if (!KGThirdRegBaseDelegate.isNumeric(codeEdit.getText().toString())) {
            setShowSmsTipIcon(true);
            smsErrorMsg = "验证码错误,请重新输入";
            showTipWithRightMargin(codeEdit, "验证码错误,请重新输入", countdownText.getWidth() + sendCodeMargin);
            return false;
        }
        return true;
    }

    /**
     * Does nothing before the first startCountdown, because the timer is created lazily there.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    /**
     * Field 1 is the phone and field 2 is the code. For the phone, a stored error is re-shown on
     * focus gain, and any non-empty text is re-checked on both gaining and losing focus. For the
     * code, validation reruns only when the field gains focus while its error icon is shown.
     */
    private void onFocusChanged(boolean hasFocus, @NonNull int field) {
        if (field == 1) {
            if (hasFocus && isPhoneTipShown()) {
                showPhoneError(phoneErrorMsg);
            }
            if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                if (phoneEdit.getText().length() != 11 || !KGThirdRegBaseDelegate.isNumeric(phoneEdit.getText().toString())) {

                    setShowPhoneTipIcon(true);
                    phoneErrorMsg = "请输入有效的手机号";
                    showPhoneError("请输入有效的手机号");
                } else {
                    if (!isPhoneTipShown()) {
                        setShowPhoneTipIcon(false);
                    }
                }
            }
        } else if (field == 2) {
            if (hasFocus && isSmsTipShown()) {
                validateSmsCode();
            }
        }
    }

    /**
     * Clears the icon and calls goBack only when an error icon is showing and the text has just
     * become valid. For the phone, valid means 11 numeric characters; for the code, only numeric
     * content is required.
     */
    private void onInputChanged(String text, @NonNull int field) {
        if (field == 1) {
            if (!TextUtils.isEmpty(text) && isPhoneTipShown() && text.length() == 11 && KGThirdRegBaseDelegate.isNumeric(text)) {
                setShowPhoneTipIcon(false);
                goBack();
            }

        } else if (field == 2) {
            if (!TextUtils.isEmpty(text) && isSmsTipShown() && KGThirdRegBaseDelegate.isNumeric(codeEdit.getText().toString())) {
                setShowSmsTipIcon(false);
                goBack();
            }
        }
    }

    /**
     * Returns before reporting or validating when there is no network. In every branch both
     * validators run, so both error icons are updated, and the focused field is validated last.
     * The soft keyboard is hidden whether or not validation passed.
     */
    private void submitForm() {
        if (!SystemUtils.checkNetwork(getContext())) {
            return;
        }
        TraceStatistics.report(new KeywordEasyTraceTask(getContext(), StatEvent.EVENT_9037));

        boolean validPhone = true;
        boolean validSms = true;
        if (phoneEdit.hasFocus()) {
            validSms = validateSmsCode();
            validPhone = validatePhone();
        } else if (codeEdit.hasFocus()) {
            validPhone = validatePhone();
            validSms = validateSmsCode();
        } else {
            validSms = validateSmsCode();
            validPhone = validatePhone();
        }

        //验证手机号 和 验证码的正确性
        if (validSms && validPhone) {
            String phone = phoneEdit.getText().toString();
            String smsCode = codeEdit.getText().toString();
            presenter.checkMobileBind(phone, smsCode);
        }
        hideSoftInput();
    }


    /**
     * Unsubscribes any earlier request first, so only the latest response is handled. Work runs on
     * the io scheduler, and results arrive on the main thread.
     */
    private void requestSmsCode() {
        phoneEdit.getText().toString();
        SubscriptionUtils.unsubscribeAll(requestSubscription);
        requestSubscription = requestVerifyCode("", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .subscribe(new Action1<MediaItem2>() {
                    @Override
                    public void call(MediaItem2 mediaItem2) {
                        // Success needs both isSuccess and a status of 1. A successful response
                        // with any other status changes nothing on screen.
                        if (MediaItem2.isSuccess(mediaItem2)) {
                            if (mediaItem2.getStatus() == 1) {
                                onSmsSent();
                                if (!codeEdit.hasFocus()) {
                                    codeEdit.requestFocus();
                                }
                            }
                        } else {
                            // A null response maps to the code Integer.MIN_VALUE and a null
                            // message before the error tip is built.
                            int errorCode = mediaItem2 != null ? mediaItem2.getErrorCode() : Integer.MIN_VALUE;
                            String errorMsg = mediaItem2 != null ? mediaItem2.getMessage() : null;
                            // Re-enables the send control after a failure so the user can retry at
                            // once.
                            resetCountdown();
                            String message = MediaItem2.getErrorTip(getContext(),
                                    errorCode, errorMsg);
                            // Error code 30709 opens the image code dialog instead of showing the
                            // toast.
                            if (errorCode == 30709) {
                                showImageCodeDialog();
                            } else {
                                showToast(message);
                            }

                        }
                    }
                }, new SimpleErrorAction<>());
        // Also added to the pool alongside the requestSubscription field.
        subscriptionManager.add(requestSubscription);
    }

    /**
     * Uses the same 11-digit numeric check as validatePhone but with its own message. With a valid
     * phone it clears the icon and then requests the code.
     */
    private void onSendCodeClicked() {
        if (!SystemUtils.checkNetwork(getContext())) {
            return;
        }
        TraceStatistics.report(new KeywordEasyTraceTask(getContext(), StatEvent.EVENT_9036));
        if (TextUtils.isEmpty(phoneEdit.getText().toString()) || phoneEdit.getText().length() != 11 || !KGThirdRegBaseDelegate.isNumeric(phoneEdit.getText().toString())) {
            setShowPhoneTipIcon(true);
            phoneErrorMsg = "请填写有效的手机号码";
            showPhoneError("请填写有效的手机号码");
        } else {
            setShowPhoneTipIcon(false);
            requestSmsCode();
        }
    }

    /**
     * Disabling the send control also greys its text using the skin's disabled color.
     */
    private void disableSendCodeView() {
        countdownText.setEnabled(false);
        countdownText.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_DISABLE_TEXT));
    }

    private void enableSendCodeView() {
        countdownText.setEnabled(true);
        countdownText.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT));
    }

    /**
     * Fixed dp offsets are converted to pixels for the current density, so the tip sits at the
     * same place on every screen.
     */
    private void showPhoneError(String msg) {
        showTipAtOffset(phoneParent, msg, SystemUtils.dip2px(getContext(), 48));
    }

    private void showSmsError(String msg) {
        showTipAtOffset(smsParent, msg, SystemUtils.dip2px(getContext(), 141));
    }

    /**
     * Only the string codes 20020 and 20021 clear the code field; a null, empty or other code is
     * ignored. The tip appears only when msg is non-empty.
     */
    public void handleSmsFailure(String code, String msg) {
        // 特定错误码时清空验证码并提示
        if (code != null && !"".equals(code) && ("20020".equals(code)
                || "20021".equals(code))) {
            if (codeEdit != null) {
                codeEdit.setText("");
            }

            if (!TextUtils.isEmpty(msg)) {
                setShowSmsTipIcon(true);
                showSmsError(msg);
            }
        }
    }

    /**
     * Starts the countdown first, then confirms with a toast that includes the current phone text.
     */
    public void onSmsSent() {
        startCountdown();
        showToast(getFormattedString(R.string.kg_userinfo_bind_mobile_common_tip_mobile_code_sent_with_number, phoneEdit.getText()));
    }

    /**
     * Cancels any running timer and re-enables both the send control and the code field, restoring
     * the full 31 seconds.
     */
    private void resetCountdown() {

        cancelCountdown();
        countdownSeconds = 31;
        countdownText.setText("重新发送");
        countdownText.setEnabled(true);
        codeEdit.setEnabled(true);
        countdownText.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT));

    }

    /**
     * The timer is built once and reused. Cancelling before start restarts a running countdown
     * from the full 31000 ms at 1000 ms ticks.
     */
    private void startCountdown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(31 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    updateCountdown();
                }

                @Override
                public void onFinish() {
                    updateCountdown();
                }
            };
        }
        countDownTimer.cancel();
        countDownTimer.start();
    }

    /**
     * Starting from 31, the first call shows 30 and colors only the digits, so the span covers
     * characters 0 to 2. Once the counter has reached 1, the next call, whether a tick or
     * onFinish, resets the control.
     */
    private void updateCountdown() {
        if (countdownSeconds > 1) {
            countdownSeconds -= 1;
            countdownText.setEnabled(false);
            countdownText.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_DISABLE_TEXT));
            SpannableString spannableString = new SpannableString(countdownSeconds + "秒");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT));
            spannableString.setSpan(foregroundColorSpan, 0, String.valueOf(countdownSeconds).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countdownText.setText(spannableString);

        } else {
            resetCountdown();
        }
    }

    /**
     * Dispatches on the clicked view's id: the send control, the next button, or either help text
     * view.
     */
    @Override
    public void onClick(View v) {

        final int i = v.getId();
        if (i == R.id.kg_code_again) {
            EasyTraceReporter.reportDefault(new BaseTraceTask(getContext(), FunctionPart1.SEND_CODE_CLICK));
            onSendCodeClicked();

        } else if (i == R.id.kg_next) {
            EasyTraceReporter.reportDefault(new BaseTraceTask(getContext(), FunctionPart1.NEXT_CLICK));
            // The extra bind event is reported only when the flow comes from a first third-party
            // login.
            if (isFromThirdFirstLogin()) {
                EasyTraceReporter.reportDefault(new BaseTraceTask(getContext(), StatEvent.THIRD_LOGIN_BIND_NEXT).setSvar1(getSvar1AccordingThirdLoginInfo()));
            }
            submitForm();

        } else if (v.getId() == R.id.tv_main_tip2 || v.getId() == R.id.tv_extra_tip) {

            openAccountHelp();

        }
    }

    /**
     * Updates the flag and the icon together, so isPhoneTipShown always matches what the user
     * sees.
     */
    public void setShowPhoneTipIcon(boolean phoneTipShown) {
        this.phoneTipShown = phoneTipShown;
        phoneTipIcon.setVisibility(phoneTipShown ? View.VISIBLE : View.GONE);
    }

    public void setShowSmsTipIcon(boolean smsTipShown) {
        this.smsTipShown = smsTipShown;
        smsTipIcon.setVisibility(smsTipShown ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the main tip from getShowTipsStr and the help line from buildHelpText, then makes the
     * tips layout visible.
     */
    @Override
    public void onModeSelected(String mode) {
        super.onModeSelected(mode);
        String showTipsStr = getShowTipsStr();
        ((TextView) findViewById(R.id.tv_main_tip)).setText(showTipsStr);
        tipTextView.setText(buildHelpText(""));
        tipsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Applies the mode from fromSource right after the base views are set up, so the tips are
        // filled before the screen is shown.
        onModeSelected(fromSource);
        if (isFromThirdFirstLogin()) {
            EasyTraceReporter.reportDefault(new BaseTraceTask(getContext(), StatEvent.THIRD_LOGIN_BIND_SHOW).setSvar1(getSvar1AccordingThirdLoginInfo()));
        }
    }
}
