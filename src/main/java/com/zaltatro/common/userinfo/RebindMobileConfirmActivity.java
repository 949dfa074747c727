/*
 * Shows RebindMobileConfirmFragment as its screen, unless SwordProxy supplies the fragment, and
 * calls hideSoftInput each time the activity resumes.
 */
package com.zaltatro.common.userinfo;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RebindMobileConfirmActivity extends CommonBaseAccountActivity {
    @Override
    public AbsFrameworkFragment createFragment() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110616882820626L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        return new RebindMobileConfirmFragment();
    }

    @Override public void onResume() {
        super.onResume();
        // hideSoftInput runs after super.onResume, so the base class finishes resuming first.
        hideSoftInput();
    }
}
