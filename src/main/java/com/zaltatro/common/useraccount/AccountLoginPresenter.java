/*
 * Presents login and third-party bind actions by handing them to a ThirdBindPresenter built from
 * the same fragment that the base class keeps weakly. call2 and onThirdLoginResult forward to that
 * delegate. refresh and release do nothing past their opening guard.
 */
package com.zaltatro.common.useraccount;

import com.zalnelor.common.useraccount.login.UserLoginAndRegFragment;
import com.zaltatro.common.utils.EBCallable;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import account.SongDetail;
import app.mivaria.ThirdBindPresenter;

public class AccountLoginPresenter extends BaseAccountPresenter implements EBCallable {
    private ThirdBindPresenter loginPresenter;

    public AccountLoginPresenter(BindWeChatFragment bindWeChatFragment) {
        super(bindWeChatFragment);
        loginPresenter = new ThirdBindPresenter(bindWeChatFragment);
    }

    public AccountLoginPresenter(UserLoginAndRegFragment userLoginAndRegFragmentV3) {
        super(userLoginAndRegFragmentV3);
        loginPresenter = new ThirdBindPresenter(userLoginAndRegFragmentV3);
    }

    @Override
    public void call2(Object o) {
        // If SwordProxy switches are set and the proxy reports the call supported, the method
        // returns here; each overridden method starts with this guard.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(o, this, 101739186823183L).isSupported) {
            return;
        }
        if (loginPresenter != null) {
            loginPresenter.call2(o);
        }
    }

    @Override
    public void refresh() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101756366692875L).isSupported) {
            return;
        }
    }

    @Override
    public void release() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101752071725578L).isSupported) {
            return;
        }
    }

    @Override
    public void onThirdLoginResult(SongDetail songDetail, boolean isSuccess) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(songDetail, isSuccess, this, 101743481790984L).isSupported) {
            return;
        }
        if (loginPresenter != null) {
            // With the flag on, isSuccess reaches checkThirdBindWithOptions; with it off,
            // checkBindRegistration gets true in that slot whatever isSuccess is. Both calls pass
            // the album, the literal 36 as a string, the title and the file URL.
            if (abtest.FeatureFlag.INSTANCE.isEnabled()) {
                loginPresenter.checkThirdBindWithOptions(songDetail.getAlbum(), String.valueOf(36), songDetail.getTitle(),
                        songDetail.getFileUrl(), isSuccess, true);
            } else {
                loginPresenter.checkBindRegistration(songDetail.getAlbum(), String.valueOf(36), songDetail.getTitle(),
                        songDetail.getFileUrl(), true, true);
            }
        }
    }
}
