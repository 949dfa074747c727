/*
 * Acts as both view interfaces for a QqBindPresenter, giving it the attached activity, a waiting
 * dialog through ProgressDialogHelper, and a place to send bind outcomes. Bind results reach the
 * DialogBindResultListener only as a success flag, and error callbacks go no further than the
 * proxy hook. loginType decides whether the waiting dialog may be cancelled, so setLoginType has
 * to run before the inner presenter asks for progress. Activity results must be passed in through
 * onActivityResult for the inner presenter to see them.
 */
package account.thirdbind;

import android.app.Activity;
import android.content.Intent;

import app.mivaria.QqBindPresenter;

import com.zaltatro.common.useraccount.app.thirdbind.MivaRiaViewInterface;
import com.zaltatro.common.useraccount.app.thirdbind.ThirdBindingViewInterface;
import com.zaltatro.common.userinfo.thirdbind.DialogBindResultListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ThirdBindingPresenter implements MivaRiaViewInterface, ThirdBindingViewInterface {
    private Activity activity;
    private ProgressDialogHelper progressHelper;
    private QqBindPresenter bindingPresenter;
    private int loginType;
    // 绑定结果监听
    private DialogBindResultListener resultListener;

    public ThirdBindingPresenter(Activity activity) {
        this.activity = activity;
        progressHelper = new ProgressDialogHelper(this.activity);
        // This object fills both constructor arguments because it implements both view interfaces.
        bindingPresenter = new QqBindPresenter(this, this);
    }

    @Override
    public void dismissProgressDialog() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111042084589077L).isSupported) {
            return;
        }
        progressHelper.dismiss2();
    }

    @Override
    public Activity getAttachActivity() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 111046379556374L);
            if (proxyResult.isSupported) {
                return (Activity) proxyResult.result;
            }
        }
        return activity;
    }

    @Override
    public void showProgressDialog() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111037789621780L).isSupported) {
            return;
        }
        // Only loginType 1 asks for a cancelable dialog, and ProgressDialogHelper still forces
        // false unless its remote flag allows it; for example, loginType 2 always gives a dialog
        // that cannot be cancelled.
        progressHelper.setCancelable3(loginType == 1);
        progressHelper.showWaiting();
    }

    @Override
    public void onBindResult2(boolean success, boolean firstBind, int type, String headUrl) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(success, firstBind, type, headUrl, this, 111050674523671L).isSupported) {
            return;
        }
        if (this.resultListener != null) {
            this.resultListener.onBindResult(success);
        }
    }

    public void setResultListener(DialogBindResultListener dialogBindResultListener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(dialogBindResultListener, this, 111029199687186L).isSupported) {
            return;
        }
        this.resultListener = dialogBindResultListener;
        // Storing a listener also calls cancel() on the inner presenter, so this setter changes
        // bind state as well as storing the listener.
        bindingPresenter.cancel();
    }

    @Override
    public void onBindError(int type, String error) {
        // Errors are not passed on to resultListener; apart from the proxy hook this method does
        // nothing.
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy2Arg(type, error, this, 111054969491472L);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike the other methods, this one has no proxy guard and always delegates.
        bindingPresenter.onActivityResult(requestCode, resultCode, data);
    }

    public void cancelBinding() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111033494654483L).isSupported) {
            return;
        }
        // cancelBinding ends the flow by calling finish() on the inner presenter.
        bindingPresenter.finish();
    }

    public void setLoginType(int type) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(type, this, 111024904719889L).isSupported) {
            return;
        }
        loginType = type;
    }
}
