/*
 * Activity for the change-bound-phone flow that hosts a BindMobileChangeFragment, passing the
 * intent's extras to it as arguments.
 */
package com.zaltatro.common.useraccount.app;

import android.os.Bundle;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 更换手机绑定流程
 */
public class BindMobileChangeActivity extends CommonBaseAccountActivity {

    private Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 96731254881801L).isSupported) {
            return;
        }
        // Extras are read before super.onCreate so the field is already set if createFragment runs
        // during the superclass setup; an intent without extras leaves the fragment with null
        // arguments.
        extras = getIntent().getExtras();
        super.onCreate(savedInstanceState);
    }

    @Override
    public AbsFrameworkFragment createFragment() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 96735549849098L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        BindMobileChangeFragment changeFragemnt = new BindMobileChangeFragment();
        changeFragemnt.setArguments(extras);
        return changeFragemnt;
    }
}
