package com.zaltatro.common.userinfo.thirdreg;

import account.MediaItem2;

import app.util6.AccountCodec;

import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.SendMobileCodeProtocolV7;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.loadinfo.LoadInfo;

import account.Account;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter for the step that attaches a mobile number during third-party registration. Every
 * method first offers the call to SwordProxy when SwordSwitches.switches2 is set, and returns
 * early if the proxy reports it handled the call.
 */
public class ThirdRegSetMobilePresenter extends ThirdRegCheckMobilePresenter<KGThirdRegSetMobileDelegate> {

    public ThirdRegSetMobilePresenter(KGThirdRegSetMobileDelegate delegate) {
        super(delegate);
    }

    /**
     * Static entry point so the nested handlers can reach the private onLoginFailed through the
     * presenter they hold.
     */
    static void dispatchLoginFailed(ThirdRegSetMobilePresenter presenter, UserData userData) {
        presenter.onLoginFailed(userData);
    }

    /**
     * Builds an error code and tip from userData and passes them to the delegate. A null userData
     * gives an empty code and tip instead of throwing.
     */
    private void onLoginFailed(UserData userData) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(userData, this, 112841675913232L).isSupported) {
            return;
        }
        // The code stays empty for null userData, so the delegate always receives a non-null
        // string.
        String mErrorCode = "";
        if (userData != null) {
            mErrorCode = String.valueOf(userData.getErrorCode());
        } else {
            mErrorCode = "";
        }
        String mErrorTip = "";
        if (userData != null) {
            mErrorTip = userData.getErrorMessage();
        }
        String failText = AccountCodec.getLoginErrorMessage(mErrorCode, mErrorTip);
        // The log records the text built from the raw tip. The text sent to the delegate is
        // rebuilt below from the tip after it passes through AccountCodec.i.
        ThirdRegHelper.logAsync("KGThirdRegCheckMobilePr", "onLoginFailed: mErrorCode:%s , mErrorTip:%s", new Object[]{mErrorCode, failText});

        if (userData != null) {
            failText = AccountCodec.getLoginErrorMessage(String.valueOf(userData.getErrorCode()), AccountCodec.getPlainMessage(userData.getErrorMessage()));
        }
        // The delegate may already be gone when this callback arrives, so the call is skipped
        // rather than throwing.
        if (getView() != null) {
            getView().handleSmsFailure(mErrorCode, failText);
        }
    }

    /**
     * The code and msg arguments are used only by the proxy hook. The mobile number is read from
     * the delegate when this method is called, not when the request runs.
     */
    public Observable<MediaItem2> requestMobileCode(String code, String msg) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(code, msg, this, 112845970880529L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }

        return Observable.just(this.getView().getMobileNubStr()).map(new Func1<String, MediaItem2>() {
            @Override
            public MediaItem2 call(String mobile) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result = SwordProxy.proxy1Arg(mobile, this, 112991999770643L);
                    if (result.isSupported) {
                        return (MediaItem2) result.result;
                    }
                }

                // The business id is read from the delegate when the request runs, so the delegate
                // must still be set at that point.
                return (new SendMobileCodeProtocolV7()).sendCode(mobile, ThirdRegSetMobilePresenter.this.getView().getBusinessId());
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Creates the bind-check delegate on first use and reuses it afterwards. Nothing happens if
     * that delegate or the view delegate is missing.
     */
    public void checkMobileBind(final String code, final String msg) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(code, msg, this, 112837380945431L);
            if (result.isSupported) {
                return;
            }
        }

        if (this.checkMobileDelegate == null) {
            this.checkMobileDelegate = this.getCheckMobileBindDelegate();
        }

        if (this.checkMobileDelegate != null && this.getView() != null) {
            // The listener is set before bindMobile is called, so any result bindMobile reports
            // goes to this listener.
            this.checkMobileDelegate.setBindListener(new MobileBindCheckListener(this, code, msg));
            this.checkMobileDelegate.bindMobile(code, msg, this.getView().getBusinessId());
        }
    }

    /**
     * Receives the bind-check results. The constructor stores its first string as mobile and its
     * second as code, matching the order checkMobileBind passes them.
     */
    class MobileBindCheckListener implements KGThirdRegCheckMobileBindDelegate.OnCheckMobileBindListener {
        final String mobile;
        final String code;
        final ThirdRegSetMobilePresenter presenter;

        MobileBindCheckListener(ThirdRegSetMobilePresenter presenter, String mobile, String code) {
            this.presenter = presenter;
            this.mobile = mobile;
            this.code = code;
        }

        @Override
        public void onAccountsFound(List<Account> list) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(list, this, 112888920554003L).isSupported) {
                return;
            }

            // Several accounts use this number, so the user picks one in a dialog and the choice
            // is handled by AccountSelectListener.
            this.presenter.checkMobileDelegate.showMultiAccountDialog(list, this.mobile, new AccountSelectListener(this));
        }

        @Override
        public void onBindFailed(String errorCode, String errorTip) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(errorCode, errorTip, this, 112880330619409L).isSupported) {
                return;
            }

            if (this.presenter.getView() != null) {
                this.presenter.getView().handleSmsFailure(errorCode, errorTip);
            }

        }

        @Override
        public void onBindRetry() {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112884625586706L).isSupported) {
                return;
            }

            // Retries by logging in with the stored mobile and code. The label string is passed
            // through as given.
            this.presenter.checkMobileDelegate.loginByCode(this.mobile, this.code, "已绑账号-短信绑定手机号", new MobileBindCheckListener.ThirdRegLoginHandler(this));
        }

        /**
         * Handles the account picker: binding the chosen account, or going back to code entry.
         */
        class AccountSelectListener implements KGThirdRegBindMultiAccountDialog.AccSelectedListener {
            final MobileBindCheckListener listener;

            AccountSelectListener(MobileBindCheckListener listener) {
                this.listener = listener;
            }

            @Override
            public void onAccountSelected(Account account) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(account, this, 112571092969489L).isSupported) {
                    return;
                }

                ThirdRegSetMobilePresenter.MobileBindCheckListener mobileBindCheckListener = this.listener;
                mobileBindCheckListener.presenter.checkMobileDelegate.bindAccountWithToken(account, mobileBindCheckListener.mobile, mobileBindCheckListener.code, "已绑账号-弹窗", new AccountSelectListener.BindResultHandler(this));
            }

            @Override
            public void onOtherPhoneClick() {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112575387936786L).isSupported) {
                    return;
                }

                // The dialog is dismissed before the mode changes, so it does not stay on top of
                // the code view.
                this.listener.presenter.checkMobileDelegate.dismissMultiAccountDialog();
                if (this.listener.presenter.getView() != null) {
                    this.listener.presenter.getView().notifyModeChanged("手机验证码视图");
                }

            }

            /**
             * Result handler for bindAccountWithToken. Each outcome reports a login event to the
             * presenter.
             */
            class BindResultHandler implements UserLogin.LoginResultHandler {
                final AccountSelectListener selectListener;

                BindResultHandler(AccountSelectListener selectListener) {
                    this.selectListener = selectListener;
                }

                @Override
                public void onCancel(LoadInfo loadInfo) {
                    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(loadInfo, this, 112566798002192L).isSupported) {
                        return;
                    }

                    selectListener.listener.presenter.reportLoginEvent("绑定失败", "验证码绑定");
                }

                @Override
                public void onFailure(UserData userData, int code, LoadInfo loadInfo) {
                    if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(userData, code, loadInfo, this, 112558208067094L).isSupported) {
                        return;
                    }

                    if (this.selectListener.listener.presenter.getView() != null) {
                        this.selectListener.listener.presenter.getView().onUserDataUpdated(userData);
                    }

                    // On failure, updated userData goes to the delegate, and the event is reported
                    // with the "绑定成功" label.
                    selectListener.listener.presenter.reportLoginEvent("绑定成功", "验证码绑定");
                }

                @Override
                public void onSuccess(UserData userData, LoadInfo loadInfo) {
                    if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userData, loadInfo, this, 112553913099797L).isSupported) {
                        return;
                    }

                    MobileBindCheckListener bindListener = this.selectListener.listener;
                    // On success, userData goes through the onLoginFailed path, which forwards its
                    // code and tip to the delegate as an SMS failure.
                    ThirdRegSetMobilePresenter.dispatchLoginFailed(bindListener.presenter, userData);
                    this.selectListener.listener.presenter.reportLoginEvent("绑定失败", "验证码绑定");
                }

                @Override
                public void onLoginSucceedForSSO(boolean dialogDisplayImmediate, String token, String token2, String hint, String message, LoadInfo loadInfo) {
                    if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(dialogDisplayImmediate, token, token2, hint, message, loadInfo, this, 112562503034391L).isSupported) {
                        return;
                    }

                }
            }
        }

        /**
         * Result handler for loginByCode started by onBindRetry. Cancel and verify-required take
         * no action beyond the proxy hook.
         */
        class ThirdRegLoginHandler implements UserLogin.LoginResultHandler {
            final MobileBindCheckListener listener;

            ThirdRegLoginHandler(MobileBindCheckListener listener) {
                this.listener = listener;
            }

            @Override
            public void onCancel(LoadInfo loadInfo) {
                if (SwordSwitches.switches2 != null) {
                    boolean isSupported = SwordProxy.proxy1Arg(loadInfo, this, 112330574797329L).isSupported;
                }

            }

            @Override
            public void onFailure(UserData userData, int errorCode, LoadInfo loadInfo) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(userData, errorCode, loadInfo, this, 112321984862231L).isSupported) {
                    return;
                }

                if (this.listener.presenter.getView() != null) {
                    // On failure, the delegate is told the number is bound before the error code
                    // is checked against the third-party entity.
                    this.listener.presenter.getView().onMobileBound(this.listener.mobile);
                }

                ThirdRegSetMobilePresenter presenter = this.listener.presenter;
                presenter.handleWeiboBindCheck(presenter.thirdEntity, errorCode);
            }

            @Override
            public void onSuccess(UserData userData, LoadInfo loadInfo) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userData, loadInfo, this, 112317689894934L).isSupported) {
                    return;
                }

                ThirdRegSetMobilePresenter presenter = this.listener.presenter;
                ThirdRegSetMobilePresenter.dispatchLoginFailed(presenter, userData);
            }

            @Override
            public void onLoginSucceedForSSO(boolean dialogDisplayImmediate, String token, String token2, String hint, String message, LoadInfo loadInfo) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(dialogDisplayImmediate, token, token2, hint, message, loadInfo, this, 112326279830032L).isSupported) {
                    return;
                }

            }
        }
    }
}
