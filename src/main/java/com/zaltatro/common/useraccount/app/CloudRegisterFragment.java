/*
 * Account activity that hosts a RegByMobileVerdifyFragment, unless the proxy hook supplies another
 * fragment.
 */
package com.zaltatro.common.useraccount.app;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CloudRegisterFragment extends CommonBaseAccountActivity {

    @Override
    public AbsFrameworkFragment createFragment() {
        // A supported proxy result replaces the new fragment.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 99909530727949L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        return new RegByMobileVerdifyFragment();
    }
}
