/*
 * Reacts to the multi-account dialog that MobileBindCheckListener opens. Picking an account binds
 * it using the phone, code and type held by that listener. Choosing another phone instead closes
 * the dialog and switches the attached view to the mode named by a fixed label. All state is
 * reached through the wrapped listener and its presenter.
 */
package com.zaltatro.common.userinfo.thirdreg;

import account.Account;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

class AccountSelectListener implements KGThirdRegBindMultiAccountDialog.AccSelectedListener {
    final MobileBindCheckListener listener;

    AccountSelectListener(MobileBindCheckListener checkListener) {
        this.listener = checkListener;
    }

    @Override
    public void onAccountSelected(Account account) {
        // When SwordSwitches.switches2 is set and the proxy reports the call as supported, the
        // method returns at once and no bind starts.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(account, this, 113009179639831L).isSupported) {
            return;
        }
        MobileBindCheckListener mobileBindCheckListener = this.listener;
        // The BindResultLoginHandler made here gets the bind's login outcome and reports it
        // through this same presenter, which it reaches via this listener.
        mobileBindCheckListener.presenter.checkMobileDelegate.bindAccount(account, mobileBindCheckListener.phone, mobileBindCheckListener.code, mobileBindCheckListener.type, "已绑账号-弹窗", new BindResultLoginHandler(this));
    }

    @Override
    public void onOtherPhoneClick() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113013474607632L).isSupported) {
            return;
        }
        this.listener.presenter.checkMobileDelegate.dismissMultiAccountDialog();
        // The view may already be detached, so the mode change is skipped when getView returns
        // null, though the dialog is still dismissed.
        if (this.listener.presenter.getView() != null) {
            this.listener.presenter.getView().notifyModeChanged("手机验证码视图");
        }
    }
}
