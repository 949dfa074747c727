/*
 * Wraps the brainwave-healing effect, exposing its parameter ids and wave-type codes as constants
 * and loading the native library on enable before delegating to AudioEffect.setEnabled.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BrainwaveHealingEffect extends AudioEffect {
    /**
     * Two parameter ids, then five type codes numbered 0 to 4 from delta up to gamma; the class
     * itself uses none of them.
     */
    public static final int P_SET_TYPE = 0;
    public static final int P_SET_WET = 1;
    public static final int TYPE_ALPHA = 2;
    public static final int TYPE_BETA = 3;
    public static final int TYPE_DELTA = 0;
    public static final int TYPE_GAMMA = 4;
    public static final int TYPE_THETA = 1;

    public BrainwaveHealingEffect() {
        super(EFFECT_BrainwaveHealing);
    }

    @Override
    public int setEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 126241974076432L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        // Only enabling triggers the load, and its result is not checked.
        if (enabled) {
            EffectInstanceCreator.loadLibrary(EFFECT_BrainwaveHealing);
        }
        return super.setEnabled(enabled);
    }
}
