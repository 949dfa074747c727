/*
 * Holds a SinaLoginHelper built with this presenter as its callback and the view's activity. Its
 * fetchUserInfo, login and handleActivityResult methods each write one debug log line and make no
 * call to the helper.
 */
package com.zaltatro.common.useraccount.app;

import android.content.Intent;

import com.zaltatro.common.useraccount.app.thirdautho.SinaAuthInterface;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import login3.SinaLoginHelper;

/**
 * 第三方登录
 */
public class SinaLoginPresenter implements SinaAuthInterface {

    private SinaLoginHelper sinaAuth;
    private ThirdLoginViewInterface loginView;
    private String fromPage;

    public SinaLoginPresenter(ThirdLoginViewInterface loginView, String fromPage) {
        this.loginView = loginView;
        this.fromPage = fromPage;
        // The view must supply its activity when the presenter is built.
        this.sinaAuth = new SinaLoginHelper(this, loginView.getAttachActivity());
    }

    public void fetchUserInfo() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98895918431241L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix("cleancode", "ThirdWeiboLoginPresenter#getSinaUserInfo");
    }

    public void login() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98891623463944L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix("cleancode", "ThirdWeiboLoginPresenter#loginSina");
    }

    /**
     * Unlike the two methods above, this one has no proxy check.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        KGLog.logDebugWithPrefix("cleancode", "ThirdWeiboLoginPresenter#onActivityResult");
    }

}
