/*
 * Hosts MsgLoginSetPassWordFragment: createFragment supplies a new instance, and launch starts the
 * activity from the given context with an intent that carries no extras. When
 * SwordSwitches.switches2 is set, both methods ask SwordProxy first and return its result, or do
 * nothing, when it reports the call as supported.
 */
package com.zaltatro.common.userinfo.msglogin;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MsgLoginSetPasswordActivity extends CommonBaseAccountActivity {
    @Override
    public AbsFrameworkFragment createFragment() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 114082921480209L);
            if (proxyResult.isSupported) {
                return (AbsFrameworkFragment) proxyResult.result;
            }
        }
        return new MsgLoginSetPassWordFragment();
    }

    public static void launch(Context context) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(context, null, 114087216447506L).isSupported) {
            Intent intent = new Intent(context, MsgLoginSetPasswordActivity.class);
            context.startActivity(intent);
        }
    }
}
