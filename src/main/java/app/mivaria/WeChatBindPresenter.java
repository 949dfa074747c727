/*
 * Presenter that binds a WeChat account through a ThirdBindPresenter. start sets the started flag
 * and begins the WeChat login, and later callbacks touch the binding only while started is true. A
 * bind success refreshes the user info, and the user info triggers a registration check. A failure
 * falls back to a third-bind check using the stored result. The progress dialog appears when the
 * login starts. It is dismissed on auth start, error and data events, or by dismissIfReady while
 * ready is set.
 */
package app.mivaria;

import account.SongDetail;

import com.zaltatro.common.useraccount.app.thirdautho.WeChatAuthInterface;
import com.zaltatro.common.useraccount.app.thirdbind.MivaRiaViewInterface;
import com.zaltatro.common.useraccount.app.thirdbind.ThirdBindingViewInterface;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import login3.WeChatLoginHelper;

import wechat.WeChatAuthClient.AuthEvent;

public class WeChatBindPresenter implements WeChatAuthInterface {
    protected SongDetail authResult;
    protected ThirdBindPresenter bindingHelper;
    protected boolean ready;
    protected int scene = 36;
    /**
     * Gate for the binding callbacks. start is the only method that sets it, so callbacks that
     * arrive before start only record state.
     */
    protected boolean started = false;
    protected WeChatLoginHelper wechatHelper;
    protected MivaRiaViewInterface view;

    public WeChatBindPresenter(MivaRiaViewInterface view, ThirdBindingViewInterface bindingView) {
        this.view = view;
        this.bindingHelper = new ThirdBindPresenter(bindingView);
        this.wechatHelper = new WeChatLoginHelper(this);
    }

    public void start() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97835061493258L).isSupported) {
            return;
        }
        this.started = true;
        this.wechatHelper.startWeChatLogin();
    }

    public void dismissIfReady() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97839356460555L).isSupported) {
            return;
        }
        if (this.ready) {
            this.view.dismissProgressDialog();
        }
    }

    public void showBinding() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97843651427852L).isSupported) {
            return;
        }
        if (this.bindingHelper != null) {
            this.bindingHelper.release();
        }
    }

    @Override
    public void onWeChatBindSuccess(SongDetail userInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(userInfo, this, 97873716199435L).isSupported) {
            return;
        }
        if (this.started) {
            this.wechatHelper.refreshUserInfo();
        }
    }

    @Override
    public void onWeChatUserInfo(SongDetail userInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(userInfo, this, 97878011166732L).isSupported) {
            return;
        }
        // authResult is replaced before the started check, so even an early call leaves a result
        // that onWeChatAuthFailed can use later.
        this.authResult = userInfo;
        if (this.started && userInfo != null) {
            // The scene is passed as its decimal string, which is "36" with the default value. The
            // trailing false and true arguments differ from the single false that checkThirdBind
            // receives on failure.
            this.bindingHelper.checkBindRegistration(userInfo.getAlbum(), String.valueOf(this.scene), this.authResult.getTitle(), this.authResult.getFileUrl(), false, true);
        }
    }

    @Override
    public void onWeChatAuthFailed() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97882306134029L).isSupported) {
            return;
        }
        if (this.started) {
            // With no stored result there is nothing to check, so a failure before any user info
            // arrives does nothing.
            if (this.authResult != null) {
                this.bindingHelper.checkThirdBind(this.authResult.getAlbum(), String.valueOf(this.scene), this.authResult.getTitle(), this.authResult.getFileUrl(), false);
            }
        }
    }

    @Override
    public void onWeChatAuthCancel2() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97865126264841L).isSupported) {
            return;
        }
        this.ready = false;
    }

    @Override
    public void onWeChatLoginStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97852241362446L).isSupported) {
            return;
        }
        // ready is set together with showing the dialog. As a result, dismissIfReady only
        // dismisses after the login has started and before onWeChatAuthCancel2 clears the flag.
        this.ready = true;
        this.view.showProgressDialog();
    }

    @Override
    public void onWeChatAuthStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97860831297544L).isSupported) {
            return;
        }
        // Auth start, error and auth data only dismiss the dialog here, because this presenter
        // holds no result listener to notify.
        this.view.dismissProgressDialog();
    }

    @Override
    public void onWeChatAuthError(int step) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(step, this, 97856536329743L).isSupported) {
            return;
        }
        this.view.dismissProgressDialog();
    }

    @Override
    public void dismissWeChatDialog() {
        if (SwordSwitches.switches1 != null) {
            // Only the proxy is consulted, and the dialog-dismiss event has no body of its own in
            // this presenter.
            boolean isSupported = SwordProxy.proxy0Arg(this, 97847946395149L).isSupported;
        }
    }

    @Override
    public void onWeChatAuthData(AuthEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 97869421232138L).isSupported) {
            return;
        }
        this.view.dismissProgressDialog();
    }
}
