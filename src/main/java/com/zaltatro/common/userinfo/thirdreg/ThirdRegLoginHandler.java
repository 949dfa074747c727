/*
 * Extends the login result dispatcher. Three of its callbacks run the base handling first, then
 * log the outcome in the background and forward it to one optional UserLogin.LoginResultHandler
 * set through setResultHandler. finishLoginError maps to onLoginError, finishLogin to
 * onLoginFailed, and onLoginSucceedCallback to onLoginSucceed. SSO success skips the base class,
 * marks the load info successful and forwards as is. With no handler set, outcomes are only
 * logged.
 */
package com.zaltatro.common.userinfo.thirdreg;

import androidx.annotation.NonNull;

import app.loadinfo.LoadInfo;

import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.fanxing.pro.base.GsonUtil2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ThirdRegLoginHandler extends LoginResultDispatcher {
    /**
     * Null until setResultHandler is called; each forward checks it, so outcomes are dropped for a
     * null handler.
     */
    private UserLogin.LoginResultHandler resultHandler;

    public void setResultHandler(UserLogin.LoginResultHandler loginResultHandler) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(loginResultHandler, this, 112579682904083L).isSupported) {
            return;
        }
        this.resultHandler = loginResultHandler;
    }

    @Override
    public void onLoginSucceedForSSO(boolean isAuto, String username, String password, String userId, String token, LoadInfo loadInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(isAuto, username, password, userId, token, loadInfo, this, 112592567805974L).isSupported) {
            return;
        }
        ThirdRegHelper.logAsync("ThirdRegLoginResultHand", "onLoginSucceedForSSO() called with: isAutoLogin = %b,username = %s, uid = %s", Boolean.valueOf(isAuto), username, userId);
        // loadInfo may be null; success is reported on it only when present, and before the
        // handler is told.
        if (loadInfo != null) {
            loadInfo.reportSuccess();
        }
        if (this.resultHandler != null) {
            this.resultHandler.onLoginSucceedForSSO(isAuto, username, password, userId, token, loadInfo);
        }
    }

    @Override
    public void finishLoginError(LoadInfo loadInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(loadInfo, this, 112596862773271L).isSupported) {
            return;
        }
        // The base handling runs first, then the event is logged and forwarded as onLoginError.
        super.finishLoginError(loadInfo);
        ThirdRegHelper.logAsync("ThirdRegLoginResultHand", "onErrorExtra()", new Object[0]);
        if (this.resultHandler != null) {
            this.resultHandler.onLoginError(loadInfo);
        }
    }

    @Override
    public void finishLogin(UserData userData, LoadInfo loadInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userData, loadInfo, this, 112583977871380L).isSupported) {
            return;
        }
        // The base finishLogin runs before the log, and the outcome is then forwarded as
        // onLoginFailed.
        super.finishLogin(userData, loadInfo);
        ThirdRegHelper.logAsync("ThirdRegLoginResultHand", "onLoginFailed() called with: loginResult = %s", GsonUtil2.toJson(userData));
        if (this.resultHandler != null) {
            this.resultHandler.onLoginFailed(userData, loadInfo);
        }
    }

    @Override
    public void onLoginSucceedCallback(UserData userData, @NonNull int loginType) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userData, loginType, this, 112588272838677L).isSupported) {
            return;
        }
        super.onLoginSucceedCallback(userData, loginType);
        ThirdRegHelper.logAsync("ThirdRegLoginResultHand", "onLoginSucceed() called with: loginResult = %s, loginType = %d", GsonUtil2.toJson(userData), Integer.valueOf(loginType));
        if (this.resultHandler != null) {
            // The LoadInfo passed on is null because this callback receives none, so handlers must
            // accept a null LoadInfo here.
            this.resultHandler.onLoginSucceed(userData, loginType, null);
        }
    }
}
