/*
 * Controls a native isolation AudioEffect through four keyed setters, each sending its arguments
 * with the inherited setParameter and returning that call's int result. Integer settings go as int
 * values or arrays, and float settings as byte arrays built by floatArrayToByteArray. Each method
 * first defers to SwordProxy when it reports support, and enabling loads the effect library before
 * the inherited enable.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ViperIsolateEffect extends AudioEffect {

    /**
     * Parameter keys, one for each setter below.
     */
    private static final int P_COIFIGBASS = 0;
    private static final int P_CENTERGAIN = 1;
    private static final int P_ENABLEENV = 2;
    private static final int P_CONFIGVIRTENV = 3;
    public ViperIsolateEffect() {
        super(EFFECT_ISOLATE);
    }

    /**
     * Sends freq then gain as a two-int array.
     */
    public int configBass(int freq, int gain){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(freq, gain, this, 126379413031952L);
            if (swordProxyResult.isSupported) {
                return (Integer)swordProxyResult.result;
            }
        }
        int[] param = new int[]{freq, gain};
        return this.setParameter(P_COIFIGBASS, param);
    }

    /**
     * The three floats are converted to bytes in argument order.
     */
    public int setCenterGain(float fade, float c_bal_l, float c_bal_r) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(fade, c_bal_l, c_bal_r, this, 126383707999249L);
            if (swordProxyResult.isSupported) {
                return (Integer)swordProxyResult.result;
            }
        }
        float[] param = new float[]{fade, c_bal_l, c_bal_r};

        return this.setParameter(P_CENTERGAIN, floatArrayToByteArray(param));
    }

    /**
     * The flag is sent as the int 1 or 0.
     */
    public int enableEnv(boolean enable){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(enable, this, 126388002966546L);
            if (swordProxyResult.isSupported) {
                return (Integer)swordProxyResult.result;
            }
        }
        return this.setParameter(P_ENABLEENV, enable ? 1:0);
    }

    /**
     * Sends hrtf then pool as the bytes of two floats.
     */
    public int configVirtEnv(float hrtf, float pool) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(hrtf, pool, this, 126392297933843L);
            if (swordProxyResult.isSupported) {
                return (Integer)swordProxyResult.result;
            }
        }
        float[] param = new float[]{hrtf, pool};
        byte[] byteParam = floatArrayToByteArray(param);

        return this.setParameter(P_CONFIGVIRTENV, byteParam);
    }

    /**
     * Loads the EFFECT_ISOLATE library only when enabling, then defers to AudioEffect.
     */
    @Override
    public int setEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(enabled, this, 126375118064151L);
            if (swordProxyResult.isSupported) {
                return (Integer)swordProxyResult.result;
            }
        }
        if (enabled) {
            EffectInstanceCreator.loadLibrary(EFFECT_ISOLATE);
        }
        return super.setEnabled(enabled);
    }
}
