/*
 * Turns the app's login and logout broadcasts into calls on an onLoginAction listener. register
 * builds a receiver, subscribes it on the application context to two login-success actions and one
 * logout action, and returns it. The caller must keep that instance and pass it to unregister to
 * stop delivery. Each register call creates a separate receiver, so registering twice delivers
 * each broadcast twice.
 */
package com.zaltatro.common.userinfo.thirdreg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppContext;

public class KGCommLoginActionReceiver extends BroadcastReceiver {
  /**
   * Receives the callbacks; set once in the constructor.
   */
  private onLoginAction listener;

  public interface onLoginAction {

    void onLogout();

    void onLogin();
  }

  public KGCommLoginActionReceiver(@NonNull onLoginAction listener) {
    this.listener = listener;
  }

  public static KGCommLoginActionReceiver register(onLoginAction listener) {
    if (SwordSwitches.switches2 != null) {
      SwordProxyResult proxyResult = SwordProxy.proxy1Arg(listener,null,112871740684311L);
      if (proxyResult.isSupported) {
        return (KGCommLoginActionReceiver) proxyResult.result;
      }
    }
    KGCommLoginActionReceiver receiver = new KGCommLoginActionReceiver(listener);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.zaltatro.android.user_login_success");
    intentFilter.addAction("com.zaltatro.android.user_x5_login_success");
    intentFilter.addAction("com.zaltatro.android.user_logout");
    AppContext.registerReceiver(receiver, intentFilter);
    return receiver;
  }

  public static void unregister(KGCommLoginActionReceiver receiver) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(receiver,null,112876035652112L).isSupported) {
      return;
    }
    // A null receiver is ignored, so unregister may be called even if register never ran.
    if (receiver != null) {
      AppContext.unregisterReceiver(receiver);
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(context,intent, this,112867445717014L).isSupported) {
      return;
    }
    // Broadcasts without an intent or an action are dropped.
    if (intent == null) return;
    String action = intent.getAction();
    if (action == null) return;
    final onLoginAction callback = listener;
    // Both login-success actions, including the x5 variant, map to onLogin, logout maps to
    // onLogout, and any other action is ignored.
    switch (action) {
      case "com.zaltatro.android.user_login_success":
      case "com.zaltatro.android.user_x5_login_success":
        if (callback != null) {
          callback.onLogin();
        }
        break;
      case "com.zaltatro.android.user_logout":
        if (callback != null) {
          callback.onLogout();
        }
    }
  }
}
