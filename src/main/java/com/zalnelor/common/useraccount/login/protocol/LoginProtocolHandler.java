/*
 * Receives login results and moves each one onto the Android main thread with a one-item RxJava
 * Observable, where it shows a toast and then completes or reports the LoadInfo. Each callback
 * keeps its own Subscription field and cancels the previous pending delivery before making a new
 * one; release cancels all three. Most methods first ask SwordProxy, and when switches1 is set and
 * the proxy reports isSupported, they skip their own body; shouldShowError then returns the
 * proxy's result. By default, failures and errors end in failAndRun(null), and success calls
 * reportSuccess and then the handleSsoResult hook.
 */
package com.zalnelor.common.useraccount.login.protocol;

import androidx.fragment.app.Fragment;

import com.zaltatro.common.useraccount.protocol.UserLogin;
import app.AppState;
import app.loadinfo.LoadInfo;
import app.util6.AccountCodec;
import app.util6.SubscriptionUtils;

import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoginProtocolHandler implements UserLogin.LoginResultHandler {
    protected String errorMessage;
    protected String errorCode;
    private Subscription syncSubscription;
    private Subscription errorSubscription;
    private Subscription loginSubscription;

    @Override
    public void onLoginFailed(final UserData userData, final LoadInfo loadInfo) {
        // Returns early only when switches1 is set and the proxy reports isSupported; in every
        // other case the failure is handled below.
        if (!(SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(userData, loadInfo, this, 60657824025098L).isSupported)) {
            return;
        }
        // Cancels the previous failure delivery if it has not run yet, so only the latest userData
        // reaches the main-thread action.
        SubscriptionUtils.unsubscribeAll(this.loginSubscription);
        // observeOn posts the single value to the main thread, so the toast and LoadInfo callbacks
        // run there.
        this.loginSubscription = Observable.just(userData).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserData>() {

            @Override // rx.functions.Action1
            public void call(UserData userData) {
                if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(userData, this, 60885457294863L).isSupported) {
                    // A null userData gives an empty code, which passes the code filter below, so
                    // a toast can still be shown.
                    LoginProtocolHandler.this.errorCode = userData == null ? "" : String.valueOf(userData.getErrorCode());
                    if (DebugLog.loggingActive) {
                        DebugLog.logInfoWithTag("qrt", "onLoginFailed: " + LoginProtocolHandler.this.errorCode);
                    }
                    if (userData != null) {
                        // This is set only for a non-null userData, so after a null result the
                        // message from an earlier failure is kept.
                        LoginProtocolHandler.this.errorMessage = AccountCodec.getLoginErrorMessage(String.valueOf(userData.getErrorCode()), AccountCodec.getPlainMessage(userData.getErrorMessage()));
                    }
                    // These codes are not shown to the user
                    if (!"34373".equals(LoginProtocolHandler.this.errorCode) && !"20020".equals(LoginProtocolHandler.this.errorCode) && !"20021".equals(LoginProtocolHandler.this.errorCode) && LoginProtocolHandler.this.shouldShowError()) {
                        // A missing or empty mapped message is replaced by the fixed fallback
                        // text.
                        if (AccountCodec.isNullOrEmpty(LoginProtocolHandler.this.errorMessage)) {
                            LoginProtocolHandler.this.errorMessage = "网络异常，请稍后重试";
                        }
                        // Shows the toast with the current fragment's context, and uses the app
                        // context when no fragment is current.
                        Fragment fragment = AgreementPageLauncher.getCurrentFragment();
                        if (fragment != null) {
                            ToastUtil.showFragmentToast(fragment.getContext(), LoginProtocolHandler.this.errorMessage);
                        } else {
                            ToastUtil.showAppToast(AppState.getContext(), LoginProtocolHandler.this.errorMessage);
                        }
                    }
                    // Runs for every failure that gets this far, whether or not a toast was shown.
                    LoginProtocolHandler.this.notifyLoginResult(userData, loadInfo);
                }
            }
        }, new Action1<Throwable>() {

            @Override // rx.functions.Action1
            public void call(Throwable throwable) {
                // RxJava delivers exceptions thrown by the action above to this handler, which
                // only prints them.
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onLoginError(final LoadInfo loadInfo) {
        // The body is skipped only when switches1 is set and the proxy reports isSupported.
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(loadInfo, this, 60670708926989L).isSupported) {
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("qrt", "onLoginError");
            }
            // Cancels a pending error delivery that has not run yet before scheduling the new one.
            SubscriptionUtils.unsubscribeAll(this.errorSubscription);
            this.errorSubscription = Observable.just(loadInfo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<LoadInfo>() {

                @Override // rx.functions.Action1
                public void call(LoadInfo loadInfo) {
                    if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(loadInfo, this, 60859687491081L).isSupported) {
                        if (LoginProtocolHandler.this.shouldShowError()) {
                            ToastUtil.showFailToast(AppState.getContext(), "网络异常，请稍后重试");
                        }
                        // By default this fails a non-null LoadInfo with failAndRun(null); a
                        // subclass can override finishCallback.
                        LoginProtocolHandler.this.finishCallback(loadInfo);
                    }
                }
            }, new Action1<Throwable>() {

                @Override // rx.functions.Action1
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }

    @Override
    public void onLoginSucceed(final UserData userData, final int ssoType, final LoadInfo loadInfo) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy3Arg(userData, ssoType, loadInfo, this, 60662118992395L).isSupported) {
            // Cancels a pending success delivery, so only the latest LoadInfo is reported.
            SubscriptionUtils.unsubscribeAll(this.syncSubscription);
            this.syncSubscription = Observable.just(loadInfo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<LoadInfo>() {

                @Override // rx.functions.Action1
                public void call(LoadInfo loadInfo) {
                    if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(loadInfo, this, 60894047229961L).isSupported) {
                        // reportSuccess runs before the subclass hook and is skipped for a null
                        // LoadInfo.
                        if (loadInfo != null) {
                            loadInfo.reportSuccess();
                        }
                        // userData and ssoType are captured from the outer call. The emitted value
                        // carries only the LoadInfo.
                        LoginProtocolHandler.this.handleSsoResult(userData, ssoType);
                    }
                }
            }, new Action1<Throwable>() {

                @Override // rx.functions.Action1
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }

    @Override
    public void onLoginSucceedForSSO(boolean state, String account, String detail, String extra, String label, LoadInfo loadInfo) {
        // Only writes a debug line, and only when the call is not intercepted and logging is on;
        // the other arguments are unused.
        if ((SwordSwitches.switches1 == null || !SwordProxy.proxy6Arg(state, account, detail, extra, label, loadInfo, this, 60666413959692L).isSupported) && DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("onLoginSucceedForSSO", label + " : " + detail);
        }
    }

    /**
     * Returns true unless the proxy supplies a value. Both failure paths check it before any
     * toast, so an override returning false silences the toasts without skipping the LoadInfo
     * callbacks.
     */
    public boolean shouldShowError() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 60692183763978L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return true;
    }

    /**
     * Has the same default as notifyLoginResult; onLoginError reaches it on the main thread.
     */
    public void finishCallback(LoadInfo loadInfo) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(loadInfo, this, 60683593829384L).isSupported) {
            if (loadInfo != null) {
                loadInfo.failAndRun(null);
            }
        }
    }

    /**
     * onLoginFailed calls this after any toast; the default ignores userData and fails a non-null
     * LoadInfo.
     */
    public void notifyLoginResult(UserData userData, LoadInfo loadInfo) {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(userData, loadInfo, this, 60679298861583L).isSupported) {
            if (loadInfo != null) {
                loadInfo.failAndRun(null);
            }
        }
    }

    // Hook for subclasses; does nothing by default
    public void handleSsoResult(UserData userData, int ssoType) {
        // onLoginSucceed calls this on the main thread after reportSuccess; the proxy result is
        // ignored.
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy2Arg(userData, ssoType, this, 60675003894286L);
        }
    }

    public void release() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 60705068665869L).isSupported) {
            // Cancels whichever of the three main-thread deliveries have not run yet; a later
            // callback still subscribes again.
            SubscriptionUtils.unsubscribeAll(this.syncSubscription, this.loginSubscription, this.errorSubscription);
        }
    }
}
