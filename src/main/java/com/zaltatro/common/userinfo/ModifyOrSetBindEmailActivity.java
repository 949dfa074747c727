/*
 * Opens the email binding screen by supplying UserInfoBindEmailFragment as its fragment, unless
 * SwordProxy supplies one.
 */
package com.zaltatro.common.userinfo;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ModifyOrSetBindEmailActivity extends CommonBaseAccountActivity {

    /**
     * A new fragment is built on each call, and nothing from the intent is passed to it.
     */
    @Override public AbsFrameworkFragment createFragment() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110853106025489L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        return new UserInfoBindEmailFragment();
    }
}
