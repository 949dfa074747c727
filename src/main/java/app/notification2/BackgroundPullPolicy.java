/*
 * Answers whether a one-shot no-notification flag is set for this process.
 * isBackgroundPullNoNotification reads the flag only when isStartNoNotificationEnabled reports
 * both a config switch of 1 and device support. The flag is read once from the multi-process
 * preferences store. Both methods cache their values in static volatile fields. Each returns a
 * SwordProxy result instead when SwordSwitches.switches2 is set and the proxy supports the call.
 */
package app.notification2;

import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.prefs.PreferencesCache;

public class BackgroundPullPolicy {
    /**
     * -1 means the flag has not been read yet; only a cached 1 makes the check return true.
     */
    private static volatile int backgroundPullState = -1;

    private static volatile Boolean noNotificationSupported = null;

    /**
     * Stays -1 until the config is read; an absent key defaults to 1, so the feature is on
     * wherever the device supports it.
     */
    private static volatile int startNoNotificationSwitch = -1;

    public static boolean isBackgroundPullNoNotification() {
        SwordProxyResult proxyResult;
        if (SwordSwitches.switches2 != null && (proxyResult = SwordProxy.proxy0Arg(null, 190756678790677L)).isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        // While the feature is off, the stored flag is neither read nor cleared, so a pending 1
        // waits for a later process.
        if (isStartNoNotificationEnabled()) {
            if (backgroundPullState == -1)
                try {
                    com.zaltatro.common.preferences.MmkvSharedPreferences preferencesCache = PreferencesCache.acquire("common_multi_process");
                    // Example: a stored 1 is cached and the store is reset to 0, so this process
                    // keeps returning true while the next process reads 0. If acquiring the store
                    // throws, the state stays -1, this call returns false and the next call
                    // retries.
                    backgroundPullState = preferencesCache.getInt("backgroundPullNoNotification", 0);
                    // the stored flag is consumed once it has been read
                    if (backgroundPullState == 1)
                        PreferencesCache.acquire("common_multi_process").putInt("backgroundPullNoNotification", 0);
                    StringBuilder initMessage = new StringBuilder();
                    initMessage.append("init process:");
                    initMessage.append(AppState.getProcessName());
                    initMessage.append(", ");
                    initMessage.append("isBackgroundPullNoNotification");
                    initMessage.append(":");
                    initMessage.append(backgroundPullState);
                    KGLog.logDebugWithPrefix("UnityServiceStat", initMessage.toString());
                } catch (Exception exception) {}
            // Logged on every call; the init message above only follows a fresh read.
            StringBuilder stateMessage = new StringBuilder();
            stateMessage.append("isBackgroundPullNoNotification process:");
            stateMessage.append(AppState.getProcessName());
            stateMessage.append(", ");
            stateMessage.append("isBackgroundPullNoNotification");
            stateMessage.append(":");
            stateMessage.append(backgroundPullState);
            KGLog.logDebugWithPrefix("UnityServiceStat", stateMessage.toString());
            return (backgroundPullState == 1) ? true : false;
        }
        return false;
    }

    public static boolean isStartNoNotificationEnabled() {
        SwordProxyResult proxyResult;
        if (SwordSwitches.switches2 != null && (proxyResult = SwordProxy.proxy0Arg(null, 190765268725271L)).isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        if (startNoNotificationSwitch == -1) {
            startNoNotificationSwitch = ConfigMiniManager.getInstance().getInt("listen.switch.start_no_notification", 1);
            noNotificationSupported = Boolean.valueOf(SystemUtils.isNoNotificationSupported());
        }
        // The null check keeps the answer false for a caller that sees the switch already loaded
        // before the support flag is written.
        return (noNotificationSupported != null && noNotificationSupported.booleanValue() && startNoNotificationSwitch == 1);
    }
}
