/*
 * Two package helpers. One passes a provider authority through unchanged after logging it, and the
 * other compares the running package name with a fixed string. Both defer to a SwordProxy result
 * when switches2 is set and the proxy supports the call.
 */
package app;

import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PackageHelper {
    private static final String TAG = "KGPackage";

    public static String resolveProviderAuthority(String newAuthority) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(newAuthority, null, 161851548458003L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        Log.d(TAG, "getProviderAuthority() newAuthority: " + newAuthority);
        return newAuthority;
    }

    public static boolean isKugouPackage() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 161847253490706L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Uses AppState.getPackageName, so AppState.init must have run. The comparison is exact
        // and case-sensitive.
        boolean equals = AppState.getPackageName().equals("com.zaltatro.pulu");
        Log.d(TAG, "KGPackage.isKugouPackage() = " + equals);
        return equals;
    }
}
