/*
 * Presenter for WeChat authorization that reports outcomes to a MivaRiaResultListener. cancel
 * starts the login through a WeChatLoginHelper, which answers through the WeChatAuthInterface
 * callbacks. A bind success triggers a user-info refresh. The user info is then stored and passed
 * to the listener as a success with code 2. The failure, error, auth-start, auth-data and
 * dialog-dismiss callbacks all report cancellation instead. The ready flag tracks login start and
 * the second cancel callback.
 */
package app.mivaria;

import account.SongDetail;

import com.zaltatro.common.useraccount.app.thirdautho.WeChatAuthInterface;
import com.zaltatro.common.useraccount.app.thirdbind.MivaRiaViewInterface;
import com.zaltatro.common.userinfo.thirdbind.MivaRiaResultListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import login3.WeChatLoginHelper;

import wechat.WeChatAuthClient.AuthEvent;

public class WeChatAuthPresenter implements WeChatAuthInterface {
    protected SongDetail authResult;
    protected boolean ready;
    protected int scene = 36;
    protected WeChatLoginHelper wechatHelper;
    protected MivaRiaViewInterface view;
    private MivaRiaResultListener listener;

    public void checkSupport() {
        if (SwordSwitches.switches1 != null) {
            // Only the proxy is consulted here, and the method has no body of its own after it.
            boolean isSupported = SwordProxy.proxy0Arg(this, 97895191036424L).isSupported;
        }
    }

    public WeChatAuthPresenter(MivaRiaViewInterface view, MivaRiaResultListener listener) {
        this.view = view;
        this.listener = listener;
        // The helper is built with this presenter as its callback, so WeChat events come back to
        // the overrides below.
        this.wechatHelper = new WeChatLoginHelper(this);
    }

    @Override
    public void onWeChatBindSuccess(SongDetail userInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(userInfo, this, 97925255807503L).isSupported) {
            return;
        }
        // A bind success does not notify the listener directly. It asks the helper for fresh user
        // info, and success is reported only from onWeChatUserInfo.
        this.wechatHelper.refreshUserInfo();
        this.view.dismissProgressDialog();
    }

    @Override
    public void onWeChatUserInfo(SongDetail userInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(userInfo, this, 97929550775304L).isSupported) {
            return;
        }
        // The result is stored even when it is null. In that case the listener is not called, but
        // the dialog is still dismissed.
        this.authResult = userInfo;
        if (this.listener != null && userInfo != null) {
            // Passes 2 first, then five fields of the result in this order: album, title, cover
            // URL, file URL and quality.
            this.listener.onAuthSuccess(2, userInfo.getAlbum(), userInfo.getTitle(), userInfo.getCoverUrl(), userInfo.getFileUrl(), userInfo.getQuality());
        }
        this.view.dismissProgressDialog();
    }

    @Override
    public void onWeChatAuthFailed() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97933845742601L).isSupported) {
            return;
        }
        // Failure, auth start, error and auth data all follow the same shape: dismiss the dialog,
        // then report cancellation if a listener is set.
        this.view.dismissProgressDialog();
        if (this.listener != null) {
            this.listener.onAuthCancel();
        }
    }

    @Override
    public void onWeChatAuthCancel2() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97916665872909L).isSupported) {
            return;
        }
        // ready is only ever written in this class, set to false here and to true in
        // onWeChatLoginStart.
        this.ready = false;
    }

    @Override
    public void onWeChatLoginStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97903780971018L).isSupported) {
            return;
        }
        this.ready = true;
    }

    @Override
    public void onWeChatAuthStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97912370905612L).isSupported) {
            return;
        }
        this.view.dismissProgressDialog();
        if (this.listener != null) {
            this.listener.onAuthCancel();
        }
    }

    @Override
    public void onWeChatAuthError(int step) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(step, this, 97908075938315L).isSupported) {
            return;
        }
        this.view.dismissProgressDialog();
        if (this.listener != null) {
            this.listener.onAuthCancel();
        }
    }

    @Override
    public void dismissWeChatDialog() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97899486003721L).isSupported) {
            return;
        }
        // Unlike the other cancellation paths, this one reports cancellation without dismissing
        // the progress dialog.
        if (this.listener != null) {
            this.listener.onAuthCancel();
        }
    }

    public void cancel() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97886601101326L).isSupported) {
            return;
        }
        // cancel starts the WeChat login rather than stopping it.
        this.wechatHelper.startWeChatLogin();
    }

    @Override
    public void onWeChatAuthData(AuthEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 97920960840206L).isSupported) {
            return;
        }
        this.view.dismissProgressDialog();
        if (this.listener != null) {
            this.listener.onAuthCancel();
        }
    }
}
