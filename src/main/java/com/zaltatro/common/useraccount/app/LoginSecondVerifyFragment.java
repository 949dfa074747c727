/*
 * Runs a second verification step for a mobile login: on start it sends an SMS code to the number
 * passed in the arguments, counts down before a resend is allowed, and logs in with the typed
 * code. A timer thread posts ticks to countdownHandler, which updates the send button from the
 * shared remainingCountdown. Login results arrive in loginCallback, which maps server error codes
 * to input tips or dialogs, and on success opens a success screen and closes the activity.
 * pendingAction keeps the last login attempt so a dialog can replay it. Many methods first check a
 * global switch and a proxy, and return early or return the proxy's value when the proxy reports
 * support.
 */
package com.zaltatro.common.useraccount.app;

import account.MediaItem2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import account.Account;
import account.ResultGroup;
import abtest.FeatureFlag;
import app.binding.AccStatusNotifier;
import app.ui.config.SkinColorKey;
import app.util6.CryptoHelper;
import app.loadinfo.LoadInfo;
import statistics.EasyTraceReporter;
import skin.SkinManager;
import app.AppContext;

import com.zaltatro.android.app.flexowebview.KugouWebUtils;
import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.useraccount.PhoneBindingChecker;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.zaltatro.common.useraccount.entity.LoginExtraEntity;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher;
import com.zaltatro.common.useraccount.protocol.SendMobileCodeProtocolV7;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.useraccount.utils.CheckMobileBindInfoDelegate;
import com.zaltatro.common.useraccount.utils.SimpleConsumer;
import com.zaltatro.common.useraccount.widget.AccountSelectedDialog;
import com.zaltatro.common.useraccount.widget.PhoneAccountSelectedDialog;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.NumberParseUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginSecondVerifyFragment extends CommonBaseAccountFragment implements View.OnClickListener {
   /**
    * Countdown start value. The handler decrements before it displays, so a value of 31 shows 30
    * down to 1 on the button, and the next tick restores the resend state.
    */
   private static int   defaultCountdownSeconds   = 31;                               //倒计时时间
    Button cancelButton;
    Button loginButton;
    Button sendCodeButton;
    TextView tipsText;
    TextView securityTipsText;
    KGInputEditText codeInput;
    String mobile;
      boolean fromFirst;
      boolean fromGuide;
    LoginResultDispatcher loginCallback;
    Timer countdownTimer;
    /**
     * Shared by the timer-driven handler and startCountdown. It is reset to the default only when
     * a tick finds it at 1, so a countdown that is cut short does not restore it.
     */
    int remainingCountdown   = defaultCountdownSeconds;
    /**
     * Derived from the "from_type" argument in readArguments: type 2 skips the success screen
     * after login, and type 3 sends the nickname extra and account status notifications.
     */
    private boolean isFromTypeTwo          = false;
    private boolean isFromTypeThree        = false;
    private boolean fromAccountLogin       = false;
    private String               userId;
    private int                 fromType;
    private String              loginSourceType;
    private CheckMobileBindInfoDelegate mobileBindDelegate;
    /** The key made for the last verification code request. */
    private String cryptoKey;
    private AccountSelectedDialog                accountSelectedDialog;
    private AccountSelectedDialog.AccSelectedListener  accSelectedListener;
    /**
     * Set just before a login request. It is cleared only by the cooling dialog's negative action,
     * so it otherwise keeps the most recent attempt.
     */
    private Runnable                   pendingAction = null;
    TextView  removeBindingView;
    private ImageView verifyImage;
    private TextView  unbindMobileView;
    Subscription sendCodeSubscription;
    Subscription loginSubscription;
    /**
     * Finishes the host activity when the finish-login broadcast arrives, so this screen closes
     * when another screen completes the login. It is registered in onActivityCreated and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver finishLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 99050537255949L).isSupported) {
                return;
            }
            if ("com.zaltatro.android.action.finish_login".equals(intent.getAction())) {
                getActivity().finish();
            }

        }
    };

   /**
    * Runs once per timer tick. For example, from 31 the first tick shows "30秒" with the button
    * disabled. At 2 the tick shows "1秒". The next tick finds 1, restores the resend label and
    * enabled state, and cancels the timer.
    */
   Handler countdownHandler   = new SafeHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (remainingCountdown > 1) {
                remainingCountdown--;
                sendCodeButton.setEnabled(false);
                sendCodeButton.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_DISABLE_TEXT));
                SpannableString timerStr = new SpannableString(remainingCountdown + "秒");
                // Only the digits take the headline colour: for "30秒" the span covers 0 to 2. Flag
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                timerStr.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT)), 0,
                        String.valueOf(remainingCountdown).length(), 33);
                sendCodeButton.setText(timerStr);
            } else if (remainingCountdown == 1) {
                remainingCountdown = defaultCountdownSeconds;
                sendCodeButton.setText("重新发送");
                sendCodeButton.setEnabled(true);
                sendCodeButton.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT));
                countdownTimer.cancel();
            }

        }
    };

    /**
     * Only emptiness is checked, not length or format. On failure it marks the input and places
     * the tip offset by the send button's width, the same offset every code tip in this fragment
     * uses.
     */
    private boolean validateCodeInput() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 99132141636104L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (TextUtils.isEmpty(this.codeInput.getText())) {
            this.codeInput.setShowTipIcon(true);
            this.showTipAtOffset(this.codeInput, "验证码不能为空", this.sendCodeButton.getWidth());
            return false;
        } else {
            return true;
        }
    }

    /**
     * Called once when the fragment opens and again from the send button. The network call runs on
     * the io scheduler, and the result is delivered on the main thread. A null result means the
     * code was sent; any other string is an error tip to toast.
     */
    private void sendVerifyCode() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99123551701006L).isSupported) {
            return;
        }
        // 先显示进度对话框
        showProgressDialog();

        // Drops a previous request still in flight, so only the newest request dismisses the
        // progress dialog and shows its result.
        if (sendCodeSubscription != null) {
            sendCodeSubscription.unsubscribe();
        }

        sendCodeSubscription = Observable.<Object>just(null)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<Object, String>() {
                    @Override
                    public String call(Object o) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(o, this, 100884488318984L);
                            if (result.isSupported) {
                                return (String) result.result;
                            }
                        }
                        LoginSecondVerifyFragment.this.cryptoKey = CryptoHelper.generateAesKey();
                        SendMobileCodeProtocolV7 sendMobileCodeProtocol = new SendMobileCodeProtocolV7();
                        MediaItem2 je;
                        // A number that passes the phone check is sent as is. Any other number is
                        // first run through NumberParseUtil.parse.
                        if (RetrievePwdHelper.isValidPhone(mobile)) {
                            je = sendMobileCodeProtocol.sendCode(mobile, 5);
                        } else {
                            String actualMobile = NumberParseUtil.parse(mobile);
                            je = sendMobileCodeProtocol.sendCode(actualMobile, 5);
                        }
                        // Only status 1 starts the countdown and returns null. A response with
                        // status 0 and error 101 passes the outer test but is not status 1, so it
                        // falls through and produces an error tip like any other failure.
                        if (je != null && (je.getStatus() == 1 || je.getStatus() == 0 && je.getErrorCode() == 101)) {
                            int status = je.getStatus();
                            if (status == 1) {
                                startCountdown();
                                showToast(getString(R.string.kg_userinfo_bind_mobile_common_tip_mobile_code_sent));
                                return null;
                            }
                        }

                        // A null response still yields a tip: getErrorTip receives
                        // Integer.MIN_VALUE and a null message.
                        int errorCode = je != null ? je.getErrorCode() : Integer.MIN_VALUE;
                        String errorMessage = je != null ? je.getMessage() : null;
                        return MediaItem2.getErrorTip(getActivity(), errorCode, errorMessage);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String errorTip) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(errorTip, this, 99913825695246L).isSupported) {
                            return;
                        }
                        // 移除进度对话框
                        dismissProgressDialog();
                        // An empty or null tip, which is the sent case, shows no toast after the
                        // dialog is dismissed.
                        if (!TextUtils.isEmpty(errorTip)) {
                            showToast(errorTip);
                        }
                    }
                });
    }

    private String getTitleText() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 99114961766412L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "悦听安全验证";
    }

    /**
     * Must run before initViews, which reads mobile for the masked-number tip. A missing bundle
     * leaves every field at its default: mobile stays null and every flag is false.
     */
    private void readArguments() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99110666799115L).isSupported) {
            return;
        }
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.mobile = bundle.getString("mobile", "");
            this.fromType = bundle.getInt("from_type", 0);
            this.isFromTypeTwo = this.fromType == 2;
            this.isFromTypeThree = this.fromType == 3;
            // The user ID is read only for type 3. The login button then sends it as the nickname
            // extra.
            if (this.isFromTypeThree) {
                this.userId = bundle.getString("userID", "");
            }

            this.fromAccountLogin = bundle.getBoolean("from_account_login", false);
            this.fromFirst = bundle.getBoolean("from_first", false);
            this.fromGuide = bundle.getBoolean("from_guide", false);
            this.loginSourceType = bundle.getString("login_source_type", "");
        }
    }

    /**
     * Registered through AppContext rather than the fragment. onDestroy unregisters it the same
     * way, so the two calls must stay paired.
     */
    private void registerFinishReceiver() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99106371831818L).isSupported) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.android.action.finish_login");
        AppContext.registerReceiver(this.finishLoginReceiver, intentFilter);
    }

    /**
     * Binds views and listeners, builds loginCallback and accSelectedListener, and reports the
     * page-show event. loginCallback must exist before any login starts, because both login paths
     * pass it to UserLogin.
     */
    private void initViews() {
        this.setTile(this.getTitleText());
        this.tipsText = (TextView) this.findViewById(R.id.login_second_verify_tips);
        this.securityTipsText = (TextView) this.findViewById(R.id.login_security_verify_tips);
        this.codeInput = (KGInputEditText) this.findViewById(R.id.login_second_verify_edittext);
        this.sendCodeButton = (Button) this.findViewById(R.id.login_second_verify_sendcode);
        this.loginButton = (Button) this.findViewById(R.id.login_second_verify_btnlogin);
        this.cancelButton = (Button) this.findViewById(R.id.login_second_verify_btncencel);
        this.removeBindingView = (TextView) this.findViewById(R.id.remove_binding);
        this.unbindMobileView = (TextView) this.findViewById(R.id.jump_to_unbind_mobiel);
        this.verifyImage = (ImageView) this.findViewById(R.id.login_second_verify_image);
        this.removeBindingView.setVisibility(View.GONE);
        this.sendCodeButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.findViewById(R.id.login_second_verify_edittext_container).setBackgroundColor(SkinManager.getInstance().getColor(SkinColorKey.MSG_BOX));
        this.tipsText.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        // Shows the masked number only when mobile passes the phone check. Otherwise the tip omits
        // the number.
        String tips = (RetrievePwdHelper.isValidPhone(mobile)) ?
                "为保障您的悦听账号安全\n当前操作需验证您的手机号(" + RetrievePwdHelper.maskPhone(mobile) + ")":
                "为保障您的悦听账号安全\n当前操作需验证您的手机号";
        this.securityTipsText.setText(tips);
        this.verifyImage.setVisibility(View.GONE);
        this.tipsText.setVisibility(View.GONE);
        this.securityTipsText.setVisibility(View.VISIBLE);
        this.unbindMobileView.setVisibility(View.VISIBLE);
        String unbindHint = "如果已更换手机，请点击申请解绑";
        SpannableString inputContent = new SpannableString(unbindHint);
        int colorHeadline = SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT);
        // Colours the last four characters of the 15-character hint, span 11 to 15, which is the
        // tappable "申请解绑" part.
        inputContent.setSpan(new ForegroundColorSpan(colorHeadline), inputContent.length() - 4, inputContent.length(), 33);
        this.unbindMobileView.setText(inputContent);
        this.unbindMobileView.setOnClickListener(this);
        // Clears the click listener set on tipsText earlier. With tipsText also hidden, only the
        // unbind link reaches the reflective branch in onClick.
        this.tipsText.setOnClickListener(null);
        // Hides the keyboard before finishing, like the cancel button, so the input method does
        // not stay open over the next screen.
        this.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(codeInput.getEditText());
                LoginSecondVerifyFragment.this.finish();
            }
        });
        // The first edit after an error removes the marker icon and the tip. The isShowTipIcon
        // check keeps later keystrokes from dismissing anything.
        this.codeInput.setOnTextChanged(new KGInputEditText.OnTextChanged() {
            @Override
            public void onTextChanged2(String newText) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(newText, this, 97512938940943L).isSupported) {
                    return;
                }
                if (codeInput.isShowTipIcon()) {
                    codeInput.setShowTipIcon(false);
                    dismissTip();
                }
            }
        });
        // Receives the result of every login attempt started here. It reads errorCode and message,
        // which are fields of the dispatcher, and writes a local tip text into message.
        this.loginCallback = new LoginResultDispatcher() {
            private void clearPendingAction() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100837243677709L).isSupported) {
                    return;
                }
                pendingAction = null;
            }

            @Override
            public Activity getCurrentActivity() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 100828653743115L);
                    if (result.isSupported) {
                        return (Activity) result.result;
                    }
                }
                return getActivity();
            }

            @Override
            public void finishLoginError(LoadInfo loadInfo) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(loadInfo, this, 100824358775818L).isSupported) {
                    return;
                }
                super.finishLoginError(loadInfo);
                if (isFromTypeThree) {
                    AccStatusNotifier.getInstance().notifyStatusChanged(false);
                }
            }

            // Runs after a login attempt. super.finishLogin runs first, and this method then reads
            // the errorCode it holds. Whatever the code, type 3 reports a not-logged-in status and
            // the inputs are re-enabled.
            @Override
            public void finishLogin(UserData data, LoadInfo responseInfo) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(data, responseInfo, this, 100815768841224L).isSupported) {
                    return;
                }
                super.finishLogin(data, responseInfo);
                String code = this.errorCode;
                if (code != null && !"".equals(code)) {
                    // Code 20020 shows the "expired" tip and 20021 the "wrong code" tip. Both
                    // clear the input, mark it, and set message to the same text as the tip.
                    if ("20020".equals(this.errorCode)) {
                        if (codeInput != null) {
                            codeInput.setText("");
                        }

                        codeInput.setShowTipIcon(true);
                        this.message = "验证码失效";
                        showTipAtOffset(codeInput, "验证码失效", sendCodeButton.getWidth());
                    } else if ("20021".equals(this.errorCode)) {
                        if (codeInput != null) {
                            codeInput.setText("");
                        }

                        codeInput.setShowTipIcon(true);
                        this.message = "验证码错误";
                        showTipAtOffset(codeInput, "验证码错误", sendCodeButton.getWidth());
                    } else if ("34175".equals(this.errorCode)) {
                        checkMobileBindInfo();
                    } else if ("34351".equals(this.errorCode)) {
                        LoginBlockedDialog dialog = new LoginBlockedDialog(getCurrentActivity());
                        dialog.setLoginType("mobile");
                        dialog.askShow();
                    } else if ("34373".equals(this.errorCode)) {
                        AccountCoolingDialog dialog = new AccountCoolingDialog(getCurrentActivity());
                        dialog.setExtraValue("手机");
                        // The positive action replays the login captured in pendingAction, with
                        // the same code and context. pendingAction is set before every attempt,
                        // by loginWithExtra and by the login button.
                        dialog.setPositiveAction(pendingAction);
                        dialog.setNegativeAction(() -> clearPendingAction());
                        dialog.askShow();
                    }
                }

                if (isFromTypeThree) {
                    AccStatusNotifier.getInstance().notifyStatusChanged(false);
                }

                enableInputs();
            }

            // Always returns false for this fragment, unless the proxy supplies a value.
            @Override
            public boolean isRetryAllowed() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 100832948710412L);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                return false;
            }

            // Counts a login as successful only if the user data has a non-zero user ID, a token
            // and a user name. Anything less goes to onLoginFailed(null, null).
            @Override
            public void onLoginSucceedCallback(UserData userData, int status) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(userData, status, this, 100820063808521L).isSupported) {
                    return;
                }
                super.onLoginSucceedCallback(userData, status);
                if (userData != null && userData.getUserid() != 0L && !TextUtils.isEmpty(userData.getToken()) && !TextUtils.isEmpty(userData.getUserName())) {
                    EasyTraceReporter.reportDefault(new BaseTraceTask(getContext(), FunctionPart1.SECOND_VERIFY_LOGIN_SUCCESS));
                    // Type 2 skips the success screen. The other types open it with the server
                    // time and a copy of this fragment's arguments.
                    if (!isFromTypeTwo) {
                        Intent intent = new Intent(getContext(), LoginVerifySucceedActivity.class);
                        intent.putExtra("verifySuccedTime", userData.getServertime());
                        intent.putExtras(getArguments());
                        getActivity().startActivity(intent);
                    }

                    if (isFromTypeThree) {
                        AccStatusNotifier.getInstance().notifyStatusChanged(true);
                    }

                    // With no bound mobile in the user data, binding is checked in the background.
                    // A true result also triggers the WeChat binding check. The activity is
                    // finished right after, without waiting for this result.
                    if (TextUtils.isEmpty(userData.getBindMobile())) {
                        PhoneBindingChecker.checkPhoneBoundAsync(getActivity(), true, new SimpleConsumer<Boolean>() {
                            @Override
                            public void accept(Boolean bound) {
                                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bound, this, 96288873243658L).isSupported) {
                                    return;
                                }
                                if (bound) {
                                    PhoneBindingChecker.checkWeChatBinding(getActivity(), false);
                                }

                            }
                        });
                    }

                    getActivity().finish();
                } else {
                    onLoginFailed(null, null);
                }
            }
        };
        // Reported on each initViews call, which is once per onActivityCreated.
        EasyTraceReporter.reportDefault(new BaseTraceTask(getContext(), FunctionPart1.SECOND_VERIFY_PAGE_SHOW));
        // Selecting an account from the bound-accounts dialog retries the login under that account
        // name. Closing the dialog does nothing.
        this.accSelectedListener = new AccountSelectedDialog.AccSelectedListener() {
            @Override
            public void onClose() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99522983665675L).isSupported) {
                    return;
                }
            }

            @Override
            public void onAccountSelected(Account event) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 99518688698378L).isSupported) {
                    return;
                }
                loginWithExtra(event.getAccountName());
            }
        };
    }

    /**
     * Replays a login with the captured UserLogin, code and activity. Unlike the first attempt, it
     * disables the inputs and sets calm support to true before logging in.
     */
    private void doLogin(UserLogin login, String codeText, AbsFrameworkActivity baseContext) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(login, codeText, baseContext, this, 99153616472589L).isSupported) {
            return;
        }
        disableInputs();
        login.setSupportCalm(true);
        login.loginByMobile(mobile, codeText, baseContext);
    }

    /**
     * Login path used after an account is chosen in the dialog. It sends the account name as the
     * extra instead of a nickname. It silently does nothing when the network is not ready or the
     * code is empty.
     */
    private void loginWithExtra(String s) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(s, this, 99119256733709L).isSupported) {
            return;
        }
        if (SystemUtils.isNetworkReady(getActivity())) {
            if (this.validateCodeInput()) {
                this.disableInputs();
                UserLogin login = new UserLogin(this.loginSourceType);
                login.setFragment(this);
                LoginExtraEntity extra = new LoginExtraEntity();
                extra.setAccountName(s);
                if (this.fromAccountLogin) {
                    login.setFromAccountFirst(true);
                }

                login.setLoginExtra(extra);
                login.setLoginResultHandler(this.loginCallback);
                // Overrides the true set just above, so the final value is fromAccountLogin or
                // fromGuide.
                login.setFromAccountFirst(this.fromAccountLogin || this.fromGuide);
                String codeText = this.codeInput.getText();
                AbsFrameworkActivity baseContext = this.getContext();
                // Captures the code text and activity now, so a replay uses the same code even if
                // the input is edited or cleared later.
                pendingAction = () -> {
                    this.doLogin(login, codeText, baseContext);
                };
                login.loginByMobile(this.mobile, codeText, baseContext);
            }
        }
    }

    /**
     * Also re-enables the send button during a countdown. The next handler tick disables it again
     * while the count is above 1.
     */
    private void enableInputs() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99136436603401L).isSupported) {
            return;
        }
        this.codeInput.setEnabled(true);
        this.sendCodeButton.setEnabled(true);
        this.loginButton.setEnabled(true);
        this.cancelButton.setEnabled(true);
        this.loginButton.setText("登录");
    }

    /**
     * Locks every control and changes the login label while a request runs. enableInputs, which
     * runs at the end of finishLogin, undoes it.
     */
    private void disableInputs() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99140731570698L).isSupported) {
            return;
        }
        this.codeInput.setEnabled(false);
        this.sendCodeButton.setEnabled(false);
        this.loginButton.setEnabled(false);
        this.cancelButton.setEnabled(false);
        this.loginButton.setText("登录中……");
    }

    /**
     * Replaces any running timer, so two timers never tick at once. Ticks start at once and repeat
     * every 1000 ms. remainingCountdown is not reset here; it continues from its current value.
     */
    private void startCountdown() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99145026537995L).isSupported) {
            return;
        }
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        this.countdownTimer = new Timer();
        this.countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Drops a queued tick before posting the next one, so a slow main thread sees at
                // most one pending tick rather than a backlog.
                countdownHandler.removeMessages(1);
                countdownHandler.sendEmptyMessage(1);
            }
        }, 0L, 1000L);
    }

    /**
     * Queries the accounts bound to this number, using the typed code. The delegate is kept so
     * onDestroy can cancel the query. Success with accounts shows the selection dialog. Success
     * with an empty list shows a system-error toast. A failed result shows the code-error tip on
     * the input.
     */
    public void checkMobileBindInfo() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99127846668303L).isSupported) {
            return;
        }
        this.mobileBindDelegate = new CheckMobileBindInfoDelegate();
        this.mobileBindDelegate.queryBindInfoByAccount(this.mobile, this.codeInput.getText(), new CheckMobileBindInfoDelegate.MobileBindInfoListener() {
            @Override
            public void onBindInfoLoaded(ResultGroup resultGroup) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(resultGroup, this, 101344049826315L).isSupported) {
                    return;
                }
                if (resultGroup != null && resultGroup.isSuccess()) {
                    if (resultGroup.items != null && !resultGroup.items.isEmpty()) {
                        ArrayList<Account> listData = resultGroup.items;
                        // The feature flag picks the phone-specific dialog. Both dialogs get the
                        // same list, listener, type 1, number and code.
                        accountSelectedDialog = FeatureFlag.INSTANCE.isEnabled() ? new PhoneAccountSelectedDialog(getActivity(), listData, accSelectedListener, 1, mobile, codeInput.getText()) : new AccountSelectedDialog(getActivity(), listData, accSelectedListener, 1, mobile, codeInput.getText());
                        accountSelectedDialog.mDialogInfoBean = (new DialogInfoBean("D-1042")).setDialogType(1);
                        accountSelectedDialog.askShow();
                    } else {
                        showToast("系统错误，请稍后重试");
                    }
                } else {
                    codeInput.setShowTipIcon(true);
                    String errorTip = appContext.getString(R.string.v8_kg_verdify_code_error_1);
                    showTipAtOffset(codeInput, errorTip, sendCodeButton.getWidth());
                }
            }

            @Override
            public void onBindInfoError(Throwable exception) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(exception, this, 101348344793612L).isSupported) {
                    return;
                }
                showToast("系统错误，请稍后重试");
            }
        });
    }

    /**
     * The order matters: arguments first because initViews reads mobile, then the views that
     * sendVerifyCode's countdown and toasts use, then the receiver.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.readArguments();
        this.initViews();
        this.sendVerifyCode();
        this.registerFinishReceiver();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The login button repeats loginWithExtra's setup, but adds the user ID as nickname for
        // type 3 instead of an account name. It also reports a click event even when the network
        // or input check stops it.
        if (i == R.id.login_second_verify_btnlogin) {
            EasyTraceReporter.reportDefault(new BaseTraceTask(getContext(), FunctionPart1.SECOND_VERIFY_LOGIN_CLICK));
            if (!SystemUtils.isNetworkReady(getActivity())) {
                return;
            }

            if (!this.validateCodeInput()) {
                return;
            }

            this.disableInputs();
            UserLogin login = new UserLogin(this.loginSourceType);
            login.setFragment(this);
            LoginExtraEntity extra = new LoginExtraEntity();
            if (this.isFromTypeThree) {
                extra.setNickname(this.userId);
            }

            login.setLoginExtra(extra);
            login.setLoginResultHandler(this.loginCallback);
            if (this.fromAccountLogin) {
                login.setFromAccountFirst(true);
            }

            login.setFromAccountFirst(this.fromAccountLogin || this.fromGuide);
            String codeText = this.codeInput.getText();
            AbsFrameworkActivity baseContext = this.getContext();
            pendingAction = () -> {
                this.doLogin(login, codeText, baseContext);
            };
            login.loginByMobile(this.mobile, codeText, baseContext);
        } else if (i == R.id.login_second_verify_btncencel) {
            EasyTraceReporter.reportDefault(new BaseTraceTask(getContext(), FunctionPart1.SECOND_VERIFY_CANCEL_CLICK));
            hideSoftInput(codeInput.getEditText());
            this.finish();
        } else if (i == R.id.login_second_verify_sendcode) {
            if (!SystemUtils.isNetworkReady(getActivity())) {
                return;
            }
            this.sendVerifyCode();
        } else if (i == R.id.login_second_verify_tips || i == R.id.jump_to_unbind_mobiel) {
            try {
                this.hideSoftInput();
                Class<?>[] parameterTypes = new Class[]{Activity.class};
                Method method = KugouWebUtils.class.getMethod("startRemoveBindingActivity", parameterTypes);
                boolean bool = ((Boolean) method.invoke(null, this.getActivity())).booleanValue();
                if (bool) {
                    this.finish();
                }
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 99102076864521L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        return inflater.inflate(R.layout.login_second_verify_layout, container, false);
    }

    /**
     * Releases everything the fragment started: queued ticks, subscriptions, the receiver, the
     * bind-info query, the account dialog, the dispatcher's subscriptions and the timer.
     */
    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99149321505292L).isSupported) {
            return;
        }
        super.onDestroy();
        // Removes queued ticks before the timer is cancelled below. A tick that the timer thread
        // posts in between can still reach the handler.
        if (this.countdownHandler != null) {
            this.countdownHandler.removeCallbacksAndMessages(null);
        }

        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }

        if (sendCodeSubscription != null) {
            sendCodeSubscription.unsubscribe();
        }

        if (this.finishLoginReceiver != null) {
            AppContext.unregisterReceiver(this.finishLoginReceiver);
        }

        if (this.mobileBindDelegate != null) {
            this.mobileBindDelegate.cancelQuery();
        }

        if (this.accountSelectedDialog != null) {
            this.accountSelectedDialog.dismiss();
        }

        if (this.loginCallback != null) {
            this.loginCallback.releaseSubscriptions();
        }

        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }

        this.hideSoftInput();
    }
}
