/*
 * Handles the login result of the retry path started by MobileBindCheckListener.onBindRetry, which
 * logs in with the phone and code that listener holds. Only success has any effect: the attached
 * view, if there is one, gets the bound phone number, and a success event is reported. The
 * failure, error and SSO callbacks return after the proxy check and do nothing else. As a result,
 * no failure event is ever reported on this path.
 */
package com.zaltatro.common.userinfo.thirdreg;

import app.loadinfo.LoadInfo;

import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class CheckBindLoginHandler implements UserLogin.LoginResultHandler {
    final MobileBindCheckListener listener;

    CheckBindLoginHandler(MobileBindCheckListener checkListener) {
        this.listener = checkListener;
    }

    @Override
    public void onLoginFailed(UserData userData, LoadInfo loadInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userData, loadInfo, this, 112966229966357L).isSupported) {
            return;
        }

    }

    @Override
    public void onLoginError(LoadInfo loadInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(loadInfo, this, 112979114868752L).isSupported) {
            return;
        }

    }

    @Override
    public void onLoginSucceed(UserData userData, int type, LoadInfo loadInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(userData, type, loadInfo, this, 112970524933654L).isSupported) {
            return;
        }
        // The view is told the phone is bound before the success is reported, as the account
        // selection's handler (BindResultLoginHandler) does.
        if (listener.presenter.getView() != null) {
            // The number shown is the one held by the listener that started the retry, not
            // anything taken from the returned user data.
            listener.presenter.getView().onMobileBound(listener.phone);
        }
        // Reported even when no view is attached.
        listener.presenter.reportLoginEvent("绑定成功", "一键绑定");
    }

    @Override
    public void onLoginSucceedForSSO(boolean isAuto, String username, String password, String userId, String token, LoadInfo loadInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(isAuto, username, password, userId, token, loadInfo, this, 112974819900951L).isSupported) {
            return;
        }

    }
}
