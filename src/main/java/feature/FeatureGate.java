package feature;

import com.zaltatro.common.setting.CommonSettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Decides whether a feature is on. When the switches are present and SwordProxy reports support,
 * the proxy's result replaces the local check.
 */
public class FeatureGate {
    public static boolean isFeatureOn() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 156676112789014L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Falls back to the log-color setting, which turns the feature on only when it equals 1.
        return CommonSettingPrefs.getInstance().getLogColorIsHit() == 1;
    }

    public static boolean isFeatureOnFor(long userSid) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(userSid, null, 156671817821717L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Any nonzero userSid turns the feature on. A sid of 0 defers to isFeatureOn, so sid 0
        // with the setting at 1 gives true.
        return userSid != 0L || FeatureGate.isFeatureOn();
    }
}
