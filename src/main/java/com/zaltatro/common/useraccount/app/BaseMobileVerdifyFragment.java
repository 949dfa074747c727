/*
 * Runs a phone-number registration screen: it checks a mobile number and a password typed twice,
 * checks the password with the server, asks the server to send an SMS code, and then calls
 * startPhoneRegCode. triggerSubmit does the local checks, then startRegister posts
 * CHECK_SMSCODE_REQUEST to the handler. requestSendCode then races a one-second timer against a
 * background checkPassword call, and the handler message from whichever side wins leads to
 * requestMobileCode, which sends the code on an io thread and handles the reply on the main
 * thread. Each field's error state lives in its tip icon plus pwdErrorResId, verifyPwdErrorResId
 * and errorTip, and startRegister will not go on while any tip icon is set. A ThirdLoginView built
 * in onActivityCreated offers third-party login, and a receiver registered there and removed in
 * onDestroyView closes the screen once a login succeeds.
 */
package com.zaltatro.common.useraccount.app;

import account.MediaItem2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.CheckPwdProtocol;
import com.zaltatro.common.useraccount.protocol.SendMobileCodeProtocolV7;
import com.zaltatro.common.useraccount.widget.SkinBasicIconCheckbox;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import app.stats2.StatEvent;
import app.trace.TraceStatistics;
import app.util6.CryptoHelper;
import app.util6.StringUtils2;
import app.lifecycle.FragmentLifecycleEvent;
import app.loadinfo.LoadInfo;
import user.EnvManager;
import config3.ConfigManager2;
import app.AppContext;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Abstract base for the phone registration screen; subclasses only supply setupSubclassUi. When
 * the send-code request fails with error code 30709, the image-code dialog from the parent class
 * opens and comes back through submitImageCode and onVerifySuccess.
 */
public abstract class BaseMobileVerdifyFragment extends AccountFragmentWithImageCodeDialog {
    /** The AES key made for the last code request. */
    private String encryptKey;
    /**
     * canResend is the one-shot claim shared by the timer thread and the worker thread in
     * requestSendCode; it is set back to true before each round and taken through claimResend.
     */
    private boolean canResend = true, fromGuide;
    private TextView userAgreementView;
    protected TextView regByUsernameView;
    protected KGInputEditText mobileInput, mobilePwdInput, verifyPwdInput;
    /**
     * source and loginSourceType come from the fragment arguments and are passed on to the
     * third-party login view.
     */
    String source;
    String loginSourceType;
    /**
     * These hold the string resource of the error last shown on each password field, so a tap or
     * focus on a flagged field can show the same message again.
     */
    private int pwdErrorResId, verifyPwdErrorResId;
    /**
     * Text of the mobile field's current error, shown again when that field gains focus while its
     * tip icon is set.
     */
    private String errorTip;
    private ThirdLoginView thirdLoginView;
    protected Button nextButton;
    /**
     * Hidden at start, shown when a third-party login fails, and hidden again by its refresh
     * button before it retries triggerSubmit.
     */
    private LinearLayout refreshBar;
    LoginSuccessReceiver loginSuccessReceiver;
    private View thirdLoginContainer;
    /**
     * Receives third-party login results: an error makes the refresh bar visible, and a success
     * broadcasts THIRD_LOGIN_SUCCESS_ACTION and finishes the host activity.
     */
    private com.zaltatro.common.useraccount.protocol.LoginResultDispatcher thirdLoginListener = new com.zaltatro.common.useraccount.protocol.LoginResultDispatcher() {
        @Override
        public Activity getCurrentActivity() {
            return getActivity();
        }

        @Override
        public void finishLoginError(LoadInfo info) {
            super.finishLoginError(info);
            refreshBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoginSucceedCallback(UserData result, int loginMode) {
            super.onLoginSucceedCallback(result, loginMode);
            AppContext.sendBroadcast(new Intent(RegBaseFragment.THIRD_LOGIN_SUCCESS_ACTION));
            getActivity().finish();
        }


    };
    /**
     * Created in onActivityCreated; the timer and worker threads post their results here instead
     * of touching views themselves.
     */
    protected Handler handler;
    /**
     * What codes for the handler: REQUEST starts the server password check, PWD_WEAK shows the
     * weak-password tip, PWD_SEND goes on to request the SMS code, and PWD_ERR is sent after a
     * check started from a focus change.
     */
    protected static final int CHECK_SMSCODE_REQUEST = 0x5;
    protected static final int CHECK_SMSCODE_MSG_PWD_ERR = 0x7;
    protected static final int CHECK_SMSCODE_MSG_PWD_WEAK = 0x8;
    protected static final int CHECK_SMSCODE_MSG_PWD_SEND = 0x9;
    protected String mobile, password;
    protected SkinBasicIconCheckbox pwdShowCheckbox;
    /**
     * Shared by the worker, which calls checkPassword on it, and the timer, which calls cancel on
     * it when the check takes too long.
     */
    protected CheckPwdProtocol accountProtocol;

    /**
     * Closes this screen when the user_login_success broadcast arrives, for example after a login
     * finishes on another screen.
     */
    private class LoginSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zaltatro.android.user_login_success".equals(intent.getAction())) {
                finish();
            }
        }
    }

    /**
     * Holds the fragment only weakly, so a message still queued after the fragment has been
     * collected is dropped instead of keeping it alive.
     */
    private static class MessageHandler extends SafeHandler {
        WeakReference<BaseMobileVerdifyFragment> fragmentRef;

        public MessageHandler(BaseMobileVerdifyFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseMobileVerdifyFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            switch (msg.what) {
                case CHECK_SMSCODE_MSG_PWD_WEAK:
                    fragment.requestDismissProgress();
                    fragment.mobilePwdInput.setShowTipIcon(true);
                    fragment.pwdErrorResId = R.string.kg_reg_toast_pws_weak;
                    // The tip is shifted left by the width of the show-password checkbox so it
                    // does not sit over that checkbox; other password tips use the same offset.
                    fragment.showTipFromResIdWithOffset(fragment.mobilePwdInput, fragment.pwdErrorResId, fragment.pwdShowCheckbox.getWidth());
                    break;
                case CHECK_SMSCODE_MSG_PWD_SEND:
                    fragment.requestDismissProgress();
                    fragment.requestMobileCode();
                    break;
                case CHECK_SMSCODE_REQUEST:
                    // The password text, not the mobile number, is passed as the account; with
                    // resendCode true a finished check goes on to PWD_SEND.
                    fragment.requestSendCode(fragment.mobilePwdInput.getText(), true);
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, source and loginSourceType stay null and fromGuide stays false.
        if (getArguments() != null) {
            source = getArguments().getString("source");
            loginSourceType = getArguments().getString("login_source_type", "");
            fromGuide = getArguments().getBoolean("from_guide", false);
        }
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseMobileVerdifyFragment.this.hideSoftInput(mobileInput.getEditText());
                finish();
            }
        });
        handler = new MessageHandler(this);
        // The view is null on the first pass and again after onDestroyView, so it is rebuilt each
        // time a new view is made.
        if (thirdLoginView == null) {
            thirdLoginView = new ThirdLoginView(this, thirdLoginListener, hostContext.getString(R.string.v8_kg_reg_third_login_title), loginSourceType);
            thirdLoginView.refreshButtonImages();
            thirdLoginView.setmSource(source);
            thirdLoginView.setFromGuide(fromGuide);
            LinearLayout ll = (LinearLayout) findViewById(R.id.comm_third);
            ll.addView(thirdLoginView);
        }
        if (savedInstanceState != null) {
            // Restores the partner id saved in onSaveInstanceState; 0 is used when the key is
            // missing.
            thirdLoginView.setPartnerid(savedInstanceState.getInt("partnerid", 0));
        }

        accountProtocol = new CheckPwdProtocol();
        // initViews must run after thirdLoginView exists, because it hands that view's
        // activity-result hook to the host activity.
        initViews();
        setupSubclassUi();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.android.user_login_success");
        loginSuccessReceiver = new LoginSuccessReceiver();
        // This registration is paired with the unregisterReceiver call in onDestroyView.
        AppContext.registerReceiver(loginSuccessReceiver, intentFilter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kg_reg_mobile_vedify_fragment, container, false);
    }

    public abstract void setupSubclassUi();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (thirdLoginView != null) {
            thirdLoginView.release();
            // Setting it to null makes onActivityCreated build a new view if the fragment's view
            // is created again.
            thirdLoginView = null;
        }
        if (thirdLoginListener != null) {
            thirdLoginListener.releaseSubscriptions();
        }
        AppContext.unregisterReceiver(loginSuccessReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (thirdLoginView != null) {
            thirdLoginView.onWechatResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (thirdLoginView != null) {
            // Saved so the third-party login partner chosen before a process restart can be
            // restored in onActivityCreated.
            outState.putInt("partnerid", thirdLoginView.getPartnerid());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Checks the password with the server off the main thread and turns the result into one
     * handler message. A one-second timer works as a timeout: if it takes the claim first, it
     * cancels the protocol and sends the message for going on. Example: the check returns status 1
     * and data 1 within 300 ms, so the worker takes the claim, sends PWD_WEAK, and the timer later
     * finds the claim gone and does nothing.
     */
    private void requestSendCode(final String account, final boolean resendCode) {
        if (!NetworkUtils.isNetworkConnected(hostContext)) {
            showToast(R.string.kg_no_network);
            return;
        }
        // When isMobileDataAllowed returns true, the network-restricted dialog is shown and no
        // check starts.
        if (NetworkUtils.isMobileDataAllowed(hostContext)) {
            SystemUtils.showNetworkRestrictedDialog(hostContext);
            return;
        }

        // If the password check has not answered within a second, cancel it and go on
        canResend = true;
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The timer and the worker both claim canResend under a lock, so only the side
                // that claims it first sends a message.
                if (claimResend()) {
                    accountProtocol.cancel();
                    if (resendCode) {
                        handler.sendEmptyMessage(CHECK_SMSCODE_MSG_PWD_SEND);
                    } else {
                        handler.sendEmptyMessage(CHECK_SMSCODE_MSG_PWD_ERR);
                    }
                }
            }
        };
        timer.schedule(task, 1000);
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                CheckPwdProtocol.CheckPwdResult rp = accountProtocol.checkPassword(account, "");
                // A false result means the timer already gave up and sent its own message, so this
                // late result is dropped.
                if (!claimResend()) {
                    return;
                }
                // If status is 1 and data is neither 0 nor 1, no message is sent; the claim is
                // already taken, so the timer sends none either.
                if (rp.status == 1) {
                    if (rp.data == 0) {
                        if (resendCode) {
                            handler.sendEmptyMessage(CHECK_SMSCODE_MSG_PWD_SEND);
                        } else {
                            handler.sendEmptyMessage(CHECK_SMSCODE_MSG_PWD_ERR);
                        }
                    } else if (rp.data == 1) {
                        handler.sendEmptyMessage(CHECK_SMSCODE_MSG_PWD_WEAK);
                    }
                } else {
                    if (resendCode) {
                        handler.sendEmptyMessage(CHECK_SMSCODE_MSG_PWD_SEND);
                    } else {
                        handler.sendEmptyMessage(CHECK_SMSCODE_MSG_PWD_ERR);
                    }
                }
            }
        });
    }

    /**
     * Synchronized test-and-clear: the first caller after canResend is set to true gets true, and
     * every later caller gets false until the next round.
     */
    private synchronized boolean claimResend() {
        if (!canResend) {
            return false;
        }
        canResend = false;
        return true;
    }

    /**
     * Last gate before the server steps: any field still showing an error tip stops it without a
     * message. The phone number is read later from the mobile field, not from this parameter.
     */
    private void startRegister(String phoneNum) {
        if (mobileInput.isShowTipIcon() || mobilePwdInput.isShowTipIcon() || verifyPwdInput.isShowTipIcon()) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(hostContext)) {
            showToast(R.string.kg_no_network);
            return;
        }
        if (NetworkUtils.isMobileDataAllowed(hostContext)) {
            SystemUtils.showNetworkRestrictedDialog(hostContext);
            return;
        }
        handler.sendEmptyMessage(CHECK_SMSCODE_REQUEST);
    }

    /**
     * Clears the tip on each password field that has one; dismissTip may run twice when both
     * fields were flagged.
     */
    private void clearPwdErrors() {
        if (verifyPwdInput.isShowTipIcon()) {
            verifyPwdInput.setShowTipIcon(false);
            dismissTip();
        }
        if (mobilePwdInput.isShowTipIcon()) {
            mobilePwdInput.setShowTipIcon(false);
            dismissTip();
        }
    }

    /**
     * Clears the tip only when the stored error is the invalid-character one, judged by comparing
     * the resolved strings, so a length error set by other checks stays up.
     */
    private void clearPwdChartError(KGInputEditText editTextComp) {
        if (editTextComp.isShowTipIcon() && getContext().getResources().getString(R.string.kg_reg_toast_pws_err_chart).equals(getContext().getResources().getString(pwdErrorResId))) {
            editTextComp.setShowTipIcon(false);
            dismissTip();
        }
    }

    /**
     * A fresh AES key is stored each time a code is requested, just before the send-code call for
     * the current mobile field with second argument 1.
     */
    private MediaItem2 createSendCodeProtocol() {
        encryptKey = CryptoHelper.generateAesKey();
        return new SendMobileCodeProtocolV7().sendCode(mobile, 1);
    }

    private void requestMobileCode() {
        if (!NetworkUtils.isNetworkConnected(hostContext)) {
            showToast(R.string.kg_no_network);
            return;
        }
        if (NetworkUtils.isMobileDataAllowed(hostContext)) {
            SystemUtils.showNetworkRestrictedDialog(hostContext);
            return;
        }
        showProgressDialog();
        enableRxLifeDelegate();
        // The protocol call runs on an io thread, and the result is handled on the main thread
        // because it updates dialogs, toasts and navigation.
        Observable.just(null)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .map(new Func1<Object, MediaItem2>() {
                    @Override
                    public MediaItem2 call(Object o) {
                        return createSendCodeProtocol();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MediaItem2>() {
                    @Override
                    public void call(MediaItem2 rp) {
                        dismissProgressDialog();
                        // Only status 1 counts as sent; it moves on to the code-entry step with
                        // the mobile and password saved by triggerSubmit.
                        if (rp != null && rp.getStatus() == 1) {
                            showToast(getString(R.string.kg_userinfo_bind_mobile_common_tip_mobile_code_sent_with_number, mobile));
                            startPhoneRegCode(mobile, password, fromGuide, false);
                            TraceStatistics.report(new KeywordEasyTraceTask(getApplicationContext(),
                                    StatEvent.EVENT_6455));
                        } else {
                            // A null response gets Integer.MIN_VALUE as its error code, so it
                            // never matches 30709 and ends in the generic error toast.
                            int errorCode = rp != null ? rp.getErrorCode() : Integer.MIN_VALUE;
                            String errorMessage = rp != null ? rp.getMessage() : null;
                            TraceStatistics.report(new KeywordEasyTraceTask(getApplicationContext(),
                                    StatEvent.EVENT_6452));
                            // Error code 30709 opens the image-code dialog; after that the retry
                            // goes through submitImageCode.
                            if (errorCode == 30709) {
                                showImageCodeDialog();
                            } else {
                                showToast(MediaItem2.getErrorTip(getContext(), errorCode, errorMessage));
                            }
                        }
                    }
                });
    }

    private void initViews() {
        setTile("手机号注册");
        regByUsernameView = (TextView) findViewById(R.id.kg_reg_by_username);
        regByUsernameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRegByUserName(getArguments());
                TraceStatistics.report(new KeywordEasyTraceTask(getApplicationContext(),
                        StatEvent.EVENT_6459));
            }
        });
        // The username-registration link is shown only when the allowKugouAccountRegister config
        // flag is true.
        regByUsernameView.setVisibility(ConfigManager2.getInstance().getBoolean(CommonConfigKeys.allowKugouAccountRegister) ? View.VISIBLE : View.GONE);
        refreshBar = (LinearLayout) findViewById(R.id.refresh_bar);
        refreshBar.setVisibility(View.GONE);
        refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry repeats the full triggerSubmit path, and only after both network
                // checks pass.
                if (!SystemUtils.isNetworkAvailable(hostContext))
                    showToast(R.string.kg_no_network);
                else {
                    if (!EnvManager.isNetworkOk()) {
                        SystemUtils.showNetworkRestrictedDialog(getActivity());
                    } else {
                        refreshBar.setVisibility(View.GONE);
                        triggerSubmit();
                    }
                }
            }
        });
        mobileInput = (KGInputEditText) findViewById(R.id.kg_reg_mobile);
        mobileInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        mobileInput.getLinearLayout().setFocusable(false);
        mobileInput.getLinearLayout().setFocusableInTouchMode(false);

        mobileInput.setOnFocusChangedListener(new KGInputEditText.OnFocusChangedListener() {
            @Override
            public void onFocusChanged(View v, boolean hasFocus) {
                // When the field gains focus while it already holds an error, the stored tip is
                // shown again.
                if (hasFocus && mobileInput.isShowTipIcon()) {
                    showTipFromText(mobileInput, errorTip);
                }
                if (!TextUtils.isEmpty(mobileInput.getText())) {
                    // On any focus change with text present, the number must be exactly 11
                    // characters and pass isNumeric; for example a 10-digit entry sets the tip
                    // icon and shows the error.
                    if (mobileInput.getText().length() != 11 || !isNumeric(mobileInput.getText())) {
                        mobileInput.setShowTipIcon(true);
                        errorTip = "请填写有效的手机号码";
                        showTipFromText(mobileInput, errorTip);
                        TraceStatistics.report(new KeywordEasyTraceTask(getApplicationContext(),
                                StatEvent.EVENT_6451));
                    } else if (!mobileInput.isShowTipIcon()) {
                        mobileInput.setShowTipIcon(false);
                    }
                }
            }
        });
        mobileInput.setOnTextChanged(new KGInputEditText.OnTextChanged() {
            @Override
            public void onTextChanged2(String txt) {
                // While typing, only isNumeric is checked, not the length, so a partly typed
                // number is not flagged until focus leaves or the user submits.
                if (!TextUtils.isEmpty(txt) && !isNumeric(txt)) {
                    mobileInput.setShowTipIcon(true);
                    errorTip = "请填写有效的手机号码";
                    showTipFromText(mobileInput, errorTip);
                } else {
                    if (mobileInput.isShowTipIcon()) {
                        mobileInput.setShowTipIcon(false);
                        dismissTip();
                    }
                }
            }
        });
        mobilePwdInput = (KGInputEditText) findViewById(R.id.kg_reg_mobile_pwd);
        mobilePwdInput.getLinearLayout().setFocusable(false);
        mobilePwdInput.getLinearLayout().setFocusableInTouchMode(false);
        verifyPwdInput = (KGInputEditText) findViewById(R.id.kg_reg_mobile_verifypwd);
        nextButton = (Button) findViewById(R.id.reg_next);
        userAgreementView = (TextView) findViewById(R.id.kg_reg_mobile_user_agreement);
        userAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegUserAgreementFragment.class);
                // Opens the user agreement page, passing its address and title as intent extras.
                intent.putExtra("url", "http://m.portal.example/html/agreement.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSubmit();
            }
        });

        pwdShowCheckbox = (SkinBasicIconCheckbox) findViewById(R.id.kg_reg_mobile_pwd_show);
        pwdShowCheckbox.updateSkin();
        // Both password fields always get the same setPassword mode, and the cursor is then moved
        // to the end of each field's text.
        pwdShowCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mobilePwdInput.setPassword(true);
                    verifyPwdInput.setPassword(true);
                    try {
                        mobilePwdInput.setSelection(mobilePwdInput.getText().length());
                        verifyPwdInput.setSelection(verifyPwdInput.getText().length());
                    } catch (Exception e) {
                        // moving the cursor is best effort
                    }
                } else {
                    mobilePwdInput.setPassword(false);
                    verifyPwdInput.setPassword(false);
                    try {
                        mobilePwdInput.setSelection(mobilePwdInput.getText().length());
                        verifyPwdInput.setSelection(verifyPwdInput.getText().length());
                    } catch (Exception e) {
                        // moving the cursor is best effort
                    }
                }
            }
        });
        mobilePwdInput.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a flagged password field shows its stored error again and empties the
                // field.
                clearInvalidText(mobilePwdInput, false);
            }
        });
        mobilePwdInput.setOnFocusChangedListener(new KGInputEditText.OnFocusChangedListener() {
            @Override
            public void onFocusChanged(View v, boolean hasFocus) {
                // When the confirm field has text, this call takes the confirm-match branch of
                // validatePasswordFocus instead of the password rules, and a flag on this field is
                // reported through verifyPwdErrorResId.
                validatePasswordFocus(mobilePwdInput, !ImageUrlUtils.isEmpty(verifyPwdInput.getText()), hasFocus);
            }
        });
        mobilePwdInput.setPassword(false);
        mobilePwdInput.setOnTextChanged(new KGInputEditText.OnTextChanged() {
            @Override
            public void onTextChanged2(String txt) {

                // Checks run in order: isNonBlank gives the invalid-character error, then
                // isNotEmpty gives the modify-password error. Otherwise a length outside 6 to 16
                // or Chinese text only removes a character error, for example "abc" with length 3,
                // while valid text clears every password error.
                if (!TextUtils.isEmpty(txt)) {
                    if (isNonBlank(txt)) {
                        mobilePwdInput.setShowTipIcon(true);
                        pwdErrorResId = R.string.kg_reg_toast_pws_err_chart;
                        showTipFromResIdWithOffset(mobilePwdInput, pwdErrorResId, pwdShowCheckbox.getWidth());
                    } else if (isNotEmpty(txt)) {
                        mobilePwdInput.setShowTipIcon(true);
                        pwdErrorResId = R.string.kg_userinfo_modify_pwd_err_new;
                        showTipFromResIdWithOffset(mobilePwdInput, pwdErrorResId, pwdShowCheckbox.getWidth());
                    } else {
                        if (txt.length() > 16 || txt.length() < 6 || StringUtils2.containsChinese(txt)) {
                            clearPwdChartError(mobilePwdInput);
                        } else {
                            clearPwdErrors();
                        }
                    }
                } else {
                    clearPwdErrors();
                }
            }
        });
        mobilePwdInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next or Done on the password field moves focus to the confirm field, and
                // returning true stops the keyboard's own action.
                if (actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    verifyPwdInput.getEditText().requestFocus();
                    return true;
                } else {
                    return false;
                }
            }
        });
        verifyPwdInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    // Next or Done on the confirm field submits, but returning false still lets
                    // the keyboard's own action run.
                    triggerSubmit();
                }
                return false;
            }
        });
        verifyPwdInput.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInvalidText(verifyPwdInput, true);
            }
        });
        verifyPwdInput.setOnFocusChangedListener(new KGInputEditText.OnFocusChangedListener() {
            @Override
            public void onFocusChanged(View v, boolean hasFocus) {
                validatePasswordFocus(verifyPwdInput, true, hasFocus);
            }

        });
        verifyPwdInput.setPassword(false);
        verifyPwdInput.setOnTextChanged(new KGInputEditText.OnTextChanged() {
            @Override
            public void onTextChanged2(String txt) {
                // Any edit to the confirm field clears the flags on both password fields, since
                // the match is checked again on focus change and on submit.
                clearPwdErrors();
            }

        });
        thirdLoginContainer = findViewById(R.id.comm_third);
        // Sends the third-party login view's result hook to the host activity only when it is a
        // CommonBaseAccountActivity; with another host the hook is not registered.
        if (getActivity() instanceof CommonBaseAccountActivity) {
            CommonBaseAccountActivity baseActivity = (CommonBaseAccountActivity) getActivity();
            baseActivity.handleActivityResult(thirdLoginView.getOnActivityResult());
        }
        TextView loginAgreementView = (TextView) findViewById(R.id.kg_login_copyright_prompt);
        if (loginAgreementView != null)
            loginAgreementView.setText("注册代表你同意");
    }

    /**
     * Checks the fields from top to bottom and stops at the first failure with a tip on that
     * field, then passes the phone number on to startRegister. mobile and password are stored
     * first because requestMobileCode, submitImageCode and onVerifySuccess read those fields
     * later.
     */
    private void triggerSubmit() {
        TraceStatistics.report(new KeywordEasyTraceTask(getApplicationContext(),
                StatEvent.EVENT_6457));
        hideSoftInput();
        mobile = mobileInput.getText();
        password = mobilePwdInput.getText();
        if (!TextUtils.isEmpty(mobileInput.getText())) {
            if (mobileInput.getText().length() != 11 || !isNumeric(mobileInput.getText())) {
                mobileInput.setShowTipIcon(true);
                errorTip = "请填写有效的手机号码";
                mobileInput.getEditText().requestFocus();
                showTipFromText(mobileInput, errorTip);
                TraceStatistics.report(new KeywordEasyTraceTask(getApplicationContext(),
                        StatEvent.EVENT_6451));
                return;
            }
        } else {
            mobileInput.setShowTipIcon(true);
            errorTip = "请填写有效的手机号码";
            mobileInput.getEditText().requestFocus();
            showTipFromText(mobileInput, errorTip);
            TraceStatistics.report(new KeywordEasyTraceTask(getApplicationContext(),
                    StatEvent.EVENT_6451));
            return;
        }
        // Example: "abc12" has length 5, so it gets kg_reg_toast_pwd_err and the flow stops here.
        if (TextUtils.isEmpty(mobilePwdInput.getText())) {
            mobilePwdInput.setShowTipIcon(true);
            pwdErrorResId = R.string.kg_reg_toast_pwd_err;
            showTipFromResIdWithOffset(mobilePwdInput, pwdErrorResId, pwdShowCheckbox.getWidth());
            return;
        } else if (mobilePwdInput.getText().length() > 16 || mobilePwdInput.getText().length() < 6 || StringUtils2.containsChinese(mobilePwdInput.getText())) {
            mobilePwdInput.setShowTipIcon(true);
            pwdErrorResId = R.string.kg_reg_toast_pwd_err;
            showTipFromResIdWithOffset(mobilePwdInput, pwdErrorResId, pwdShowCheckbox.getWidth());
            return;
        } else if (isNonBlank(mobilePwdInput.getText())) {
            mobilePwdInput.setShowTipIcon(true);
            pwdErrorResId = R.string.kg_reg_toast_pws_err_chart;
            showTipFromResIdWithOffset(mobilePwdInput, pwdErrorResId, pwdShowCheckbox.getWidth());
            return;
        } else if (isNotEmpty(mobilePwdInput.getText())) {
            mobilePwdInput.setShowTipIcon(true);
            pwdErrorResId = R.string.kg_userinfo_modify_pwd_err_new;
            showTipFromResIdWithOffset(mobilePwdInput, pwdErrorResId, pwdShowCheckbox.getWidth());
        }

        if (TextUtils.isEmpty(verifyPwdInput.getText())) {
            verifyPwdInput.setShowTipIcon(true);
            verifyPwdErrorResId = R.string.kg_reg_input_pwd_again;
            showTipFromResId(verifyPwdInput, verifyPwdErrorResId);
            return;
        } else if (!verifyPwdInput.getText().equals(mobilePwdInput.getText())) {
            verifyPwdInput.setShowTipIcon(true);
            verifyPwdErrorResId = R.string.kg_reg_pwd_different;
            verifyPwdInput.getEditText().requestFocus();
            showTipFromResId(verifyPwdInput, verifyPwdErrorResId);
            return;
        }

        startRegister(mobile);
    }

    /**
     * Used by the tap listeners: a flagged field gets its stored error shown again and its text
     * cleared so the user can retype.
     */
    private void clearInvalidText(KGInputEditText editTextComp, boolean fromVerifyPwd) {
        if (editTextComp.isShowTipIcon()) {
            showFieldError(fromVerifyPwd, fromVerifyPwd ? verifyPwdErrorResId : pwdErrorResId);
            editTextComp.setText("");

        }
    }

    /**
     * Runs on every focus change, whether the field gains or loses focus. A flagged field that
     * gains focus shows its error again and is emptied. Otherwise the password branch checks
     * length 6 to 16, no Chinese, isNonBlank and isNotEmpty, and when all pass it starts the
     * server check with resendCode false. The confirm branch only checks that the two fields
     * match.
     */
    private void validatePasswordFocus(KGInputEditText editTextComp, boolean fromVerifyPwd, boolean hasFocus) {
        if (hasFocus && editTextComp.isShowTipIcon()) {
            showFieldError(fromVerifyPwd, fromVerifyPwd ? verifyPwdErrorResId : pwdErrorResId);
            editTextComp.setText("");
            return;
        }
        if (!fromVerifyPwd) {
            if (!TextUtils.isEmpty(mobilePwdInput.getText())) {
                if (mobilePwdInput.getText().length() > 16 || mobilePwdInput.getText().length() < 6 || StringUtils2.containsChinese(mobilePwdInput.getText())) {
                    mobilePwdInput.setShowTipIcon(true);
                    pwdErrorResId = R.string.kg_reg_toast_pwd_err;
                    showTipFromResIdWithOffset(mobilePwdInput, pwdErrorResId, pwdShowCheckbox.getWidth());
                } else if (isNonBlank(mobilePwdInput.getText())) {
                    mobilePwdInput.setShowTipIcon(true);
                    pwdErrorResId = R.string.kg_reg_toast_pws_err_chart;
                    showTipFromResIdWithOffset(mobilePwdInput, pwdErrorResId, pwdShowCheckbox.getWidth());
                } else if (isNotEmpty(mobilePwdInput.getText())) {
                    mobilePwdInput.setShowTipIcon(true);
                    pwdErrorResId = R.string.kg_userinfo_modify_pwd_err_new;
                    showTipFromResIdWithOffset(mobilePwdInput, pwdErrorResId, pwdShowCheckbox.getWidth());
                } else {
                    // With resendCode false, a finished check posts PWD_ERR or PWD_WEAK, so a weak
                    // password can be flagged before the user submits.
                    requestSendCode(mobilePwdInput.getText(), false);
                }
            }
        } else {
            if (!TextUtils.isEmpty(verifyPwdInput.getText())) {
                if (!verifyPwdInput.getText().equals(mobilePwdInput.getText())) {
                    verifyPwdInput.setShowTipIcon(true);
                    verifyPwdErrorResId = R.string.kg_reg_pwd_different;
                    showTipFromResId(verifyPwdInput, verifyPwdErrorResId);
                } else {
                    if (verifyPwdInput.isShowTipIcon()) {
                        verifyPwdInput.setShowTipIcon(false);
                        dismissTip();
                    }
                }
            }
        }
    }

    /**
     * Stores the error id for the chosen field and shows it, with the checkbox offset for the
     * password field and no offset for the confirm field.
     */
    private void showFieldError(boolean fromVerifyPwd, int errResId) {
        if (!fromVerifyPwd) {
            pwdErrorResId = errResId;
            showTipFromResIdWithOffset(mobilePwdInput, pwdErrorResId, pwdShowCheckbox.getWidth());
        } else {
            verifyPwdErrorResId = errResId;
            showTipFromResId(verifyPwdInput, verifyPwdErrorResId);
        }
    }

    @Override
    public Observable<MediaItem2> submitImageCode(String mobile, String pCode) {
        return Observable.just(null)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Object, MediaItem2>() {

                    @Override
                    public MediaItem2 call(Object t) {
                        return new SendMobileCodeProtocolV7().sendCode(BaseMobileVerdifyFragment.this.mobile, 1);
                    }
                });
    }

    @Override
    public String getAccountValue() {
        return "RegCheckCode";
    }

    @Override
    public void onVerifySuccess() {
        showToast(getString(R.string.kg_userinfo_bind_mobile_common_tip_mobile_code_sent_with_number, mobile));
        startPhoneRegCode(mobile, password, fromGuide, false);
    }
}
