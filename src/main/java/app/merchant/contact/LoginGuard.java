/*
 * Runs an action that needs a signed-in user. The action runs immediately when the user is already
 * logged in; otherwise the login screen opens and the action waits for a login-success broadcast.
 * Only one action waits at a time. pendingAction holds it, and loginReceiver listens for the
 * success and login-screen-finished broadcasts. reset clears both, and registerLoginReceiver drops
 * any earlier receiver first, so at most one receiver per guard stays registered.
 */
package app.merchant.contact;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppContext;

import user.EnvManager;

public final class LoginGuard {
    private Runnable pendingAction;
    private BroadcastReceiver loginReceiver;

    private void registerLoginReceiver() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 37903086951944L).isSupported) {
            return;
        }

        // Prevents a second receiver from being registered alongside an old one that is never
        // removed.
        unregisterLoginReceiver();

        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 37976101397001L).isSupported) {
                    return;
                }

                if (intent == null) {
                    return;
                }

                String action = intent.getAction();
                if ("com.zaltatro.android.user_login_success".equals(action)) {
                    // The action is copied before reset nulls the field and unregisters the
                    // receiver. As a result, a requireLogin call made from inside the action can
                    // queue a new one.
                    Runnable action2 = pendingAction;
                    reset();
                    if (action2 != null) {
                        action2.run();
                    }
                } else if ("action_login_reg_activity_finish".equals(action)) {
                    // The login screen closed without success, so the waiting action is dropped
                    // and never run.
                    reset();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.android.user_login_success");
        filter.addAction("action_login_reg_activity_finish");
        AppContext.registerReceiver(loginReceiver, filter);
    }

    private void unregisterLoginReceiver() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 37907381919241L).isSupported) {
            return;
        }

        if (loginReceiver != null) {
            AppContext.unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

    public void reset() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 37898791984143L).isSupported) {
            return;
        }

        unregisterLoginReceiver();
        pendingAction = null;
    }

    public void requireLogin(Activity activity, Runnable runnable) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(activity, runnable, this, 37894497016846L).isSupported) {
            return;
        }

        // Null arguments do nothing, and nothing is queued.
        if (activity == null || runnable == null) {
            return;
        }

        if (EnvManager.isLoggedIn()) {
            runnable.run();
            return;
        }

        // While an action is waiting, later requests are ignored rather than replacing it.
        if (pendingAction != null) {
            return;
        }

        // The action and receiver are set up before the login screen starts, so the success
        // broadcast can't arrive with nobody listening.
        pendingAction = runnable;
        registerLoginReceiver();

        Bundle bundle = new Bundle();
        bundle.putString("source", "pulu_merchant_contact");
        bundle.putString("login_source_type", "手动登录");
        UserLoginAndRegActivity.start(activity, "手动登录", bundle);
    }
}
