/*
 * Wraps the AlphaWave effect type; setEnabled returns a SwordProxy result when
 * SwordSwitches.switches2 is set and the proxy supports the call, otherwise loads the native
 * library and delegates to AudioEffect.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AlphaWaveEffect extends AudioEffect {
    public AlphaWaveEffect() {
        super(EFFECT_AlphaWave);
    }

    @Override
    public int setEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 125778117601300L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        // Only enabling triggers the load, and a failed load is ignored.
        if (enabled) {
            EffectInstanceCreator.loadLibrary(getEffectType());
        }
        return super.setEnabled(enabled);
    }
}
