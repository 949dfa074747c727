/*
 * Lifecycle observer that, on the first resume it sees, logs the event, asks the WeChat bind
 * presenter to dismiss if it is ready, and then removes itself, so it acts once per registration.
 */
package com.zaltatro.common.userinfo.thirdbind;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.zaltatro.android.increase.lifecycle.SimpleLifecycleObserver;
import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import logging2.AppLogger;
import app.mivaria.WeChatBindPresenter;

public class LifeObserver extends SimpleLifecycleObserver implements INoProguard {

  private final String TAG;
  private final WeChatBindPresenter presenter;

  public LifeObserver(String TAG, WeChatBindPresenter presenter) {
    this.TAG = TAG;
    this.presenter = presenter;
  }

  @Override
  public void onResume(@NonNull LifecycleOwner owner) {
    // When the proxy hook takes over, the observer neither runs nor removes itself.
    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(owner,this,110999134915603L).isSupported) {
      return;
    }
    super.onResume(owner);
    AppLogger.info(TAG , "onStateChanged " + owner +  " , ON_RESUME " + this);
    presenter.dismissIfReady();
    owner.getLifecycle().removeObserver(this);
  }
}
