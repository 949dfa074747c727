/*
 * Handles WeChat login callbacks for a login view. It builds a WeChatLoginHelper with itself as
 * the callback: startAuth asks the helper to refresh user info, stopAuth starts the WeChat login,
 * and release cancels the helper's subscriptions. Helper callbacks hide or show progress on the
 * view, and one of them registers the helper in AuthSession with type 97. When user info arrives,
 * it is written to CommonSettingPrefs and EnvManager, then passed to AuthSession and to the view.
 */
package com.zaltatro.common.useraccount.app;

import account.SongDetail;

import android.text.TextUtils;

import app.AppState;
import app.stats2.StatEvent;
import app.mivaria.AuthSession;
import app.trace.TraceStatistics;

import com.zaltatro.common.R;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.useraccount.app.thirdautho.WeChatAuthInterface;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import login3.WeChatLoginHelper;
import user.EnvManager;
import wechat.WeChatAuthClient.AuthEvent;

public class WeChatLoginPresenter implements WeChatAuthInterface {
    private WeChatLoginHelper weChatAuth;
    private ThirdLoginViewInterface loginView;
    /**
     * Set true by onWeChatLoginStart and false by onWeChatAuthCancel2; read through isLoggingIn.
     */
    private boolean loggingIn;
    private String fromPage;

    public WeChatLoginPresenter(ThirdLoginViewInterface loginView, String fromPage) {
        this.loginView = loginView;
        this.fromPage = fromPage;
        this.weChatAuth = new WeChatLoginHelper(this);
    }

    @Override
    public void onWeChatAuthData(AuthEvent authEvent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(authEvent, this, 100772819167246L).isSupported) {
            return;
        }
        loginView.dismissProgress();
        loginView.onLoginStart();
        // A null event, or one not marked failed, only resets the view; a failed event also shows
        // a toast.
        if (authEvent != null && authEvent.failed) {
            ToastUtil.showToastText(AppState.getContext(), "微信登录失败");
        }
    }

    @Override
    public void onWeChatAuthCancel2() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100798588971532L).isSupported) {
            return;
        }
        // Shows progress and records this login's helper in AuthSession under type 97, then clears
        // loggingIn.
        loginView.showKGProgressDialog(R.string.v8_kg_logining_wait);
        AuthSession.getInstance().setType(97);
        AuthSession.getInstance().setAuthFlow(weChatAuth);
        loggingIn = false;
    }

    @Override
    public void onWeChatAuthStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100794294004235L).isSupported) {
            return;
        }
        loginView.dismissProgress();
        // Auth start and auth error both hide progress and return the view to its start state.
        loginView.onLoginStart();
    }

    @Override
    public void onWeChatAuthError(int errorCode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(errorCode, this, 100789999036938L).isSupported) {
            return;
        }
        loginView.dismissProgress();
        loginView.onLoginStart();
    }

    @Override
    public void onWeChatLoginStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100785704069641L).isSupported) {
            return;
        }
        loggingIn = true;
    }

    @Override
    public void dismissWeChatDialog() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100781409102344L).isSupported) {
            return;
        }
    }

    public void startAuth() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100759934265355L).isSupported) {
            return;
        }
        // The helper is assigned in the constructor and never reset here, so it is present for
        // this call.
        weChatAuth.refreshUserInfo();
    }

    public void stopAuth() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100755639298058L).isSupported) {
            return;
        }
        if (weChatAuth != null) {
            weChatAuth.startWeChatLogin();
        }
    }

    public void release() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100768524199949L).isSupported) {
            return;
        }
        weChatAuth.cancelSubscriptions();
    }

    public boolean isLoggingIn() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 100764229232652L);
            if (swordProxyResult.isSupported) {
                return (Boolean) swordProxyResult.result;
            }
        }
        return loggingIn;
    }

    @Override
    public void onWeChatUserInfo(SongDetail userDetailInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(userDetailInfo, this, 100802883938829L).isSupported) {
            return;
        }
        EnvManager.setNotificationEnabled(true);
        String nickname = userDetailInfo.getCoverUrl();
        String headPhotoUrl = userDetailInfo.getFileUrl();
        userDetailInfo.getDuration();

        // The head-photo entry for the current user id is written, and onLoginInfo called, only
        // when no user image URL is stored yet or the view reports a login in progress.
        if (TextUtils.isEmpty(CommonSettingPrefs.getInstance().getUserImageUrl()) || loginView.isLoginInProgress()) {
            CommonSettingPrefs.getInstance().set3rdLoginHeadPhoto("" + EnvManager.getUserId(), nickname);
            loginView.onLoginInfo(nickname);
        } else {
            CommonSettingPrefs.getInstance().getUserImageUrl();
        }
        // The saved nickname is replaced when none exists, when it still equals the stored
        // username, or while a login is in progress. The new value goes to the love-login
        // nickname, to the per-user third-party nickname and to EnvManager's account name.
        if (TextUtils.isEmpty(CommonSettingPrefs.getInstance().getLoveLoginNickName()) || CommonSettingPrefs.getInstance().getLoveUsername().equals(CommonSettingPrefs.getInstance().getLoveLoginNickName()) || loginView.isLoginInProgress()) {
            CommonSettingPrefs.getInstance().setLoveLoginNickName(headPhotoUrl);
            CommonSettingPrefs.getInstance().set3rdLoginNickname("" + EnvManager.getUserId(), headPhotoUrl);
            EnvManager.setAccountName(headPhotoUrl);
        }
        // The same code 97 is used in this class for the AuthSession type and for onLoginError.
        CommonSettingPrefs.getInstance().setLoginThirdPlatform(97);

        // The detail is stored in AuthSession before the view receives it through onLoginResult.
        AuthSession.getInstance().setAuthResult(userDetailInfo);
        loginView.onLoginResult(userDetailInfo);
    }

    @Override
    public void onWeChatAuthFailed() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100807178906126L).isSupported) {
            return;
        }
        ToastUtil.showToastText(AppState.getContext(), "获取用户信息失败");
    }

    @Override
    public void onWeChatBindSuccess(SongDetail bindEntity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bindEntity, this, 100777114134543L).isSupported) {
            return;
        }
        // A null entity or an empty title means nothing to report. Otherwise the view gets
        // onLoginError with code 97 plus the album and title, and a WECHAT_BIND trace carrying
        // fromPage is sent.
        if (bindEntity == null || TextUtils.isEmpty(bindEntity.getTitle())) {
            return;
        }
        loginView.onLoginError(97, bindEntity.getAlbum(), bindEntity.getTitle());
        TraceStatistics.report(new KeywordEasyTraceTask(AppState.getContext(), StatEvent.WECHAT_BIND).setAbsSvar3(fromPage));
    }
}
