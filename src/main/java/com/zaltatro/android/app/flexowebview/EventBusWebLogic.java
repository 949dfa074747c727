/*
 * Web-logic subclass that registers itself with the default greenrobot EventBus when it is
 * constructed and unregisters in onDestroy, so that posted WebLogicEvent objects reach
 * onEventMainThread on the main thread while it is alive.
 */
package com.zaltatro.android.app.flexowebview;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import app.data.model.WebLogicEvent;

public class EventBusWebLogic extends KugouTingWebLogicOld{

    Context  context;

    public void onEventMainThread(WebLogicEvent event){
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 11476152785423L).isSupported) {
            return;
        }
    }

    public EventBusWebLogic(int type, String pageUrl, Activity activity, IKugouBaseWebCallback iWebFragmentHelperCallBack, DelegateFragment delegateFragment) {
        super(type, pageUrl, activity, iWebFragmentHelperCallBack, delegateFragment);
        context = activity;
        // Registering in the constructor leaves the bus holding this instance and its activity
        // until onDestroy unregisters it.
        EventBus.getDefault().register(this.getClass().getClassLoader(), this.getClass().getName(), this);
    }


    @Override
    public void onDestroy(){
        // When the proxy handles the call, neither super.onDestroy nor the unregister runs.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11480447753224L).isSupported) {
            return;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
