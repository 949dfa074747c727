/*
 * Hosts the screen shown after a phone number has been unbound, and its one override hands back
 * the fragment that draws it. When the hotfix switches are present and a patch supports this call,
 * the patch supplies the fragment instead.
 */
package com.zaltatro.common.userinfo;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class UnbindMobileSucceedActivity extends CommonBaseAccountActivity {
    @Override
    public AbsFrameworkFragment createFragment() {
        // Hotfix hook: a loaded patch may supply the result instead
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 110608292886032L);
            if (proxyResult.isSupported) {
                return (AbsFrameworkFragment) proxyResult.result;
            }
        }
        return new UnbindMobileSucceedFragment();
    }
}
