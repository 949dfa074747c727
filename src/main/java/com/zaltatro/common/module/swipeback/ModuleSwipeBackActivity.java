/*
 * Hosts the swipe-back gesture for a ModuleDelegateActivity by handing the work to a
 * SwipeBackHelper. The helper is created and initialised in onCreate after super.onCreate, then
 * attached to the activity in onPostCreate. getSwipeBackLayout and scrollToFinish read the helper
 * without a null check, so they may only be called once onCreate has run.
 */
package com.zaltatro.common.module.swipeback;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.common.module.deletate.ModuleDelegateActivity;
import com.zaltatro.common.swipeback.SwipeBackActivityBase;
import com.zaltatro.common.swipeback.SwipeBackLayout;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.ui2.SwipeBackHelper;

public class ModuleSwipeBackActivity extends ModuleDelegateActivity implements SwipeBackActivityBase {
    private SwipeBackHelper swipeBackHelper;

    public void scrollToFinish(){
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114585432661014L).isSupported) {
            return;
        }
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public View findViewById(int res) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(res, this, 114572547759123L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        View view = super.findViewById(res);
        // When the activity's own lookup returns null, the helper is asked instead; before
        // onCreate creates the helper, this fallback is skipped and null is returned.
        if (view == null && swipeBackHelper != null){
            return swipeBackHelper.findView(res);
        }
        return view;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 114576842726420L);
            if (result.isSupported) {
                return (SwipeBackLayout) result.result;
            }
        }
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 114563957824529L).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.initSwipeBackLayout();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 114568252791826L).isSupported) {
            return;
        }
        super.onPostCreate(savedInstanceState);
        // Attachment waits until onPostCreate, which Android calls after onCreate, including any
        // subclass's onCreate, has finished setting up the content.
        swipeBackHelper.attachToActivity();
    }
}
