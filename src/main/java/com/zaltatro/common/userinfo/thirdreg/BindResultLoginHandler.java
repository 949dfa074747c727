/*
 * Receives the login result of binding an account picked in the multi-account dialog and turns it
 * into view updates and report events. Both go through the presenter reached via
 * AccountSelectListener.listener. Failure and error report the same failure event. Success first
 * hands the new user data to the view, if one is attached, then reports success. The SSO callback
 * does nothing past the proxy check.
 */
package com.zaltatro.common.userinfo.thirdreg;

import app.loadinfo.LoadInfo;

import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class BindResultLoginHandler implements UserLogin.LoginResultHandler {
    final AccountSelectListener accountListener;

    BindResultLoginHandler(AccountSelectListener accountSelectListener) {
        this.accountListener = accountSelectListener;
    }

    @Override
    public void onLoginFailed(UserData userData, LoadInfo loadInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userData, loadInfo, this, 113017769574929L).isSupported) {
            return;
        }
        // Failure and error send identical labels, so the report cannot tell which of the two
        // occurred.
        accountListener.listener.presenter.reportLoginEvent("绑定失败", "一键绑定");
    }

    @Override
    public void onLoginError(LoadInfo loadInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(loadInfo, this, 113030654476820L).isSupported) {
            return;
        }
        // Same event as onLoginFailed; the LoadInfo is not inspected.
        accountListener.listener.presenter.reportLoginEvent("绑定失败", "一键绑定");
    }

    @Override
    public void onLoginSucceed(UserData userData, int type, LoadInfo loadInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(userData, type, loadInfo, this, 113022064542226L).isSupported) {
            return;
        }
        // The view can be gone by the time the result arrives, so it is null-checked; the success
        // event is reported either way.
        if (accountListener.listener.presenter.getView() != null) {
            accountListener.listener.presenter.getView().onUserDataUpdated(userData);
        }
        accountListener.listener.presenter.reportLoginEvent("绑定成功", "一键绑定");
    }

    @Override
    public void onLoginSucceedForSSO(boolean isAuto, String username, String password, String userId, String token, LoadInfo loadInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(isAuto, username, password, userId, token, loadInfo, this, 113026359509523L).isSupported) {
            return;
        }

    }
}
