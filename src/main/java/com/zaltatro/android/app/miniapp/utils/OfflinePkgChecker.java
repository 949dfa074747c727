/*
 * Decides whether an existing package path counts as cached by passing it straight to
 * UrlChecks.isMiniAppNode, unless the SwordProxy check supplies the answer first.
 */
package com.zaltatro.android.app.miniapp.utils;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import url.UrlChecks;

public class OfflinePkgChecker {
    public static boolean isCached(String existPkgPath) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(existPkgPath, null, 21577916016143L);
            if (swordResult.isSupported) {
                return ((Boolean) swordResult.result).booleanValue();
            }
        }
        return UrlChecks.isMiniAppNode(existPkgPath);
    }
}
