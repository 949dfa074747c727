/*
 * Turns the outcomes reported through UserLogin.LoginResultHandler into user feedback and
 * completion calls. Each of the three main callbacks wraps its argument in Observable.just,
 * subscribes with an Action1, and stores the Subscription in its own field, first unsubscribing
 * the one stored before. A failure sets errorCode and message, then shows nothing, a dialog or a
 * toast, and always ends in finishLogin. An error shows a generic network message and then calls
 * finishLoginError. A success reports to the LoadInfo and then calls onLoginSucceedCallback. The
 * remaining public methods are hooks with fixed defaults for subclasses to override, and every
 * method first returns early when SwordProxy reports the call as supported.
 */
package com.zaltatro.common.useraccount.protocol;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.loadinfo.LoadInfo;
import app.dialog2.MessageDialog;
import app.util6.AccountCodec;
import app.util6.SubscriptionUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 用于处理登录成功或失败结果
 *
 */
public class LoginResultDispatcher implements UserLogin.LoginResultHandler {

    /**
     * Code of the last failure as text. It is set to the empty string when the failure record is
     * null, and it stays readable by subclasses after onLoginFailed.
     */
    protected String errorCode;
    /**
     * Text shown for the last failure. It is only reassigned when the record is non-null, so a
     * null record keeps whatever message came before.
     */
    protected String message;

    /**
     * One slot per dispatch. onLoginSucceed uses cancelSubscription, onLoginFailed uses
     * successSubscription, and onLoginError uses errorSubscription.
     */
    private Subscription cancelSubscription;
    private Subscription successSubscription;
    private Subscription errorSubscription;

    @Override
    public void onLoginFailed(final UserData record, final LoadInfo loadInfo) {
        // When the SwordProxy switches exist and the proxy reports the call as supported, the
        // whole method is skipped. The same guard opens every method below.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(record, loadInfo, this, 92114164969486L).isSupported) {
            return;
        }
        // Dropping the previous failure subscription means that only the latest failure's handling
        // runs if an earlier one is still pending.
        SubscriptionUtils.unsubscribeAll(successSubscription);
        successSubscription = Observable.just(record)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserData>() {
                    @Override
                    public void call(final UserData userData) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(userData, this, 92749820139018L).isSupported) {
                            return;
                        }
                        // For example, a record whose getErrorCode() gives 20020 yields "20020".
                        // The comparisons below all work on this string.
                        errorCode = (userData == null ? "" : String.valueOf(userData.getErrorCode()));
                        if (KGLog.loggingActive)
                            KGLog.logInfoWithTag("xhc", "onLoginFailed: " + errorCode);
                        if (userData != null) {
                            // The message is built from the code and the plain form of the
                            // server's error message.
                            message = AccountCodec.getLoginErrorMessage(String.valueOf(userData.getErrorCode()),
                                    AccountCodec.getPlainMessage(userData.getErrorMessage()));
                        }
                        // A silent failure shows nothing but still reaches finishLogin. Otherwise
                        // feedback needs isToastEnabled() and a code outside the excluded list.
                        // 20020 and 20021 are excluded only when isRetryAllowed() is false, which
                        // is not the default.
                        if (userData != null && userData.isSilentFail()) {
                            //不Toast
                        } else if (!"34429".equals(errorCode)
                                && (isRetryAllowed() || (!"20020".equals(errorCode) && !"20021".equals(errorCode)))
                                && !"34175".equals(errorCode) && !"34123".equals(errorCode)
                                && !"34351".equals(errorCode) && !"34369".equals(errorCode)
                                && !"34373".equals(errorCode) && !"34182".equals(errorCode)  && !"30703".equals(errorCode)
                                && isToastEnabled()) {
                            if (AccountCodec.isNullOrEmpty(message)) {
                                // This is the fallback text (network error, try again later) for
                                // when the code gives no usable message.
                                message = "网络异常，请稍后重试";
                            }
                            // A message of more than 25 characters goes to a modal dialog, so a
                            // 30-character message gets a dialog. Shorter text goes to the
                            // LoadInfo or to a toast.
                            if (message.length() > 25) {
                                if (loadInfo != null) {
                                    // The text goes into the dialog rather than to
                                    // loadInfo.reportFail, so the LoadInfo is completed with
                                    // failAndRun(null) instead.
                                    loadInfo.failAndRun(null);
                                }
                                // By default getCurrentActivity() returns null, so the dialog is
                                // built on the application context unless a subclass supplies an
                                // Activity.
                                MessageDialog messageDialog = (MessageDialog) ((MessageDialog.MessageDialogBuilder) new MessageDialog.MessageDialogBuilder(getCurrentActivity() != null ? getCurrentActivity() : AppState.getContext())
                                        .setTitle("提示")
                                        .message(message)
                                        .setPositiveHint("知道了")
                                        .setButtonMode(1)).build();
                                // Tags the dialog with an identifier and dialog type 1 before it
                                // is shown.
                                messageDialog.mDialogInfoBean = new DialogInfoBean("D-488").setDialogType(1);
                                if (isDialogMode()) {
                                    // Over another dialog the window behind is not dimmed again.
                                    messageDialog.getWindow().setDimAmount(0.0F);
                                    messageDialog.askShow();
                                } else {
                                    messageDialog.askShow();
                                }
                            } else {
                                if (loadInfo != null) {
                                    loadInfo.reportFail(message);
                                } else {
                                    // With no LoadInfo, the toast uses the current fragment's
                                    // context when a fragment is present, and the application
                                    // toast otherwise.
                                    Fragment fragment = AgreementPageLauncher.getCurrentFragment();
                                    if (fragment != null) {
                                        ToastUtil.showToast(fragment.getContext(), message);
                                    } else {
                                        ToastUtil.showAppToast(AppState.getContext(), message);
                                    }

                                }
                            }
                        }
                        // Runs on every branch above, including the silent and suppressed ones.
                        finishLogin(userData, loadInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // Exceptions thrown inside the subscriber are only printed and go no
                        // further.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onLoginError(final LoadInfo loadInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(loadInfo, this, 92127049871881L).isSupported) {
            return;
        }

        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("xhc", "onLoginError");
        }
        // Same replacement pattern as onLoginFailed, but using its own field.
        SubscriptionUtils.unsubscribeAll(errorSubscription);
        errorSubscription = Observable.just(loadInfo)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoadInfo>() {
                    @Override
                    public void call(final LoadInfo info) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(info, this, 92457762358286L).isSupported) {
                            return;
                        }
                        // When toasts are disabled, no message appears, but finishLoginError still
                        // runs.
                        if (isToastEnabled()) {
                            if (info != null) {
                                info.reportFail("网络异常，请稍后重试");
                            } else {
                                ToastUtil.showErrorToast(AppState.getContext(), "网络异常，请稍后重试");
                            }
                        }
                        finishLoginError(info);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onLoginSucceed(final UserData userData, final int id, final LoadInfo loadInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(userData, id, loadInfo, this, 92118459936783L).isSupported) {
            return;
        }
        // A new success replaces any success dispatch that is still pending.
        SubscriptionUtils.unsubscribeAll(cancelSubscription);
        cancelSubscription = Observable.just(loadInfo)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoadInfo>() {
                    @Override
                    public void call(final LoadInfo input) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(input, this, 93020403082761L).isSupported) {
                            return;
                        }
                        // The LoadInfo is marked successful before the subclass callback runs.
                        if (input != null) {
                            input.reportSuccess();
                        }
                        onLoginSucceedCallback(userData, id);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onLoginSucceedForSSO(boolean logout, String secretKey, String userName, String userAvatar
            , String vipTypeDesc, LoadInfo loadInfo) {
        // The SSO success only logs the VIP description and user name. It creates no subscription
        // and leaves loadInfo untouched.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy6Arg(logout, secretKey, userName, userAvatar
                , vipTypeDesc, loadInfo, this, 92122754904584L).isSupported) {
            return;
        }
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("onLoginSucceedForSSO", vipTypeDesc + " : " + userName);
        }
    }

    /**
     * Hook that defaults to false. When true, the failure dialog is shown without dimming the
     * window behind it.
     */
    public boolean isDialogMode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localboolean = SwordProxy.proxy0Arg(this, 92152819675663L);
            if (localboolean.isSupported) {
                return (boolean) localboolean.result;
            }
        }
        return false;
    }

    /**
     * Hook that defaults to true. When false, both the failure and the error paths show no text at
     * all.
     */
    public boolean isToastEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localboolean = SwordProxy.proxy0Arg(this, 92148524708366L);
            if (localboolean.isSupported) {
                return (boolean) localboolean.result;
            }
        }
        return true;
    }

    /**
     * Hook that defaults to null, which makes the failure dialog fall back to the application
     * context.
     */
    public Activity getCurrentActivity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localActivity = SwordProxy.proxy0Arg(this, 92157114643464L);
            if (localActivity.isSupported) {
                return (Activity) localActivity.result;
            }
        }
        return null;
    }

    /**
     * The default completes a non-null LoadInfo through failAndRun(null).
     */
    public void finishLoginError(LoadInfo info) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult ProxyVoid = SwordProxy.proxy1Arg(info, this, 92139934773772L);
            if (ProxyVoid.isSupported) {
                return;
            }
        }

        if (info != null) {
            info.failAndRun(null);
        }
    }

    /**
     * The default ignores userData and completes a non-null LoadInfo through failAndRun(null).
     */
    public void finishLogin(UserData userData, LoadInfo loadInfo) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult ProxyVoid = SwordProxy.proxy2Arg(userData, loadInfo, this, 92135639806475L);
            if (ProxyVoid.isSupported) {
                return;
            }
        }

        if (loadInfo != null) {
            loadInfo.failAndRun(null);
        }
    }

    /**
     * The default does nothing after the proxy check, so any work done after a successful login
     * must come from a subclass.
     */
    public void onLoginSucceedCallback(UserData userData, int id) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult ProxyVoid = SwordProxy.proxy2Arg(userData, id, this, 92131344839178L);
            if (ProxyVoid.isSupported) {
                return;
            }
        }
    }

    /**
     * Cancels whichever of the three dispatches is still pending. Null fields are passed along to
     * SubscriptionUtils just like set ones.
     */
    public void releaseSubscriptions() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult ProxyVoid = SwordProxy.proxy0Arg(this, 92161409610761L);
            if (ProxyVoid.isSupported) {
                return;
            }
        }
        SubscriptionUtils.unsubscribeAll(cancelSubscription, successSubscription, errorSubscription);
    }

    /**
     * Hook that defaults to true, which lets the 20020 and 20021 failures show their message.
     */
    public boolean isRetryAllowed() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult localboolean = SwordProxy.proxy0Arg(this, 92144229741069L);
            if (localboolean.isSupported) {
                return (boolean) localboolean.result;
            }
        }
        return true;
    }

}
