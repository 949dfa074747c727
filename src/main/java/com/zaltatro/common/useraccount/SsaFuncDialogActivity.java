/*
 * Hands itself, once created, to the transit that SsaCallbackTransitManager picks for the intent's
 * "is_support_process" flag.
 */
package com.zaltatro.common.useraccount;

import android.os.Bundle;

import app.ssa.SsaCallbackTransitManager;

import com.zaltatro.fanxing.base.BaseActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SsaFuncDialogActivity extends BaseActivity {

    /**
     * Read from the intent in onCreate; a missing extra means false.
     */
    private boolean isSupportProcess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 93424130014223L).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        isSupportProcess = getIntent().getBooleanExtra("is_support_process", false);
        // Runs after super.onCreate, so the activity is set up before the transit receives it.
        SsaCallbackTransitManager.getInstance().getTransit(isSupportProcess).start(this);
    }

}
