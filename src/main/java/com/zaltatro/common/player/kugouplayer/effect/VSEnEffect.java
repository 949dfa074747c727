/*
 * Wraps the native speaker-enhance effect and defines the config it takes. VSEnConfig holds a
 * surround mode, gains and a DSP type, and its toBytes packs them through ParamBuilder in a fixed
 * field order. Enabling the effect loads its native library first, and each method consults
 * SwordProxy when SwordSwitches.switches2 is non-null.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VSEnEffect extends AudioEffect {
    // Surround mode
    public static final int KG_SurroundMode_Disabled = 0;
    public static final int KG_SurroundMode_Mode1_NormalPhased = 1;
    public static final int KG_SurroundMode_Mode2_AdvancePhased = 2;
    public static final int KG_SurroundMode_Mode3_FullPhased = 3;

    // DSP type
    public static final int KGVSEnDspType_Stereo = 0;
    public static final int KGVSEnDspType_Mono = 1;

    public static int P_GET_SET_CONFIG = 0;

    public VSEnEffect() {
        super(EFFECT_ViPERSpeakerEnhance);
    }


    /**
     * Loads the native library only when enabling, then passes the base class's return code
     * through.
     */
    @Override
    public int setEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(enabled, this,
                    125816772307477L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        if (enabled) {
            EffectInstanceCreator.loadLibrary(EFFECT_ViPERSpeakerEnhance);
        }
        return super.setEnabled(enabled);
    }

    /**
     * A new config defaults to full-phased surround, strength 1, all gains at 0 and stereo DSP.
     */
    public static class VSEnConfig {

        public int emMode;
        public float fEffectStrengthPercent;
        public float fSurroundGainDb;
        public float fCenterGainDb;
        public float fBassGainDb;
        public int dspType;
        public float fOutputGain;

        public VSEnConfig() {
            emMode = KG_SurroundMode_Mode3_FullPhased;
            fEffectStrengthPercent = 1;
            fSurroundGainDb = 0;
            fCenterGainDb = 0;
            fBassGainDb = 0;
            dspType = KGVSEnDspType_Stereo;
            fOutputGain = 0;
        }

        /**
         * Writes seven values in this order: mode, strength, surround gain, center gain, bass
         * gain, DSP type, output gain. Reordering the calls changes the layout the effect
         * receives.
         */
        public static byte[] toBytes(VSEnConfig config) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(config, null,
                        125821067274774L);
                if (result.isSupported) {
                    return (byte[]) result.result;
                }
            }
            // Returns null for a null config, unlike VDEEffect's toBytes, which returns an empty
            // array in that case.
            if (config == null) {
                return null;
            }
            ParamBuilder pb = ParamBuilder.newBuilder();
            pb.writeInt(config.emMode)
                    .writeFloat(config.fEffectStrengthPercent)
                    .writeFloat(config.fSurroundGainDb)
                    .writeFloat(config.fCenterGainDb)
                    .writeFloat(config.fBassGainDb)
                    .writeInt(config.dspType)
                    .writeFloat(config.fOutputGain)
            ;
            return pb.finish();
        }
    }
}
