/*
 * Exposes two strings taken from SplashClassUtils, each replaced by the SwordProxy result when
 * SwordSwitches.switches2 is set and the proxy reports the call supported.
 */
package app.strings;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AppStrings {
    /**
     * Nothing is cached here, so each call asks the proxy, or SplashClassUtils, again.
     */
    public static String getPrimaryValue() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 162865160754711L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return SplashClassUtils.getSplashClassName();
    }

    /**
     * Goes through the same proxy-then-fallback path, with the value coming from
     * getSplashComponent.
     */
    public static String getSecondaryValue() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 162869455722512L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return SplashClassUtils.getSplashComponent();
    }
}
