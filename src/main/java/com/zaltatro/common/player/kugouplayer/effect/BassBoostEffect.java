/*
 * Wraps the bass-boost effect: setEnabled loads the effect's native library on enable before
 * delegating, and setLevel writes a single integer parameter. Each method first lets SwordProxy
 * handle the call when SwordSwitches.switches2 is set.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BassBoostEffect extends AudioEffect {
    private static final int PARAM_BASSBOOST_LEVEL_ID = 0;

    public BassBoostEffect() {
        super(EFFECT_BASSBOOSTEFFECT);
    }

    @Override
    public int setEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 126246269043729L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        // Loading happens only on enable, and its boolean result is not checked.
        if (enabled) {
            EffectInstanceCreator.loadLibrary(EFFECT_BASSBOOSTEFFECT);
        }
        return super.setEnabled(enabled);
    }

    /**
     * Writes level under parameter id 0, the value of PARAM_BASSBOOST_LEVEL_ID; the setParameter
     * status is dropped because the method returns void.
     */
    public void setLevel(int level) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(Integer.valueOf(level), this, 126250564011026L).isSupported) {
            return;
        }
        setParameter(0, level);
    }
}
