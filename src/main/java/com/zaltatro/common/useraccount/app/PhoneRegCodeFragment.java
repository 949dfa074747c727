/*
 * Drives the registration step where the user enters an SMS verification code. It reads the phone
 * number and tokens from the fragment arguments, asks the server to send a code, makes the user
 * wait before resending, and verifies the typed code in two server steps. Sending and checking
 * each run on an RxJava io thread and deliver results on the main thread; their subscriptions are
 * kept in fields so that a newer request cancels an older one and onDestroyView cancels both. An
 * accepted code for a registered number leads either to an account picker that logs in by mobile
 * code or to RegByMobileCompleteActivity. Most methods first ask SwordProxy and return its result
 * instead whenever SwordSwitches.switches1 is set and the proxy reports the call as supported.
 */
package com.zaltatro.common.useraccount.app;

import user.EnvManager;
import account.Account;
import account.MediaItem2;
import account.ResultGroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog2.MessageDialog;
import app.lifecycle.FragmentLifecycleEvent;
import app.loadinfo.LoadInfo;
import app.stats2.StatEvent;
import app.trace.TraceStatistics;
import app.trace2.StartTimeTracker;
import app.ui.config.SkinColorKey;
import app.util6.AccountCodec;
import app.util6.CryptoHelper;
import config3.ConfigManager2;
import skin.SkinManager;

import com.zaltatro.android.app.flexowebview.KugouWebUtils;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.useraccount.entity.LoginExtraEntity;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.CheckMobileProtocol;
import com.zaltatro.common.useraccount.protocol.CheckMobileV4Protocol;
import com.zaltatro.common.useraccount.protocol.ResultInfo;
import com.zaltatro.common.useraccount.protocol.SendMobileCodeProtocolV7;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.useraccount.widget.AccountSelectedDialog;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 输入验证码
 */
public class PhoneRegCodeFragment extends AccountFragmentWithImageCodeDialog {
    /** The AES key made for the last code request. */
    private String cryptoKey;
    /**
     * Starts true and is cleared on the first send that returns status 1; it only decides which
     * statistics event the resend button reports.
     */
    private boolean isFirstCodeRequest = true;
    protected KGInputEditText codeInput;
    protected Button nextButton;
    protected RelativeLayout codeAgainContainer;
    protected Button codeAgainButton;
    /**
     * Held so a repeated send or check can unsubscribe the earlier request before starting a new
     * one, and so onDestroyView can drop both.
     */
    private Subscription sendCodeSubscription, checkCodeSubscription;
    /**
     * Seconds left before a resend is allowed; the countdown handler lowers it once per timer tick
     * and resets it to getResendDelay() when it reaches 1.
     */
    int countdown;
    /**
     * Set by startCountdown and cancelled by the countdown handler when the wait ends and by
     * onDestroyView.
     */
    Timer countdownTimer;
    /**
     * Filled from the arguments in initViews; codeToken is replaced by the token from a send that
     * returns status 1, and regSessionId comes from the EXTRA_REG_PASSWORD argument.
     */
    protected String phoneNumber, codeToken, regSessionId;
    /**
     * 错误提示文本
     */
    private String errorTip;
    /**
     * Defaults to true when the argument is absent; it decides whether a code is sent on start or
     * whether the countdown starts at once.
     */
    private boolean autoSendCode;
    /**
     * Passed to UserLogin as its from-account-first flag.
     */
    private boolean fromGuide;
    /**
     * Empty string when absent; it is given to UserLogin and copied into the bundle for the
     * completion activity.
     */
    private String loginSourceType;

    protected TextView verifyMobileTv;

    /**
     * Kept so onDestroyView can dismiss it and so its listener can report statistics on selection
     * or close.
     */
    private AccountSelectedDialog accountDialog;

    /**
     * Not final; getResendDelay reads it, so each reset after a wait uses whatever value it holds
     * then.
     */
    private static int DEFAULT_COUNTDOWN_SECONDS = 31;

    {
        // Each instance starts at the default, so the first tick displays one second less.
        countdown = DEFAULT_COUNTDOWN_SECONDS;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called before any request is built, since the send and check chains compose
        // bindUntilEvent(FragmentLifecycleEvent.DESTROY).
        enableRxLifeDelegate();
        // initViews must run first: it fills phoneNumber and autoSendCode from the arguments and
        // finds codeAgainButton, which the send and countdown code use.
        initViews();
        // A code is sent on open only when the remote switch and the autoSendCode argument are
        // both true.
        if (ConfigManager2.getInstance().getBoolean(CommonConfigKeys.mobileRegAutoSendCaptcha)) {
            if (autoSendCode) {
                sendVerifyCode();
            }
        }
        // When autoSendCode is false the resend button is locked for the countdown right away;
        // when it is true but the switch is off, neither happens and the button stays as laid out
        // until tapped.
        if (!autoSendCode) {
            startCountdown();
        }
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(codeInput.getEditText());
                finish();
            }
        });
        TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_9973));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the proxy supports this call, its returned view replaces the inflated layout.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 101382704532492L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        return inflater.inflate(com.zaltatro.common.R.layout.kg_phone_mobile_code_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // When the proxy supports this call, super.onDestroyView and all the cleanup below are
        // skipped.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101386999499789L).isSupported) {
            return;
        }
        super.onDestroyView();
        // Stops the once-a-second ticks so the handler no longer updates the destroyed button.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Unsubscribing drops any pending send or check result before it reaches the released
        // views; the fields are nulled so a later call starts without a stale subscription.
        if (sendCodeSubscription != null) {
            sendCodeSubscription.unsubscribe();
            sendCodeSubscription = null;
        }
        if (checkCodeSubscription != null) {
            checkCodeSubscription.unsubscribe();
            checkCodeSubscription = null;
        }
        // Closes the account picker if handleRegisteredMobile opened one.
        if (accountDialog != null) {
            accountDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101417064271372L).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBackButton();
    }

    private void initViews() {
        setTile(getString(com.zaltatro.common.R.string.kg_userinfo_verify_mobile_title));

        // The EXTRA_REG_PASSWORD value is kept as regSessionId and later passed to
        // handleRegisteredMobile as its last argument.
        regSessionId = getArguments().getString(RegBaseFragment.EXTRA_REG_PASSWORD);
        phoneNumber = getArguments().getString(RegBaseFragment.EXTRA_REG_MOBILE);
        codeToken = getArguments().getString(RegBaseFragment.EXTRA_REG_BY_MOBILE_CODE);
        // Missing argument means true, so a code is sent automatically unless a caller turns it
        // off.
        autoSendCode = getArguments().getBoolean(RegBaseFragment.EXTRA_AUTO_SEND_MSG, true);
        fromGuide = getArguments().getBoolean("from_guide", false);
        loginSourceType = getArguments().getString("login_source_type", "");

        verifyMobileTv = (TextView) findViewById(com.zaltatro.common.R.id.reg_verdify_mobile_tv);
        verifyMobileTv.setText(com.zaltatro.common.R.string.v8_kg_verdify_code_hint);
        TextView mobileHasBindOtherAc = (TextView) findViewById(com.zaltatro.common.R.id.kg_mobile_bind_others);
        mobileHasBindOtherAc.setVisibility(View.GONE);
        mobileHasBindOtherAc.setText(getString(com.zaltatro.common.R.string.mobile_has_bind_other_account));
        mobileHasBindOtherAc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hideSoftInput();
                    // The help-page opener is looked up by name through reflection and invoked as
                    // a static method with the activity; any failure, such as the method not
                    // existing, is only reported to DebugLog.
                    Method method = KugouWebUtils.class.getMethod("openMobileHasBindedAccountHelp", new Class[] {Context.class});
                    method.invoke(null, getActivity());
                } catch (Exception e) {
                    DebugLog.reportError(e);
                }

            }
        });

        codeInput = (KGInputEditText) findViewById(com.zaltatro.common.R.id.kg_reg_by_mobile_code_edt);
        // The phone input type brings up a dial keypad, but it still allows characters other than
        // digits, hence the numeric checks in the listeners below.
        codeInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        codeInput.setOnFocusChangedListener(new KGInputEditText.OnFocusChangedListener() {
            @Override
            public void onFocusChanged(View view, boolean hasFocus) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, hasFocus, this, 98642515356686L).isSupported) {
                    return;
                }
                // On regaining focus an existing error tip is shown again; the tip is offset by
                // the resend container's width, which is assigned later in initViews but before
                // the focus request at its end.
                if (hasFocus && codeInput.isShowTipIcon()) {
                    showTipAtOffset(codeInput, errorTip, codeAgainContainer.getWidth());
                }
                if (!TextUtils.isEmpty(codeInput.getText()) && !isNumeric(codeInput.getText())) {
                    codeInput.setShowTipIcon(true);
                    errorTip = hostContext.getString(com.zaltatro.common.R.string.v8_kg_verdify_code_error_1);
                    showTipAtOffset(codeInput, errorTip, codeAgainContainer.getWidth());
                }
            }
        });
        codeInput.setOnTextChanged(new KGInputEditText.OnTextChanged() {
            @Override
            public void onTextChanged2(String text) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 96817154228749L).isSupported) {
                    return;
                }
                // Each edit re-checks the text: non-numeric text shows the format error, and text
                // that becomes empty or numeric clears a visible tip.
                if (!TextUtils.isEmpty(text) && !isNumeric(text)) {
                    codeInput.setShowTipIcon(true);
                    errorTip = hostContext.getString(com.zaltatro.common.R.string.v8_kg_verdify_code_error_1);
                    showTipAtOffset(codeInput, errorTip, codeAgainContainer.getWidth());
                } else if (codeInput.isShowTipIcon()) {
                    codeInput.setShowTipIcon(false);
                    dismissTip();
                }
            }
        });

        nextButton = (Button) findViewById(com.zaltatro.common.R.id.reg_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_9974));

                // Empty input shows the empty-code message, non-numeric input shows the format
                // message and reports EVENT_6458, and only numeric input shows the progress dialog
                // and goes on to the server check.
                if (TextUtils.isEmpty(codeInput.getText())) {
                    codeInput.setShowTipIcon(true);
                    errorTip = hostContext.getString(com.zaltatro.common.R.string.v8_kg_verdify_code_error_2);
                    showTipAtOffset(codeInput, errorTip, codeAgainContainer.getWidth());
                } else {
                    if (!isNumeric(codeInput.getText())) {
                        codeInput.setShowTipIcon(true);
                        errorTip = hostContext.getString(com.zaltatro.common.R.string.v8_kg_verdify_code_error_1);
                        TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_6458));
                        showTipAtOffset(codeInput, errorTip, codeAgainContainer.getWidth());
                    } else {
                        codeInput.setShowTipIcon(false);
                        dismissTip();
                        showProgressMessage(getString(com.zaltatro.common.R.string.register_verifycode));
                        // checkCodeFor dismisses this progress dialog on its network-failure
                        // returns and when the result arrives.
                        checkCodeFor(codeInput.getText());
                    }
                }
            }
        });
        codeAgainContainer = (RelativeLayout) findViewById(com.zaltatro.common.R.id.code_again_container);
        codeAgainButton = (Button) findViewById(com.zaltatro.common.R.id.code_again_btn);
        codeAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // EVENT_6454 marks a first manual request made while auto-send is off; every later
                // tap, or any tap with auto-send on, reports EVENT_6456.
                if (isFirstCodeRequest && !ConfigManager2.getInstance().getBoolean(CommonConfigKeys.mobileRegAutoSendCaptcha)) {
                    TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_6454));
                } else {
                    TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_6456));
                }
                // Checked here as well as in sendVerifyCode, so an offline tap returns before the
                // start time is reset.
                if (!SystemUtils.isNetworkConnected(getActivity())) {
                    showToast(com.zaltatro.common.R.string.kg_no_network);
                    return;
                }
                StartTimeTracker.getInstance().resetStartTime();
                sendVerifyCode();
            }
        });
        // The keyboard request runs once, 500 ms later, on a new Timer's background thread, after
        // focus has been requested here.
        codeInput.getEditText().requestFocus();
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                showSoftInput(codeInput.getEditText());
            }
        }, 500);
    }

    /**
     * Verifies the typed code in two server steps on an io thread and handles the outcome on the
     * main thread. It returns early, dismissing the progress dialog, when no network is available
     * or the environment reports the network as restricted.
     */
    private void checkCodeFor(final String code) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(code, this, 101391294467086L).isSupported) {
            if (!NetworkUtils.isNetworkAvailable(hostContext)) {
                dismissProgressDialog();
                showToast(com.zaltatro.common.R.string.kg_no_network);
                return;
            }
            if (!EnvManager.isNetworkOk()) {
                dismissProgressDialog();
                SystemUtils.showNetworkRestrictedDialog(hostContext);
                return;
            }
            // Cancels a check still in flight so only the latest tap's result reaches the screen.
            if (checkCodeSubscription != null) {
                checkCodeSubscription.unsubscribe();
            }

            checkCodeSubscription = Observable.just(null).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Func1<Object, Pair<Integer, ResultGroup>>() {
                @Override
                public Pair<Integer, ResultGroup> call(Object o) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy1Arg(o, this, 97379794953224L);
                        if (result.isSupported) {
                            return (Pair) result.result;
                        }
                    }
                    // The first step checks the code itself; a null reply or an errorCode other
                    // than 1 stops here and marks the pair's first value with Integer.MIN_VALUE.
                    ResultInfo checkCode = new CheckMobileV4Protocol().checkMobile3(phoneNumber, code, 1);
                    Integer codeVerifyOk = null;
                    ResultGroup checkMobileResult = null;
                    // For example, errorCode 0 yields Pair(MIN_VALUE, null), while errorCode 1
                    // yields Pair(null, result of the second request).
                    if (checkCode == null || checkCode.errorCode != 1) {
                        codeVerifyOk = Integer.MIN_VALUE;
                    } else {
                        // Only an accepted code triggers the second request, which checks the
                        // phone number with the same code in MODE_FIRST.
                        checkMobileResult = new CheckMobileProtocol().checkMobileByParams(phoneNumber, code, CheckMobileProtocol.MODE_FIRST);
                    }
                    return Pair.create(codeVerifyOk, checkMobileResult);
                }
            }).compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Pair<Integer, ResultGroup>>() {
                @Override
                public void call(Pair<Integer, ResultGroup> checkRet) {
                    if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(checkRet, this, 100893078253578L).isSupported) {
                        dismissProgressDialog();
                        final ResultGroup checkMobileResult = checkRet.second;
                        // A non-null first value means the code was rejected, so the format error
                        // tip is reused and EVENT_6458 is reported.
                        if (checkRet.first != null) {
                            codeInput.setShowTipIcon(true);
                            errorTip = hostContext.getString(com.zaltatro.common.R.string.v8_kg_verdify_code_error_1);
                            TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_6458));
                            showTipAtOffset(codeInput, errorTip, codeAgainContainer.getWidth());
                        } else if (checkMobileResult != null && checkMobileResult.status == 1) {
                            handleRegisteredMobile(checkRet.second, phoneNumber, codeInput.getText(), regSessionId);
                        } else {
                            // A missing second result falls back to Integer.MIN_VALUE and a null
                            // message, and MediaItem2.getErrorTip turns them into the toast text.
                            int code = checkMobileResult == null ? Integer.MIN_VALUE : checkMobileResult.code;
                            String message = checkMobileResult == null ? null : checkMobileResult.message;
                            showToast(MediaItem2.getErrorTip(getContext(), code, message));
                        }
                    }
                }
            });
        }
    }

    /**
     * 请求发送短信验证码
     */
    private MediaItem2 requestMobileCode() {
        // Runs on the io thread from sendVerifyCode; each call generates a fresh AES key into
        // cryptoKey before sending the request.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 101404179369481L);
            if (result.isSupported) {
                return (MediaItem2) result.result;
            }
        }
        cryptoKey = CryptoHelper.generateAesKey();
        SendMobileCodeProtocolV7 mProtocol = new SendMobileCodeProtocolV7();
        MediaItem2 sendMobileCode = mProtocol.sendCode(phoneNumber, 1);
        return sendMobileCode;
    }

    /**
     * Requests an SMS code for phoneNumber and updates the screen from the reply. The no-network
     * and restricted-network cases show a message and return before the progress dialog appears,
     * so there is nothing to dismiss.
     */
    void sendVerifyCode() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 101408474336778L).isSupported) {
            if (!NetworkUtils.isNetworkAvailable(hostContext)) {
                showToast(com.zaltatro.common.R.string.kg_no_network);
                return;
            }
            if (!EnvManager.isNetworkOk()) {
                SystemUtils.showNetworkRestrictedDialog(hostContext);
                return;
            }
            showProgressDialog();
            // A new send replaces any earlier one still pending.
            if (sendCodeSubscription != null) {
                sendCodeSubscription.unsubscribe();
            }
            sendCodeSubscription = Observable.just(null).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Func1<Object, MediaItem2>() {
                @Override
                public MediaItem2 call(Object o) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy1Arg(o, this, 97538708745229L);
                        if (result.isSupported) {
                            return (MediaItem2) result.result;
                        }
                    }
                    return requestMobileCode();
                }
            }).compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MediaItem2>() {
                @Override
                public void call(MediaItem2 mData) {
                    if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(mData, this, 96258808472075L).isSupported) {
                        dismissProgressDialog();
                        Integer code = null;
                        String message = null;
                        // Success is status 1, or status 0 with error code 101; anything else,
                        // including a null reply, is a failure that reports EVENT_6452. For
                        // example, status 0 with error code 30709 fails and, below, opens the
                        // image-code dialog.
                        if (mData == null || mData.getStatus() != 1 && (mData.getStatus() != 0 || mData.getErrorCode() != 101)) {
                            code = mData != null ? mData.getErrorCode() : Integer.MIN_VALUE;
                            message = mData != null ? mData.getMessage() : message;
                            TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_6452));
                        } else {
                            // Only status 1 starts the countdown, shows the sent toast and stores
                            // the returned code token; status 0 with 101 changes nothing and ends
                            // at the null-code return.
                            if (mData.getStatus() == 1) {
                                startCountdown();
                                isFirstCodeRequest = false;
                                runOnUITread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(getString(com.zaltatro.common.R.string.kg_userinfo_bind_mobile_common_tip_mobile_code_sent_with_number, phoneNumber));
                                    }
                                });
                                TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_6455));
                                codeToken = mData.getCodeToken();
                            }
                        }
                        // code stays null on both success paths, so no error is shown.
                        if (code == null) {
                            return;
                        }
                        // 30709 is the only code that opens the image-code dialog; every other
                        // failure code becomes a toast.
                        if (code == 30709) {
                            showImageCodeDialog();
                        } else {
                            showToast(MediaItem2.getErrorTip(getContext(), code, message));
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the fixed value RegCheckCode as this screen's account value for the base class.
     */
    @Override
    public String getAccountValue() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 101429949173263L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "RegCheckCode";
    }

    /**
     * Base-class hook; here it restarts the resend countdown, switches the hint to the auto-sent
     * wording when the view exists, and shows the sent toast.
     */
    @Override
    public void onVerifySuccess() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 101425654205966L).isSupported) {
            startCountdown();
            if (verifyMobileTv != null) {
                verifyMobileTv.setText(com.zaltatro.common.R.string.v8_kg_verdify_code_auto_hint);
            }
            showToast(getString(com.zaltatro.common.R.string.kg_userinfo_bind_mobile_common_tip_mobile_code_sent_with_number, phoneNumber));
        }
    }

    /**
     * Schedules a tick at once and then every 1000 ms; each tick removes any pending message 1
     * before sending a new one, so ticks that pile up on a busy main thread are handled as one.
     */
    private void startCountdown() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 101412769304075L).isSupported) {
            // A new Timer is created on each call and stored in countdownTimer.
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    countdownHandler.removeMessages(1);
                    countdownHandler.sendEmptyMessage(1);
                }
            }, 0, 1000);
        }
    }

    /**
     * Keeps the resend button in step with countdown. Trace from 31: the first tick shows 30
     * seconds and disables the button, the tick that finds 2 shows 1, and the next tick finds 1,
     * resets countdown to 31, re-enables the button and cancels the timer, about 30 seconds after
     * the start.
     */
    Handler countdownHandler = new SafeHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (countdown > 1) {
                countdown--;
                codeAgainButton.setText(countdown + "秒后重发");
                codeAgainButton.setEnabled(false);
                codeAgainButton.setSingleLine();
                codeAgainButton.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_DISABLE_TEXT));
            } else if (countdown == 1) {
                // Resetting before the cancel makes the next startCountdown begin a full wait
                // again.
                countdown = getResendDelay();
                codeAgainButton.setText("重新发送");
                codeAgainButton.setEnabled(true);
                codeAgainButton.setSingleLine();
                codeAgainButton.setTextColor(getResources().getColorStateList(com.zaltatro.common.R.color.skin_headline_text_1));
                countdownTimer.cancel();
            }
        }
    };

    /**
     * Returns the current default wait in seconds, 31 unless the static field has been changed.
     */
    static int getResendDelay() {
        return PhoneRegCodeFragment.DEFAULT_COUNTDOWN_SECONDS;
    }

    /**
     * Logs into the chosen account by mobile code through UserLogin, returning immediately when
     * SystemUtils.checkNetworkState reports false. All settings and the result handler are
     * attached before loginByMobileCodeForBusiness is called at the end.
     */
    private void loginByMobile(String accountName, String code, String loginToken) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy3Arg(accountName, code, loginToken, this, 101399884402184L).isSupported) {
            if (!SystemUtils.checkNetworkState(getActivity())) {
                return;
            }
            UserLogin login = new UserLogin(loginSourceType);
            login.setFragment(this);
            LoginExtraEntity extra = new LoginExtraEntity();
            extra.setAccountName(accountName);
            login.setLoginExtra(extra);
            login.setFromAccountFirst(fromGuide);

            login.setLoginResultHandler(new UserLogin.LoginResultHandler() {
                @Override
                public void onLoginFailed(UserData data, LoadInfo loadInfo) {
                    if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(data, loadInfo, this, 98719824769544L).isSupported) {
                        // Silent failures end with no message at all.
                        if (data != null && data.isSilentFail()) {
                            return;
                        }
                        // The message is built from the numeric error code and the server text;
                        // when data is null or AccountCodec finds no plain text in it, a generic
                        // retry message is used.
                        String errorMessage = data != null ? AccountCodec.getLoginErrorMessage(String.valueOf(data.getErrorCode()), data.getErrorMessage()) : null;
                        if (TextUtils.isEmpty(AccountCodec.getPlainMessage(errorMessage))) {
                            errorMessage = "系统错误，请稍后重试";
                        }
                        // Messages over 25 characters go to a dialog after loadInfo is failed with
                        // no follow-up action; shorter ones go to loadInfo.reportFail, or to a
                        // toast when loadInfo is null. For example, the 10-character generic
                        // message never reaches the dialog.
                        if (errorMessage.length() > 25) {
                            if (loadInfo != null) {
                                loadInfo.failAndRun(null);
                            }
                            final MessageDialog dialog = (MessageDialog) ((MessageDialog.MessageDialogBuilder) new MessageDialog.MessageDialogBuilder(getContext())
                                    .setTitle("提示")
                                    .message(errorMessage)
                                    .setPositiveHint("知道了")
                                    .setButtonMode(1))
                                    .build();
                            dialog.show();
                        } else if (loadInfo != null) {
                            loadInfo.reportFail(errorMessage);
                        } else {
                            showToast(errorMessage);
                        }
                    }
                }

                @Override
                public void onLoginError(LoadInfo loadInfo) {
                    if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(loadInfo, this, 98732709671435L).isSupported) {
                        if (loadInfo != null) {
                            loadInfo.failAndRun(null);
                        }
                    }
                }

                @Override
                public void onLoginSucceed(UserData data, int type, LoadInfo loadInfo) {
                    if (SwordSwitches.switches1 == null || !SwordProxy.proxy3Arg(data, type, loadInfo, this, 98724119736841L).isSupported) {
                        // Posts message 21 to the base class's uiHandler before reporting success
                        // to loadInfo.
                        uiHandler.sendEmptyMessage(21);
                        if (loadInfo != null) {
                            loadInfo.reportSuccess();
                        }
                    }
                }

                @Override
                public void onLoginSucceedForSSO(boolean newVipUser, String data, String nickname, String pic, String identity, LoadInfo loadInfo) {
                    if (SwordSwitches.switches1 == null || !SwordProxy.proxy6Arg(newVipUser, data, nickname, pic, identity, loadInfo, this, 98728414704138L).isSupported) {
                        if (loadInfo != null) {
                            loadInfo.reportSuccess();
                        }
                    }
                }
            });
            // Starts the mobile-code login with the code and login token; the outcome arrives
            // through the handler set above.
            login.loginByMobileCodeForBusiness(code, loginToken, getContext(), null, 1);
        }
    }

    /**
     * Returns a cold Observable: the send request runs on an io thread only when the caller
     * subscribes, and the chain is bound to end at DESTROY. It resends the SMS code for
     * phoneNumber through the same protocol call as requestMobileCode.
     */
    @Override
    public Observable<MediaItem2> submitImageCode(String code, String captchaToken) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(code, captchaToken, this, 101421359238669L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        return Observable.just(null).subscribeOn(Schedulers.io()).compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY)).map(new Func1<Object, MediaItem2>() {
            @Override
            public MediaItem2 call(Object o) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy1Arg(o, this, 96469261872652L);
                    if (result.isSupported) {
                        return (MediaItem2) result.result;
                    }
                }
                return new SendMobileCodeProtocolV7().sendCode(phoneNumber, 1);
            }
        });
    }

    /**
     * Handles a phone number whose check returned status 1. An expanded result shows a picker of
     * the linked accounts, and choosing one calls loginByMobile with that account name, phone and
     * loginToken; otherwise the values are passed on to RegByMobileCompleteActivity.
     */
    public void handleRegisteredMobile(final ResultGroup checkMobileResult, final String phone, final String loginToken, final String code) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy4Arg(checkMobileResult, phone, loginToken, code, this, 101395589434383L).isSupported) {
            // With expanded set, a null or empty items list shows the generic error toast and no
            // picker.
            if (checkMobileResult.expanded) {
                DisplayUtils.prepareForDialog(getActivity());
                if (checkMobileResult.items == null || checkMobileResult.items.isEmpty()) {
                    showToast("系统错误，请稍后重试");
                    return;
                }
                accountDialog = new AccountSelectedDialog(getActivity(), checkMobileResult.items,
                        new AccountSelectedDialog.AccSelectedListener() {
                            @Override
                            public void onAccountSelected(Account acc) {
                                if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(acc, this, 101468603879944L).isSupported) {
                                    loginByMobile(acc.getAccountName(), phone, loginToken);
                                    // Statistic 0 records a selection and 1 records a close.
                                    accountDialog.sendStatistic(0);
                                }
                            }

                            @Override
                            public void onClose() {
                                if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 101472898847241L).isSupported) {
                                    accountDialog.sendStatistic(1);
                                }
                            }
                        }, 2, phone, loginToken);
                // The info bean is attached before askShow is called.
                accountDialog.mDialogInfoBean = new DialogInfoBean("D-875").setDialogType(1);
                accountDialog.askShow();

            } else {
                Intent i = new Intent();
                // The fragment's own arguments bundle is reused when present, so the values
                // written below also change this fragment's arguments; a new bundle is made only
                // when there are none.
                Bundle b = getArguments();
                if (b == null) {
                    b = new Bundle();
                }
                b.putString(RegBaseFragment.EXTRA_REG_MOBILE, phone);
                b.putString(RegBaseFragment.EXTRA_REG_BY_MOBILE_CODE, loginToken);
                // The code parameter is stored under EXTRA_REG_PASSWORD, the same key initViews
                // read regSessionId from.
                b.putString(RegBaseFragment.EXTRA_REG_PASSWORD, code);
                b.putString("login_source_type", loginSourceType);
                i.setClass(getActivity(), RegByMobileCompleteActivity.class);
                i.putExtras(b);
                startActivity(i);
            }
        }
    }
}
