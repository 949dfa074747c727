/*
 * Wraps a login3.QqLoginHelper built from the view's attached activity, and forwards start, cancel
 * and activity results to it. It answers the end of QQ authorization with a string-resource toast.
 * Each public method other than onActivityResult first asks SwordProxy when
 * SwordSwitches.switches1 is set, and returns early if the proxy reports the call as supported.
 */
package app.login.third;

import android.content.Intent;

import app.AppState;

import com.zaltatro.common.R;
import com.zaltatro.common.useraccount.app.thirdautho.QQAuthInterface;
import com.zaltatro.common.useraccount.app.thirdbind.unlogin.UnLoginThirdLoginViewInterface;
import com.zaltatro.common.useraccount.entity.OnActivityResult;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import login3.QqLoginHelper;

public class QQLoginHelper implements QQAuthInterface, OnActivityResult {
    protected UnLoginThirdLoginViewInterface loginView;
    protected QqLoginHelper helper;

    public QQLoginHelper(UnLoginThirdLoginViewInterface loginView) {
        this.loginView = loginView;
        // loginView must not be null, since its attached activity is read here to build the inner
        // helper.
        this.helper = new QqLoginHelper(this, loginView.getAttachActivity());
    }

    @Override // com.zaltatro.common.useraccount.app.thirdautho.QQAuthInterface
    public void onQqAuthFinished() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 98243083392521L);
            if (_sp.isSupported) {
                return;
            }
        }
        ToastUtil.showToastRes(AppState.getContext(), R.string.unlogin_status_force_bind_third_account);
    }

    public void startLogin() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 98234493457423L);
            if (_sp.isSupported) {
                return;
            }
        }
        if (this.helper != null) {
            this.helper.login();
        }
    }

    public void cancelLogin() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 98238788425224L);
            if (_sp.isSupported) {
                return;
            }
        }
        if (this.helper != null) {
            this.helper.logout();
        }
    }

    /**
     * This method has no proxy check, so activity results reach the inner helper whenever the
     * helper field is set.
     */
    @Override // com.zaltatro.common.useraccount.entity.OnActivityResult
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.helper != null) {
            this.helper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
