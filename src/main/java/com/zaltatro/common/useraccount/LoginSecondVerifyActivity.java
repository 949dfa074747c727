/*
 * Hosts a LoginSecondVerifyFragment and passes the launching intent's extras on to it as its
 * arguments.
 */
package com.zaltatro.common.useraccount;

import android.os.Bundle;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity;
import com.zaltatro.common.useraccount.app.LoginSecondVerifyFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class LoginSecondVerifyActivity extends CommonBaseAccountActivity {

    @Override
    public AbsFrameworkFragment createFragment() {
        // When the proxy check is supported, its result is returned instead of a new fragment.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 93428424982024L);
            if (result.isSupported)
                return (AbsFrameworkFragment) result.result;
        }
        Bundle extras = getIntent().getExtras();
        LoginSecondVerifyFragment fragment = new LoginSecondVerifyFragment();
        // Without extras the fragment gets no arguments at all, rather than an empty bundle.
        if (extras != null) {
            fragment.setArguments(extras);
        }
        return fragment;
    }
}
