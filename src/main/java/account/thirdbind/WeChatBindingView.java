/*
 * Runs a WeChat bind from a dialog. startWeChatBind first checks WeChatAuthClient availability,
 * then stores the listener, starts WeChatBindPresenter and attaches a LifeObserver wrapping that
 * presenter to the activity's lifecycle. The observer is added from a posted runnable and removed
 * in cancelBind, both under this instance's lock, so at most one is registered at a time. The
 * object also serves as both view interfaces, showing a waiting dialog through
 * ProgressDialogHelper and passing on only the success flag of a bind result.
 */
package account.thirdbind;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

import app.mivaria.WeChatBindPresenter;

import com.zaltatro.common.R;
import com.zaltatro.common.useraccount.app.thirdbind.MivaRiaViewInterface;
import com.zaltatro.common.useraccount.app.thirdbind.ThirdBindingViewInterface;
import com.zaltatro.common.userinfo.thirdbind.DialogBindResultListener;
import com.zaltatro.common.userinfo.thirdbind.LifeObserver;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import logging2.AppLogger;
import wechat.WeChatAuthClient;

public class WeChatBindingView implements MivaRiaViewInterface, ThirdBindingViewInterface {
    /**
     * Adding hashCode lets log lines from separate instances be told apart.
     */
    private final String logTag = "DialogBindWeChat" + hashCode();

    Activity activity;
    private ProgressDialogHelper progressHelper;
    private WeChatBindPresenter bindingPresenter;
    /**
     * volatile plus the synchronized blocks keep the null check and assignment consistent between
     * the posted runnable and removeLifecycleObserver.
     */
    private volatile LifecycleObserver lifecycleObserver;
    // 绑定结果监听
    DialogBindResultListener resultListener;

    public WeChatBindingView(Activity activity) {
        this.activity = activity;
        bindingPresenter = new WeChatBindPresenter(this, this);
        progressHelper = new ProgressDialogHelper(this.activity);
    }

    private void bindLifecycle() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110960480209426L).isSupported) {
            return;
        }
        // Registration is posted rather than done inline, so the observer is attached only after
        // startWeChatBind has returned.
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                AppLogger.info(logTag, "bindLifecycle");
                synchronized (WeChatBindingView.this) {
                    // Only a FragmentActivity gets an observer. The null check keeps a second
                    // start from adding a duplicate.
                    if (activity instanceof FragmentActivity && lifecycleObserver == null) {
                        final FragmentActivity fragActivity = (FragmentActivity) activity;
                        lifecycleObserver = new LifeObserver(logTag, bindingPresenter);
                        AppLogger.info(logTag, "bindLifecycle add: " + lifecycleObserver);
                        fragActivity.getLifecycle().addObserver(lifecycleObserver);
                    }
                }
            }
        });
    }

    /**
     * Holds the same instance lock as the posted runnable, so removal cannot interleave with an
     * add in progress.
     */
    private synchronized void removeLifecycleObserver() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110973365111317L).isSupported) {
            return;
        }
        AppLogger.info(logTag, "removeLifecycleObserver: " + lifecycleObserver);
        // Clearing the field after removal lets a later bindLifecycle register a new observer.
        if (lifecycleObserver != null && activity instanceof FragmentActivity) {
            final FragmentActivity fragActivity = (FragmentActivity) activity;
            fragActivity.getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }
    }

    @Override
    public void onBindResult2(boolean success, boolean firstBind, int type, String headUrl) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(success, firstBind, type, headUrl, this, 110986250013712L).isSupported) {
            return;
        }
        // firstBind, type and headUrl are dropped; with no listener the result is lost.
        if (this.resultListener != null) {
            this.resultListener.onBindResult(success);
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110981955045911L).isSupported) {
            return;
        }
        progressHelper.dismiss2();
    }

    @Override
    public Activity getAttachActivity() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 110994839948306L);
            if (proxyResult.isSupported) {
                return (Activity) proxyResult.result;
            }
        }
        return activity;
    }

    @Override
    public void showProgressDialog() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110977660078614L).isSupported) {
            return;
        }
        // setCancelable3 is never called here, so this waiting dialog keeps the helper's default
        // of not cancelable.
        progressHelper.showWaiting();
    }

    @Override
    public void onBindError(int type, String error) {
        // Errors are not passed to resultListener; only the proxy hook runs.
        if (SwordSwitches.switches2 != null) {
            SwordProxy.proxy2Arg(type, error, this, 110990544981009L);
        }
    }

    public void startWeChatBind(DialogBindResultListener dialogBindResultListener) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(dialogBindResultListener, this, 110964775176723L).isSupported) {
            return;
        }
        // Availability is checked on every call, using the application context.
        WeChatAuthClient weChatAuthClient = new WeChatAuthClient(AppState.getContext());
        if (weChatAuthClient.isAvailable()) {
            // The listener is kept only when the client is available. Otherwise a toast is shown
            // and the listener gets false at once; if that listener is null, nothing happens at
            // all, not even the toast.
            this.resultListener = dialogBindResultListener;
            bindingPresenter.start();
            // Runs after start(); since bindLifecycle posts its work, the observer is attached a
            // little later.
            bindLifecycle();
        } else if (dialogBindResultListener != null) {
            ToastUtil.showToast(AppState.getContext(), R.string.kg_weixin_login_toast);
            dialogBindResultListener.onBindResult(false);
        }
    }

    public void cancelBind() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110969070144020L).isSupported) {
            return;
        }
        if (bindingPresenter != null) {
            // Calls showBinding() on the presenter when one exists, then always detaches the
            // lifecycle observer.
            bindingPresenter.showBinding();
        }
        removeLifecycleObserver();
    }
}
