/*
 * Opens the phone binding flow by supplying UserInfoBindMobileVerdifyFragment as its fragment,
 * unless SwordProxy supplies one.
 */
package com.zaltatro.common.userinfo;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ModifyOrSetBindPhoneActivity extends CommonBaseAccountActivity {

    /**
     * Unlike ModifyPasswordActivity, this activity forwards no intent extras, so the fragment
     * starts with no arguments.
     */
    @Override public AbsFrameworkFragment createFragment() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 110917530535952L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        return new UserInfoBindMobileVerdifyFragment();
    }
}
