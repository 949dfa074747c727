/*
 * Hosts the bind-success screen and copies the barrage and origin flags into the Intent that opens
 * it. startFromBundle reads the three values from a Bundle and passes them to putBarrageExtras,
 * which writes them under the same keys, so both methods must agree on the key names.
 */
package com.zaltatro.common.userinfo;

import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BindMobileSucceedActivity extends CommonBaseAccountActivity {
    @Override
    public AbsFrameworkFragment createFragment() {
        // When SwordProxy reports the call as supported, its result replaces the fragment built
        // below.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 112098646559763L);
            if (result.isSupported) {
                return (AbsFrameworkFragment) result.result;
            }
        }
        return new BindMobileSucceedFragment();
    }

    public static void startFromBundle(Intent intent, Bundle bundle) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(intent, bundle, null, 112107236494357L).isSupported) {
            return;
        }
        // Missing boolean keys read as false and a missing "is_from" reads as null; a null bundle
        // throws here.
        putBarrageExtras(intent, bundle.getBoolean("arg_is_from_barrage"), bundle.getBoolean("is_from_barragandreguser"), bundle.getString("is_from"));
    }

    public static void putBarrageExtras(Intent intent, boolean isFromBarrage, boolean isFromBarrageAndRegUser, String from) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy4Arg(intent, isFromBarrage, isFromBarrageAndRegUser, from, null, 112102941527060L).isSupported) {
            return;
        }
        intent.putExtra("arg_is_from_barrage", isFromBarrage);
        intent.putExtra("is_from_barragandreguser", isFromBarrageAndRegUser);
        intent.putExtra("is_from", from);
    }

    @Override public void onResume() {
        super.onResume();
        // hideSoftInput runs on every resume, after the base class has finished its own onResume.
        hideSoftInput();
    }
}
