/*
 * Wraps the DTS effect type, listing its license and stereo-mode parameter ids and the four
 * stereo-mode values. setEnabled loads the native library on enable, then delegates to AudioEffect
 * unless SwordProxy handled the call.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class DtsEffect extends AudioEffect {
    /**
     * Stereo-mode values run 0 to 3 as direct, wide, front, upmix, which is not their declaration
     * order.
     */
    public static final int KGDTS_HEADPHONE_X_MOBILE_STEREO_MODE_DIRECT = 0;
    public static final int KGDTS_HEADPHONE_X_MOBILE_STEREO_MODE_FRONT = 2;
    public static final int KGDTS_HEADPHONE_X_MOBILE_STEREO_MODE_UPMIX = 3;
    public static final int KGDTS_HEADPHONE_X_MOBILE_STEREO_MODE_WIDE = 1;
    public static final int P_SET_LICENSE = 0;
    public static final int P_SET_STEREO_MODE = 1;

    public DtsEffect() {
        super(EFFECT_DTS);
    }

    @Override
    public int setEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 125902671654929L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        // The load result is not checked before delegating.
        if (enabled) {
            EffectInstanceCreator.loadLibrary(EFFECT_DTS);
        }
        return super.setEnabled(enabled);
    }
}
