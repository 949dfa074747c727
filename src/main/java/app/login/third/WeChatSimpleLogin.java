/*
 * Overrides each WeChat callback that WeChatLoginHelper implements with a lighter variant. Start,
 * error and auth-data events simply end the login, and login start sets isBinding without showing
 * a dialog. User info is passed to the view, a failure to fetch it shows a toast on the attached
 * activity, and a successful bind also asks the inner helper to refresh user info. resetBinding,
 * cancelAuth and retryAuth are inherited unchanged. Each override first consults SwordProxy when
 * switches1 is set.
 */
package app.login.third;

import android.text.TextUtils;

import account.SongDetail;
import wechat.WeChatAuthClient;

import com.zaltatro.common.useraccount.app.thirdbind.unlogin.UnLoginThirdLoginViewInterface;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class WeChatSimpleLogin extends WeChatLoginHelper {
    public WeChatSimpleLogin(UnLoginThirdLoginViewInterface loginView) {
        super(loginView);
    }

    @Override
    public void onWeChatAuthData(WeChatAuthClient.AuthEvent authEvent) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy1Arg(authEvent, this, 98195838751246L);
            if (_sp.isSupported) {
                return;
            }
        }
        // Unlike the parent, no failure toast is shown here, so a failed event ends the login
        // silently.
        this.loginView.onLoginCancel();
    }

    @Override
    public void onWeChatAuthCancel2() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 98221608555532L);
            if (_sp.isSupported) {
                return;
            }
        }
        this.isBinding = false;
    }

    @Override
    public void onWeChatAuthStart() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 98217313588235L);
            if (_sp.isSupported) {
                return;
            }
        }
        this.loginView.onLoginCancel();
    }

    @Override
    public void onWeChatAuthError(int error) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy1Arg(error, this, 98213018620938L);
            if (_sp.isSupported) {
                return;
            }
        }
        this.loginView.onLoginCancel();
    }

    @Override
    public void onWeChatLoginStart() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 98208723653641L);
            if (_sp.isSupported) {
                return;
            }
        }
        // No progress dialog is shown here; only the flag that resetBinding reads is set.
        this.isBinding = true;
    }

    @Override
    public void dismissWeChatDialog() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 98204428686344L);
            if (_sp.isSupported) {
            }
        }
    }

    @Override
    public void onWeChatUserInfo(SongDetail songDetail) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy1Arg(songDetail, this, 98225903522829L);
            if (_sp.isSupported) {
                return;
            }
        }
        // The detail is forwarded as received, null included.
        this.loginView.onThirdUserInfo(songDetail);
    }

    @Override
    public void onWeChatAuthFailed() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 98230198490126L);
            if (_sp.isSupported) {
                return;
            }
        }
        // The toast uses the view's attached activity as its context, while the parent's toasts
        // use the application context.
        ToastUtil.showToastText(this.loginView.getAttachActivity(), "获取微信用户信息失败，请重试");
    }

    @Override
    public void onWeChatBindSuccess(SongDetail songDetail) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy1Arg(songDetail, this, 98200133718543L);
            if (_sp.isSupported) {
                return;
            }
        }
        if (songDetail != null && !TextUtils.isEmpty(songDetail.getTitle())) {
            this.loginView.onLoginError(36, songDetail.getArtist(), songDetail.getTitle());
            // The refresh runs only inside the non-empty-title branch, and only after the view has
            // been notified.
            this.helper.refreshUserInfo();
        }
    }
}
