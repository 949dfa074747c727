/*
 * Hosts a new QuickLoginFragment, given no arguments, as the page's content.
 */
package com.zaltatro.common.useraccount;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity;
import com.zaltatro.common.useraccount.app.QuickLoginFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

@Deprecated
public class QuickLoginActivity extends CommonBaseAccountActivity {
    @Override
    public AbsFrameworkFragment createFragment() {
        // A supported proxy result replaces the new fragment.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 91268056399881L);
            if (result.isSupported)
                return (AbsFrameworkFragment) result.result;
        }
        return new QuickLoginFragment();
    }
}
