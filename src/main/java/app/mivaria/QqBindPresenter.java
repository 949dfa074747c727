/*
 * Presenter for binding a QQ account that pairs a QqLoginHelper with a ThirdBindPresenter wrapping
 * the binding view. cancel marks the presenter bound and starts the QQ login, and activity results
 * pass through to the helper. finish tears down the helper, then the binding presenter, then the
 * progress dialog.
 */
package app.mivaria;

import android.content.Intent;

import com.zaltatro.common.useraccount.app.thirdautho.QQAuthInterface;
import com.zaltatro.common.useraccount.app.thirdbind.MivaRiaViewInterface;
import com.zaltatro.common.useraccount.app.thirdbind.ThirdBindingViewInterface;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import login3.QqLoginHelper;

public class QqBindPresenter implements QQAuthInterface {
    protected boolean bound = false;
    protected ThirdBindPresenter bindingHelper;
    protected QqLoginHelper qqHelper;
    protected int step = 1;
    protected MivaRiaViewInterface view;

    public QqBindPresenter(ThirdBindingViewInterface bindingView, MivaRiaViewInterface view) {
        this.view = view;
        this.bindingHelper = new ThirdBindPresenter(bindingView);
        this.qqHelper = new QqLoginHelper(this, this.view.getAttachActivity());
    }

    @Override
    public void onQqAuthFinished() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98440651890703L).isSupported) {
            return;
        }
        this.view.showProgressDialog();
    }

    public void cancel() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98432061956109L).isSupported) {
            return;
        }
        // bound is set before the login starts, and no method in this class sets it back to false.
        this.bound = true;
        this.qqHelper.login();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike the other methods, this one has no proxy check and goes straight to the helper.
        this.qqHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void finish() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98436356923406L).isSupported) {
            return;
        }
        // The helper logs out before the binding presenter is released and the dialog is
        // dismissed.
        this.qqHelper.logout();
        this.bindingHelper.release();
        this.view.dismissProgressDialog();
    }
}
