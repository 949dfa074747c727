/*
 * Wraps a native audio effect identified by EFFECT_ThreeDLiyinPlus and packs its settings into
 * byte arrays. Apart from ThreeDLiyinPlusConfig, each nested parameter class holds defaults, takes
 * chained setters that return the same instance, and writes its fields through ParamBuilder in a
 * fixed order in toBytes. The static build...Bytes helpers create a fresh holder, set every field
 * from their arguments, and return that holder's bytes. buildInitConfigBytes writes three path
 * strings followed by the same seven integers that DebugConfig.toBytes emits. Every setter,
 * toBytes and static builder first offers the call to SwordProxy when SwordSwitches.switches2 is
 * non-null, and returns the proxy's result instead of running its own body when that result
 * reports isSupported.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Extends AudioEffect with a fixed effect id, loads that id's library on enable, and gathers the
 * parameter identifiers, bit masks, holders and serializers this effect uses.
 */
public class ThreeDLiyinPlusEffect extends AudioEffect {
    /**
     * The P_ values are integer parameter identifiers: P_SET_VOCAL_WYF is 0, the others run from 1
     * to 10, then 13 and 14. Because these fields are not final, any code that reads them gets
     * whatever value they hold at that moment.
     */
    public static int P_SET_MUSIC_WYF = 1;
    public static int P_SET_SEPARATOR_CONFIG_FILE = 2;
    public static int P_SET_SEPARATOR_INFERENCE_LIBRARY_FILE = 3;
    public static int P_SET_DEBUG_MODE = 4;
    public static int P_SET_INIT_CONFIG = 5;
    public static int P_SET_SEPARATOR_AUDIO_LIBRARY_FILE = 6;
    public static int P_SET_VOCAL_ECHO = 7;
    public static int P_SET_IIR = 8;
    public static int P_SET_MIX_LIMITER = 9;
    public static int P_SET_INPUT_GAIN = 10;
    public static int P_SET_VOCAL_RESIDUE_ROUTER = 13;
    public static int P_CLEAR_DSP_CACHE = 14;
    public static int P_SET_VOCAL_WYF = 0;
    /**
     * MODULE_ values are distinct single bits (1, 2, 4), so they combine with bitwise OR into one
     * mask. For example, MODULE_IIR | MODULE_ECHO is 5, and DebugConfig's default of 1 |
     * MODULE_WYF is 3, which sets the IIR and WYF bits.
     */
    public static final int MODULE_IIR = 1;
    public static final int MODULE_WYF = 2;
    public static final int MODULE_ECHO = 4;
    /**
     * Unlike MODULE_, these codes overlap as bits (3 is 1 | 2, 7 is 1 | 2 | 4), so each one is a
     * single choice from 0 to 7, not something to OR together; RENDER_FULL_MIX is 0.
     */
    public static final int RENDER_VOCAL_STEM = 1;
    public static final int RENDER_VOCAL_WYF = 2;
    public static final int RENDER_VOCAL_WYF_ECHO = 3;
    public static final int RENDER_MUSIC_STEM = 4;
    public static final int RENDER_MUSIC_WYF = 5;
    public static final int RENDER_VOCAL_RAW_STEM = 6;
    public static final int RENDER_MUSIC_RAW_STEM = 7;
    public static final int RENDER_FULL_MIX = 0;
    /**
     * DebugConfig's default pcmPolicy of 1 equals PCM_POLICY_FOLLOW_SOURCE; 0 selects
     * PCM_POLICY_FORCE_S16.
     */
    public static final int PCM_POLICY_FORCE_S16 = 0;
    public static final int PCM_POLICY_FOLLOW_SOURCE = 1;
    /**
     * This has the same value, 1, that DebugConfig uses as its default mixModules mask.
     */
    public static final int MIX_MODULE_LIMITER = 1;

    /**
     * Groups one holder per processing block (two WyfParams, EchoParams, IirParams,
     * MixLimiterParams, InputGainParams), three separator path strings and a DebugConfig. Each
     * setter replaces a whole reference and returns this, so a caller can build the full set in
     * one chained expression.
     */
    public static class ThreeDLiyinPlusConfig {

        private WyfParams vocalWyf;
        private WyfParams musicWyf;
        private EchoParams vocalEcho;
        private IirParams iir;
        private MixLimiterParams mixLimiter;
        private InputGainParams inputGain;
        private String separatorModelPath;
        private String separatorInferenceLibPath;
        private String separatorAudioLibPath;
        private DebugConfig debugConfig;

        public ThreeDLiyinPlusConfig() {
            // The vocal and music WyfParams differ only in surround. Vocal keeps the WyfParams
            // default of 0.1, while music is raised to 1.5. Both keep radio 2.0, maxGain 1.0 and
            // limiterGate -1.0.
            this.vocalWyf = (new WyfParams()).setSurround(0.1f);
            this.musicWyf = (new WyfParams()).setSurround(1.5f);
            this.vocalEcho = new EchoParams();
            this.iir = new IirParams();
            this.mixLimiter = new MixLimiterParams();
            this.inputGain = new InputGainParams();
            // The three paths start null until their setters run. Note that buildInitConfigBytes
            // replaces only a null audio library path with "", so the model and inference paths
            // reach ParamBuilder.writeString exactly as given.
            this.separatorModelPath = null;
            this.separatorInferenceLibPath = null;
            this.separatorAudioLibPath = null;
            this.debugConfig = new DebugConfig();
        }

        /**
         * Like every setter here, this first offers the call to SwordProxy when
         * SwordSwitches.switches2 is set; if the result is supported, that result is returned and
         * the field is left untouched. Otherwise it stores the given reference as is, with no copy
         * and null accepted, and returns this.
         */
        public ThreeDLiyinPlusConfig setVocalWyf(WyfParams vocalWyf) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(vocalWyf, this, 125455995049489L);
                if (result.isSupported) {
                    return (ThreeDLiyinPlusConfig) result.result;
                }
            }
            this.vocalWyf = vocalWyf;
            return this;
        }

        /**
         * This is the same pattern as setVocalWyf. Passing the same WyfParams object to both
         * setters makes vocal and music share one instance, so a later change to it affects both.
         */
        public ThreeDLiyinPlusConfig setMusicWyf(WyfParams musicWyf) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(musicWyf, this, 125460290016786L);
                if (result.isSupported) {
                    return (ThreeDLiyinPlusConfig) result.result;
                }
            }
            this.musicWyf = musicWyf;
            return this;
        }

        public ThreeDLiyinPlusConfig setVocalEcho(EchoParams vocalEcho) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(vocalEcho, this, 125464584984083L);
                if (result.isSupported) {
                    return (ThreeDLiyinPlusConfig) result.result;
                }
            }
            this.vocalEcho = vocalEcho;
            return this;
        }

        /**
         * This stores the IirParams reference. Its ten-band invariant is enforced inside
         * IirParams, not here.
         */
        public ThreeDLiyinPlusConfig setIir(IirParams iir) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(iir, this, 125468879951380L);
                if (result.isSupported) {
                    return (ThreeDLiyinPlusConfig) result.result;
                }
            }
            this.iir = iir;
            return this;
        }

        public ThreeDLiyinPlusConfig setMixLimiter(MixLimiterParams mixLimiter) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(mixLimiter, this, 125473174918677L);
                if (result.isSupported) {
                    return (ThreeDLiyinPlusConfig) result.result;
                }
            }
            this.mixLimiter = mixLimiter;
            return this;
        }

        public ThreeDLiyinPlusConfig setInputGain(InputGainParams inputGain) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(inputGain, this, 125477469885974L);
                if (result.isSupported) {
                    return (ThreeDLiyinPlusConfig) result.result;
                }
            }
            this.inputGain = inputGain;
            return this;
        }

        public ThreeDLiyinPlusConfig setSeparatorModelPath(String separatorModelPath) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(separatorModelPath, this, 125481764853271L);
                if (result.isSupported) {
                    return (ThreeDLiyinPlusConfig) result.result;
                }
            }
            this.separatorModelPath = separatorModelPath;
            return this;
        }

        public ThreeDLiyinPlusConfig setSeparatorInferenceLibPath(String separatorInferenceLibPath) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(separatorInferenceLibPath, this, 125486059821072L);
                if (result.isSupported) {
                    return (ThreeDLiyinPlusConfig) result.result;
                }
            }
            this.separatorInferenceLibPath = separatorInferenceLibPath;
            return this;
        }

        /**
         * The argument is named audioLibPath but lands in separatorAudioLibPath.
         */
        public ThreeDLiyinPlusConfig setSeparatorAudioLibPath(String audioLibPath) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(audioLibPath, this, 125490354788369L);
                if (result.isSupported) {
                    return (ThreeDLiyinPlusConfig) result.result;
                }
            }
            this.separatorAudioLibPath = audioLibPath;
            return this;
        }

        /**
         * This replaces the whole DebugConfig. Because the reference is shared, later setter calls
         * on the passed object stay visible through this config.
         */
        public ThreeDLiyinPlusConfig setDebugConfig(DebugConfig debugConfig) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(debugConfig, this, 125494649755666L);
                if (result.isSupported) {
                    return (ThreeDLiyinPlusConfig) result.result;
                }
            }
            this.debugConfig = debugConfig;
            return this;
        }
    }

    /**
     * The same inherited id, EFFECT_ThreeDLiyinPlus, is passed to
     * EffectInstanceCreator.loadLibrary in setEnabled, so construction and library loading refer
     * to one effect.
     */
    public ThreeDLiyinPlusEffect() {
        super(EFFECT_ThreeDLiyinPlus);
    }

    /**
     * Returns the base class's integer result unchanged, unless SwordProxy supplies one first.
     */
    @Override
    public int setEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(enabled, this, 126035815643152L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // The load is requested only when enabling, and always before super.setEnabled, so the
        // base class acts after the library request. Disabling skips the load and goes straight to
        // the base call.
        if (enabled) {
            EffectInstanceCreator.loadLibrary(EFFECT_ThreeDLiyinPlus);
        }
        return super.setEnabled(enabled);
    }

    /**
     * Builds the initialization payload: model path, inference library path and audio library path
     * as strings, then seven ints taken from debugConfig. The ints come in the same order
     * DebugConfig.toBytes uses: topology, musicEnabled, vocalEnabled, musicModules, vocalModules,
     * mixModules, pcmPolicy.
     */
    public static byte[] buildInitConfigBytes(String modelPath, String inferenceLibPath, String audioLibPath, DebugConfig debugConfig) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(modelPath, inferenceLibPath, audioLibPath, debugConfig, null, 126070175382032L);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }
        ParamBuilder builder = ParamBuilder.newBuilder();
        // debugConfig must be non-null, because the static getters read its fields directly and a
        // null throws NullPointerException. With a default DebugConfig, the seven ints after the
        // strings are 0, 1, 1, 3, 3, 1, 1.
        return builder.writeString(modelPath).writeString(inferenceLibPath).writeString(audioLibPath == null ? "" : audioLibPath).writeInt(DebugConfig.getTopology(debugConfig)).writeInt(DebugConfig.getMusicEnabled(debugConfig)).writeInt(DebugConfig.getVocalEnabled(debugConfig)).writeInt(DebugConfig.getMusicModules(debugConfig)).writeInt(DebugConfig.getVocalModules(debugConfig)).writeInt(DebugConfig.getMixModules(debugConfig)).writeInt(DebugConfig.getPcmPolicy(debugConfig)).finish();
    }

    /**
     * Starts from a fresh WyfParams but overwrites all four fields, so the class defaults never
     * reach the output. The floats are written as surround, radio, maxGain, limiterGate.
     */
    public static byte[] buildWyfParamBytes(float surround, float radio, float maxGain, float limiterGate) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(surround, radio, maxGain, limiterGate, null, 126040110610449L);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }
        return (new WyfParams()).setSurround(surround).setRadio(radio).setMaxGain(maxGain).setLimiterGate(limiterGate).toBytes();
    }

    /**
     * The argument order matches the serialized order, so the result is exactly seven floats from
     * wetGain through duckReleaseMs. No EchoParams default survives, because every field is set.
     */
    public static byte[] buildEchoParamBytes(float wetGain, float limiterLimit, float highPassHz, float lowPassHz, float duckThreshold, float duckRatio, float duckReleaseMs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy7Arg(wetGain, limiterLimit, highPassHz, lowPassHz, duckThreshold, duckRatio, duckReleaseMs, null, 126044405577746L);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }
        return (new EchoParams()).setWetGain(wetGain).setLimiterLimit(limiterLimit).setHighPassHz(highPassHz).setLowPassHz(lowPassHz).setDuckThreshold(duckThreshold).setDuckRatio(duckRatio).setDuckReleaseMs(duckReleaseMs).toBytes();
    }

    /**
     * If eq is null or does not have exactly ten elements, IirParams.setEq ignores it and the
     * default ten-value table is written instead. For example, preamp 3 with a five-element array
     * yields 3 followed by the defaults. The output is always eleven ints: preamp first, then ten
     * bands.
     */
    public static byte[] buildIirParamBytes(int preamp, int[] eq) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(preamp, eq, null, 126048700545043L);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }
        return (new IirParams()).setPreamp(preamp).setEq(eq).toBytes();
    }

    /**
     * Writes thresholdDb as a float, then stereoLink as an int.
     */
    public static byte[] buildMixLimiterParamBytes(float thresholdDb, int stereoLink) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(thresholdDb, stereoLink, null, 126052995512340L);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }
        return (new MixLimiterParams()).setThresholdDb(thresholdDb).setStereoLink(stereoLink).toBytes();
    }

    /**
     * Writes four floats in this order: vocal left, vocal right, music left, music right. All four
     * are always set from the arguments, so the 1.15 vocal-right default does not apply here.
     */
    public static byte[] buildInputGainParamBytes(float vocalLeftGain, float vocalRightGain, float musicLeftGain, float musicRightGain) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(vocalLeftGain, vocalRightGain, musicLeftGain, musicRightGain, null, 126057290479637L);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }
        return (new InputGainParams()).setVocalLeftGain(vocalLeftGain).setVocalRightGain(vocalRightGain).setMusicLeftGain(musicLeftGain).setMusicRightGain(musicRightGain).toBytes();
    }

    /**
     * Writes two ints, enabled then preset, exactly as passed; neither value is range-checked.
     */
    public static byte[] buildResidueRouterParamBytes(int enabled, int preset) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(enabled, preset, null, 126061585446934L);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }
        return (new ResidueRouterParams()).setEnabled(enabled).setPreset(preset).toBytes();
    }

    /**
     * Produces the same seven ints, in the same order, that buildInitConfigBytes appends after its
     * three strings. Passing 0, 1, 1, 3, 3, 1, 1 therefore reproduces a default DebugConfig.
     */
    public static byte[] buildDebugConfigBytes(int topology, int musicEnabled, int vocalEnabled, int musicModules, int vocalModules, int mixModules, int pcmPolicy) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy7Arg(topology, musicEnabled, vocalEnabled, musicModules, vocalModules, mixModules, pcmPolicy, null, 126065880414231L);
            if (result.isSupported) {
                return (byte[]) result.result;
            }
        }
        return (new DebugConfig()).setTopology(topology).setMusicEnabled(musicEnabled).setVocalEnabled(vocalEnabled).setMusicModules(musicModules).setVocalModules(vocalModules).setMixModules(mixModules).setPcmPolicy(pcmPolicy).toBytes();
    }

    /**
     * Holds one preamp value and exactly ten eq band values. Both the constructor and the array
     * setter keep eq at length ten, which toBytes depends on.
     */
    public static class IirParams {
        private int preamp;
        private int[] eq;

        public IirParams() {
            this.preamp = 0;
            // This is the default ten-band table. Replacing it is possible only through
            // setEq(int[]) with another ten-element array.
            this.eq = new int[]{50, 42, -25, -17, 42, 33, -33, -25, 50, 33};
        }

        public IirParams setPreamp(int preamp) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(preamp, this, 125975686099986L);
                if (result.isSupported) {
                    return (IirParams) result.result;
                }
            }
            this.preamp = preamp;
            return this;
        }

        public IirParams setEq(int index, int value) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy2Arg(index, value, this, 125979981067283L);
                if (result.isSupported) {
                    return (IirParams) result.result;
                }
            }
            // Indexes outside 0 to 9 are ignored without error. For example, setEq(10, 5) leaves
            // the table unchanged and still returns this.
            if (index >= 0 && index < 10) {
                this.eq[index] = value;
            }

            return this;
        }

        public IirParams setEq(int[] eq) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(eq, this, 125984276034580L);
                if (result.isSupported) {
                    return (IirParams) result.result;
                }
            }
            // Accepts only a non-null ten-element array; anything else keeps the current table.
            // The array is stored by reference, not copied, so later edits to the caller's array
            // show up in toBytes.
            if (eq != null && eq.length == 10) {
                this.eq = eq;
            }

            return this;
        }

        public byte[] toBytes() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 125988571001877L);
                if (result.isSupported) {
                    return (byte[]) result.result;
                }
            }
            ParamBuilder builder = ParamBuilder.newBuilder();
            builder.writeInt(this.preamp);

            // The fixed bound of ten relies on the length invariant above, giving eleven ints in
            // total with preamp first.
            for (int index = 0; index < 10; ++index) {
                builder.writeInt(this.eq[index]);
            }

            return builder.finish();
        }
    }

    /**
     * Defaults are thresholdDb 0.0 and stereoLink 1. stereoLink is an int, so any integer passes
     * through to the bytes unchanged.
     */
    public static class MixLimiterParams {
        private float thresholdDb;
        private int stereoLink;

        public MixLimiterParams() {
            this.thresholdDb = 0.0F;
            this.stereoLink = 1;
        }

        public MixLimiterParams setThresholdDb(float thresholdDb) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(thresholdDb, this, 125602023939603L);
                if (result.isSupported) {
                    return (MixLimiterParams) result.result;
                }
            }
            this.thresholdDb = thresholdDb;
            return this;
        }

        public MixLimiterParams setStereoLink(int stereoLink) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(stereoLink, this, 125606318906900L);
                if (result.isSupported) {
                    return (MixLimiterParams) result.result;
                }
            }
            this.stereoLink = stereoLink;
            return this;
        }

        public byte[] toBytes() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 125610613874197L);
                if (result.isSupported) {
                    return (byte[]) result.result;
                }
            }
            // Layout is one float (thresholdDb) followed by one int (stereoLink).
            return ParamBuilder.newBuilder().writeFloat(this.thresholdDb).writeInt(this.stereoLink).finish();
        }
    }

    /**
     * Holds four per-channel gains. All four default to 1.0 except vocalRightGain, which starts at
     * 1.15, so a fresh instance does not have equal vocal channels.
     */
    public static class InputGainParams {
        private float vocalLeftGain;
        private float vocalRightGain;
        private float musicLeftGain;
        private float musicRightGain;

        public InputGainParams() {
            this.vocalLeftGain = 1.0F;
            this.vocalRightGain = 1.15F;
            this.musicLeftGain = 1.0F;
            this.musicRightGain = 1.0F;
        }

        public InputGainParams setVocalLeftGain(float vocalLeftGain) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(vocalLeftGain, this, 125580549102614L);
                if (result.isSupported) {
                    return (InputGainParams) result.result;
                }
            }
            this.vocalLeftGain = vocalLeftGain;
            return this;
        }

        public InputGainParams setVocalRightGain(float vocalRightGain) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(vocalRightGain, this, 125584844069911L);
                if (result.isSupported) {
                    return (InputGainParams) result.result;
                }
            }
            this.vocalRightGain = vocalRightGain;
            return this;
        }

        public InputGainParams setMusicLeftGain(float musicLeftGain) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(musicLeftGain, this, 125589139037712L);
                if (result.isSupported) {
                    return (InputGainParams) result.result;
                }
            }
            this.musicLeftGain = musicLeftGain;
            return this;
        }

        public InputGainParams setMusicRightGain(float musicRightGain) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(musicRightGain, this, 125593434005009L);
                if (result.isSupported) {
                    return (InputGainParams) result.result;
                }
            }
            this.musicRightGain = musicRightGain;
            return this;
        }

        public byte[] toBytes() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 125597728972306L);
                if (result.isSupported) {
                    return (byte[]) result.result;
                }
            }
            // Field order here defines the byte layout and matches the argument order of
            // buildInputGainParamBytes.
            return ParamBuilder.newBuilder().writeFloat(this.vocalLeftGain).writeFloat(this.vocalRightGain).writeFloat(this.musicLeftGain).writeFloat(this.musicRightGain).finish();
        }
    }

    /**
     * Defaults come from field initializers; the constructor adds nothing. ThreeDLiyinPlusConfig
     * overrides only surround, setting 0.1 for vocal and 1.5 for music.
     */
    public static class WyfParams {
        private float surround = 0.1F;
        private float radio = 2.0F;
        private float maxGain = 1.0F;
        private float limiterGate = -1.0F;

        public WyfParams() {
        }

        public WyfParams setSurround(float surround) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(surround, this, 125906966622226L);
                if (result.isSupported) {
                    return (WyfParams) result.result;
                }
            }
            this.surround = surround;
            return this;
        }

        public WyfParams setRadio(float radio) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(radio, this, 125911261589523L);
                if (result.isSupported) {
                    return (WyfParams) result.result;
                }
            }
            this.radio = radio;
            return this;
        }

        public WyfParams setMaxGain(float maxGain) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(maxGain, this, 125915556556820L);
                if (result.isSupported) {
                    return (WyfParams) result.result;
                }
            }
            this.maxGain = maxGain;
            return this;
        }

        public WyfParams setLimiterGate(float limiterGate) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(limiterGate, this, 125919851524117L);
                if (result.isSupported) {
                    return (WyfParams) result.result;
                }
            }
            this.limiterGate = limiterGate;
            return this;
        }

        public byte[] toBytes() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 125924146491414L);
                if (result.isSupported) {
                    return (byte[]) result.result;
                }
            }
            // Writes four floats in the order surround, radio, maxGain, limiterGate.
            // buildWyfParamBytes takes its arguments in the same order.
            return ParamBuilder.newBuilder().writeFloat(this.surround).writeFloat(this.radio).writeFloat(this.maxGain).writeFloat(this.limiterGate).finish();
        }
    }

    /**
     * Holds seven integer switches and masks that are serialized both on their own and inside the
     * init payload. The module fields are bit masks built from the MODULE_ and MIX_MODULE_
     * constants.
     */
    public static class DebugConfig {
        private int topology;
        private int musicEnabled;
        private int vocalEnabled;
        private int musicModules;
        private int vocalModules;
        private int mixModules;
        private int pcmPolicy;

        public DebugConfig() {
            this.topology = 0;
            this.musicEnabled = 1;
            this.vocalEnabled = 1;
            // 1 | MODULE_WYF is 3, which turns on the IIR and WYF bits and leaves the MODULE_ECHO
            // bit (4) off for both music and vocal.
            this.musicModules = 1 | MODULE_WYF;
            this.vocalModules = 1 | MODULE_WYF;
            this.mixModules = 1;
            this.pcmPolicy = 1;
        }

        /**
         * These package-level static getters read fields directly, with no SwordProxy check, and
         * exist so buildInitConfigBytes can read the private fields. A null config throws
         * NullPointerException.
         */
        static int getMixModules(DebugConfig config) {
            return config.mixModules;
        }

        static int getMusicEnabled(DebugConfig config) {
            return config.musicEnabled;
        }

        static int getMusicModules(DebugConfig config) {
            return config.musicModules;
        }

        static int getPcmPolicy(DebugConfig config) {
            return config.pcmPolicy;
        }

        static int getTopology(DebugConfig config) {
            return config.topology;
        }

        static int getVocalEnabled(DebugConfig config) {
            return config.vocalEnabled;
        }

        static int getVocalModules(DebugConfig config) {
            return config.vocalModules;
        }

        public DebugConfig setTopology(int topology) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(topology, this, 125932736426512L);
                if (result.isSupported) {
                    return (DebugConfig) result.result;
                }
            }
            this.topology = topology;
            return this;
        }

        public DebugConfig setMusicEnabled(int musicEnabled) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(musicEnabled, this, 125937031393809L);
                if (result.isSupported) {
                    return (DebugConfig) result.result;
                }
            }
            this.musicEnabled = musicEnabled;
            return this;
        }

        public DebugConfig setVocalEnabled(int vocalEnabled) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(vocalEnabled, this, 125941326361106L);
                if (result.isSupported) {
                    return (DebugConfig) result.result;
                }
            }
            this.vocalEnabled = vocalEnabled;
            return this;
        }

        /**
         * The mask is stored as given and is not checked against the MODULE_ bits. For example, 7
         * enables IIR, WYF and ECHO together.
         */
        public DebugConfig setMusicModules(int musicModules) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(musicModules, this, 125945621328403L);
                if (result.isSupported) {
                    return (DebugConfig) result.result;
                }
            }
            this.musicModules = musicModules;
            return this;
        }

        public DebugConfig setVocalModules(int vocalModules) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(vocalModules, this, 125949916295700L);
                if (result.isSupported) {
                    return (DebugConfig) result.result;
                }
            }
            this.vocalModules = vocalModules;
            return this;
        }

        public DebugConfig setMixModules(int mixModules) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(mixModules, this, 125954211262997L);
                if (result.isSupported) {
                    return (DebugConfig) result.result;
                }
            }
            this.mixModules = mixModules;
            return this;
        }

        public DebugConfig setPcmPolicy(int pcmPolicy) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(pcmPolicy, this, 125958506230294L);
                if (result.isSupported) {
                    return (DebugConfig) result.result;
                }
            }
            this.pcmPolicy = pcmPolicy;
            return this;
        }

        public byte[] toBytes() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 125962801197591L);
                if (result.isSupported) {
                    return (byte[]) result.result;
                }
            }
            // The order here must match buildInitConfigBytes: topology, musicEnabled,
            // vocalEnabled, musicModules, vocalModules, mixModules, pcmPolicy.
            return ParamBuilder.newBuilder().writeInt(this.topology).writeInt(this.musicEnabled).writeInt(this.vocalEnabled).writeInt(this.musicModules).writeInt(this.vocalModules).writeInt(this.mixModules).writeInt(this.pcmPolicy).finish();
        }
    }

    /**
     * Both values are ints and both default to 0, so a fresh instance serializes as 0, 0.
     */
    public static class ResidueRouterParams {
        private int enabled;
        private int preset;

        public ResidueRouterParams() {
            this.enabled = 0;
            this.preset = 0;
        }

        public ResidueRouterParams setEnabled(int enabled) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(enabled, this, 125211181910032L);
                if (result.isSupported) {
                    return (ResidueRouterParams) result.result;
                }
            }
            this.enabled = enabled;
            return this;
        }

        public ResidueRouterParams setPreset(int preset) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(preset, this, 125215476877329L);
                if (result.isSupported) {
                    return (ResidueRouterParams) result.result;
                }
            }
            this.preset = preset;
            return this;
        }

        public byte[] toBytes() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 125219771844626L);
                if (result.isSupported) {
                    return (byte[]) result.result;
                }
            }
            // Writes enabled, then preset.
            return ParamBuilder.newBuilder().writeInt(this.enabled).writeInt(this.preset).finish();
        }
    }

    /**
     * The defaults set every field explicitly. limiterLimit is -6.0, the filter range is 80 to
     * 8000, and the duck values are -20.0, 0.3 and 50.0.
     */
    public static class EchoParams {
        private float wetGain;
        private float limiterLimit;
        private float highPassHz;
        private float lowPassHz;
        private float duckThreshold;
        private float duckRatio;
        private float duckReleaseMs;

        public EchoParams() {
            this.wetGain = 0.5F;
            this.limiterLimit = -6.0F;
            this.highPassHz = 80.0F;
            this.lowPassHz = 8000.0F;
            this.duckThreshold = -20.0F;
            this.duckRatio = 0.3F;
            this.duckReleaseMs = 50.0F;
        }

        public EchoParams setWetGain(float wetGain) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(wetGain, this, 125782412568597L);
                if (result.isSupported) {
                    return (EchoParams) result.result;
                }
            }
            this.wetGain = wetGain;
            return this;
        }

        public EchoParams setLimiterLimit(float limiterLimit) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(limiterLimit, this, 125786707535894L);
                if (result.isSupported) {
                    return (EchoParams) result.result;
                }
            }
            this.limiterLimit = limiterLimit;
            return this;
        }

        public EchoParams setHighPassHz(float highPassHz) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(highPassHz, this, 125791002503191L);
                if (result.isSupported) {
                    return (EchoParams) result.result;
                }
            }
            this.highPassHz = highPassHz;
            return this;
        }

        public EchoParams setLowPassHz(float lowPassHz) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(lowPassHz, this, 125795297470992L);
                if (result.isSupported) {
                    return (EchoParams) result.result;
                }
            }
            this.lowPassHz = lowPassHz;
            return this;
        }

        public EchoParams setDuckThreshold(float duckThreshold) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(duckThreshold, this, 125799592438289L);
                if (result.isSupported) {
                    return (EchoParams) result.result;
                }
            }
            this.duckThreshold = duckThreshold;
            return this;
        }

        public EchoParams setDuckRatio(float duckRatio) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(duckRatio, this, 125803887405586L);
                if (result.isSupported) {
                    return (EchoParams) result.result;
                }
            }
            this.duckRatio = duckRatio;
            return this;
        }

        public EchoParams setDuckReleaseMs(float duckReleaseMs) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(duckReleaseMs, this, 125808182372883L);
                if (result.isSupported) {
                    return (EchoParams) result.result;
                }
            }
            this.duckReleaseMs = duckReleaseMs;
            return this;
        }

        public byte[] toBytes() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 125812477340180L);
                if (result.isSupported) {
                    return (byte[]) result.result;
                }
            }
            // Writes seven floats in declaration order. This sequence is the layout that
            // buildEchoParamBytes produces.
            return ParamBuilder.newBuilder().writeFloat(this.wetGain).writeFloat(this.limiterLimit).writeFloat(this.highPassHz).writeFloat(this.lowPassHz).writeFloat(this.duckThreshold).writeFloat(this.duckRatio).writeFloat(this.duckReleaseMs).finish();
        }
    }
}
