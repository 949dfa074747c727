/*
 * Declares the ViPERCreativeCore audio effect, created with the EFFECT_ViPERCreativeCore type from
 * AudioEffect, and exposes two parameter ids for callers to pass to it.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ViPERCreativeCoreEffect extends AudioEffect {
    public static final int P_GetCurrentConfigId = 2;
    public static final int P_SETCONFIG = 0;

    public ViPERCreativeCoreEffect() {
        super(EFFECT_ViPERCreativeCore);
    }

    /**
     * Enabling first loads the native library for this effect type, then defers to AudioEffect;
     * disabling skips the load.
     */
    @Override
    public int setEnabled(boolean bEnabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(Boolean.valueOf(bEnabled), this, 125670743417363L);
            if (proxyOneArg.isSupported) {
                return ((Integer) proxyOneArg.result).intValue();
            }
        }
        if (bEnabled) {
            EffectInstanceCreator.loadLibrary(EFFECT_ViPERCreativeCore);
        }
        return super.setEnabled(bEnabled);
    }
}
