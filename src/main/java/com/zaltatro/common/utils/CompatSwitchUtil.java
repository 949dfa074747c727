package com.zaltatro.common.utils;

import com.zaltatro.common.config.CommonConfigKeys;

import config3.ConfigManager2;

/**
 * The remote master switch of the device compatibility workarounds; they stay on unless the
 * config turns them off.
 */
public class CompatSwitchUtil {

    public static boolean isEnabled() {
        // A missing key reads as 1, so the workarounds stay on; only zero or a negative value
        // turns them off.
        return ConfigManager2.getInstance().getInt(CommonConfigKeys.COMPAT_SWITCH, 1) > 0;
    }
}
