/*
 * Starts a login for a caller and tells it whether that login succeeded or was cancelled. login
 * calls the listener at once when the user is already logged in. Otherwise it registers an
 * app-wide broadcast receiver and opens the login page tagged with sourceTag. The receiver calls
 * the listener only for broadcasts whose "source" extra equals that tag, and unregisters itself
 * after the first success or cancel broadcast, whatever its source.
 */
package com.zaltatro.common.useraccount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zaltatro.android.common.utils.KGSystemUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppContext;
import user.EnvManager;

/**
 * 跳转登录注册，回调在此处处理
 */
public class LoginCallBackDelegate {

    /**
     * Kept so the receiver can reach it later; each login call replaces it.
     */
    LoginCallBackListener listener;
    LoginStatusReceiver receiver;
    /**
     * Passed to the login page and compared with each broadcast's "source" extra, so only logins
     * started from here reach the listener.
     */
    private String sourceTag = "LoginCallBackDelegate";
    private String fallbackSource = "其他";

    /**
     * A new receiver is created on each call and listens for both the success action and the
     * cancel action.
     */
    private void registerReceiver() {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101953935191561L).isSupported){
            return;
        }
        receiver = new LoginStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.android.user_login_success");
        intentFilter.addAction("action_login_activity_cancel");
        AppContext.registerReceiver(receiver, intentFilter);
    }

    public void login(Context context, LoginCallBackListener listener2) {
        if(SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, listener2, this, 101958230158858L).isSupported){
            return;
        }
        this.listener = listener2;
        // When the user is already logged in, no receiver is registered and onLoginCancel is never
        // called.
        if (EnvManager.isLoggedIn()) {
            listener2.onLoginSuccess();
        } else {
            registerReceiver();
          KGSystemUtil.startLoginFragment(context, sourceTag, fallbackSource);
        }
    }

    private class LoginStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 101983999963144L).isSupported){
                return;
            }
            String action = intent.getAction();
            if ("com.zaltatro.android.user_login_success".equals(action)) {
                // The receiver is removed even when the source does not match, so each login call
                // handles at most one success or cancel broadcast.
                if (intent.hasExtra("source") && sourceTag.equals(intent.getStringExtra("source"))) {
                    if (listener != null) {
                        listener.onLoginSuccess();
                    }
                }
                AppContext.unregisterReceiver(receiver);
            } else if ("action_login_activity_cancel".equals(action)) {
                if (intent.hasExtra("source") && sourceTag.equals(intent.getStringExtra("source"))) {
                    if (listener != null) {
                        listener.onLoginCancel();
                    }
                }
                AppContext.unregisterReceiver(receiver);
            }
        }
    }

    /**
     * 登录回调接口
     */
    public interface LoginCallBackListener {
        void onLoginSuccess();

        void onLoginCancel();
    }

    public interface LoginSuccessCallBack {}
}
