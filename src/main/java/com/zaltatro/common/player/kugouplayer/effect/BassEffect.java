/*
 * Wraps the bass effect with two on/off switches sent as integer parameters and a setEnabled that
 * loads the effect's native library first. Every public method checks SwordProxy when
 * SwordSwitches.switches2 is set and returns its result if supported; otherwise it returns the
 * status from the AudioEffect call.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BassEffect extends AudioEffect {
    private static final int PARAM_BASS_CV_ID = 1;
    private static final int PARAM_BASS_DB_ID = 0;

    public BassEffect() {
        super(EFFECT_BASSEFFECT);
    }

    /**
     * Sends 1 for true and 0 for false under id 1, the value of PARAM_BASS_CV_ID, and returns
     * setParameter's status.
     */
    public int enableClearVoice(boolean enable) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Boolean.valueOf(enable), this, 125524714527249L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        return setParameter(1, enable ? 1 : 0);
    }

    /**
     * Same 1/0 encoding as enableClearVoice, but under id 0, the value of PARAM_BASS_DB_ID.
     */
    public int enableDynamicBass(boolean enable) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Boolean.valueOf(enable), this, 125520419559952L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        return setParameter(0, enable ? 1 : 0);
    }

    @Override
    public int setEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 125516124592151L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        // The load result is ignored, so enabling proceeds even if loading failed.
        if (enabled) {
            EffectInstanceCreator.loadLibrary(EFFECT_BASSEFFECT);
        }
        return super.setEnabled(enabled);
    }
}
