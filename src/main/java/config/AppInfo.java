package config;

import com.zaltatro.common.config.ConfigKey;

import config3.ConfigManager2;

/**
 * App-wide switches read from the remote config.
 */
public class AppInfo {
    private static final ConfigKey keepAliveKey = new ConfigKey("listen.switchparam.message_service_keep_alive");

    /** Whether the message service keeps running after the task is removed; off until the config turns it on. */
    public static boolean isKeepAliveEnabled() {
        // Read on every call; nothing is cached here.
        return ConfigManager2.getInstance().getBoolean(keepAliveKey);
    }
}
