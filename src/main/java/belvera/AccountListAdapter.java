package belvera;

import com.zaltatro.common.config.ConfigKey;

import config3.ConfigManager2;

/**
 * The remote switch that keeps the native crash handler from loading.
 */
public class AccountListAdapter {
    private static final ConfigKey CRASH_HANDLER_DISABLED = new ConfigKey("listen.switch.crash_handler_disabled");
    private static final AccountListAdapter instance = new AccountListAdapter();

    public static AccountListAdapter getInstance() {
        return instance;
    }

    /** Off unless the config turns it on. */
    public boolean isKGCrashHandlerDisabled() {
        // A missing key reads as false, so the crash handler loads unless the config turns this
        // switch on.
        return ConfigManager2.getInstance().getBoolean(CRASH_HANDLER_DISABLED, false);
    }
}
