/*
 * Drives binding a phone number in the third-party registration flow, either one-click or with a
 * code supplied by the caller. In the one-click case, a token fetched on the io scheduler takes
 * the place of the code. Both paths end in doBind, which installs a MobileBindCheckListener
 * holding the attempt's values on the check-mobile delegate and then starts the bind. That
 * listener's callbacks, and the handlers they create, report back through this presenter.
 * checkMobileDelegate, accountManager and getView come from the base presenter.
 */
package com.zaltatro.common.userinfo.thirdreg;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import logging2.AppLogger;

import login.LoginPresenter;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ThirdRegOneClickPresenter extends ThirdRegCheckMobilePresenter<KGThirdRegMobileOneClickDelegate> {

    public ThirdRegOneClickPresenter(KGThirdRegMobileOneClickDelegate oneClickDelegate) {
        super(oneClickDelegate);
    }

    private void bindMobileOneClick(final String mobile, final int businessId, final String token) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(mobile, businessId, token, this, 112798726239254L).isSupported) {
            return;
        }
        AppLogger.info("KGThirdRegCheckMobilePr", "exec reqOneClickBindMobile");
        // The token becomes doBind's code and businessId becomes its type; doBind then reads the
        // business id again from the view for bindOneClick.
        doBind(mobile, token, businessId);
    }

    private static void onBindError(Throwable th) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(th, null, 112794431271957L).isSupported) {
            return;
        }
        // A failed token fetch is only logged, with no view feedback beyond the dialog that
        // doOnTerminate closes.
        AppLogger.errorWithThrowable("KGThirdRegCheckMobilePr", th, "asyncOneClickBindMobile err");
    }

    /**
     * Fetches a one-click token on the io scheduler, then binds with it. The progress dialog opens
     * on subscribe and closes on terminate, which covers both success and error. The subscription
     * is added to accountManager.
     */
    public void oneClickBind(final String mobile, @NonNull final int businessId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(mobile, businessId, this, 112785841337363L).isSupported) {
            return;
        }
        ThirdRegOneClickPresenter presenter = this;
        // Because of observeOn, the success lambda and doOnTerminate run on the io scheduler, and
        // this code does not move their view calls to the main thread.
        accountManager.add(LoginPresenter.fetchOneClickToken().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112833085978134L).isSupported) {
                    return;
                }
                if (getView() != null) {
                    getView().showProgressDialog();
                }
            }
        }).doOnTerminate(new Action0() {
            @Override
            public void call() {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112296215058449L).isSupported) {
                    return;
                }
                if (getView() != null) {
                    getView().dismissProgressDialog();
                }
            }
        }).subscribe(result -> presenter.bindMobileOneClick(mobile, businessId, result), throwable -> onBindError(throwable)));
    }

    /**
     * 绑定
     *
     * @param mobileStr 手机号
     * @param codeStr   验证码或token
     * @param type      验证方式
     */
    public void doBind(final String mobileStr, final String codeStr, @NonNull final int type) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(mobileStr, codeStr, type, this, 112790136304660L).isSupported) {
            return;
        }
        // The delegate is obtained lazily on the first bind. If it still cannot be obtained, or no
        // view is attached, the bind is dropped without any callback.
        if (checkMobileDelegate == null) {
            checkMobileDelegate = getCheckMobileBindDelegate();
        }
        if (checkMobileDelegate == null || getView() == null) {
            return;
        }
        // The listener is set before bindOneClick so that the delegate's result reaches a listener
        // holding this attempt's phone, code and type.
        checkMobileDelegate.setBindListener(new MobileBindCheckListener(this, mobileStr, codeStr, type));
        // 执行绑定逻辑
        checkMobileDelegate.bindOneClick(mobileStr, codeStr, type, getView().getBusinessId());
    }
}
