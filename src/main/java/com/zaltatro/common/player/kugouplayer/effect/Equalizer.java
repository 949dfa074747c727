/*
 * Wraps the equalizer effect, forwarding either an int array or a double array to
 * AudioEffect.setParameter under one of two ids.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class Equalizer extends AudioEffect {
    private static final int PARAM_EQUALIZER_GAIN_FC_ID = 1;
    private static final int PARAM_EQUALIZER_PRESET_ID = 0;

    public Equalizer() {
        super(EFFECT_EQUALIZER);
    }

    /**
     * Sends values whole under id 0, PARAM_EQUALIZER_PRESET_ID; length and null are not checked
     * here.
     */
    public int set(int[] values) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(values, this, 126254858978323L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        return setParameter(0, values);
    }

    /**
     * Sends the doubles under id 1, PARAM_EQUALIZER_GAIN_FC_ID, and returns setParameter's status.
     */
    public int setGainAndFc(double[] gainAndFc) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(gainAndFc, this, 126259153945620L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        return setParameter(1, gainAndFc);
    }
}
