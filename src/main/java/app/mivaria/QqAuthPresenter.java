/*
 * Presenter that runs QQ authorization for a view. It hands login, activity-result handling and
 * logout to a QqLoginHelper built around itself and the view's activity. The helper calls back
 * through onQqAuthFinished, which only shows the progress dialog.
 */
package app.mivaria;

import android.content.Intent;

import com.zaltatro.common.useraccount.app.thirdautho.QQAuthInterface;
import com.zaltatro.common.useraccount.app.thirdbind.MivaRiaViewInterface;
import com.zaltatro.common.userinfo.thirdbind.MivaRiaResultListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import login3.QqLoginHelper;

public class QqAuthPresenter implements QQAuthInterface {
    protected QqLoginHelper qqHelper;
    protected MivaRiaViewInterface view;
    protected int step = 1;
    private MivaRiaResultListener listener;

    public QqAuthPresenter(MivaRiaViewInterface view, MivaRiaResultListener listener) {
        this.view = view;
        this.listener = listener;
        // The helper gets this presenter as its callback target. getAttachActivity is read once,
        // here, at construction time.
        this.qqHelper = new QqLoginHelper(this, view.getAttachActivity());
    }

    @Override
    public void onQqAuthFinished() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98277443131401L).isSupported) {
            return;
        }
        this.view.showProgressDialog();
    }

    public void cancel() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98268853196303L).isSupported) {
            return;
        }
        // cancel starts the QQ login through the helper rather than stopping anything in this
        // class.
        this.qqHelper.login();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike the other methods, this one has no proxy check. It passes the result straight to
        // the helper so the helper can process the result of the login that cancel started.
        this.qqHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void release() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98273148164104L).isSupported) {
            return;
        }
        this.qqHelper.logout();
    }
}
