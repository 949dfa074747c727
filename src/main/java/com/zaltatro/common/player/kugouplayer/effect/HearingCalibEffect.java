/*
 * Wraps the hearing-calibration effect: loadCoeffs passes a string as bytes under id 0, setLevel
 * an int under id 1, and setEnabled loads the native library on enable first. Each method returns
 * a SwordProxy result instead when SwordSwitches.switches2 is set and the proxy supports the call.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class HearingCalibEffect extends AudioEffect {
    public static final int PARAM_HEARINGCALIB_LOADCOEFFS = 0;
    public static final int PARAM_HEARINGPROT_SET_LEVEL = 1;

    public HearingCalibEffect() {
        super(EFFECT_HEARINGCALIB);
    }

    /**
     * Converts str with the platform default charset; a null str returns -99 without calling
     * setParameter, while an empty string sends a zero-length array.
     */
    public int loadCoeffs(String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(str, this, 125614908841494L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        byte[] bytes = str != null ? str.getBytes() : null;
        if (bytes == null) {
            return -99;
        }
        return setParameter(0, bytes);
    }

    @Override
    public int setEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 125623498776592L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        // The load result is ignored.
        if (enabled) {
            EffectInstanceCreator.loadLibrary(EFFECT_HEARINGCALIB);
        }
        return super.setEnabled(enabled);
    }

    /**
     * Passes level unchanged under id 1, PARAM_HEARINGPROT_SET_LEVEL, with no range check.
     */
    public int setLevel(int level) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Integer.valueOf(level), this, 125619203808791L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        return setParameter(1, level);
    }
}
