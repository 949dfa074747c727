/*
 * Builds UserInfoSetPassWordFragment and gives it the activity's intent extras as its arguments,
 * so whatever the caller put in the intent reaches the fragment.
 */
package com.zaltatro.common.userinfo;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ModifyPasswordActivity extends CommonBaseAccountActivity {
    @Override
    public AbsFrameworkFragment createFragment() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 114194590631443L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        UserInfoSetPassWordFragment userInfoModifyPassWordFragment = new UserInfoSetPassWordFragment();
        // When the intent carries no extras, getExtras() returns null and the fragment receives
        // null arguments.
        if (getIntent() != null) {
            userInfoModifyPassWordFragment.setArguments(getIntent().getExtras());
        }
        return userInfoModifyPassWordFragment;
    }
}
