/*
 * Tracks the app's version code across upgrades in SharedPreferencesForeProcess. refreshCount
 * stores the current version and, on an upgrade, records the previous one through
 * EnvManager.setVideoQuality. getCount reads that previous version back, or else derives it from
 * the stored version, returning 0 when there was no upgrade. migrateSettings seeds the stored
 * version from SettingPrefs when nothing is stored yet and sets the first-start flag.
 */
package app.util10;

import com.zaltatro.common.preferences.SharedPreferencesForeProcess;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import app.AppState;
import user.EnvManager;

public class ProcessCounter {
    public static int getCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 156525788931603L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // A positive value recorded earlier by refreshCount takes priority over the stored-version
        // comparison.
        int count = EnvManager.getVideoQuality();
        if (count > 0) {
            return count;
        }
        int configVersionCode = SharedPreferencesForeProcess.getAppVersionCode(0);
        // Example: stored 100 and current 120 returns 100; stored 120 and current 120 returns 0;
        // nothing stored (0) returns 0.
        if (configVersionCode <= 0 || SystemUtils.getVersionCode(AppState.getContext()) <= configVersionCode) {
            return 0;
        }
        return configVersionCode;
    }

    public static int refreshCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 156521493964306L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        int count = SystemUtils.getVersionCode(AppState.getContext());
        // Versions of 0 or 1 are returned without touching preferences.
        if (count > 1) {
            int configVersionCode = SharedPreferencesForeProcess.getAppVersionCode(0);
            // Example: stored 100, current 120 records 100 as the previous version; on the next
            // launch the stored value is 120, equal to current, so the earlier record is kept.
            if (configVersionCode > 0 && configVersionCode < count) {
                EnvManager.setVideoQuality(configVersionCode);
            }
            SharedPreferencesForeProcess.setAppVersionCode(count);
        }
        return count;
    }

    private static int saveIfAbsent(int version) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(version, null, 156517198997009L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // Non-positive versions are never written.
        if (version <= 0) {
            return 0;
        }
        int configVersionCode = SharedPreferencesForeProcess.getAppVersionCode(0);
        // Writes only when nothing is stored yet (the default 0), so an existing version is never
        // overwritten; 0 is returned when no write happened.
        if (configVersionCode == 0) {
            SharedPreferencesForeProcess.setAppVersionCode(version);
            return version;
        }
        return 0;
    }

    public static void migrateSettings() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(null, 156512904029712L).isSupported) {
            boolean isExist = false;
            int configVersionCode = SettingPrefs.getInstance().getVersionCode();
            if (configVersionCode > 0) {
                isExist = true;
                // The return value is ignored; the call is made only for its write.
                saveIfAbsent(configVersionCode);
            }
            // The argument is true only when SettingPrefs holds no positive version code.
            boolean firstStart = SharedPreferencesForeProcess.isFirstStart(true ^ isExist);
            if (firstStart) {
                // Persists the flag explicitly once it reads as true.
                SharedPreferencesForeProcess.setFirstStart(true);
            }
        }
    }
}
