/*
 * Decides once per process whether monitor data is uploaded, and caches the answer in a static
 * Boolean. Release builds sample by a configured percentage, using SecureRandom. Debug builds
 * instead allow upload for five days after the first time the current git version is seen, a
 * timestamp kept in SettingPrefs under that version string. isUploadEnabled is the entry point and
 * must run initialization before it reads the cache.
 */
package app.monitor2;

import android.text.TextUtils;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.monitorupload.IKGUpload;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.security.SecureRandom;

import appinfo.AppInfo2;
import config3.ConfigManager2;

/**
 * Decides whether monitor data is uploaded from this install.
 */
public class UploadGate implements IKGUpload {

    /**
     * A null value means no decision has been made yet; once it is set, it is never cleared in the
     * shown code.
     */
    private static Boolean uploadEnabled;

    private static void initUploadEnabled() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(null, 161800008849431L).isSupported) {
            return;
        }
        if (uploadEnabled == null) {
            float rate = ConfigManager2.getInstance().getFloat(KGConfigKeys.signalAnrReleaseSample, 0.0F);
            // nextFloat is in [0,1), so the product is in [0,100). For example, a rate of 5
            // enables about 5% of installs, 0 enables none, and 100 or more enables all.
            boolean enabledByGate = new SecureRandom().nextFloat() * 100 < rate;
            // In debug mode the sampled result is computed but not used; the window check decides
            // instead.
            uploadEnabled = SystemUtils.isDebugMode() ? isWithinUploadWindow() : enabledByGate;
            if (KGLog.loggingActive) {
                // This log line calls isWithinUploadWindow again, which can also save a timestamp
                // on a first run.
                KGLog.logDebugWithPrefix("KGMonitorUpload", enabledByGate + ", " + SystemUtils.isDebugMode() + ", " + isWithinUploadWindow());
            }
        }
    }

    public static boolean isWithinUploadWindow() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 161817188719123L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        String gitVersion = AppInfo2.getGitVersion();
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("KGMonitorUpload", "GitVersion:" + gitVersion);
        }
        // Without a git version there is no key to store a timestamp under, so upload is refused.
        if (TextUtils.isEmpty(gitVersion)) return false;

        long timeNow = System.currentTimeMillis();
        long timeLastRecord = SettingPrefs.getInstance().readLong(gitVersion, -1);
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("KGMonitorUpload", "timeNow:" + timeNow + ", timeLastRecord:" + timeLastRecord);
        }
        // Save the first record time if it does not exist.
        if (timeLastRecord < 0) {
            SettingPrefs.getInstance().saveLong(gitVersion, timeNow);
            return true;
        }
        else {
            // A stored time in the future, for example after the clock was moved back, refuses
            // upload and does not reset the record.
            if (timeLastRecord > timeNow) return false;

            long duration = timeNow - timeLastRecord;
            // Integer division truncates to whole days. For example, 4 days and 23 hours gives 4,
            // which is allowed, while exactly 5 days gives 5, which is refused.
            duration = duration / 1000 / 60 / 60 / 24;
            return duration < 5;
        }
    }

    public static boolean isUploadEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 161808598784529L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        initUploadEnabled();
        // The null check covers the case where the proxy in initUploadEnabled returned early
        // without setting the cache.
        return uploadEnabled != null && uploadEnabled;
    }

    public static class ErrorDetail extends Throwable {
        private String[] details;

        public String[] getDetails() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 161606735318546L);
                if (result.isSupported) {
                    return (String[]) result.result;
                }
            }
            return details;
        }
    }
}
