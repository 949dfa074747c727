/*
 * Decides which transition effect mode can actually be used, based on a remote sampling switch. A
 * requested stereo mode 4 is downgraded to fade mode 2 when the switch does not select this
 * device; every other mode passes through unchanged.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.transition;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.SampleUtils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

public class TransitionEffectSwitchHelper {

    private static final String TAG = "KGPreDecodePlayUtil";

    /**
     * Leaves modes other than 4 untouched, so 2 stays 2 and an unknown mode is returned as it
     * came.
     */
    public static int getAvailableMode(int mode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mode, null, 129957120842769L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (mode == 4 && !isStereoTransitionOpen()) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix(TAG, "TransitionEffectSwitchHelper getAvailableMode:" + mode);
            }
            return 2;
        }
        return mode;
    }

    public static String getStereoTransitionEffectName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 129961415810066L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return TransitionEffectHelper.STEREO_TRANSITION_EFFECT.name;
    }

    public static boolean isStereoTransitionOpen() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 129952825875472L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Reads the switch value, defaulting to 0 when the key is absent, and passes it with a
        // fallback of true to SampleUtils, which makes the sampling decision.
        int stereoEffectConfig = ConfigManager2.getInstance().getInt(new ConfigKey("listen.special.auto_mix_stereo_switch"), 0);
        boolean isOpen = SampleUtils.isSampledWithFallback(stereoEffectConfig, true);
        // Logs on every call, because getAvailableMode queries this afresh for each stereo
        // request.
        DebugLog.logDebugWithPrefix(TAG, "isStereoTransitionOpen（listen.special.auto_mix_stereo_switch）: " + isOpen + " rate:" + stereoEffectConfig);
        return isOpen;
    }

}
