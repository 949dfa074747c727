/*
 * Holds the phone, code and type of one bind attempt and routes the delegate's outcome of checking
 * that phone. A retry logs in with the same values through CheckBindLoginHandler. Found accounts
 * open the multi-account dialog, whose selection listener keeps a reference back to this object so
 * the later bind reuses these values. A failed bind does nothing past the proxy check.
 */
package com.zaltatro.common.userinfo.thirdreg;

import account.Account;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

class MobileBindCheckListener implements KGThirdRegCheckMobileBindDelegate.OnCheckMobileBindListener {
    final String phone;
    final String code;
    /**
     * The verification method given to doBind, forwarded unchanged to both the login and the
     * account bind calls.
     */
    final int type;
    final ThirdRegOneClickPresenter presenter;

    MobileBindCheckListener(ThirdRegOneClickPresenter presenter, String phone, String code, int type) {
        this.presenter = presenter;
        this.phone = phone;
        this.code = code;
        this.type = type;
    }

    @Override
    public void onBindFailed(String errorDesc, String errorToast) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(errorDesc, errorToast, this, 112747186631186L).isSupported) {
            return;
        }

    }

    @Override
    public void onBindRetry() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112751481598483L).isSupported) {
            return;
        }
        // The retry creates a new CheckBindLoginHandler for each call, each pointing back at this
        // listener for the phone.
        presenter.checkMobileDelegate.loginMobile(phone, code, type, "已绑账号-一键绑定手机号", new CheckBindLoginHandler(this));
    }

    @Override
    public void onAccountsFound(List<Account> list) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(list, this, 112755776565780L).isSupported) {
            return;
        }
        // The list is passed straight to the dialog; this method does not check it for null or
        // emptiness.
        presenter.checkMobileDelegate.showMultiAccountDialog(list, phone, new AccountSelectListener(this));
    }
}
