/*
 * Gives a helper object access to views, context and broadcasts from whichever host built it, a
 * ModuleDelegateFragment or a ModuleDelegateActivity. Each constructor sets one host field and
 * leaves the other null. Every lookup tries the fragment first, then the activity, and returns
 * null when neither answers. Each method first asks SwordProxy; when switches2 is set and the
 * result reports isSupported, that result is returned and the body does not run.
 */
package com.zaltatro.common.module.deletate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppContext;

public abstract class ModuleBaseDelegate {
    protected ModuleDelegateFragment fragment;
    protected ModuleDelegateActivity activity;
    /**
     * Holds the simple name of the runtime subclass, so each subclass gets its own label without
     * declaring one.
     */
    protected final String tag = getClass().getSimpleName();

    public ModuleBaseDelegate(ModuleDelegateFragment fragment){
        this.fragment = fragment;
    }

    public ModuleBaseDelegate(ModuleDelegateActivity activity){
        this.activity = activity;
    }

    public View findView(int res) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(res, this, 114632677302289L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // The fragment is used only once its view exists; before that, or for an activity-built
        // delegate, the lookup falls through to the activity.
        if (fragment != null && fragment.getView() != null) return fragment.getView().findViewById(res);
        if (activity != null) return activity.findViewById(res);
        return null;
    }

    public Activity getActivity(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 114636972269586L);
            if (result.isSupported) {
                return (Activity) result.result;
            }
        }
        if (fragment != null && fragment.getContext() != null) return fragment.getContext();
        if (activity != null) return activity;
        return null;
    }

    public Context getContext(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 114641267236883L);
            if (result.isSupported) {
                return (Context) result.result;
            }
        }
        if (fragment != null && fragment.getContext() != null) return fragment.getContext();
        if (activity != null) return activity;
        return null;
    }

    public void prepare(){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114658447106071L).isSupported) {
            return;
        }
    }

    public void setHiddenState(boolean isHiddenState){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(isHiddenState, this, 114654152138774L).isSupported) {
            return;
        }
        // do nothing
    }

    public void sendBroadcast(Intent intent){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(intent, this, 114624087367191L).isSupported) {
            return;
        }
        // The broadcast goes out only while a host is set, but the intent is sent through
        // AppContext rather than through either host.
        if (fragment != null || activity != null){
            AppContext.sendBroadcast(intent);
        }
    }
}
