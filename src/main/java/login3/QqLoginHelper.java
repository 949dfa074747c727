/*
 * Drives a QQ sign-in through a QQLoginMode client bound to the app context and created lazily.
 * login builds the client on first use, notifies the auth callback, then starts the SDK login if
 * the activity is still alive. fetchUserInfo acts only once that client exists with a valid
 * session, and logout releases the client and clears it so the next login builds a fresh one.
 * Failures in login and fetchUserInfo are caught and logged, not rethrown.
 */
package login3;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.AppState;
import app.login3.BaseLoginMode;
import app.login3.QQLoginMode;
import com.zaltatro.common.useraccount.app.thirdautho.QQAuthInterface;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

/**
 * QQ 登录辅助类
 * 封装 QQ 登录、用户信息获取等相关逻辑
 */
public class QqLoginHelper {
    private QQLoginMode tencentClient;
    BaseLoginMode loginCallback = new ListenerAdapter();

    class LoginListener extends BaseLoginMode {}

    class ListenerAdapter extends LoginListener {}

    private QQAuthInterface qqAuthCallback;
    /**
     * Held weakly so the helper does not keep the activity alive; login skips the SDK call once it
     * has been collected.
     */
    private WeakReference<Activity> activityRef;

    public QqLoginHelper(QQAuthInterface callback, Activity activity) {
        this.qqAuthCallback = callback;
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * 启动 QQ 登录流程
     */
    public void login() {
        // When the switch table is set and the proxy reports the call as supported, the method
        // returns without running its body.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98934573137418L).isSupported) {return;}
        try {
            if (tencentClient == null) {
                tencentClient = new QQLoginMode("YOUR_QQ_APP_ID", AppState.getContext());
            }

            // The auth callback is notified before the SDK login starts, and also when the
            // activity is already gone.
            if (tencentClient != null && qqAuthCallback != null) {
                qqAuthCallback.onQqAuthFinished();
            }

            Activity activity = activityRef.get();

            if (tencentClient != null && activity != null) {
                tencentClient.login(activity, "all", loginCallback);
            }
        } catch (Exception e) {
            if (KGLog.loggingActive){
                KGLog.logErrorWithTag("auth-log", "QQ登录出现异常+" + e.getMessage());
                KGLog.logError(Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 获取QQ用户基本信息
     */
    public void fetchUserInfo() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98938868104715L).isSupported) {return;}
        try {
            // Requires login to have run first; before that, or after logout, tencentClient is
            // null and nothing is requested.
            if (tencentClient != null && tencentClient.isSessionValid()) {
                BaseLoginMode tencentUserInfoListener = new BaseLoginMode() {};
                tencentClient.fetchUserInfo(AppState.getContext(), tencentUserInfoListener);
            }
        } catch (Exception e) {
            if (KGLog.loggingActive){
                KGLog.logDebugWithPrefix("auth-log", "腾讯接口获取用户信息异常" + e.getMessage());
            }
        }
    }

    /**
     * QQ 授权结果回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 退出 QQ 登录，清理资源
     */
    public void logout() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98947458039309L).isSupported) {return;}
        if (tencentClient != null) {
            tencentClient.releaseResource();
            tencentClient = null;
        }
    }

}
