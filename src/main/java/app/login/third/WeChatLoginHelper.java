/*
 * Receives WeChat authorization callbacks and turns them into calls on the login view. Failure,
 * error, start and auth-data events end the login with onLoginCancel. Login start shows a progress
 * dialog and sets isBinding. A bind result with a non-empty title is reported through
 * onLoginError. isBinding is the only state shared between callbacks: resetBinding reads it, so
 * its effect depends on onWeChatLoginStart having set the flag and onWeChatAuthCancel2 not having
 * cleared it since. Every method first checks SwordSwitches.switches1 and skips its own body if
 * SwordProxy reports the call as supported.
 */
package app.login.third;

import android.text.TextUtils;

import account.SongDetail;
import app.AppState;
import wechat.WeChatAuthClient;

import com.zaltatro.common.R;
import com.zaltatro.common.useraccount.app.thirdautho.WeChatAuthInterface;
import com.zaltatro.common.useraccount.app.thirdbind.unlogin.UnLoginThirdLoginViewInterface;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class WeChatLoginHelper implements WeChatAuthInterface {
    /**
     * Set when a login starts and cleared by onWeChatAuthCancel2. resetBinding cancels the view's
     * login only while it is true.
     */
    protected boolean isBinding;
    protected UnLoginThirdLoginViewInterface loginView;
    protected login3.WeChatLoginHelper helper;

    public WeChatLoginHelper(UnLoginThirdLoginViewInterface loginView) {
        this.loginView = loginView;
        this.helper = new login3.WeChatLoginHelper(this);
    }

    @Override
    public void onWeChatAuthData(WeChatAuthClient.AuthEvent authEvent) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy1Arg(authEvent, this, 98157184045069L);
            if (_sp.isSupported) {
                return;
            }
        }
        this.loginView.onLoginCancel();
        // onLoginCancel runs for every event, null included. The failure toast is added only when
        // the event is non-null and flagged failed.
        if (authEvent != null && authEvent.failed) {
            ToastUtil.showToastText(AppState.getContext(), "微信绑定失败");
        }
    }

    @Override
    public void onWeChatAuthCancel2() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 98182953849355L);
            if (_sp.isSupported) {
                return;
            }
        }
        // This only clears the flag and does not notify the view, so a later resetBinding does
        // nothing.
        this.isBinding = false;
    }

    @Override
    public void onWeChatAuthStart() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 98178658882058L);
            if (_sp.isSupported) {
                return;
            }
        }
        ToastUtil.showToastText(AppState.getContext(), "用户取消绑定");
        this.loginView.onLoginCancel();
    }

    @Override
    public void onWeChatAuthError(int error) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy1Arg(error, this, 98174363914761L);
            if (_sp.isSupported) {
                return;
            }
        }
        this.loginView.onLoginCancel();
    }

    @Override
    public void onWeChatLoginStart() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 98170068947464L);
            if (_sp.isSupported) {
                return;
            }
        }
        this.loginView.showKGProgressDialog(R.string.unlogin_status_force_bind_third_account);
        this.isBinding = true;
    }

    @Override
    public void dismissWeChatDialog() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 98165773979663L);
            // No body follows the proxy check, so the outcome is the same whether or not the proxy
            // supports the call.
            if (_sp.isSupported) {
            }
        }
    }

    public void resetBinding() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 98148594110475L);
            if (_sp.isSupported) {
                return;
            }
        }
        if (this.isBinding) {
            this.loginView.onLoginCancel();
        }
    }

    /**
     * Delegates to the inner helper's startWeChatLogin. Nothing happens if the helper field is
     * null.
     */
    public void cancelAuth() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 98144299143178L);
            if (_sp.isSupported) {
                return;
            }
        }
        if (this.helper != null) {
            this.helper.startWeChatLogin();
        }
    }

    public void retryAuth() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 98152889077772L);
            if (_sp.isSupported) {
                return;
            }
        }
        this.helper.cancelSubscriptions();
    }

    @Override
    public void onWeChatUserInfo(SongDetail songDetail) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy1Arg(songDetail, this, 98187248816652L);
            if (_sp.isSupported) {
            }
        }
    }

    @Override
    public void onWeChatAuthFailed() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 98191543783949L);
            if (_sp.isSupported) {
            }
        }
    }

    @Override
    public void onWeChatBindSuccess(SongDetail songDetail) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy1Arg(songDetail, this, 98161479012366L);
            if (_sp.isSupported) {
                return;
            }
        }
        // A null detail or a title that TextUtils.isEmpty treats as empty skips the report.
        // Otherwise code 36 goes to the view along with the artist and title.
        if (songDetail != null && !TextUtils.isEmpty(songDetail.getTitle())) {
            this.loginView.onLoginError(36, songDetail.getArtist(), songDetail.getTitle());
        }
    }
}
