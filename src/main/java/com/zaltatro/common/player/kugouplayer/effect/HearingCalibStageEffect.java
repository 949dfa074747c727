/*
 * Drives a staged hearing-calibration effect: enterStage maps stage numbers 1 to 3 onto three
 * parameter ids, stageSetValue sends a value under the stage-select id, saveCoeffsToFile sends a
 * path as bytes, and resetStage sends the reset id. Each call is a single setParameter; this class
 * keeps no state and enforces no order between the calls.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class HearingCalibStageEffect extends AudioEffect {
    /**
     * Ids 0 to 2 enter stages 1 to 3; 3 selects, 4 saves, 5 resets.
     */
    public static final int PARAM_HEARINGCALIBSTAGE_ENTER_STAGE_1 = 0;
    public static final int PARAM_HEARINGCALIBSTAGE_ENTER_STAGE_2 = 1;
    public static final int PARAM_HEARINGCALIBSTAGE_ENTER_STAGE_3 = 2;
    public static final int PARAM_HEARINGCALIBSTAGE_RESET = 5;
    public static final int PARAM_HEARINGCALIBSTAGE_SAVE_COEFFS = 4;
    public static final int PARAM_HEARINGCALIBSTAGE_STAGE_SELECT = 3;

    public HearingCalibStageEffect() {
        super(EFFECT_HEARINGCALIBSTAGE);
    }

    /**
     * Maps stage to id stage minus 1 and sends value 0, so stage 2 sends id 1. Any stage outside 1
     * to 3, such as 0 or 4, returns -99 without sending.
     */
    public int enterStage(int stage) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Integer.valueOf(stage), this, 125627793743889L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        if (stage == 1) {
            return setParameter(0, 0);
        }
        if (stage == 2) {
            return setParameter(1, 0);
        }
        return stage != 3 ? -99 : setParameter(2, 0);
    }

    /**
     * Sends id 5 with value 0 and returns setParameter's status.
     */
    public int resetStage() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 125640678645780L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        return setParameter(5, 0);
    }

    /**
     * A null path returns -99; otherwise its bytes in the platform default charset go under id 4,
     * an empty path giving a zero-length array.
     */
    public int saveCoeffsToFile(String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(path, this, 125636383678483L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        byte[] bytes = path != null ? path.getBytes() : null;
        if (bytes == null) {
            return -99;
        }
        return setParameter(4, bytes);
    }

    @Override
    public int setEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Boolean.valueOf(enabled), this, 125644973613077L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        // Loads the library only on enable and ignores the result.
        if (enabled) {
            EffectInstanceCreator.loadLibrary(EFFECT_HEARINGCALIBSTAGE);
        }
        return super.setEnabled(enabled);
    }

    /**
     * Sends value unchanged under id 3, PARAM_HEARINGCALIBSTAGE_STAGE_SELECT.
     */
    public int stageSetValue(int value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Integer.valueOf(value), this, 125632088711186L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        return setParameter(3, value);
    }
}
