/*
 * Turns an effect mode into a MixTransitionConfig. Mode 2 builds a gain crossfade from
 * caller-supplied gains; mode 4 builds a stereo transition that pairs pan moves with gain fades,
 * using StereoTransitionTimingSpec defaults for missing durations. Any other mode yields null. It
 * also maps modes to the display names of the two TransitionEffect constants.
 */
package com.zaltatro.common.player.kugouplayer.mixlayer.transition;

import com.zaltatro.audio.mixlayer.mixer.NativeAudioMixer;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TransitionEffectHelper {

    public static final TransitionEffect FADE_TRANSITION_EFFECT = new TransitionEffect(
            0,
            "渐进过渡",
            "平滑的淡入淡出效果"
    );

    public static final TransitionEffect STEREO_TRANSITION_EFFECT = new TransitionEffect(
            1,
            "立体声转场",
            "空间感的左右声道转场"
    );

    /**
     * Holds only the stereo effect, even though the fade effect is also defined above.
     */
    public static final TransitionEffect[] TRANSITION_EFFECTS = new TransitionEffect[]{
            STEREO_TRANSITION_EFFECT
    };

    public static class TransitionEffect {
        public final int type;
        public final String name;
        public final String description;

        TransitionEffect(int type, String name, String description) {
            this.type = type;
            this.name = name;
            this.description = description;
        }
    }

    /**
     * The fade-out on the main track uses transitionTime as its length and the fade-in on the
     * secondary track uses duration, each with its own start and end gain.
     */
    private static MixTransitionConfigBuilder buildFadeTransitionBuilder(long mainTrackId, long secondaryTrackId, long transitionTime, long duration, float fadeInStartGain, float fadeInEndGain, float fadeOutStartGain, float fadeOutEndGain) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxyALotArgs(new Object[]{mainTrackId, secondaryTrackId, transitionTime, duration,
                    fadeInStartGain, fadeInEndGain, fadeOutStartGain, fadeOutEndGain}, null, 130034430255123L);
            if (result.isSupported) {
                return (MixTransitionConfigBuilder) result.result;
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("SeamlessSwitcher", "渐进过渡 buildFadeTransitionBuilder..." + transitionTime + ";" + fadeInStartGain);
        }
        MixTransitionConfigBuilder builder = MixTransitionConfigBuilder.create()
                .addFadeOut(mainTrackId, transitionTime, fadeOutStartGain, fadeOutEndGain)
                .addFadeIn(secondaryTrackId, duration, fadeInStartGain, fadeInEndGain);
        return builder;
    }

    private static MixTransitionConfigBuilder buildStereoTransitionBuilder(long mainTrackId, long secondaryTrackId, long duration, long fadeInDuration) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(mainTrackId, secondaryTrackId, duration, fadeInDuration, null, 130038725222420L);
            if (result.isSupported) {
                return (MixTransitionConfigBuilder) result.result;
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("SeamlessSwitcher", "立体声转场 buildStereoTransitionBuilder..." + secondaryTrackId + ";" + mainTrackId);
        }

        final StereoTransitionTimingSpec timing = StereoTransitionTimingSpec.getInstance();

        // A non-positive duration falls back to the timing spec, so passing 0 and 0 gives 4500 ms
        // out and 4000 ms in.
        long fadeOutDur = duration > 0 ? duration : timing.fadeOutDurationMs;
        long fadeInDur = fadeInDuration > 0 ? fadeInDuration : timing.fadeInDurationMs;
        // This is how much longer the outgoing side lasts than the incoming fade: 4500 - 4000 =
        // 500 with the defaults, and negative when the fade-in is longer.
        long fadeInTail = fadeOutDur - fadeInDur;

        // The main track both fades out and pans out over fadeOutDur, while the secondary track
        // pans in and ramps its gain from fadeInStartGain (0.5 by default) up to 1.0 over
        // fadeInDur.
        MixTransitionConfigBuilder builder = MixTransitionConfigBuilder.create()
                .addFadeOut(mainTrackId, fadeOutDur)
                .addStereoOut(mainTrackId, fadeOutDur)
                .addStereoIn(secondaryTrackId, fadeInDur)
                .addFadeIn(secondaryTrackId, fadeInDur, timing.fadeInStartGain, 1.0f);

        // Only when the fade-out outlasts the fade-in is a flat linear 1.0 to 1.0 segment of
        // fadeInTail ms added; with 3000 ms out and 4000 ms in, the tail is -1000 and none is
        // added.
        if (fadeInTail > 0) {
            // 尾部补 1.0 音量
            builder.addFadeIn(secondaryTrackId + fadeInDur, fadeInTail, 1.0f, 1.0f, NativeAudioMixer.FadeCurve.LINEAR);
        }
        return builder;
    }

    public static MixTransitionConfig buildTransitionConfig(int effectMode, long mainTrackId, long secondaryTrackId,
                                                            long transitionTimeMs, long durationMs,
                                                            float fadeInStartGain, float fadeInEndGain,
                                                            float fadeOutStartGain, float fadeOutEndGain) {
        MixTransitionConfig transitionConfig = null;
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxyALotArgs(new Object[]{effectMode, mainTrackId, secondaryTrackId,
                    transitionTimeMs, durationMs, fadeInStartGain, fadeInEndGain, fadeOutStartGain, fadeOutEndGain},
                    null, 130047315157014L);
            if (result.isSupported) {
                return (MixTransitionConfig) result.result;
            }
        }
        // transitionTimeMs and durationMs mean different things per mode: in mode 4 they become
        // the fade-out and fade-in lengths; mode 2 also passes all four gains.
        if (effectMode == 2) {
            transitionConfig = buildFadeTransitionBuilder(mainTrackId, secondaryTrackId, transitionTimeMs, durationMs,
                    fadeInStartGain, fadeInEndGain, fadeOutStartGain, fadeOutEndGain).build();
        } else if (effectMode == 4) {
            transitionConfig = buildStereoTransitionBuilder(mainTrackId, secondaryTrackId, transitionTimeMs, durationMs).build();
        }

        return transitionConfig;
    }

    public static String getTransitionEffectName(int effectMode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(effectMode, null, 130043020189717L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Any mode other than 4, including ones that build no config, reports the fade effect's
        // name.
        if (effectMode == 4) {
            return STEREO_TRANSITION_EFFECT.name;
        }
        return FADE_TRANSITION_EFFECT.name;
    }
}
