/*
 * Wraps the environmental reverb effect: each method packs its arguments into one
 * AudioEffect.setParameter call under a fixed id, 0 for a preset, 2 for four integers, 3 for AGC
 * and 4 for a full preset, while setArticulation sends fixed arrays. The no-argument constructor
 * applies preset 0 at once; the boolean one makes that optional. Each method first defers to
 * SwordProxy when SwordSwitches.switches2 is set.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class EnvironmentalReverb extends AudioEffect {
    /**
     * Value 2, the same as PRESET_KTV.
     */
    public static final int DEFAULT_REVERBS_INDEX = 2;
    /**
     * Private ids matching the literals passed by the setters below; PARAM_HARMONIC_ID has no
     * single-id setter here.
     */
    private static final int PARAM_AGC_ID = 3;
    private static final int PARAM_HARMONIC_ID = 1;
    private static final int PARAM_REVERB_DRY_WET = 2;
    private static final int PARAM_REVERB_FULL = 4;
    private static final int PARAM_REVERB_PRESET_ID = 0;
    /**
     * PRESET_FUNNYSOUND and PRESET_SRT share value 5, so the number alone does not tell them
     * apart.
     */
    public static final int PRESET_CONCERT = 4;
    public static final int PRESET_FUNNYSOUND = 5;
    public static final int PRESET_KTV = 2;
    public static final int PRESET_MUSIC = 3;
    public static final int PRESET_NATURE = 0;
    public static final int PRESET_RECORD = 1;
    public static final int PRESET_SRT = 5;
    /**
     * These String keys are not read anywhere inside this class.
     */
    public static final String PlayVolume_KEY = "PlayVolume";
    public static final String QM_LAST_REVERB_KEY = "QMLastAudioEffectIndex";
    public static final String QM_REVERB_KEY = "QMDefaultAudioEffectIndex";
    public static final String REVERB_KEY = "DefaultAudioEffectIndex";
    public static final String RecordVolume_KEY = "RecordVolume";

    /**
     * Applies preset 0, PRESET_NATURE, right after the base constructor; its status is dropped.
     */
    public EnvironmentalReverb() {
        super(EFFECT_ENVIRONMENTALREVERB);
        reverbPreset(0);
    }

    public int reverbPreset(int preset) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(Integer.valueOf(preset), this, 125434520212500L);
            if (proxy1Arg.isSupported) {
                return ((Integer) proxy1Arg.result).intValue();
            }
        }
        return setParameter(0, preset);
    }

    /**
     * Passing false builds the effect without sending any preset.
     */
    public EnvironmentalReverb(boolean applyDefaultPreset) {
        super(EFFECT_ENVIRONMENTALREVERB);
        if (applyDefaultPreset) {
            reverbPreset(0);
        }
    }

    /**
     * Sends the four values as one int array, in argument order, under id 2, PARAM_REVERB_DRY_WET.
     */
    public int reverbPreset(int value0, int value1, int value2, int value3) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy4Arg = SwordProxy.proxy4Arg(Integer.valueOf(value0), Integer.valueOf(value1), Integer.valueOf(value2), Integer.valueOf(value3), this, 125438815179797L);
            if (proxy4Arg.isSupported) {
                return ((Integer) proxy4Arg.result).intValue();
            }
        }
        return setParameter(2, new int[]{value0, value1, value2, value3});
    }

    /**
     * Serializes one int followed by six floats with ParamBuilder, in argument order, and sends
     * the result under id 4; the status is discarded.
     */
    public void reverbPresetFull(int preset, float param0, float param1, float param2, float param3, float param4, float param5) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy7Arg(Integer.valueOf(preset), Float.valueOf(param0), Float.valueOf(param1), Float.valueOf(param2), Float.valueOf(param3), Float.valueOf(param4), Float.valueOf(param5), this, 125451700082192L).isSupported) {
                return;
            }
        }
        setParameter(4, ParamBuilder.newBuilder().writeInt(preset).writeFloat(param0).writeFloat(param1).writeFloat(param2).writeFloat(param3).writeFloat(param4).writeFloat(param5).finish());
    }

    /**
     * Encodes enable as 1 or 0 ahead of the three floats, then sends under id 3, PARAM_AGC_ID; no
     * status is returned.
     */
    public void setAGC(boolean enable, float param0, float param1, float param2) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy4Arg(Boolean.valueOf(enable), Float.valueOf(param0), Float.valueOf(param1), Float.valueOf(param2), this, 125447405114391L).isSupported) {
                return;
            }
        }
        setParameter(3, ParamBuilder.newBuilder().writeInt(enable ? 1 : 0).writeFloat(param0).writeFloat(param1).writeFloat(param2).finish());
    }

    /**
     * Takes no input and sends the same two five-element arrays on every call, returning
     * setParameter's status.
     */
    public int setArticulation() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 125443110147094L);
            if (proxy0Arg.isSupported) {
                return ((Integer) proxy0Arg.result).intValue();
            }
        }
        return setParameter(new int[]{1, 0, 2, 4, 6}, new int[]{4, 100, 7, 5, 1});
    }
}
