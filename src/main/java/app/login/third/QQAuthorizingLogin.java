/*
 * Specializes the QQ login helper so that the end of QQ authorization shows a fixed wait message
 * as a toast, instead of the parent's string-resource toast. The SwordProxy check on switches1 can
 * take over the call first.
 */
package app.login.third;

import app.AppState;

import com.zaltatro.common.useraccount.app.thirdbind.unlogin.UnLoginThirdLoginViewInterface;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class QQAuthorizingLogin extends QQLoginHelper {
    public QQAuthorizingLogin(UnLoginThirdLoginViewInterface loginView) {
        super(loginView);
    }

    @Override
    public void onQqAuthFinished() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 98135709208584L);
            if (_sp.isSupported) {
                return;
            }
        }
        ToastUtil.showToastText(AppState.getContext(), "授权中，请稍候");
    }
}
