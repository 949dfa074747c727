/*
 * Hosts LoginVerifySucceedFragment, passing the launch intent's extras as its arguments when
 * present, unless the SwordProxy hook supplies the fragment.
 */
package com.zaltatro.common.useraccount.app;

import android.os.Bundle;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class LoginVerifySucceedActivity extends CommonBaseAccountActivity {


    @Override
    public AbsFrameworkFragment createFragment() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 96254513504778L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        Bundle bundle = getIntent().getExtras();
        LoginVerifySucceedFragment loginVerifySucceedFragment = new LoginVerifySucceedFragment();
        // Arguments stay unset when the intent has no extras.
        if (bundle != null) {
            loginVerifySucceedFragment.setArguments(bundle);
        }
        return loginVerifySucceedFragment;
    }
}
