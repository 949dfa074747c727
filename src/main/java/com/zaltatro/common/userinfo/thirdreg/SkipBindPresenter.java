/*
 * Handles the skip action on the already-bound-account screen by logging in through the
 * check-mobile delegate inherited from ThirdRegCheckMobilePresenter. skipBind starts the attempt,
 * and only the success callback does work: it may post an avatar-upload event, closes the view,
 * then calls handleWeiboBindCheck with the shared thirdEntity and the login type.
 */
package com.zaltatro.common.userinfo.thirdreg;

import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import app.loadinfo.LoadInfo;

import model.AvatarUploader;

class SkipBindPresenter extends ThirdRegCheckMobilePresenter<KGThirdRegMobileSkipDelegate> {

    public SkipBindPresenter(KGThirdRegMobileSkipDelegate delegate) {
        super(delegate);
    }


    /**
     * When SwordSwitches.switches2 is set and the SwordProxy call reports isSupported, the method
     * returns at once; every callback below starts with the same guard. The delegate is fetched
     * lazily and kept in the field, so later calls reuse it.
     */
    public void skipBind() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113034949444117L).isSupported) {
            return;
        }
        if (checkMobileDelegate == null) {
            checkMobileDelegate = getCheckMobileBindDelegate();
        }
        // With no delegate or no attached view there is nothing to log in through or close, so the
        // skip is silently dropped.
        if (checkMobileDelegate == null || getView() == null) {
            return;
        }
        checkMobileDelegate.loginByToken("已绑账号-跳过按钮", new UserLogin.LoginResultHandler() {

            @Override
            public void onLoginFailed(UserData userData, LoadInfo loadInfo) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userData, loadInfo, this, 112201725776403L).isSupported) {
                    return;
                }
            }

            @Override
            public void onLoginError(LoadInfo loadInfo) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(loadInfo, this, 112214610678294L).isSupported) {
                    return;
                }
            }

            @Override
            public void onLoginSucceed(UserData userData, int loginType, LoadInfo loadInfo) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(userData, loginType, loadInfo, this, 112206020743700L).isSupported) {
                    return;
                }
                // The AvatarUploader event is posted only while ThirdRegHelper reports the feature
                // off.
                if (!ThirdRegHelper.isFeatureEnabled()) {
                    EventBus.getDefault().post(new AvatarUploader());
                }
                if (SkipBindPresenter.this.getView() != null) {
                    SkipBindPresenter.this.getView().finish();
                }
                // This runs even when the view was already gone, so the bind check does not depend
                // on the screen still existing.
                handleWeiboBindCheck(SkipBindPresenter.this.thirdEntity, loginType);
            }

            @Override
            public void onLoginSucceedForSSO(boolean flag, String value1, String value2, String value3, String value4, LoadInfo loadInfo) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(flag, value1, value2, value3, value4, loadInfo, this, 112210315710997L).isSupported) {
                }
            }
        });
    }


}
