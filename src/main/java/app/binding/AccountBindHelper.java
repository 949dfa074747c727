/*
 * Starts three account-binding flows for a web page and reports each outcome through
 * LoginValidateNotifier.notifyLoginValidateStatus, using the webCallback, flexWebListener and
 * pageId given to the constructor. The second argument is always 2, the third names the flow (1
 * phone, 2 ThirdBindingPresenter, 3 WeChatBindingView), and the fourth is 1 on success and 0
 * otherwise. The phone flow learns its result through an observer on the shared AccStatusNotifier,
 * while the other two flows get a DialogBindResultListener. The hosting screen must forward
 * onActivityResult and call onDestroy, so that running flows are cancelled and the observer is
 * unregistered.
 */
package app.binding;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.common.useraccount.app.flexweb.IAccStatusObserver;
import com.zaltatro.common.useraccount.app.thirdbind.verifylogin.KGFlexWebListener;
import com.zaltatro.common.userinfo.SetOrBindPhoneActivity;
import com.zaltatro.common.userinfo.thirdbind.DialogBindResultListener;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import account.thirdbind.ThirdBindingPresenter;
import account.thirdbind.WeChatBindingView;
import web.login.LoginValidateNotifier;

public class AccountBindHelper {
    private Activity activity;
    private IKugouBaseWebCallback webCallback;
    private ThirdBindingPresenter phoneBindFlow;
    private WeChatBindingView secondaryBindFlow;
    private IAccStatusObserver accStatusObserver;
    private int pageId;
    private int bindMode;
    private KGFlexWebListener flexWebListener;

    public AccountBindHelper(Activity activity, IKugouBaseWebCallback webCallback, KGFlexWebListener flexWebListener, int pageId) {
        this.activity = activity;
        this.webCallback = webCallback;
        this.flexWebListener = flexWebListener;
        this.pageId = pageId;
    }


    /**
     * The observer is built after the activity starts, and each call removes the previous one and
     * replaces the field; only the newest one is removed in onDestroy.
     */
    public void startPhoneBind() {
        // When the SwordProxy hook reports the call as supported, the method returns here and none
        // of the steps below run; the same guard opens the other hooked methods.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96937413315081L).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, SetOrBindPhoneActivity.class);
        intent.putExtra("is_jump_once", true);
        intent.putExtra("is_from", "is_from_h5_cmd_verify_page");
        activity.startActivity(intent);
        // On the first call the field is still null, and removeObserver then finds nothing to
        // remove.
        AccStatusNotifier.getInstance().removeObserver(accStatusObserver);
        accStatusObserver = new IAccStatusObserver() {
            @Override
            public void onStatusChanged(boolean isLogin) {
                // This callback does nothing beyond the hook check; only onStateChanged reports to
                // the page.
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Boolean.valueOf(isLogin), this, 96920233445389L).isSupported) {
                }
            }

            @Override
            public void onStateChanged(boolean isBind) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Boolean.valueOf(isBind), this, 96915938478092L).isSupported) {
                    return;
                }
                // Example: AccStatusNotifier.notifyStateChanged(true) arrives here and reports
                // flow 1 with result 1; false reports result 0.
                LoginValidateNotifier.notifyLoginValidateStatus(webCallback, 2, 1, isBind ? 1 : 0, flexWebListener, pageId);
            }
        };
        AccStatusNotifier.getInstance().addObserver(accStatusObserver);
    }



    public void startThirdBind() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96928823379983L).isSupported) {
            return;
        }
        // The presenter is created once and reused, so its login type is set only at creation;
        // later calls only install a fresh result listener.
        if (phoneBindFlow == null) {
            phoneBindFlow = new ThirdBindingPresenter(activity);
            phoneBindFlow.setLoginType(bindMode);
        }
        phoneBindFlow.setResultListener(new DialogBindResultListener() {
            @Override
            public void onBindResult(boolean result) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Boolean.valueOf(result), this, 96877283771915L).isSupported) {
                    return;
                }
                // The success toast appears only when result is true; the page is notified either
                // way.
                if (result) {
                    ToastUtil.showToast(getActivity(AccountBindHelper.this).getBaseContext(), "绑定成功");
                }
                LoginValidateNotifier.notifyLoginValidateStatus(webCallback, 2, 2, result ? 1 : 0, flexWebListener, pageId);
            }
        });
    }


    public void startSecondBind() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96933118347784L).isSupported) {
            return;
        }
        // A new view is built on every call, and only the latest one is kept for cancelling in
        // onDestroy.
        secondaryBindFlow = new WeChatBindingView(activity);
        secondaryBindFlow.startWeChatBind(new DialogBindResultListener() {
            @Override
            public void onBindResult(boolean result) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Boolean.valueOf(result), this, 97019017694732L).isSupported) {
                    return;
                }
                if (result) {
                    ToastUtil.showToast(getActivity(AccountBindHelper.this).getBaseContext(), "绑定成功");
                }
                LoginValidateNotifier.notifyLoginValidateStatus(webCallback, 2, 3, result ? 1 : 0, flexWebListener, pageId);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the ThirdBindingPresenter flow receives activity results; if startThirdBind was
        // never called, nothing happens.
        if (phoneBindFlow != null) {
            phoneBindFlow.onActivityResult(requestCode, resultCode, data);
        }
    }


    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96941708282378L).isSupported) {
            return;
        }
        if (phoneBindFlow != null) {
            phoneBindFlow.cancelBinding();
        }
        if (secondaryBindFlow != null) {
            secondaryBindFlow.cancelBind();
        }
        AccStatusNotifier.getInstance().removeObserver(accStatusObserver);
    }

    /**
     * The anonymous listeners call this static accessor with AccountBindHelper.this to reach the
     * hosting activity.
     */
    static Activity getActivity(AccountBindHelper accountBindHelper) {
        return accountBindHelper.activity;
    }

    static int getPageId(AccountBindHelper accountBindHelper) {
        return accountBindHelper.pageId;
    }

    static KGFlexWebListener getFlexWebListener(AccountBindHelper accountBindHelper) {
        return accountBindHelper.flexWebListener;
    }

    static IKugouBaseWebCallback getWebCallback(AccountBindHelper accountBindHelper) {
        return accountBindHelper.webCallback;
    }
}
