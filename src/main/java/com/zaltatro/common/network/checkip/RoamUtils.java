/*
 * Holds roaming-related helpers, and at present reports network service as never usable:
 * canUseNetService logs a debug line and returns false unless the proxy hook supplies another
 * answer.
 */
package com.zaltatro.common.network.checkip;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.utils.DebugLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import config3.ConfigManager2;

public class RoamUtils {

    /**
     * Read once when the class is first loaded, so later config changes are not seen here.
     */
    private static String roamConfig = ConfigManager2.getInstance().getConfigString(KGConfigKeys.vipRoam);

    /**
     * Source retention means the annotation is dropped at compile time; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Region {
    }

    public static boolean canUseNetService() {
		// When SwordSwitches.switches2 is set and the proxy supports the call, its Boolean result
		// replaces the fixed false below.
		if (com.tencent.qqmusic.sword.SwordSwitches.switches2 != null) {
			com.tencent.qqmusic.sword.SwordProxyResult swordProxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(null, 110268990464529L);
			if (swordProxyResult.isSupported) {
				return (Boolean) swordProxyResult.result;
			}
		}
        DebugLog.logDebugWithPrefix("cleancode","RoamUtils#canUseNetService");
        return false;
    }

}
