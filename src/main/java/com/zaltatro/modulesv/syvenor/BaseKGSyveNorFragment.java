package com.zaltatro.modulesv.syvenor;

import android.content.Intent;

import com.zaltatro.modulesv.common.BaseFragment;

/**
 * An editor screen that its host activity opens with the host's own intent (launchIntent). Its
 * back action ends the edit unless the screen handles the back itself.
 */
public class BaseKGSyveNorFragment extends BaseFragment {

    protected Intent launchIntent;

    public void setLaunchIntent(Intent intent) {
        launchIntent = intent;
    }

    /**
     * Called when the edit is left; it does nothing unless overridden.
     */
    public void onCancelEdit() {
    }

    /**
     * Return true when the screen handles back itself; the default lets back end the edit.
     */
    protected boolean isBackHandled() {
        return false;
    }
}
