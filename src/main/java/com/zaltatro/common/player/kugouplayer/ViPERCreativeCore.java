/*
 * Exposes one static call that returns a long from native code, with the SwordProxy check first;
 * this class loads no library itself, so the native code must already be loaded.
 */
package com.zaltatro.common.player.kugouplayer;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ViPERCreativeCore {
    public static long getInterface()
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 124811749945363L);
            if (result.isSupported) {
                return ((Long) result.result).longValue();
            }
        }
        return nativeGetInterface();
    }

    private static native long nativeGetInterface();
}
